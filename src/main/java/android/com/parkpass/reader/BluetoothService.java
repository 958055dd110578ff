/*
 * Android bound service that also acts as a ReaderListener. On creation it registers a receiver
 * for Bluetooth adapter state changes on a background thread, and onDestroy unregisters it.
 * Clients in this package get the running instance through LocalBinder. The ReaderListener methods
 * only log: writeCharacteristic decodes the bytes as UTF-8 for the log and returns a numeric
 * status, and notificationsEnabled logs the flag.
 */
package android.com.parkpass.reader;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class BluetoothService extends Service implements ReaderListener{

    private final IBinder mBinder = new LocalBinder();


    public BluetoothService() {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Registration runs on its own thread, so onCreate returns without waiting for
        // registerReceiver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IntentFilter i = new IntentFilter( BluetoothAdapter.ACTION_STATE_CHANGED);
                registerReceiver(bluetoothStateChangeReceiver, i);
            }
        }).start();
        super.onCreate();
    }
    private final BroadcastReceiver bluetoothStateChangeReceiver = new BroadcastReceiver()
    {
        public void onReceive(final Context context, final Intent intent)
        {


            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it has been killed for
        // memory.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(bluetoothStateChangeReceiver);
    }

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only code in this package can reach the service instance through the
         * binder.
         */
        BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    @Override
    public int writeCharacteristic(BluetoothGattCharacteristic characteristic, int writeType, byte[] message) {
        // Status codes: 7 for any writeType other than 0 (nothing is logged), 6 if UTF-8 decoding
        // throws, and 0 after the message is logged.
        if(writeType != 0){
            return 7;
        }

        try{
            String _message = new String(message, "UTF-8");
            Log.i("park_pass", _message);
        }catch (Exception e){
            return 6;
        }
        return 0;
    }

    @Override
    public void notificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled, boolean indicate) {
        Log.i("park_pass", "notificationsEnabled " + enabled);
    }

}
