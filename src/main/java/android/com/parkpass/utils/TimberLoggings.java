/*
 * A Timber tree that turns each log call into a LogItem and passes it to LogsStoreManager. Each
 * item gets a random id, a level name, the day of the year and a formatted local time.
 */
package android.com.parkpass.utils;

import android.com.parkpass.models.log.LogItem;
import android.com.parkpass.services.realm.LogsStoreManager;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import timber.log.Timber;

/**
 * Keeps every log line in LogsStoreManager, from where the logs are uploaded. The day of the year
 * lets clearOldLogs drop lines older than a week.
 */
public class TimberLoggings extends Timber.Tree {

    private Context context;

    public TimberLoggings(Context context) {
        this.context = context;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // One Calendar supplies both the day field and the datetime text, so the two agree even at
        // midnight.
        Calendar calendar = Calendar.getInstance();
        LogItem item = new LogItem();
        item.id = UUID.randomUUID().toString();
        item.level = getLevel(priority);
        // DAY_OF_YEAR runs from 1 to 366 and restarts each January, so 31 December gives 365 or
        // 366 and 1 January gives 1.
        item.day = calendar.get(Calendar.DAY_OF_YEAR);
        item.message = tag == null ? message : tag + ": " + message;
        item.datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
        LogsStoreManager.getInstance(context).onAdd(item);
    }

    /**
     * INFO is the default, covering Log.INFO and any priority outside the listed constants.
     */
    String getLevel(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "INFO";
        }
    }
}
