/*
 * Keeps one current parking session in Realm and tells subscribed listeners whenever it changes.
 * Each mutating method runs a Realm transaction that gets the stored session through
 * getCurrentSession, copies fields from a model or argument, and calls notifyUpdate before the
 * transaction commits. Any exception is recorded to Crashlytics and not rethrown, and Realm
 * cancels the transaction, so nothing from that call is written. The onCreate variants and
 * onAddNew delete every SessionRealm first, so afterwards at most one exists and findFirst returns
 * it. The new-session flag and debt payment time are held only in memory on the singleton.
 */
package android.com.parkpass.services.realm;

import android.com.parkpass.models.CreateSessionModel;
import android.com.parkpass.models.DebtSessionModel;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.OrderSessionModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.realm.OrderRealm;
import android.com.parkpass.models.realm.SessionRealm;
import android.com.parkpass.utils.Consts;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.TimeUtils;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionStorageManager {

    /**
     * Created lazily by getInstance; the Context from the first call is the one kept.
     */
    private static SessionStorageManager instance;

    /**
     * Default Realm opened on the thread that first calls getInstance; every query and transaction
     * here goes through it.
     */
    private Realm realm;

    private Context context;

    /**
     * Moment the last debt payment began; null means none is running or it was stopped.
     */
    private Date debtPayTime;

    private boolean isNewSession;

    /**
     * Called in subscription order; the same listener added twice is called twice.
     */
    List<SessionStorageListener> listeners;

    private SessionStorageManager(Context context) {
        this.context = context;
        this.realm = Realm.getDefaultInstance();
        this.listeners = new ArrayList<>();
    }

    /**
     * Not synchronized, and after the first call the context argument is ignored.
     */
    public static SessionStorageManager getInstance(Context context){
        if (instance == null) {
            instance = new SessionStorageManager(context);
        }

        return SessionStorageManager.instance;
    }

    /**
     * Never returns null: with no stored row it returns a new unmanaged SessionRealm whose id is
     * null.
     */
    public SessionRealm getCurrentSession(){
        SessionRealm currentSession = realm.where(SessionRealm.class).findFirst();

        if (currentSession == null) {
            currentSession = new SessionRealm();
        }

        return currentSession;
    }

    public boolean isNewSession() {
        return isNewSession;
    }

    public boolean isCompleted() {
        // An empty store gives a blank session with a null id, so this is true; a stored session
        // with an id is complete only once its stopped flag is set.
        return (getCurrentSession() != null && getCurrentSession().getId() == null) || getCurrentSession().isStoped();
    }

    public boolean isAllPaidOrders() {
        // State 15 returns true without looking at any orders.
        if (getCurrentSession().getState() == 15)
            return true;

        // A session with no id, or with an empty order list, counts as fully paid; a single
        // unauthorized order makes the result false.
        if(getCurrentSession().getId() != null){
            for (OrderRealm orderRealm : getCurrentSession().getOrders()){
                if(!orderRealm.isAuthorized()){
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isCompletedByClientOffline(){
        // Both must hold: the offline flag is set and the state is 7.
        return getCurrentSession().isOffline()
                && getCurrentSession().getState() == 7;
    }

    public void onAddNew(){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every stored session and creates none, so getCurrentSession then
                    // returns a blank object.
                    realm.delete(SessionRealm.class);
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onCreate(CreateSessionModel model){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // clear old obj
                    realm.delete(SessionRealm.class);

                    // The server session id is both the primary key and the id field, so
                    // isCompleted is false until onStop(true).
                    SessionRealm currentSession = realm.createObject(SessionRealm.class, model.getSessionId());
                    currentSession.setStartedAt(model.getStartedAt());
                    currentSession.setParkingId(String.valueOf(model.getParkingId()));
                    currentSession.setState(1);
                    currentSession.setId(model.getSessionId());

                    // Listeners run inside the transaction, before commit, and see the new values
                    // on this thread.
                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onCreate(DebtSessionModel model) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // clear old obj
                    realm.delete(SessionRealm.class);

                    // Settings.currentAccount must be non-null, or the transaction is cancelled
                    // and only the exception is logged.
                    long id = Settings.currentAccount.getId();
                    long startedAt = model.getStartedAt();

                    // Primary key joins account id and start time, e.g. account 42 with startedAt
                    // 1700 gives "42&1700".
                    SessionRealm currentSession = realm.createObject(SessionRealm.class, id + "&" + startedAt);
                    currentSession.setStartedAt(model.getStartedAt());
                    currentSession.setId(model.getId());
                    currentSession.setParkingId(String.valueOf(model.getParkingId()));
                    currentSession.setState(model.getState());
                    currentSession.setDebt(model.getDebt());
                    currentSession.setDuration(model.getDuration());
                    currentSession.setOffline(false);

                    // Orders are built only when the model has at least one; a null or empty list
                    // leaves the new session without orders.
                    if (model.getOrders() != null && model.getOrders().size() > 0) {
                        RealmList<OrderRealm> orders = new RealmList<OrderRealm>();
                        for (OrderSessionModel order : model.getOrders()) {
                            // Each server order is copied into a new OrderRealm with its id, sum,
                            // paid and authorized values.
                            orders.add(new OrderRealm(
                                    order.getId(), order.getSum(), order.isPaid(), order.isAuthorized()));
                        }
                        currentSession.setOrders(orders);
                    }

                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onUpdateId(final String id){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();
                    // Setting a non-null id makes isCompleted false unless the stopped flag is
                    // set, and clears offline mode.
                    currentSession.setId(id);
                    currentSession.setOffline(false);
                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onUpdateStartedAt(final long startedAt){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();
                    // Only the start time changes; state, orders and flags keep their values.
                    currentSession.setStartedAt(startedAt);
                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onUpdate(final DebtSessionModel model) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();

                    currentSession.setDebt(model.getDebt());
                    currentSession.setState(model.getState());
                    currentSession.setDuration(model.getDuration());
                    currentSession.setStartedAt(model.getStartedAt());
                    // A debt update always clears the stopped flag, so isCompleted then depends on
                    // the id alone.
                    currentSession.setStoped(false);
                    currentSession.setOffline(false);

                    // A null or empty order list keeps the orders already stored; a non-empty one
                    // replaces them all.
                    if (model.getOrders() != null && model.getOrders().size() > 0) {
                        RealmList<OrderRealm> orders = new RealmList<OrderRealm>();
                        for (OrderSessionModel order : model.getOrders()) {
                            orders.add(new OrderRealm(
                                    order.getId(), order.getSum(), order.isPaid(), order.isAuthorized()));
                        }
                        currentSession.setOrders(orders);
                    }

                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onUpdate(final HistorySessionModel model){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();
                    // Orders, id, stopped and offline flags are untouched; the parking name is
                    // taken from the history record.
                    currentSession.setDebt(model.getDebt());
                    currentSession.setState(model.getState());
                    currentSession.setDuration(model.getDuration());
                    currentSession.setParkingName(model.getName());
                    currentSession.setStartedAt(model.getStartedAt());
                    notifyUpdate();
                }
            });
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onUpdate(final ParkingModel model) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();

                    // Copies parking display details; currency is read from a public field, the
                    // rest through getters.
                    currentSession.setParkingName(model.getName());
                    currentSession.setParkingAddress(model.getAddress());
                    currentSession.setParkingCurrency(model.currency);
                    currentSession.setParkingTariff(model.getDescription());
                    currentSession.setSubscriptionAvailable(model.isSubscriptionAvailable());

                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onStop(boolean stop){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();
                    // This flag is what isCompleted checks besides a null id.
                    currentSession.setStoped(stop);

                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onSetState(int state, boolean isOffline) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();
                    // State and offline are written in one transaction, e.g. state 7 with offline
                    // true makes isCompletedByClientOffline true.
                    currentSession.setState(state);
                    currentSession.setOffline(isOffline);
                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onOfflineState(boolean isOffline) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SessionRealm currentSession = getCurrentSession();
                    // Only the offline flag changes; the state is kept.
                    currentSession.setOffline(isOffline);
                    notifyUpdate();
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onDebtPay() {
        // Held only in memory, so it is lost if the process restarts.
        this.debtPayTime = new Date();
    }

    public void onDebtStop() {
        this.debtPayTime = null;
    }

    public boolean isDebtPay() {
        if (debtPayTime == null)
            return false;

        // True while fewer than Consts.TIME_DEBT_PAY seconds have passed since onDebtPay; after
        // that it stays false until onDebtPay is called again, though the timestamp stays set.
        return TimeUtils.getSecDuration(debtPayTime) < Consts.TIME_DEBT_PAY;
    }

    public void setNewSession(boolean isNewSession) {
        // Only stored for isNewSession; no method here changes behaviour based on it.
        this.isNewSession = isNewSession;
    }

    public void subscribe(SessionStorageListener listener){
        listeners.add(listener);
    }

    public void unsubscribe(SessionStorageListener listener){
        listeners.remove(listener);
    }

    /**
     * Called from inside each transaction; a listener that throws cancels that write, and a
     * listener must not subscribe or unsubscribe during the loop, since changing the ArrayList
     * mid-iteration throws ConcurrentModificationException.
     */
    void notifyUpdate(){
        for(SessionStorageListener item : listeners){
            item.onDataSetChanged();
        }
    }
}
