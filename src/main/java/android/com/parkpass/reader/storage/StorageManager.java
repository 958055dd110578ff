/*
 * Persists an entry session from an EntryRPSModel in two places: persisted Settings storage and
 * Settings' static fields. It stores a saved-session flag, the parking id, the start value, the
 * save time in seconds, the raw data bytes and a session id, then posts a "set_send_message" event
 * on the default EventBus.
 */
package android.com.parkpass.reader.storage;

import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.reader.model.rps.EntryRPSModel;
import android.com.parkpass.utils.Settings;
import android.content.Context;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class StorageManager {
    private static StorageManager instance;

    Context context;

    private StorageManager(Context context) {
        this.context = context;
    }

    public static StorageManager getInstance(Context context) {
        // Not synchronized; later calls ignore their context argument and reuse the instance built
        // with the first one.
        if (instance == null) instance = new StorageManager(context);
        return instance;
    }

    // region Entry
    public void saveEntryModel(EntryRPSModel model) {
        Settings.saveBoolean(context, true, "existsSavedSession");
        Settings.saveInt(context, model.getParkingID(), "savedParkingId");
        Settings.saveInt(context, model.getStartedAt(), "savedSessionStartedId");

        Settings.saveInt(context, (int) (new Date().getTime() / 1000), "savedSessionTime");
        Settings.saveBytesArray(context, model.getData(), "savedData");

        // Joins the current account id and the start value with "&": account 7 and startedAt
        // 1600000000 give "7&1600000000".
        String sessionId = Settings.currentAccount.getId() + "&" + model.getStartedAt();
        Settings.saveString(context, sessionId, "savedSessionId");

        Settings.existsSavedSession = true;
        Settings.parkingID = model.getParkingID();
        Settings.startedAt = model.getStartedAt();
        // The time is read again from a new Date, so it can differ by a second from the stored
        // savedSessionTime.
        Settings.sessionTime = (int) (new Date().getTime() / 1000);
        Settings.sessionID = sessionId;

        // Posted last, so subscribers see the Settings fields already updated.
        EventBus.getDefault().post(new MessageEvent("set_send_message"));
    }
    // endregion
}
