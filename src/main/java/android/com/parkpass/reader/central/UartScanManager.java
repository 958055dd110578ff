/*
 * Runs Bluetooth LE scanning for devices whose name starts with ParkPass and keeps a static list
 * of them, reporting new ones and signal updates through ScanCallback. Adapter state broadcasts
 * call onStart, which schedules a timer task that calls scanLeDevice to start or stop the scan on
 * the main looper. Stopping also cancels that timer and clears the list. Each advert goes through
 * addDevice, which holds a lock on the list while it decides whether the address is already known,
 * drops a stale entry and caps the connected entries. The static removeDevice, connectedDevice and
 * removeAllDevices let other code change entries from outside.
 */
package android.com.parkpass.reader.central;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.com.parkpass.models.BleGattRssiObject;
import android.com.parkpass.models.BleScanModel;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.utils.Consts;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class UartScanManager {

    /**
     * Static, so the static helpers and every instance share one list; each constructor call
     * replaces it, dropping entries a previous scanner kept.
     */
    private static List<BleScanModel> deviceList;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Public static flag that the timer task compares against the wanted state; both that task and
     * the scan runnable write it.
     */
    public static boolean mScanning;
    private Handler mHandler;
    private ScanCallback callback;
    private AnalyticsManager analyticsManager;

    /**
     * onFound fires for a newly listed address, onUpdateRssi for repeat adverts of a listed one,
     * and onCloseAll when Bluetooth is off or turning off.
     */
    public interface ScanCallback {

        void onFound(BleGattRssiObject obj);

        void onUpdateRssi(String address, int rssi);

        void onCloseAll();
    }

    private Timer scanTimer;

    public UartScanManager(BluetoothAdapter bluetoothAdapter, ScanCallback clientCallback) {
        mBluetoothAdapter = bluetoothAdapter;
        callback = clientCallback;
        // Main looper handler, so startLeScan and stopLeScan run on the main thread even when
        // scanLeDevice is called from the Timer thread.
        mHandler = new Handler(Looper.getMainLooper());
        deviceList = new ArrayList<>();
    }

    /**
     * Must run before any scan starts, because scanLeDevice and the scan callback send events
     * through the analyticsManager created here.
     */
    void registerBluetoothChangeStateListener(Context context) {

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateChangeReceiver, filter);
        analyticsManager = new AnalyticsManager(context);
    }

    void unregisterBluetoothChangeStateListener(Context context) {
        // Android throws IllegalArgumentException for a receiver that is not registered; that is
        // logged here instead of propagated.
        try {
            context.unregisterReceiver(bluetoothStateChangeReceiver);
        } catch (Exception e) {
            Log.e(UartScanManager.class.getSimpleName(), e.getLocalizedMessage());
        }
    }

    private void scanLeDevice(final boolean enable) {
        Log.e("park_pass", "scanLeDevice " + enable);
        // The analytics event is sent on the caller's thread, often the Timer thread; only the
        // adapter calls are posted.
        analyticsManager.sendEvent(EventType.BLE_SCAN, AnalyticsEventBuilder.getBleScanEvent(enable));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    mScanning = true;
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } else {
                    // Stopping ends the periodic timer too, so after onStart(false) the run that
                    // stops the scan is also the last run.
                    if (scanTimer != null) {
                        Log.e("tat", "scanTimer.cancel()");
                        scanTimer.cancel();
                        scanTimer.purge();
                        scanTimer = null;
                    }
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // Because the list is cleared, every device seen after the next start is
                    // reported through onFound again.
                    deviceList.clear();
                }
            }
        });
    }



    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {


                @Override

                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     byte[] scanRecord) {
                    // Devices with no advertised name are skipped, and every matching advert goes
                    // to analytics before addDevice filters it by time and signal.
                    if (device.getName() != null && device.getName().startsWith("ParkPass")) {
                        analyticsManager.sendEvent(EventType.BLE_SCAN, AnalyticsEventBuilder.getBleDeviceFound(device.getAddress(), rssi));
                        addDevice(device, rssi);
                    }
                }
            };

    private void addDevice(BluetoothDevice device, int rssi) {
        boolean deviceFound = false;

        synchronized (deviceList) {
            for (BleScanModel listDev : deviceList) {
                // Known means the same address and either connected or seen less than 2000 ms ago.
                // For example, an entry stamped at t counts for an advert at t+1500 but not for
                // one at t+2500.
                if (checkScanFound(listDev, device.getAddress())) {
                    deviceFound = true;
                    break;
                }
            }

            // drops at most one stale entry for this address
            for (BleScanModel listDev : deviceList) {
                // checkTime removes from the list this loop iterates, so the loop must break right
                // after a removal to avoid ConcurrentModificationException.
                if (checkTime(listDev, device.getAddress())) {
                    break;
                }
            }

            checkConnectOnlyTreeDevices();
            // An unknown address is listed only above -90 dBm; at -90 or weaker it is ignored with
            // no callback. A stale entry removed just above is re-added here as new, so onFound
            // fires again.
            if (!deviceFound && rssi > -90) {
                analyticsManager.sendEvent(EventType.BLE_SCAN, AnalyticsEventBuilder.getBleDevice(device.getAddress(), rssi, true));
                deviceList.add(new BleScanModel(device, rssi));
                callback.onFound(new BleGattRssiObject(device.getAddress(), rssi));
            } else if (deviceFound) {
                callback.onUpdateRssi(device.getAddress(), rssi);
            }
        }
    }

    boolean checkScanFound(BleScanModel listDev, String address) {
        long lastScanTimeMillis = 2000;
        long currentTime = new Date().getTime();
        // A connected entry counts as found whatever its age.
        if (listDev.getDevice().getAddress().equals(address) && (listDev.isConnected() || currentTime - listDev.getLastTimeFound() < lastScanTimeMillis)) {
            return true;
        }
        return false;
    }

    boolean checkTime(BleScanModel listDev, String address) {
        long lastScanTimeMillis = 2000;
        long currentTime = new Date().getTime();
        // The mirror of checkScanFound: an entry is stale only when it is not connected and at
        // least 2000 ms old, so connected entries are never dropped here.
        if (listDev.getDevice().getAddress().equals(address) && !listDev.isConnected() && currentTime - listDev.getLastTimeFound() >= lastScanTimeMillis) {
            analyticsManager.sendEvent(EventType.BLE_SCAN, AnalyticsEventBuilder.getBleDevice(listDev.getDevice().getAddress(), listDev.getRssi(), false));
            deviceList.remove(listDev);
            return true;
        }
        return false;
    }

    void checkConnectOnlyTreeDevices() {
        List<BleScanModel> scanModels = new ArrayList<>();
        for (BleScanModel listDev : deviceList) {
            if (listDev.isConnected()) {
                scanModels.add(listDev);
            }
        }
        // strongest signal first; everything past the third is disconnected
        Collections.sort(scanModels, new Comparator<BleScanModel>() {
            @Override
            public int compare(BleScanModel a, BleScanModel b) {
                // The arguments are reversed to sort descending by the rssi stored in each model.
                return Integer.compare(b.getRssi(), a.getRssi());
            }
        });
        if (scanModels.size() > Consts.MAX_CONNECTED_DEVICES) {
            for (int i = Consts.MAX_CONNECTED_DEVICES; i < scanModels.size(); i++) {
                // Trimmed entries stay listed but are marked disconnected, so checkTime drops them
                // once they are 2000 ms old.
                removeDevice(scanModels.get(i).getDevice().getAddress());
            }
        }
    }

    /**
     * Leaves the entry in the list. It marks the entry disconnected and restarts its 2000 ms
     * window, so checkScanFound treats the address as known for two more seconds and checkTime
     * drops it after that. Only the first matching entry is changed.
     */
    public static void removeDevice(String address) {
        for (BleScanModel model : deviceList) {
            if (model.getDevice().getAddress().equals(address)) {
                model.setLastTimeFound(new Date().getTime());
                model.setConnected(false);
                break;
            }
        }
    }

    public static void removeAllDevices() {
        // Swaps in a new list, so every address is treated as new and reported through onFound on
        // its next advert.
        deviceList = new ArrayList<>();
    }

    public static void connectedDevice(String address) {
        for (BleScanModel model : deviceList) {
            if (model.getDevice().getAddress().equals(address)) {
                // A connected entry is always known to checkScanFound, never dropped by checkTime,
                // and counts toward the cap in checkConnectOnlyTreeDevices.
                model.setConnected(true);
                break;
            }
        }
    }

    private final BroadcastReceiver bluetoothStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to ERROR, which matches no case and is ignored, as
                // STATE_TURNING_ON is.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Timber.d("UartScanManager Bluetooth STATE_ON");
                        Log.i("park_pass", "Bluetooth STATE_ON");
                        onStart(true);
                        break;

                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Timber.d("UartScanManager Bluetooth STATE_OFF");
                        Log.i("park_pass", "Bluetooth STATE_OFF");
                        // onCloseAll runs at once, while the scan itself stops later, once the
                        // Timer task has run and the post reaches the main thread.
                        onStart(false);
                        callback.onCloseAll();
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    };


    /**
     * Ends the periodic check for good, for a scanner that is let go: its timer would go on
     * setting the static mScanning that the next scanner reads.
     */
    void onStop() {
        // Only the timer is cancelled; a running scan is not stopped and the list is kept.
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    public void onStart(final boolean start) {
        Timber.e("UartScanManager onStart " + start);
        // Cancelling the previous timer leaves a single periodic task, so a quick on/off sequence
        // ends on the last requested state.
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }

        TimerTask mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Log.e("park_pass", "TimeTask for Scan " +  mScanning + " " + start);
                // The task sets mScanning itself, so later runs change nothing unless mScanning is
                // changed elsewhere. For example, onStart(true) with mScanning false starts the
                // scan at once, and the runs at 45 s and 90 s skip.
                if (mScanning != start) {
                    mScanning = start;
                    scanLeDevice(mScanning);
                }
            }
        };
        scanTimer = new Timer();
        // The first run is immediate, then one every 30 * 1500 = 45,000 ms.
        scanTimer.schedule(mTimerTask, 0, 30 * 1500);
    }
}
