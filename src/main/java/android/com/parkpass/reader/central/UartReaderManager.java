/*
 * Singleton reader manager that ties BLE scanning, UART connections and the message exchange
 * together. UartScanManager reports found devices, which are connected through the bound service
 * or queued until binding completes. Incoming UART data goes to MessageManager only while scanning
 * is on. MessageManager calls back through listener to build outgoing messages with MessageHandler
 * and to write them to the active device. It also passes the final response to the handler, after
 * which every connection is closed. initUser must run before any message is built, because
 * messageHandler starts out null.
 */
package android.com.parkpass.reader.central;

import android.com.parkpass.models.BleGattRssiObject;
import android.com.parkpass.reader.BleReaderInterface;
import android.com.parkpass.reader.MessageHandler;
import android.com.parkpass.reader.MessageManager;
import android.com.parkpass.reader.MessageUtils;
import android.com.parkpass.services.BluetoothManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UartReaderManager extends BaseUartReaderManager
        implements UartScanManager.ScanCallback, BleReaderInterface {


    private BluetoothManager bluetoothManager;
    /**
     * Separate from the inherited field of the same name; every method here uses this one, and it
     * stays null until Bluetooth is on.
     */
    private UartScanManager scanManager;

    private MessageHandler messageHandler;
    private MessageManager senderManager;

    private static UartReaderManager instance;
    /**
     * Creates the shared manager on the first call, and later calls ignore their context. onStop
     * clears the instance, so the next call builds a new one.
     */
    public static UartReaderManager getInstance(Context context){
        if(instance == null){
            instance = new UartReaderManager(context);
        }

        return instance;
    }

    protected UartReaderManager(Context context) {
        super(context);
        // Field initializers such as listener and bluetoothStateChange run after super() and
        // before this body, so init and initManagers can already use them.
        init();

        initManagers();

        analyticsManager = new AnalyticsManager(context);

    }

    void init(){
        foundDevicesAddress = new ArrayList<>();

        bluetoothManager = BluetoothManager.getInstance();
        bluetoothManager.addBluetoothListener(bluetoothStateChange);
        // With Bluetooth off, no scanner is made here; bluetoothStateChange creates one when
        // Bluetooth turns on.
        if(bluetoothManager.isEnabled()){
            scanManager = new UartScanManager(bluetoothManager.getBluetoothAdapter(), this);
            scanManager.registerBluetoothChangeStateListener(context);
        }
        Timber.d("UartReaderManager init");
    }

    void initManagers(){

        senderManager = new MessageManager( context);
        senderManager.setMessageSender(listener);
        Timber.d("UartReaderManager initManagers");
    }


    BluetoothManager.BluetoothStateChange bluetoothStateChange = new BluetoothManager.BluetoothStateChange() {
        @Override
        public void onStateChange(BluetoothManager.BluetoothState state) {
            // Creates the scanner only once, on the first TURNED_ON while none exists. Unlike
            // init, it starts scanning straight away.
            if (scanManager == null && state == BluetoothManager.BluetoothState.TURNED_ON){
                if(bluetoothManager.isEnabled()){
                    scanManager = new UartScanManager(bluetoothManager.getBluetoothAdapter(), UartReaderManager.this);
                    scanManager.registerBluetoothChangeStateListener(context);
                    if(scanManager != null){
                        scanManager.onStart(true);
                    }
                }
            }
        }
    };

    @Override
    public void setUartConnectListener(UartDeviceConnectListener connectListener) {
        this.connectListener  = connectListener;
    }

    /**
     * Must be called before setSendMessage and before any response arrives, because both use
     * messageHandler.
     */
    @Override
    public void initUser(MessageHandler.onHandlerCallback handlerCallback) {
        messageHandler = new MessageHandler(context);
        messageHandler.setListener(handlerCallback);
    }

    @Override
    public void setSendMessage() {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.SET_SEND_MESSAGE));

        // The handler builds the bytes, and senderManager takes them over for sending.
        byte[] message = messageHandler.getSendMessage();
        Log.i("park_pass",  "setSendMessage " + message.length);
        senderManager.setMessage(message);
        Timber.d("UartReaderManager setSendMessage " + MessageUtils.bytesToHex(message));

    }

    @Override
    public void setSendMessage(byte[] subscriptionData) {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.SET_SEND_MESSAGE_DATA));
        byte[] message = messageHandler.getSendMessage(subscriptionData);
        Log.i("park_pass",  "setSendMessage " + message.length);
        senderManager.setMessage(message);
        // Logs the subscription data argument, not the built message.
        Timber.d("UartReaderManager setSendMessage " + MessageUtils.bytesToHex(subscriptionData));
    }

    /**
     * Order of teardown: close the connections, stop and unregister the scanner, then unregister,
     * unbind and stop the service through onDestroy.
     */
    @Override
    public void onStop() {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.STOP));

        Timber.d("UartReaderManager onStop");

        onDisconnectAllConnections();
        if(context != null && scanManager != null){
            scanManager.unregisterBluetoothChangeStateListener(context);
            scanManager.onStop();
        }
        super.onDestroy();
        // The next getInstance builds a manager bound to the service again.
        instance = null;
    }

    @Override
    public void onStartConnect() {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.START_CONNECTION));

        Timber.d("UartReaderManager onStartConnect");
        if(scanManager != null){
            scanManager.onStart(true);
        }
    }

    @Override
    public void onStopConnect() {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.STOP_CONNECTION));

        Timber.d("UartReaderManager onStopConnect");
        if(scanManager != null){
            scanManager.onStart(false);
        }
    }

    /**
     * Scanning stops first so that no new device connects while the rest are being closed.
     */
    @Override
    public void onStopAllConnection() {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.STOP_ALL_CONNECTION));

        Timber.d("UartReaderManager onStopAllConnection");
        onStopConnect();
        onCloseAll();
    }

    /**
     * Closes the connections and stops scanning, then restarts scanning after millis on the main
     * thread; 2000, for example, resumes about two seconds later. Exceptions from the restart are
     * printed and dropped.
     */
    @Override
    public void onStopConnectAndRestart(int millis) {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.STOP_CONNECTION_AND_RESTART));
        Timber.d("UartReaderManager onStopConnectAndRestart");
        onDisconnectAllConnections();
        onStopConnect();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try{
                    onStartConnect();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, millis);
    }

    @Override
    public int getCountConnectedDevices() {

        // Zero while the service is unbound; otherwise the service's own count.
        return  (getService() == null)? 0 : getService().getCountConnectedDevices();
    }

    private AnalyticsManager analyticsManager;
    /**
     * Bridge through which senderManager asks for outgoing messages, sends bytes over UART,
     * delivers a response and checks whether an exchange is allowed.
     */
    MessageManager.MessageSender listener  = new MessageManager.MessageSender(){
        @Override
        public void initMessage(byte[] data) {
            // null selects the default message. Otherwise data is passed on as the subscription data.
            if(data == null){
                setSendMessage();
                Timber.d("UartReaderManager initMessage");

            }else {
                setSendMessage(data);
                Timber.d("UartReaderManager initMessage " + MessageUtils.bytesToHex(data));
            }
        }

        @Override
        public void sendMessage(byte[] textMessage) {
            Log.i("park_pass", MessageUtils.bytesToHex(textMessage));
            Timber.d("UartReaderManager sendMessage " + MessageUtils.bytesToHex(textMessage));
            // Goes through the base class, so the bytes reach the active device only.
            UartReaderManager.this.sendMessage(textMessage);
        }

        @Override
        public void responseMessage(byte[] message) {
            Timber.d("UartReaderManager responseMessage " + MessageUtils.bytesToHex(message));
            messageHandler.onHandleMessage(message);

            // Each handled response ends with every connection closed, so the next exchange needs
            // a new connection.
            onDisconnectAllConnections();
        }

        @Override
        public boolean isAllowedDataExchange(long timeMetadata) {
            return messageHandler.isAllowedDataExchange(timeMetadata);
        }

    };

    @Override
    public void receiveMessage(byte[] message) {
        analyticsManager.sendEvent(EventType.BLE_UART ,  AnalyticsEventBuilder.getUart(ElementEventType.RECEIVE_MESSAGE));
        // Data that arrives while UartScanManager is not scanning is dropped, though it has
        // already been reported to analytics.
        if(UartScanManager.mScanning) {
            Timber.d("UartReaderManager receiveMessage " + MessageUtils.bytesToHex(message));
            senderManager.receiveMessage(message);
        }
    }

    //******************** Scanner ***************************//
    private List<BleGattRssiObject> foundDevicesAddress ;
    @Override
    public void onServiceCreated() {
        Timber.d("UartReaderManager onServiceCreated");
        // Devices found before the service was bound are connected now and the queue is emptied,
        // so each queued device is connected once.
        if(foundDevicesAddress.size() > 0){
            for(BleGattRssiObject object : foundDevicesAddress) {
                getService().connectWithDelay(object);
            }
            foundDevicesAddress.clear();
        }
    }


    @Override
    public void onFound(BleGattRssiObject object) {
        Timber.d("UartReaderManager onFound " + object.getAddress());

        // Without a bound service the device is queued until onServiceCreated runs.
        if(getService() != null) {
            getService().connectWithDelay(object);
        }else {
            foundDevicesAddress.add(object);
        }
    }


    @Override
    public void onUpdateRssi(String address, int rssi) {
        // RSSI updates that arrive before binding are discarded.
        if(getService() != null) {
            getService().onUpdateRemoteRssi(address, rssi);
        }
    }
    @Override
    public void onCloseAll() {
        Timber.d("UartReaderManager onCloseAll");
        // onDisconnected fires only when the list is already empty; if addresses are listed, they
        // are cleared with no callback. The service then closes all connections if it is bound.
        if(connectListener != null && connectedDevices.size() == 0){
            connectListener.onDisconnected();
        }
        connectedDevices.clear();
        if(getService() != null){
            getService().closeAll();
        }

    }


}
