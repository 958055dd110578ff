/*
 * Packs a long client id and a 48-byte payload into a 57-byte message. The one-argument
 * constructor leaves the payload all zero. getMessage does not use code.
 */
package android.com.parkpass.reader.model.rps;

import android.com.parkpass.reader.MessageUtils;

public class ExitRPSModel {
    int code;
    byte[] data = new byte[48];

    long clientID;


    public ExitRPSModel(long clientID) {
        this.clientID = clientID;
    }

    public ExitRPSModel(long clientID, byte[] data) {
        this(clientID);
        this.data = data;
    }

    public String getString(){
        return "data "+ MessageUtils.getString(data);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getMessage() {
        // version byte, 8-byte client id, 48 bytes of data
        byte[] message = new byte[57];
        message[0] = 1;
        // Offsets 1 to 8 hold the id, so the payload starts at offset 9.
        System.arraycopy(MessageUtils.getByteArray(clientID), 0, message, 1, 8);
        // data needs at least 48 bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(data, 0, message, 9, 48);
        return message;
    }
}
