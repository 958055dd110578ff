/*
 * Stores and reads parking session history in Realm through one shared instance. getInstance
 * creates it lazily, and it opens the default Realm once. onAddAll writes a whole list in one
 * transaction via createOrUpdateSession, and the getters turn stored SessionHistoryRealm rows into
 * HistorySessionModel objects.
 */
package android.com.parkpass.services.realm;

import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.realm.SessionHistoryRealm;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class HistorySessionManager {

    private static HistorySessionManager instance;

    private Context context;
    /**
     * Realm instances are bound to the thread that opened them, so this one is usable only on the
     * thread of the first getInstance call.
     */
    private Realm realm;

    private HistorySessionManager(Context context){
        this.context = context;
        realm = Realm.getDefaultInstance();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static HistorySessionManager getInstance(Context context){
        if(instance == null) instance = new HistorySessionManager(context);
        return instance;
    }

    /**
     * executeTransaction cancels the whole transaction if any session throws, so either all
     * sessions are written or none. The error goes to Crashlytics instead of the caller.
     */
    public void onAddAll(final List<HistorySessionModel> sessions) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (HistorySessionModel model : sessions) {
                        createOrUpdateSession(model);
                    }
                }
            });
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public HistorySessionModel getHistorySession(long id){
        // The stored id is text, so the number is compared as a string, e.g. 42 as "42". An unknown
        // id, for which findFirst returns null, is treated as absent.
        SessionHistoryRealm onlyOne = realm.where(SessionHistoryRealm.class).equalTo("id", String.valueOf(id)).findFirst();
        if (onlyOne == null) return null;
        return new HistorySessionModel(onlyOne);
    }

    /**
     * Each managed row is wrapped in a new HistorySessionModel, so the list holds models, not
     * Realm rows.
     */
    public List<HistorySessionModel> getAllHistorySessions(){
        List<HistorySessionModel> sessionList = new ArrayList<>();
        SessionHistoryRealm[] type = new SessionHistoryRealm[0];
        RealmResults<SessionHistoryRealm> results =
                realm.where(SessionHistoryRealm.class).findAll();
        SessionHistoryRealm[] data = results.toArray(type);
        if(data != null && data.length > 0){
            for(SessionHistoryRealm items : data){
                sessionList.add(new HistorySessionModel(items));
            }
            return sessionList;
        }
        // An empty list when nothing is stored.
        return  sessionList;
    }

    /**
     * Every listed field is overwritten from the model on each call, so the last list written
     * wins.
     */
    void createOrUpdateSession(HistorySessionModel model){
        // The id is the primary key. createObject must run inside a transaction and throws if that
        // id already exists, so a session stored before is updated instead.
        SessionHistoryRealm session = realm.where(SessionHistoryRealm.class).equalTo("id", model.getId()).findFirst();
        if (session == null) session = realm.createObject(SessionHistoryRealm.class, model.getId());
        session.setParkingName(model.getName());
        // The parking id is stored as text, e.g. 17 becomes "17".
        session.setParkingId("" + model.getParkingId());
        session.setDebt(model.getDebt());
        session.setCompletedAt(model.getCompletedAt());
        session.setIsSuspended(model.isSuspended());
        session.setStartedAt(model.getStartedAt());
        session.setState(model.getState());
        session.setSuspendedAt(model.getSuspendedAt());
        session.setDuration(model.getDuration());
        session.parkingCurrency = model.getCurrency();
    }
}
