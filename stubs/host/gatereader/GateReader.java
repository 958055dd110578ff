// Stand-in for a parking gate's Bluetooth reader: a BLE peripheral (UART service) made of Robolectric's Bluetooth shadows.
package gatereader;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A reader at a gate of one parking. While in range it advertises its name every second to the
 * phone's LE scans; a phone that connects, enables the TX notifications and writes to RX gets the
 * whole exchange: HELLO with the reader's P-256 key (Base64 of X || Y), the phone's OLLEH with its key, AES-256-CBC
 * (zero IV, ECDH secret as key) for the rest, START/NEXT to pull the request's 128-byte blocks,
 * DATAOK, UADAT:n, then the reply in blocks of up to 128 bytes, each acknowledged with OK. After
 * the phone acknowledged a reply the car has passed the gate, and the reader is out of range.
 *
 * An entry reader answers an entry request with a new 48-byte ticket; an exit reader takes the
 * ticket back; a move reader (between zones) swaps it for a new one. Tickets are kept by the
 * parking system all readers share. A request that does not fit the reader, or an unknown ticket,
 * gets the error reply. Replies are laid out as the app reads them (big-endian):
 * entry  [0..1] vendor, [2..5] parking id (its top byte [2] is the command 0), [6..9] started at
 *        (unix s), [10..57] ticket, [59] status;
 * move   [0..1] vendor, [2] 1, [3] code, [4..51] new ticket;
 * exit   [0..1] vendor, [2] 2, [3..6] parking id, [7..10] exit time (unix s), [11..14] debt,
 *        [15] code, [16..63] the subscription data shown at entry, else the ticket;
 * error  [0..1] vendor, [2] 3.
 * Status bytes are 0, OK; so are code bytes unless setCode gave another.
 */
public class GateReader {
    public enum Mode { ENTRY, MOVE, EXIT }

    static final UUID UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final short VENDOR = 1;
    static final int RSSI = -60;
    static final int ADVERTISE_MS = 1000;
    static final int BLOCK = 128;

    /** Tickets given at entry, by their Base64: the parking system every reader asks. */
    private static final Map<String, Ticket> tickets = new HashMap<>();
    private static int readers;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final int parkingId;
    private final Mode mode;
    private final SecureRandom random = new SecureRandom();
    private boolean inRange;
    private Link link;
    private int debt;
    private int code;
    private byte[] request;
    private byte[] reply;

    private static class Ticket {
        long account;
        byte[] subscription;
    }

