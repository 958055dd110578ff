/*
 * Manages Bluetooth LE links to readers for in-process clients, which bind through LocalBinder and
 * must call initialize before connecting. A connect request is delayed, then either reuses the
 * stored GATT for that address or opens a new one within the connection limit. After connecting,
 * it requests a larger MTU and discovers services, and the caller then enables TX notifications.
 * Bytes go out by writing the RX characteristic and come back as TX notifications, while connect
 * attempts, state changes and notification setup steps are also sent as analytics events.
 */
package android.com.parkpass.reader.central;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.com.parkpass.models.BleGattRssiObject;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.enums.EventType;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

/**
 * Holds the GATT connections to the readers, one per address, and talks to each reader's UART
 * service. Every event goes out as a local broadcast carrying the reader's address.
 */
public class UartService extends Service {
    public final static String ACTION_GATT_CONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.nordicsemi.nrfUART.EXTRA_DATA";
    public final static String DEVICE_DOES_NOT_SUPPORT_UART = "com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART";

    /**
     * The standard Client Characteristic Configuration Descriptor; enableTXNotification writes it
     * so the reader starts sending TX notifications.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * A whole message (a HELLO or one 144-byte cipher block) must fit one notification.
     */
    private static final int MTU = 247;
    /**
     * Compared only with mConnectedAddresses, so GATTs that are still connecting, and reconnects
     * of a known address, are not held back by it.
     */
    private static final int MAX_CONNECTIONS = 3;
    private static final int CONNECT_DELAY = 500;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * One GATT per address, from its first accepted connect until close; the entry stays through
     * disconnects so a later connect can reuse it.
     */
    private Map<String, BluetoothGatt> mBluetoothGatts = new HashMap<>();
    /**
     * Latest BleGattRssiObject per address, read only for the RSSI reported with connect events.
     */
    private Map<String, BleGattRssiObject> mDevices = new HashMap<>();
    /**
     * Addresses whose GATT reported STATE_CONNECTED and has not since disconnected or been closed;
     * its size is the connection count.
     */
    private Set<String> mConnectedAddresses = new HashSet<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AnalyticsManager analyticsManager;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public UartService getService() {
            return UartService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analyticsManager = new AnalyticsManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Must succeed before connect, since with no adapter connect only logs and returns. The
     * manager is looked up once, but the adapter is looked up on each call, and false means either
     * lookup gave null.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e("park_pass", "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e("park_pass", "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectedAddresses.add(address);
                sendConnectEvent(address, 2);
                broadcastUpdate(ACTION_GATT_CONNECTED, address);
                Log.i("park_pass", "Connected to GATT server " + address);
                // The services are discovered once the MTU is agreed.
                if (!gatt.requestMtu(MTU)) {
                    // If requestMtu returns false, the request did not start and onMtuChanged will
                    // not come, so discovery starts here instead.
                    gatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // remove gives false when the address was never marked connected or was already
                // dropped by close, and that case is reported with state 3.
                if (!mConnectedAddresses.remove(address)) {
                    sendConnectEvent(address, 3);
                }
                // The false flag marks a disconnect, unlike close, which sends true.
                analyticsManager.sendEvent(EventType.BLE, AnalyticsEventBuilder.getDeviceCloseOrDisconnect(address, false));
                Log.i("park_pass", "Disconnected from GATT server " + address);
                broadcastUpdate(ACTION_GATT_DISCONNECTED, address);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.i("park_pass", "onMtuChanged " + mtu + " status " + status);
            // Discovery follows whatever MTU and status come back, so a refused MTU change does
            // not stall the connection.
            gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // getService, used by enableTXNotification and writeRXCharacteristic, finds the
                // UART service only after this point; a failed discovery is only logged and
                // broadcasts nothing.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, gatt.getDevice().getAddress());
            } else {
                Log.w("park_pass", "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
                Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra("address", gatt.getDevice().getAddress());
                // The raw notified bytes go out with the reader's address, so receivers handling
                // several readers tell them apart by the address extra.
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
                LocalBroadcastManager.getInstance(UartService.this).sendBroadcast(intent);
            }
        }
    };

    private void broadcastUpdate(String action, String address) {
        Intent intent = new Intent(action);
        intent.putExtra("address", address);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendConnectEvent(String address, int state) {
        BleGattRssiObject object = mDevices.get(address);
        analyticsManager.sendEvent(EventType.BLE, AnalyticsEventBuilder.getBleDeviceConnect(address, object == null ? 0 : object.getRssi(), state));
    }

    /**
     * Connects a found reader a moment later, on the main thread.
     */
    public void connectWithDelay(final BleGattRssiObject object) {
        // Sent with state 0 at once, before the delay, even if connect later refuses the reader.
        analyticsManager.sendEvent(EventType.BLE, AnalyticsEventBuilder.getBleDeviceConnect(object.getAddress(), object.getRssi(), 0));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connect(object);
            }
        }, CONNECT_DELAY);
    }

    /**
     * A known address reuses its GATT; a new one is refused while MAX_CONNECTIONS readers are
     * connected.
     */
    private void connect(BleGattRssiObject object) {
        String address = object.getAddress();
        if (mBluetoothAdapter == null || address == null) {
            Log.w("park_pass", "BluetoothAdapter not initialized or unspecified address.");
            return;
        }
        // Stored before the checks, so the RSSI is kept even when the connection is refused.
        mDevices.put(address, object);

        BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt != null) {
            sendConnectEvent(address, 1);
            // A known address reconnects through its stored GATT and skips the limit check below.
            gatt.connect();
            return;
        }
        if (getCountConnectedDevices() >= MAX_CONNECTIONS) {
            sendConnectEvent(address, 5);
            return;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            sendConnectEvent(address, 4);
            return;
        }
        sendConnectEvent(address, 6);
        // autoConnect false asks for a direct connection. The GATT is stored at once, so a
        // repeated connect before STATE_CONNECTED reuses it instead of opening a second one.
        mBluetoothGatts.put(address, device.connectGatt(this, false, mGattCallback));
        Timber.d("UartService connect " + address);
    }

    public void onUpdateRemoteRssi(String address, int rssi) {
        BleGattRssiObject object = mDevices.get(address);
        if (object != null) {
            // Changes the object held in mDevices, so later connect events report the new value;
            // unknown addresses are ignored.
            object.setRssi(rssi);
        }
    }

    public int getCountConnectedDevices() {
        return mConnectedAddresses.size();
    }

    public void close(String address) {
        // Removing the address from all three collections makes the next connect treat it as new
        // and frees its place in the connection count.
        BluetoothGatt gatt = mBluetoothGatts.remove(address);
        mDevices.remove(address);
        mConnectedAddresses.remove(address);
        if (gatt != null) {
            gatt.close();
            // Sent only when a GATT existed, so closing an unknown address reports nothing.
            analyticsManager.sendEvent(EventType.BLE, AnalyticsEventBuilder.getDeviceCloseOrDisconnect(address, true));
        }
    }

    public void closeAll() {
        // Loops over a copy of the keys because close removes each entry from mBluetoothGatts
        // during the loop.
        for (String address : new ArrayList<>(mBluetoothGatts.keySet())) {
            mBluetoothGatts.get(address).disconnect();
            close(address);
        }
    }

    /**
     * Turns on the reader's notifications, through which its messages arrive.
     */
    public void enableTXNotification(String address) {
        // Call after ACTION_GATT_SERVICES_DISCOVERED. Analytics code 1 means no GATT, 2 no
        // service, 3 no characteristic, and 0 means success.
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt == null) {
            analyticsManager.sendEvent(EventType.BLE_TX, AnalyticsEventBuilder.getBleTx(address, 1));
            return;
        }
        BluetoothGattService rxService = gatt.getService(RX_SERVICE_UUID);
        if (rxService == null) {
            Log.e("park_pass", "rx_service_not_found");
            analyticsManager.sendEvent(EventType.BLE_TX, AnalyticsEventBuilder.getBleTx(address, 2));
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART, address);
            return;
        }
        BluetoothGattCharacteristic txChar = rxService.getCharacteristic(TX_CHAR_UUID);
        if (txChar == null) {
            Log.e("park_pass", "tx_charateristic_not_found");
            analyticsManager.sendEvent(EventType.BLE_TX, AnalyticsEventBuilder.getBleTx(address, 3));
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART, address);
            return;
        }
        // This only routes notifications to the callback locally. The CCCD write below is what
        // tells the reader to send them, so both steps are needed.
        gatt.setCharacteristicNotification(txChar, true);

        BluetoothGattDescriptor descriptor = txChar.getDescriptor(CCCD);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
        Log.i("park_pass", "tx_enabled");
        analyticsManager.sendEvent(EventType.BLE_TX, AnalyticsEventBuilder.getBleTx(address, 0));
    }

    public void writeRXCharacteristic(String address, byte[] value) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt == null) {
            // A missing GATT broadcasts nothing, unlike a missing service or characteristic below.
            Log.e("park_pass", "no connection to " + address);
            return;
        }
        BluetoothGattService rxService = gatt.getService(RX_SERVICE_UUID);
        if (rxService == null) {
            Log.e("park_pass", "rx_service_not_found");
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART, address);
            return;
        }
        BluetoothGattCharacteristic rxChar = rxService.getCharacteristic(RX_CHAR_UUID);
        if (rxChar == null) {
            Log.e("park_pass", "rx_charateristic_not_found");
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART, address);
            return;
        }
        rxChar.setValue(value);
        // false means the write did not start; the result is only logged and reported, not
        // retried.
        boolean status = gatt.writeCharacteristic(rxChar);
        Log.i("park_pass", "tx_write " + status);
        analyticsManager.sendEvent(EventType.BLE_RX, AnalyticsEventBuilder.getRxEvent(status));
    }
}
