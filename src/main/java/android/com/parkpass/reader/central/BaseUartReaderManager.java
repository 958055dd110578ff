/*
 * Binds to UartService and listens for its in-process UART broadcasts. It keeps a shared list of
 * connected addresses and the address of the most recently active device. Connect and disconnect
 * broadcasts update that list and the scan manager's records, and report device counts to
 * connectListener. Discovered services get TX notifications enabled, and received data is handed
 * to the subclass's receiveMessage. Subclasses learn through onServiceCreated that the service is
 * bound, and onDestroy unregisters the receiver and unbinds.
 */
package android.com.parkpass.reader.central;

import android.com.parkpass.reader.MessageUtils;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.enums.EventType;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BaseUartReaderManager {
    
    /**
     * Static, so every manager shares it; each address from a connect broadcast is held once. The
     * constructor and onDisconnectAllConnections replace it with a new empty list.
     */
    public static List<String> connectedDevices;
    protected UartScanManager scanManager;
    protected Context context;
    private AnalyticsManager analyticsManager;
    protected UartDeviceConnectListener connectListener;

    /**
     * Null until binding completes and again after unbinding. The receiver's disconnect, discovery
     * and unsupported-device branches call it without a null check.
     */
    private UartService mService = null;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            mService = ((UartService.LocalBinder) rawBinder).getService();
            Log.d("park_pass", "onServiceConnected mService= " + mService);
            // A failed initialize is only logged; onServiceCreated still runs.
            if (!mService.initialize()) {
                Log.e("park_pass", "Unable to initialize Bluetooth");
            }
            onServiceCreated();

        }

        public void onServiceDisconnected(ComponentName classname) {
            mService = null;
        }
    };

    protected BaseUartReaderManager(Context context){
        this.context = context;
        // Assigning the static field through this empties the list for every instance each time a
        // manager is built.
        this.connectedDevices = new ArrayList<>();
        initService();
        analyticsManager = new AnalyticsManager(context);

    }

    /**
     * The last address carried by any UART broadcast but a disconnect. Service discovery and
     * sendMessage act on this device only.
     */
    public static String addressAcitveDevice;
    /**
     * BIND_AUTO_CREATE creates the service if it is not already running. Registering with
     * LocalBroadcastManager means the receiver sees only broadcasts sent inside this app's
     * process.
     */
    protected void initService(){
        Intent bindIntent = new Intent(context, UartService.class);
        context.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
    }

    public abstract void onServiceCreated();

    private final BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String address = intent.getStringExtra("address");
            // Broadcasts without an address, and a device's disconnect, keep the previous active device.
            if(address != null && !"com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED".equals(action)) {
                addressAcitveDevice = address;
            }
            // Each of the five filtered actions is reported to analytics before it is handled,
            // even when its address is null.
            analyticsManager.sendEvent(EventType.BLE_UART_BASE,  AnalyticsEventBuilder.getUartBase(action,  address));
            switch (action) {
                case "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED":
                    Log.e("park_pass", "UART_CONNECT_MSG " + address);
                    Timber.d("send UART_CONNECT_MSG" +address);
                  // The contains check keeps each address once, so the counts below count distinct
                  // devices. A repeated connect still triggers a callback.
                  if(!connectedDevices.contains(address)){
                      connectedDevices.add(address);
                    }else {
                        Log.e("park_pass", "UART connects device contains");
                    }

                    UartScanManager.connectedDevice(address);

                    // The first device gives onConnected(1), and each later connect gives
                    // onUpdateCount; a second device, for example, yields onUpdateCount(2).
                    if(connectListener != null && connectedDevices.size() == 1){
                        connectListener.onConnected(connectedDevices.size());
                    }else  if(connectListener != null && connectedDevices.size() > 1){
                        connectListener.onUpdateCount(connectedDevices.size());
                    }

                    break;

                case "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED":
                    Log.e("park_pass", "UART_DISCONNECT_MSG");
                    Timber.d("UART_DISCONNECT_MSG" +address);
                    // The connection for this address is closed and its scan record is dropped
                    // before the list is updated.
                    mService.close(address); //delete device
                    UartScanManager.removeDevice(address);

                    connectedDevices.remove(address);
                    // Removing the last address reports onDisconnected; otherwise the remaining
                    // count goes to onUpdateCount, so going from 3 devices to 2 gives
                    // onUpdateCount(2).
                    if(connectListener != null && connectedDevices.size() == 0){
                        connectListener.onDisconnected();
                    }else  if(connectListener != null && connectedDevices.size() > 0){
                        connectListener.onUpdateCount(connectedDevices.size());
                    }

                    break;

                case "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED":
                    // Uses the active address, which this broadcast has just set if it carried
                    // one.
                    mService.enableTXNotification(addressAcitveDevice);
                    break;

                case "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE":
                    // bytesToHex on the next line needs this extra to be present and non-null.
                    final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
                    Timber.d("ACTION_DATA_AVAILABLE " + MessageUtils.bytesToHex(txValue));

                    receiveMessage(txValue);

                    break;

                case "com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART":
                    Timber.d("Device doesn't support UART. Disconnecting");
                    Log.i("park_pass", "Device doesn't support UART. Disconnecting");

                    // Does the same cleanup as a disconnect in a different order, and
                    // connectListener is not told.
                    UartScanManager.removeDevice(address);
                    connectedDevices.remove(address);
                    mService.close(address);
                    break;
                default:
                    break;
            }
        }
    };

    public abstract void receiveMessage(byte[] message);

    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");

        return intentFilter;
    }

    /**
     * Unregisters before unbinding so that no broadcast is handled during teardown. Any exception,
     * such as unbinding a connection that is not bound, is logged and skips the remaining steps.
     */
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(UARTStatusChangeReceiver);
            context.unbindService(mServiceConnection);
            if (mService != null) {
                mService.stopSelf();

                mService = null;
            }
        }catch (Exception e){
            Log.e("park_pass", e.toString());
        }
    }

    /**
     * Does nothing while the service is unbound. Otherwise it closes every connection, clears the
     * scan manager's devices and replaces the shared list without telling connectListener.
     */
    public void onDisconnectAllConnections(){
        if(mService != null){
            Timber.d("onDisconnectAllConnections");
            mService.closeAll();
            UartScanManager.removeAllDevices();
            connectedDevices = new ArrayList<>();
        }
    }

    public UartService getService() {
        return mService;
    }
    
    /**
     * Writes to the active device only. Any failure, including a null service before binding, is
     * printed and dropped.
     */
    public void sendMessage(byte[] data){
        try {
            mService.writeRXCharacteristic(addressAcitveDevice, data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