    /**
     * Brings a reader in range of the phone. The app only takes readers whose name starts with
     * "ParkPass".
     */
    public static GateReader inRange(Context context, String name, int parkingId, Mode mode) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        GateReader reader = new GateReader(adapter, String.format("C0:FF:EE:00:00:%02X", ++readers), name, parkingId, mode);
        reader.inRange = true;
        reader.handler.post(reader.advertise);
        return reader;
    }

    private GateReader(BluetoothAdapter adapter, String address, String name, int parkingId, Mode mode) {
        this.adapter = adapter;
        this.parkingId = parkingId;
        this.mode = mode;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> handler.post(() -> accept(gatt)));
    }

    /** The debt an exit reply carries. */
    public GateReader setDebt(int debt) {
        this.debt = debt;
        return this;
    }

    /** The code a move or exit reply carries, a refusal when not 0. */
    public GateReader setCode(int code) {
        this.code = code;
        return this;
    }

    /** The last request the phone sent, decrypted (its 128-byte blocks, zero padded), or null. */
    public byte[] getRequest() {
        return request;
    }

    /** The last reply sent, plain, or null. */
    public byte[] getReply() {
        return reply;
    }

    public void outOfRange() {
        inRange = false;
        handler.removeCallbacks(advertise);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!inRange) return;
            if (link == null || link.closed()) {
                byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
                byte[] record = new byte[name.length + 2];
                record[0] = (byte) (name.length + 1);
                record[1] = 0x09; // complete local name
                System.arraycopy(name, 0, record, 2, name.length);
                for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    callback.onLeScan(device, RSSI, record);
                }
            }
            handler.postDelayed(this, ADVERTISE_MS);
        }
    };

    private void accept(BluetoothGatt gatt) {
        if (!inRange) return;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        shadow.addDiscoverableService(link.service);
        shadow.allowCharacteristicNotification(link.tx);
        shadow.notifyConnection(device.getAddress());
    }

    /** The reply to a whole request, after the parking system's books are updated. */
    private byte[] answer(byte[] request) {
        long account = ByteBuffer.wrap(request, 1, 8).getLong();
        boolean exit = request[0] == 1;
        if (mode == Mode.ENTRY && !exit) {
            byte[] ticket = newTicket();
            int startedAt = (int) (System.currentTimeMillis() / 1000);
            Ticket t = new Ticket();
            t.account = account;
            t.subscription = request[9] == 1 ? Arrays.copyOfRange(request, 10, 58) : null;
            tickets.put(key(ticket), t);
            return ByteBuffer.allocate(60).putShort(VENDOR).putInt(parkingId).putInt(startedAt).put(ticket)
                    .put((byte) 0).put((byte) 0).array();
        }
        String key = key(Arrays.copyOfRange(request, 9, 57));
        Ticket t = tickets.get(key);
        if (!exit || mode == Mode.ENTRY || t == null || t.account != account) {
            return ByteBuffer.allocate(3).putShort(VENDOR).put((byte) 3).array();
        }
        if (mode == Mode.MOVE) {
            byte[] ticket = newTicket();
            tickets.remove(key);
            tickets.put(key(ticket), t);
            return ByteBuffer.allocate(52).putShort(VENDOR).put((byte) 1).put((byte) code).put(ticket).array();
        }
        tickets.remove(key);
        return ByteBuffer.allocate(64).putShort(VENDOR).put((byte) 2).putInt(parkingId)
                .putInt((int) (System.currentTimeMillis() / 1000)).putInt(debt).put((byte) code)
                .put(t.subscription != null ? t.subscription : Arrays.copyOfRange(request, 9, 57)).array();
    }

    private byte[] newTicket() {
        byte[] ticket = new byte[48];
        random.nextBytes(ticket);
        return ticket;
    }

    private static String key(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * One connection: the reader's side of the GATT link (it sees what the phone's stack does and
     * passes every event on to the phone's callback) and the exchange's state.
     */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;
        final BluetoothGattService service = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        int mtu = 23;
        boolean notifying;
        KeyPair keys;
        SecretKeySpec aes;
        byte[] received;
        int receivedSize;
        byte[] answer;
        int sent;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
            tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(new BluetoothGattCharacteristic(RX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            service.addCharacteristic(tx);
        }

        boolean closed() {
            return shadowOf(gatt).isClosed() || !shadowOf(gatt).isConnected();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            this.mtu = mtu;
            phone.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic() == tx && CCCD.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (notifying && keys == null) handler.post(this::hello);
            }
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (RX.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue().clone();
                handler.post(() -> receive(value));
            }
            phone.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            phone.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            phone.onReadRemoteRssi(g, rssi, status);
        }

        /** A notification carries at most MTU - 3 bytes. */
        void notifyPhone(byte[] value) {
            if (!notifying || closed()) return;
            byte[] sent = Arrays.copyOf(value, Math.min(value.length, mtu - 3));
            tx.setValue(sent);
            phone.onCharacteristicChanged(gatt, tx, sent);
        }

        void hello() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"), random);
                keys = generator.generateKeyPair();
                notifyPhone(("HELLO" + System.currentTimeMillis() + "$" + parkingId + "$"
                        + Base64.getEncoder().encodeToString(rawPoint((ECPublicKey) keys.getPublic())))
                        .getBytes(StandardCharsets.US_ASCII));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void receive(byte[] value) {
            if (aes == null) {
                String olleh = new String(value, StandardCharsets.US_ASCII);
                if (keys == null || !olleh.startsWith("OLLEH:")) return;
                int dollar = olleh.indexOf('$');
                receivedSize = Integer.parseInt(olleh.substring(6, dollar));
                received = new byte[0];
                aes = new SecretKeySpec(secret(Base64.getDecoder().decode(olleh.substring(dollar + 1))), "AES");
                send("START");
                return;
            }
            byte[] plain = crypt(Cipher.DECRYPT_MODE, value);
            if (received.length < receivedSize) {
                received = Arrays.copyOf(received, received.length + plain.length);
                System.arraycopy(plain, 0, received, received.length - plain.length, plain.length);
                if (received.length < receivedSize) {
                    send("NEXT");
                    return;
                }
                request = received;
                answer = answer(received);
                reply = answer;
                sent = 0;
                send("DATAOK");
                send("UADAT:" + answer.length);
            } else if ("OK".equals(new String(plain, StandardCharsets.US_ASCII)) && answer != null) {
                if (sent < answer.length) {
                    int size = Math.min(BLOCK, answer.length - sent);
                    notifyPhone(crypt(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(answer, sent, sent + size)));
                    sent += size;
                } else {
                    answer = null;
                    outOfRange();
                }
            }
        }

        void send(String text) {
            notifyPhone(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.US_ASCII)));
        }

        byte[] secret(byte[] phonePoint) {
            try {
                ECPublicKey own = (ECPublicKey) keys.getPublic();
                ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(phonePoint, 0, 32)),
                        new BigInteger(1, Arrays.copyOfRange(phonePoint, 32, 64)));
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(keys.getPrivate());
                agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, own.getParams())), true);
                return agreement.generateSecret();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] crypt(int direction, byte[] value) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(direction, aes, new IvParameterSpec(new byte[16]));
                return cipher.doFinal(value);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** X || Y, 64 bytes: the point without its 04 prefix. */
    private static byte[] rawPoint(ECPublicKey key) {
        byte[] raw = new byte[64];
        copy32(key.getW().getAffineX(), raw, 0);
        copy32(key.getW().getAffineY(), raw, 32);
        return raw;
    }

    private static void copy32(BigInteger value, byte[] to, int at) {
        byte[] bytes = value.toByteArray();
        int n = Math.min(32, bytes.length);
        System.arraycopy(bytes, bytes.length - n, to, at + 32 - n, n);
    }
}
