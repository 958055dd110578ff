package android.com.parkpass.models;

/**
 * A found reader: its Bluetooth address and the last signal strength seen.
 */
public class BleGattRssiObject {
    String address;
    int rssi;

    public BleGattRssiObject(String address, int rssi) {
        this.address = address;
        this.rssi = rssi;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
