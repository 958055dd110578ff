/*
 * Broadcast receiver whose only action, for any broadcast it receives, is writing one info log
 * line.
 */
package android.com.parkpass.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("park_pass", "RestartService");
    }
}
