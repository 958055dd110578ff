/*
 * Tests the phone's side of the gate protocol against a reader built inside the test. The reader
 * sends HELLO with its P-256 point, and the phone answers OLLEH with its own point. Both sides
 * then derive one AES key by ECDH, and every later message is sent under AES/CBC. The setup
 * connects a MessageManager to a sender that records each outgoing message in sent and passes
 * replies to a MessageHandler, whose callbacks store what arrives in fields. Settings and
 * SubscriptionManager hold static state, so each test resets them first and clears the account
 * afterwards.
 */
package android.com.parkpass.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.com.parkpass.models.Account;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.reader.model.base.CompletedModel;
import android.com.parkpass.reader.model.rps.EntryRPSModel;
import android.com.parkpass.reader.model.rps.ExitRPSModel;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.utils.Settings;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's side (MessageManager and MessageHandler wired as UartReaderManager wires them)
 * against a small reader written here from the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderProtocolTest {

    /** The gate reader: its own P-256 key (sent as X||Y, 64 bytes), the shared AES key once the phone answered. */
    static class Reader {
        /**
         * The X.509 encoding of a P-256 public key ends with the uncompressed point 0x04||X||Y, so
         * its last 64 bytes are X||Y.
         */
        final KeyPair keys;
        /**
         * Stays null until answer runs, so crypt works only after the phone's OLLEH has been
         * processed.
         */
        SecretKeySpec key;

        Reader() throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keys = generator.generateKeyPair();
        }

        /**
         * For example, time 1700000000000 and parking 7 give "HELLO1700000000000$7$" followed by
         * the Base64 of the 64-byte point.
         */
        byte[] hello(long time, int parkingId) {
            byte[] encoded = keys.getPublic().getEncoded();
            byte[] raw = Arrays.copyOfRange(encoded, encoded.length - 64, encoded.length);
            return ("HELLO" + time + "$" + parkingId + "$" + Base64.getEncoder().encodeToString(raw)).getBytes(StandardCharsets.UTF_8);
        }

        void answer(String olleh) throws Exception {
            // Takes everything after the first '$' of a reply such as "OLLEH:128$..." as the
            // phone's Base64 X||Y.
            byte[] raw = Base64.getDecoder().decode(olleh.substring(olleh.indexOf('$') + 1));
            byte[] encoded = keys.getPublic().getEncoded();
            byte[] x509 = Arrays.copyOf(encoded, encoded.length);
            // Both keys use the same curve, so the X.509 header is identical: copying the reader's
            // own encoding and overwriting its last 64 bytes yields the phone's key in a form
            // KeyFactory accepts.
            System.arraycopy(raw, 0, x509, encoded.length - 64, 64);
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keys.getPrivate());
            agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(x509)), true);
            // The 32-byte ECDH secret is used directly as an AES-256 key.
            key = new SecretKeySpec(agreement.generateSecret(), "AES");
        }

        byte[] crypt(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Every message uses a fresh cipher with an all-zero IV, so decryption succeeds only
            // if the phone uses the same key and IV.
            cipher.init(mode, key, new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        }

        byte[] enc(String text) throws Exception {
            return crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Gson gson = new Gson();
    /**
     * Every message the phone sends, in order; last() reads the newest one.
     */
    private final List<byte[]> sent = new ArrayList<>();
    private Context context;
    private MessageManager phone;
    private MessageHandler handler;
    private Reader reader;
    /**
     * Returned to the handler by isAllowedDataExchange; setting it to false makes the phone ignore
     * HELLO.
     */
    private boolean allowed = true;
    /**
     * These fields are set by the handler callbacks, and errors counts onError calls.
     */
    private EntryRPSModel entered;
    private ExitRPSModel moved;
    private CompletedModel exited;
    private int errors;

    @Before
    public void connect() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Account id 42 becomes the 8-byte id in bytes 1 to 8 of each request and the prefix of
        // the saved session id.
        Settings.currentAccount = gson.fromJson("{\"id\":42}", Account.class);
        Settings.existsSavedSession = false;
        Settings.saveBoolean(context, false, "existsSavedSession");
        // Empties the subscription store, so the first test's request carries no subscription
        // (byte 9 is 0).
        SubscriptionManager.getInstance(context).addSubscriptions(Collections.emptyList(), true);

        handler = new MessageHandler(context);
        handler.setListener(new MessageHandler.onHandlerCallback() {
            public boolean onEntry(EntryRPSModel model) { entered = model; return true; }
            public boolean isAllowedDataExchange(long time) { return allowed; }
            public void onMove(ExitRPSModel model) { moved = model; }
            public void onExit(CompletedModel model) { exited = model; }
            public void onError() { errors++; }
        });
        phone = new MessageManager(context);
        phone.setMessageSender(new MessageManager.MessageSender() {
            public void initMessage(byte[] subscription) {
                // A null subscription selects the handler's plain request. Otherwise the
                // subscription bytes go into the request the phone will send after START.
                phone.setMessage(subscription == null ? handler.getSendMessage() : handler.getSendMessage(subscription));
            }
            public void sendMessage(byte[] message) { sent.add(message); }
            public boolean isAllowedDataExchange(long time) { return handler.isAllowedDataExchange(time); }
            // Passes each reply the phone has finished receiving to the handler, which parses it
            // and calls one of the callbacks.
            public void responseMessage(byte[] message) { handler.onHandleMessage(message); }
        });
        reader = new Reader();
    }

    @After
    public void forget() {
        Settings.currentAccount = null;
        Settings.existsSavedSession = false;
    }

    /** HELLO .. OLLEH, START, and the phone's one decrypted 128-byte block. */
    private byte[] exchangeKeysAndRequest(int parkingId) throws Exception {
        phone.receiveMessage(reader.hello(1_700_000_000_000L, parkingId));
        String olleh = new String(last(), StandardCharsets.UTF_8);
        // The OLLEH line declares a 128-byte request before the phone's point.
        assertTrue(olleh, olleh.startsWith("OLLEH:128$"));
        reader.answer(olleh);
        // An encrypted START is what makes the phone send its request block.
        phone.receiveMessage(reader.enc("START"));
        byte[] block = reader.crypt(Cipher.DECRYPT_MODE, last());
        assertEquals(128, block.length);
        return block;
    }

    /**
     * Throws IndexOutOfBoundsException if the phone has sent nothing yet.
     */
    private byte[] last() {
        return sent.get(sent.size() - 1);
    }

    private String lastText() throws Exception {
        return new String(reader.crypt(Cipher.DECRYPT_MODE, last()), StandardCharsets.UTF_8);
    }

    @Test
    public void entryRequestAndTwoChunkReplyTravelEncryptedAndSaveTheSession() throws Exception {
        byte[] request = exchangeKeysAndRequest(7);
        // Request layout: byte 0 is 0 for entry, bytes 1 to 8 hold the big-endian account id, byte
        // 9 is the subscription flag, and without a subscription the other 118 bytes are zero.
        assertEquals(0, request[0]);
        assertEquals(42, ByteBuffer.wrap(request, 1, 8).getLong());
        assertEquals(0, request[9]);
        assertArrayEquals(new byte[118], Arrays.copyOfRange(request, 10, 128));

        byte[] data = new byte[48];
        Arrays.fill(data, (byte) 0x5A);
        ByteBuffer reply = ByteBuffer.allocate(150);
        // Reply layout: short 1, int parking 7, int start 1700000000, then 48 card bytes, for 58
        // bytes followed by 92 zeros up to the announced 150.
        reply.putShort((short) 1).putInt(7).putInt(1_700_000_000).put(data);
        // "UADAT:150" announces the length. The reply then arrives as a 128-byte part and a
        // 22-byte part, and the phone acknowledges each with an encrypted "OK".
        phone.receiveMessage(reader.enc("UADAT:150"));
        assertEquals("OK", lastText());
        phone.receiveMessage(reader.crypt(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(reply.array(), 0, 128)));
        assertEquals("OK", lastText());
        // After 128 of 150 bytes the reply is still incomplete, so onEntry has not been called
        // yet.
        assertNull(entered);
        phone.receiveMessage(reader.crypt(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(reply.array(), 128, 150)));
        assertEquals("OK", lastText());

        assertEquals(7, entered.getParkingID());
        assertEquals(1_700_000_000, entered.getStartedAt());
        assertArrayEquals(data, entered.getData());
        assertTrue(Settings.existsSavedSession);
        // The session id joins the account id and the start time with '&'.
        assertEquals("42&1700000000", Settings.sessionID);
        // After an entry the handler builds the exit request: type byte 1, the account id, and the
        // 48 card bytes from the entry reply at offsets 9 to 56.
        byte[] exit = handler.getSendMessage();
        assertEquals(1, exit[0]);
        assertEquals(42, ByteBuffer.wrap(exit, 1, 8).getLong());
        assertArrayEquals(data, Arrays.copyOfRange(exit, 9, 57));
    }

    @Test
    public void entryRequestCarriesTheParkingsNewestActiveSubscription() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String ok = MessageUtils.bytesToHex(filled(1)), old = MessageUtils.bytesToHex(filled(2));
        // 501 is active but started earlier, 503 is inactive, and 504 has already expired. That
        // leaves 502 as the newest active subscription for parking 7, and its data is filled(1).
        List<SubscriptionItemModel> subs = gson.fromJson("["
                + sub(501, true, 7, now - 500, now + 86400, old) + ","
                + sub(502, true, 7, now - 100, now + 86400, ok) + ","
                + sub(503, false, 7, now - 50, now + 86400, old) + ","
                + sub(504, true, 7, now - 10, now - 5, old) + "]", new TypeToken<List<SubscriptionItemModel>>() {}.getType());
        SubscriptionManager.getInstance(context).addSubscriptions(subs, true);

        byte[] request = exchangeKeysAndRequest(7);
        // Flag byte 9 becomes 1, and bytes 10 to 57 carry the chosen subscription's 48 data bytes.
        assertEquals(1, request[9]);
        assertArrayEquals(filled(1), Arrays.copyOfRange(request, 10, 58));

        // After an exit the reader's new card data replaces the subscription's.
        SubscriptionManager.getInstance(context).updateSubscription(7, filled(3));
        // Subscription data is stored as hex, and parking 8 has no subscription, so its lookup
        // returns null.
        assertEquals(MessageUtils.bytesToHex(filled(3)), SubscriptionManager.getInstance(context).getSubscriptionByParkingId(7).getData());
        assertNull(SubscriptionManager.getInstance(context).getSubscriptionByParkingId(8));
    }

    @Test
    public void refusedExchangeSendsNothingAndRepliesReachTheirCallbacks() {
        allowed = false;
        phone.receiveMessage(reader.hello(1_700_000_000_000L, 7));
        // The refusal happens before any reply, so not even OLLEH is sent.
        assertTrue(sent.isEmpty());

        byte[] entryRefused = new byte[60];
        entryRefused[59] = 1;
        // A 60-byte reply with zero leading bytes and a last byte of 1 reaches onError instead of
        // onEntry.
        handler.onHandleMessage(entryRefused);
        assertNull(entered);
        assertEquals(1, errors);

        Settings.existsSavedSession = true;
        byte[] moveData = filled(4);
        // Move reply: short 1, type byte 1, code byte, then 48 card bytes, for 52 bytes. With code
        // 0 these card bytes replace the ones the next exit request carries.
        handler.onHandleMessage(ByteBuffer.allocate(52).putShort((short) 1).put((byte) 1).put((byte) 0).put(moveData).array());
        assertEquals(0, moved.getCode());
        assertArrayEquals(moveData, Arrays.copyOfRange(handler.getSendMessage(), 9, 57));
        // Code 6 is reported to onMove but does not replace the stored card bytes, so moveData
        // stays in the exit request.
        handler.onHandleMessage(ByteBuffer.allocate(52).putShort((short) 1).put((byte) 1).put((byte) 6).put(filled(5)).array());
        assertEquals(6, moved.getCode());
        assertArrayEquals(moveData, Arrays.copyOfRange(handler.getSendMessage(), 9, 57));

        Settings.sessionID = "s-9";
        // Exit reply: short 1, type 2, parking, exit time, debt 150, code byte and 48 card bytes,
        // for 64 bytes. The session id comes from Settings.sessionID and not from the message.
        handler.onHandleMessage(ByteBuffer.allocate(64).putShort((short) 1).put((byte) 2)
                .putInt(7).putInt(1_700_003_600).putInt(150).put((byte) 0).put(filled(6)).array());
        assertEquals("s-9", exited.getSessionID());
        assertEquals(7, exited.getParking());
        assertEquals(1_700_003_600, exited.getExitAt());
        assertEquals(150, exited.getDebt());
        assertEquals(0, exited.getCode());
        assertArrayEquals(filled(6), exited.getCard());

        // A 3-byte message cannot be parsed and counts as the second error.
        handler.onHandleMessage(new byte[]{0, 1, 3});
        assertEquals(2, errors);
    }

    /**
     * 48 bytes, the size of the card data in every reply and request.
     */
    private static byte[] filled(int value) {
        byte[] data = new byte[48];
        Arrays.fill(data, (byte) value);
        return data;
    }

    /**
     * Builds one subscription as JSON for Gson, with times in epoch seconds and data as a hex
     * string.
     */
    private static String sub(int id, boolean active, int parking, long startedAt, long expiredAt, String data) {
        return "{\"id\":" + id + ",\"name\":\"Месяц\",\"active\":" + active + ",\"parking\":{\"id\":" + parking + ",\"name\":\"Тверская\"},"
                + "\"started_at\":" + startedAt + ",\"expired_at\":" + expiredAt + ",\"data\":\"" + data + "\"}";
    }
}
