/*
 * Holds a mutable record of a string id, a short vendor, a parking number, a start time and a raw
 * byte array, each with a getter and setter.
 */
package android.com.parkpass.reader.model.rps;

import android.com.parkpass.reader.MessageUtils;

public class EntryRPSModel {

    String id;
    short vendor;
    int parkingID;
    int startedAt;
    byte[] data;

    public EntryRPSModel(String id, short vendor, int parkingID, int startedAt, byte[] data) {
        this.id = id;
        this.vendor = vendor;
        this.parkingID = parkingID;
        this.startedAt = startedAt;
        this.data = data;
    }

    public String getString(){
        // Renders every field but id, passing the byte array through MessageUtils; no space
        // precedes the startedAt label, so parking 5 and startedAt 100 read as "parking 5startedAt
        // 100".
        return "vendor "+vendor+" parking "+parkingID+"startedAt "+startedAt+" data "+ MessageUtils.getString(data);
    }

    public short getVendor() {
        return vendor;
    }

    public void setVendor(short vendor) {
        this.vendor = vendor;
    }

    public int getParkingID() {
        return parkingID;
    }

    public void setParkingID(int parkingID) {
        this.parkingID = parkingID;
    }

    public int getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(int startedAt) {
        this.startedAt = startedAt;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show here.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
