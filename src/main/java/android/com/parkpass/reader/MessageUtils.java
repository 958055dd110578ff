/*
 * Static helpers for encoding and decoding the reader's byte messages. Numbers are turned into
 * byte arrays and read back, either whole or from a slice that getPartArray cuts out at an offset.
 * getEntryRPS builds fixed-layout entry messages, and the hex helpers convert bytes to text and
 * back.
 */
package android.com.parkpass.reader;

import java.nio.ByteBuffer;

public class MessageUtils {

    // ------------------------- WRITE ------------------------- //

    public static byte[] getByteArray(int data) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(data);
        return b.array();
    }

    public static byte[] getByteArray(short data) {
        // Low byte first: 0x1234 gives {0x34, 0x12}.
        byte[] result = new byte[2];
        result[0] = (byte) (data & 0xFF);
        result[1] = (byte) ((data & 0xFF00) >> 8);
        return result;
    }

    public static byte[] getByteArray(long data) {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.putLong(data);
        return b.array();
    }

    // ------------------------- READ ------------------------- //
    public static short getShort(byte[] bytes) {
        // Reads the first two bytes big-endian. Fewer than two throws BufferUnderflowException,
        // and any extra bytes are ignored.
        ByteBuffer wrapped = ByteBuffer.wrap(bytes);
        return wrapped.getShort();
    }

    public static int getInt(byte[] bytes) {
        ByteBuffer wrapped = ByteBuffer.wrap(bytes);
        return wrapped.getInt();
    }

    public static long getLong(byte[] bytes) {
        // Input longer than eight bytes makes put throw BufferOverflowException. With fewer than
        // eight, flip sets the limit below eight and getLong throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes);
        buffer.flip();//need flip
        return buffer.getLong();
    }

    public static String getString(byte[] bytes) {
        String result = null;
        try {
            result = new String(bytes, "UTF-8");
        } catch (Exception e) {
            // undecodable input yields null
        }
        return result;
    }



    // ------------------------- BASE ------------------------- //

    public static byte[] getPartArray(byte[] message, int size, int position) {
        // Copies size bytes starting at position. A range past the end of message throws
        // IndexOutOfBoundsException.
        byte[] result = new byte[size];
        System.arraycopy(message, position, result, 0, size);
        return result;
    }

    public static short getShort(byte[] message, int position) {
        return getShort(getPartArray(message, 2, position));
    }

    public static int getInt(byte[] message, int position) {
        return getInt(getPartArray(message, 4, position));
    }

    public static long getLong(byte[] message, int position) {
        return getLong(getPartArray(message, 8, position));
    }

    public static byte getByte(byte[] message, int position) {
        return getPartArray(message, 1, position)[0];
    }

    // ------------------------- EXCHANGING DATA ------------------------- //
    public static byte[] getEntryRPS(long timestamp) {
        // Byte 0 is 0 and bytes 1–8 hold the timestamp big-endian. Byte 9 is 0, where the overload
        // below writes 1 and appends an object id.
        byte[] result = new byte[10];
        result[0] = (byte)0;
        System.arraycopy(getByteArray(timestamp), 0, result, 1, 8);
        result[9] = (byte)0;
        return result;
    }

    public static byte[] getEntryRPS(long timestamp, byte[] objectId) {
        // The first ten bytes match the layout above, but with byte 9 set to 1. Bytes 10–57 take
        // the first 48 bytes of objectId, so a shorter objectId throws.
        byte[] result = new byte[58];
        result[0] = (byte)0;
        System.arraycopy(getByteArray(timestamp), 0, result, 1, 8);
        result[9] = (byte)1;
        System.arraycopy(objectId, 0, result, 10, 48);
        return result;
    }

    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking stops a negative byte from sign-extending into a negative index: 0xAF
            // becomes 175, which gives 'A' then 'F'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair of hex digits makes one byte: "1F" gives (1 << 4) + 15 = 31. An odd length
            // throws on charAt(i+1), and a non-hex character makes Character.digit return -1.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }


}
