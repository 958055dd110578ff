package android.com.parkpass.reader.new_central;

import android.bluetooth.le.ScanResult;

/**
 * Every callback is an empty no-op, so a subclass overrides only the events it cares about. Being
 * abstract, it must be subclassed, even if the subclass overrides nothing.
 */
public abstract class BluetoothCentralCallback {

    /**
     * Peripheral connected callback
     *
     * @param peripheral the peripheral
     */
    public void onConnectedPeripheral(BluetoothPeripheral peripheral) {
    }

    /**
     * Connection failed callback
     *
     * @param peripheral the peripheral
     * @param status the status code
     */
    public void onConnectionFailed(BluetoothPeripheral peripheral, final int status) {
    }

    /**
     * Peripheral disconnected callback
     *
     * @param peripheral the peripheral
     * @param status the status code
     */
    public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, final int status) {
    }

    /**
     * Method called when a peripheral is discovered during scanning
     *
     * @param peripheral the discovered peripheral
     * @param scanResult the scan result
     */
    public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult){
    }

    /**
     * Method called when scanning failed with an error.
     *
     * @param errorCode the scan error code
     */
    public void onScanFailed(final int errorCode){
    }
}
