/*
 * Lazily created singleton that binds a MainActivity to the Bluetooth manager, the session manager
 * and a popup helper. On construction it registers itself as a Bluetooth state listener, and each
 * state change is only logged.
 */
package android.com.parkpass.services;

import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.views.PopupWindowHelper;
import android.util.Log;
import android.view.View;

public class ParkingManager implements BluetoothManager.BluetoothStateChange {
    private static ParkingManager instance;

    private MainActivity activity;
    private BluetoothManager bluetoothManager;
    private SessionManager sessionManager;
    private PopupWindowHelper popupWindowHelper;

    private View view;

    private ParkingManager(MainActivity activity) {
        this.activity = activity;
        this.bluetoothManager = BluetoothManager.getInstance(activity);
        // Registration happens once, in the constructor, so the listener stays attached for the
        // life of the singleton.
        this.bluetoothManager.addBluetoothListener(this);
        this.popupWindowHelper = new PopupWindowHelper(activity);
        // SessionManager receives the application context rather than the activity.
        this.sessionManager = SessionManager.getInstance(activity.getApplicationContext());
    }

    public static ParkingManager getInstance(MainActivity activity) {
        // Later calls return the instance bound to the first activity, even if that activity has
        // since been replaced.
        if (instance == null) instance = new ParkingManager(activity);
        return instance;
    }


    public void setView(View view) {
        this.view = view;
    }

    // region Bluetooth Listeners
    @Override
    public void onStateChange(BluetoothManager.BluetoothState state) {
        Log.i("park_pass", "onStateChange " + state);
    }
    // endregion
}
