package android.com.parkpass.reader.new_central;

/**
 * A remote reader as BluetoothCentralCallback reports it.
 */
public class BluetoothPeripheral {
}
