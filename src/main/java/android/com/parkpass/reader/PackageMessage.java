/*
 * Holds a byte message together with a size supplied by the caller; nothing here checks that the
 * two agree.
 */
package android.com.parkpass.reader;

public class PackageMessage {

    int size;
    byte[] message;

    public PackageMessage(int size, byte[] message) {
        this.size = size;
        this.message = message;
    }

    public byte[] getMessage() {
        return message;
    }

    public int getSize() {
        return size;
    }
}
