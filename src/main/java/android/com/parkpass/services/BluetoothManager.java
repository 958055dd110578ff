package android.com.parkpass.services;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the phone's Bluetooth adapter. Listeners hear each change of the adapter state
 * once, whether it comes from the system broadcast or from the enable request's result.
 */
public class BluetoothManager {
    private static final int REQUEST_ENABLE_BT = 2;

    private static BluetoothManager instance;

    private Activity activity;
    private BluetoothState state;
    private List<BluetoothStateChange> listeners = new ArrayList<>();

    /**
     * Works before any activity is known; the state receiver is registered by the first
     * getInstance(Activity).
     */
    public static BluetoothManager getInstance() {
        if (instance == null) instance = new BluetoothManager();
        return instance;
    }

    /**
     * The latest activity is kept, since enableBluetooth asks the user through it.
     */
    public static BluetoothManager getInstance(Activity activity) {
        getInstance();
        if (instance.activity == null) {
            activity.getApplicationContext().registerReceiver(instance.bluetoothStateChangeReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        instance.activity = activity;
        return instance;
    }

    private BluetoothManager() {
        state = isEnabled() ? BluetoothState.TURNED_ON : BluetoothState.TURNED_OFF;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnabled() {
        return getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled();
    }

    public void addBluetoothListener(BluetoothStateChange listener) {
        listeners.add(listener);
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes back through onActivityResult.
     */
    public void enableBluetooth() {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQUEST_ENABLE_BT) return;
        Log.i("park_pass", "enable bluetooth result " + (resultCode == Activity.RESULT_OK));
        onStateChange(isEnabled() ? BluetoothState.TURNED_ON : BluetoothState.TURNED_OFF);
    }

    private void onStateChange(BluetoothState newState) {
        if (newState == state) return;
        state = newState;
        for (BluetoothStateChange listener : new ArrayList<>(listeners)) {
            listener.onStateChange(state);
        }
    }

    private final BroadcastReceiver bluetoothStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                case BluetoothAdapter.STATE_ON:
                    onStateChange(BluetoothState.TURNED_ON);
                    break;
                case BluetoothAdapter.STATE_OFF:
                    onStateChange(BluetoothState.TURNED_OFF);
                    break;
            }
        }
    };

    public enum BluetoothState {
        TURNED_ON, TURNED_OFF
    }

    public interface BluetoothStateChange {
        void onStateChange(BluetoothState state);
    }
}
