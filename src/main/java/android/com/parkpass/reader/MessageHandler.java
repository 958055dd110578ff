/*
 * Decodes reader messages by the command byte at offset 2 into entry, move, exit and error events.
 * It builds the matching models and passes them to an onHandlerCallback listener. It also builds
 * the outgoing request: an entry request when no saved session exists, otherwise the message of
 * exitRPSModel. That one exitRPSModel is shared between the constructor (restored saved data),
 * entry and move handling, and getSendMessage. Settings.currentAccount must be set before
 * construction. isAllowedDataExchange requires setListener to have been called.
 */
package android.com.parkpass.reader;

import android.com.parkpass.reader.model.base.CompletedModel;
import android.com.parkpass.reader.model.rps.EntryRPSModel;
import android.com.parkpass.reader.model.rps.ExitRPSModel;
import android.com.parkpass.reader.storage.StorageManager;
import android.com.parkpass.utils.Settings;
import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MessageHandler {
    private onHandlerCallback listener;

    EntryRPSModel entryRPSModel;
    CompletedModel completedModel;
    /**
     * Built during field initialisation, so Settings.currentAccount is read before the constructor
     * body runs.
     */
    ExitRPSModel exitRPSModel = new ExitRPSModel(Settings.currentAccount.getId());
    private StorageManager storageManager;

    public MessageHandler(Context context){
        storageManager = StorageManager.getInstance(context);
        // A session flag with no stored bytes is treated as stale: the flag is cleared both in
        // memory and in the saved settings.
        if(Settings.existsSavedSession){
            byte[] data = Settings.getBytesArray(context, "savedData");
            if (data != null) {
                exitRPSModel.setData(data);
            } else {
                Settings.existsSavedSession = false;
                Settings.saveBoolean(context, false, "existsSavedSession");
            }
        }
    }

    public void setListener(onHandlerCallback listener) {
        this.listener = listener;
    }

    public void onHandleMessage(byte[] message){
        byte command = MessageUtils.getByte(message, 2);
        switch (command){
            case (byte)0x00:
                onHandleEntry(message);
                break;
            case (byte)0x01:
                onHandleMove(message);
                break;
            case (byte)0x02:
                onHandleExit(message);
                break;
            case (byte)0x03:
                onHandleError(message);
                break;
        }
    }

    private void onHandleEntry(byte[] message){
        short vendor = MessageUtils.getShort(message, 0);
        int parkingId = MessageUtils.getInt(message, 2);
        int startedAt = MessageUtils.getInt(message, 6);
        byte[] data = MessageUtils.getPartArray(message, 48, 10);
        byte status = MessageUtils.getByte(message, 59);

        // The session id joins the account id and the start time. Account id 42 with startedAt
        // 1700 gives "42&1700".
        String sessionId = Settings.currentAccount.getId() + "&" + startedAt;

        MessageUtils.bytesToHex(message);

        entryRPSModel = new EntryRPSModel(sessionId, vendor, parkingId, startedAt, data);
        // The exit model takes the entry data before the status check, so a rejected entry still
        // replaces it.
        exitRPSModel.setData(data);

        // A nonzero status reports an error and skips saving. With no listener the status is
        // ignored, and nothing is saved anyway because the next check also needs a listener.
        if(status != 0 && listener != null){
            listener.onError();
            return;
        }

        // The entry is persisted only when the listener accepts it by returning true.
        if(listener != null && listener.onEntry(entryRPSModel))
            storageManager.saveEntryModel(entryRPSModel);

        Log.i("main", "entry " + entryRPSModel.getStartedAt());
    }

    public boolean isAllowedDataExchange(long time){
        return listener.isAllowedDataExchange(time);
    }

    private void onHandleExit(byte[] message){
        short id = MessageUtils.getShort(message, 0);
        byte status = MessageUtils.getByte(message, 2);

        int parkingId = MessageUtils.getInt(message, 3);
        int exitAt = MessageUtils.getInt(message, 7);
        int debt = MessageUtils.getInt(message, 11);
        byte code = MessageUtils.getByte(message, 15);

        byte[] data = null;
        try{
            // If extraction throws, the exception goes to Crashlytics and the exit is still
            // reported with null data.
            data = MessageUtils.getPartArray(message, 48, 16);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Uses the global Settings.sessionID, not the id built in onHandleEntry.
        completedModel = new CompletedModel(Settings.sessionID, parkingId, exitAt, debt, code, data);
        if(listener != null)
            listener.onExit(completedModel);
        Log.i("main", "exit " + debt);
    }

    private void onHandleMove(byte[] message){
        short id = MessageUtils.getShort(message, 0);
        byte current = MessageUtils.getByte(message, 3);
        exitRPSModel.setCode(current);
        // The byte at offset 3 always becomes the exit code, but the data is replaced only when
        // that code is 0.
        if(current == 0){
            byte[] data = MessageUtils.getPartArray(message, 48, 4);
            exitRPSModel.setData(data);
        }


        if(listener != null)
            listener.onMove(exitRPSModel);
        Log.i("main", "move" + id);
    }

    private void onHandleError(byte[] message){
        if(listener != null)
            listener.onError();
    }


    public byte[] getSendMessage(){
        if(!Settings.existsSavedSession)
            return MessageUtils.getEntryRPS(Settings.currentAccount.getId());
        else
            return exitRPSModel.getMessage();
    }

    /**
     * Subscription data reaches only the entry request. With a saved session it is ignored and the
     * exit message is sent.
     */
    public byte[] getSendMessage(byte[] subscription_data){
        if(!Settings.existsSavedSession)
            return MessageUtils.getEntryRPS(Settings.currentAccount.getId(), subscription_data);
        else
            return exitRPSModel.getMessage();
    }

    public interface onHandlerCallback{
        boolean onEntry(EntryRPSModel model);
        boolean isAllowedDataExchange(long time);

        void onMove(ExitRPSModel model);
        void onExit(CompletedModel model);
        void onError();
    }
}
