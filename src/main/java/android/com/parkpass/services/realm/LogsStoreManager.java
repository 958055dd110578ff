/*
 * Keeps app log entries in Realm behind a lazily created shared instance that opens the default
 * Realm once. onAdd writes one LogItem, getAllLogs returns detached copies of all entries,
 * clearOldLogs deletes entries from before the last week by day of year, and clearLogs deletes
 * every entry.
 */
package android.com.parkpass.services.realm;

import android.com.parkpass.models.log.LogItem;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogsStoreManager {

    private static LogsStoreManager instance;

    private Context context;
    private Realm realm;

    private LogsStoreManager(Context context){
        this.context = context;
        this.realm = Realm.getDefaultInstance();
    }

    public static LogsStoreManager getInstance(Context context){
        if(instance == null) instance = new LogsStoreManager(context);
        return instance;
    }

    public void onAdd(final LogItem log){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Inserts the item or overwrites the stored one; failures are recorded to
                    // Crashlytics and not rethrown.
                    realm.insertOrUpdate(log);
                }
            });
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public List<LogItem> getAllLogs(){
        List<LogItem> logItems = new ArrayList<>();
        LogItem[] type = new LogItem[0];
        RealmResults<LogItem> results = realm.where(LogItem.class).findAll();
        // copyFromRealm returns unmanaged copies, so the items stay readable after the results
        // change or the Realm is closed.
        LogItem[] data = realm.copyFromRealm(results).toArray(type);
        if(data != null && data.length > 0){
            for (LogItem item : data) logItems.add(item);
            return logItems;
        }
        // Returns null, not an empty list, when no log is stored, so callers must check for it.
        return null;
    }

    public void clearOldLogs(){
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        calendar.setTime(currentDate);
        // day is compared as a day-of-year number. For example, on day 100 the cutoff is 93, so
        // logs with day 92 or lower are deleted and days 93 to 100 are kept.
        final int cutoffDay = calendar.get(Calendar.DAY_OF_YEAR) - 7;
        // Unlike onAdd, neither delete method catches exceptions, so a failed transaction reaches
        // the caller.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<LogItem> results = realm.where(LogItem.class).lessThan("day", cutoffDay).findAll();
                results.deleteAllFromRealm();
            }
        });
    }

    public void clearLogs(){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<LogItem> results = realm.where(LogItem.class).findAll();
                results.deleteAllFromRealm();
            }
        });
    }
}
