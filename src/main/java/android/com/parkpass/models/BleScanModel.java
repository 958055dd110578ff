/*
 * Records a Bluetooth device seen in a scan, with its signal strength, the time it was last found
 * and a connected flag.
 */
package android.com.parkpass.models;

import android.bluetooth.BluetoothDevice;

import java.util.Date;

public class BleScanModel {
    BluetoothDevice device;
    long lastTimeFound;
    int rssi;
    boolean isConnected;

    /**
     * Stamps lastTimeFound with the current time in epoch milliseconds; rssi stays 0 and
     * isConnected false until set.
     */
    public BleScanModel(BluetoothDevice device) {
        this.device = device;
        this.lastTimeFound = new Date().getTime();
    }

    public BleScanModel(BluetoothDevice device, int rssi) {
        // Delegates first so the timestamp is taken, then sets rssi.
        this(device);
        this.rssi = rssi;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public long getLastTimeFound() {
        return lastTimeFound;
    }

    public void setLastTimeFound(long lastTimeFound) {
        this.lastTimeFound = lastTimeFound;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
