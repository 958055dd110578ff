/*
 * Declares what a BLE reader exposes: starting and stopping connections (including a stop with a
 * restart timeout), setting the outgoing message, registering a UART connection listener and a
 * message-handler callback, and counting connected devices.
 */
package android.com.parkpass.reader;

import android.com.parkpass.reader.central.UartDeviceConnectListener;

public interface BleReaderInterface {
    void onStartConnect();
    void onStopConnect();
    void onStopAllConnection();
    void onStopConnectAndRestart(int timeoutMs);
    void setSendMessage(byte[] message);
    void setSendMessage();
    void setUartConnectListener(UartDeviceConnectListener uartConnectListener);
    int getCountConnectedDevices();
    void initUser(MessageHandler.onHandlerCallback listener);
    void onStop();
}
