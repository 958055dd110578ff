/*
 * Callbacks for GATT characteristic work: one reports the status of enabling notifications or
 * indications, the other requests a write and returns an int result.
 */
package android.com.parkpass.reader;

import android.bluetooth.BluetoothGattCharacteristic;

public interface ReaderListener {
    void notificationsEnabled(BluetoothGattCharacteristic characteristic, boolean indication, boolean status);
    int writeCharacteristic(BluetoothGattCharacteristic characteristic, int writeType, byte[] value);
}
