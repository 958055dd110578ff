/*
 * Receives device counts: onConnected for the first connection, onUpdateCount on later changes and
 * onDisconnected when none remain.
 */
package android.com.parkpass.reader.central;

public interface UartDeviceConnectListener {
    void onConnected(int count);

    void onUpdateCount(int count);

    void onDisconnected();
}
