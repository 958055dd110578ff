/*
 * Runs a single ECDH key exchange with a TCP server on a background thread and logs every
 * intermediate value. It generates a P-256 key pair and strips a fixed DER prefix from the encoded
 * public key to get the raw point. It then sends that point as hex under "cPublic" and reads one
 * JSON reply with the server's keys and shared secret. The server's raw public key is rebuilt by
 * prepending the same prefix, the local shared secret is computed and sent back under "cShared",
 * and the log reports whether both secrets match. The static helpers handle hex conversion, the
 * prefix constants and the standard key encodings.
 */
package android.com.parkpass.activities;

import android.com.parkpass.R;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Android does not allow network I/O on the main thread, so the exchange runs on
                // this worker thread.
                main();
            }
        })).start();
    }

    public void main() {
        try {
            // Host and port come from system properties, with fixed defaults. Try-with-resources
            // closes the input stream, the output stream and then the socket, whatever the
            // outcome.
            try (Socket clientSocket = new Socket(System.getProperty("keyexchange.host", "203.0.113.10"), Integer.getInteger("keyexchange.port", 20000)); DataOutputStream dataOut = new DataOutputStream(clientSocket.getOutputStream()); InputStream dataInput = clientSocket.getInputStream()) {
                //Create common parameters list to be used by both parties Alice and Bob
                ECGenParameterSpec ecParamSpec = new ECGenParameterSpec("secp256r1");
                //Alice creates her own EC KeyPair
                KeyPairGenerator alicaKpairGen = KeyPairGenerator.getInstance("EC");
                // secp256r1 is the P-256 curve, which matches the fixed P256 prefixes used to
                // strip and rebuild keys.
                alicaKpairGen.initialize(ecParamSpec, new SecureRandom());
                KeyPair alicKpair = alicaKpairGen.generateKeyPair();
                Log.i("park_pass", "Alice: " + alicKpair.getPrivate());
                Log.i("park_pass", "Alice: " + alicKpair.getPublic());

                // Strip the static encoding headers to get the raw key bytes
                byte[] publicKey = savePublicKey(alicKpair.getPublic());

                // The prefix is skipped by length alone; the leading bytes are not compared
                // against P256_HEAD_PUB.
                byte[] publicKeyShort = new byte[publicKey.length - getHeadPubSize()];
                System.arraycopy(publicKey, getHeadPubSize(), publicKeyShort, 0, publicKey.length - getHeadPubSize());
                Log.i("park_pass", "Alice Pub: " + bytesToHex(publicKey));
                Log.i("park_pass", "Alice Pub(Base64): " + Base64.encodeToString(publicKey, Base64.NO_WRAP));
                Log.i("park_pass", "Alice PubS: " + bytesToHex(publicKeyShort));
                Log.i("park_pass", "Alice PubS(Base64): " + Base64.encodeToString(publicKeyShort, Base64.NO_WRAP));

                byte[] privateKey = savePrivateKey(alicKpair.getPrivate());
                // The same length-based stripping is applied to the PKCS#8 private encoding, using
                // P256_HEAD_PRIV.
                byte[] privateKeyShort = new byte[privateKey.length - getHeadPrivSize()];
                System.arraycopy(privateKey, getHeadPrivSize(), privateKeyShort, 0, privateKey.length - getHeadPrivSize());
                Log.i("park_pass", "Alice Priv: " + bytesToHex(privateKey));
                Log.i("park_pass", "Alice Priv(Base64): " + Base64.encodeToString(privateKey, Base64.NO_WRAP));
                Log.i("park_pass", "Alice PrivS: " + bytesToHex(privateKeyShort));
                Log.i("park_pass", "Alice PrivS(Base64): " + Base64.encodeToString(privateKeyShort, Base64.NO_WRAP));

                JSONObject obj = new JSONObject();
                obj.put("cPublic", bytesToHex(publicKeyShort));
                String msg = obj.toString();

                Log.i("park_pass", msg);
                // The timeout applies to the read below: if no data arrives within 1000 ms, read
                // throws SocketTimeoutException, an IOException, which is caught at the end.
                clientSocket.setSoTimeout(1000);
                dataOut.write(msg.getBytes());
                dataOut.flush();

                Thread.sleep(100);

                byte[] byteArr = new byte[1024];
                // The whole reply must arrive in this single read of at most 1024 bytes. If the
                // stream has already ended, read returns -1 and the array allocation below throws
                // NegativeArraySizeException, which the final catch handles.
                int length = dataInput.read(byteArr);
                byte[] copyNonZeroPart = new byte[length];
                System.arraycopy(byteArr,0,copyNonZeroPart,0,length);

                // The bytes are decoded with the platform default charset.
                String strBack = new String(copyNonZeroPart);
                Log.i("park_pass", strBack);

                // A missing "sPrivate", "sPublic" or "sShared" makes getString throw
                // JSONException, which ends up in the generic catch.
                JSONObject objResponse = new JSONObject(strBack);

                String serverPrivate = objResponse.getString("sPrivate");
                String serverPublic = objResponse.getString("sPublic");

                String sharedStr = objResponse.getString("sShared");
                Log.i("park_pass", "Server Private: " + serverPrivate);
                Log.i("park_pass", "Server Public:  " + serverPublic);
                Log.i("park_pass", "Server Shared:  " + sharedStr);
                // The hex string becomes raw bytes, which convertP256Key wraps in the X.509 prefix
                // to form a usable key.
                ECPublicKey serverPubKey = convertP256Key(hexStringToByteArray(serverPublic));
                Log.i("park_pass", serverPubKey.toString());

                //Alice creates an agreement, initializes with her private key, does a phase with the server public key, and generates her own shared secret
                KeyAgreement aliceKeyAgree = KeyAgreement.getInstance("ECDH");
                aliceKeyAgree.init(alicKpair.getPrivate());
                // lastPhase is true because a two-party agreement has only one phase.
                aliceKeyAgree.doPhase(serverPubKey, true);
                byte[] aliceSharedSecret = aliceKeyAgree.generateSecret();
                Log.i("park_pass", "Shared: " + bytesToHex(aliceSharedSecret));

                obj = new JSONObject();
                obj.put("cShared", bytesToHex(aliceSharedSecret));
                msg = obj.toString();
                Log.i("park_pass", msg);
                dataOut.write(msg.getBytes());
                dataOut.flush();

                //Display the keys of the two parties
                Log.i("park_pass", "\n");
                Log.i("park_pass", "==============================Results======================================");
                Log.i("park_pass", "Server Public : " + serverPublic.toUpperCase());

                Log.i("park_pass", "Server Private: " + serverPrivate.toUpperCase());
                Log.i("park_pass", "Client Public : " + bytesToHex(publicKeyShort).toUpperCase());
                Log.i("park_pass", "Client Private: " + bytesToHex(privateKeyShort).toUpperCase());

                Log.i("park_pass", "Server Shared : " + sharedStr.toUpperCase());
                Log.i("park_pass", "Client Shared : " + bytesToHex(aliceSharedSecret).toUpperCase());

                // The comparison ignores case because bytesToHex emits lowercase and the server's
                // hex case is not controlled here.
                Log.i("park_pass", "Shared keys are " + (bytesToHex(aliceSharedSecret).equalsIgnoreCase(sharedStr) ? "Equal" : "NOT Equal"));
            }
        } catch (UnknownHostException ex) {
            // Every handler only prints the stack trace, so a failure at any step ends the thread
            // silently, with nothing shown in the UI.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (ParseException ex) {
            ex.printStackTrace();
        } catch (InvalidKeySpecException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (InvalidAlgorithmParameterException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the encoded form of the ASN.1 SubjectPublicKeyInfo structure header for the given curve name.
     * This method only supports public keys on named curves.
     */
    private static byte[] createHeadForNamedCurve(String curveName, final int keySizeInBits) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, IOException {
        // A throwaway key pair is generated only to obtain an encoding; every key on the same
        // named curve shares the prefix that is kept.
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec(curveName));
        KeyPair kp = g.generateKeyPair();
        // For keySizeInBits = 256 the cut is 256/8*2 = 64 bytes, the two 32-byte coordinates, and
        // the rest of the encoding is kept as the prefix.
        byte[] encodedPublicKey = kp.getPublic().getEncoded();
        // Retrieve the header of the public key, it is the same for the same curve
        return Arrays.copyOf(encodedPublicKey, encodedPublicKey.length - (keySizeInBits / 8 * 2));
    }

    private static byte[] createPrivateHeadNamedCurve(String curveName, final int keySizeInBits) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, IOException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec(curveName));
        KeyPair kp = g.generateKeyPair();
        byte[] encodedPrivateKey = kp.getPrivate().getEncoded();
        // The same 64-byte cut is taken from the end of the PKCS#8 private encoding.
        return Arrays.copyOf(encodedPrivateKey, encodedPrivateKey.length - (keySizeInBits / 8 * 2));
    }

    /**
     * These are fixed DER prefixes for P-256 keys, decoded once when the class loads. Their
     * lengths drive the stripping in main and the prepending in convertP256Key.
     */
    private static byte[] P256_HEAD_PUB = Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE", Base64.NO_WRAP);
    private static byte[] P256_HEAD_PRIV = Base64.decode("MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCA=", Base64.NO_WRAP);

    /**
     * Converts a raw uncompressed P256 public key to an ECPublicKey by prepending
     * the static X.509 header.
     *
     * @param input raw uncompressed P256 public key
     * @return ECPublicKey instance
     * @throws InvalidKeySpecException if the resulting encoding is not a valid key
     */
    private static ECPublicKey convertP256Key(byte[] input) throws InvalidKeySpecException {
        // copyOf yields the prefix followed by input.length zero bytes, which arraycopy then
        // overwrites with the raw key. With a 64-byte input the result is prefix length + 64
        // bytes.
        byte[] out = Arrays.copyOf(P256_HEAD_PUB, P256_HEAD_PUB.length + input.length);
        System.arraycopy(input, 0, out, P256_HEAD_PUB.length, input.length);
        KeyFactory kf = null;
        try {
            kf = KeyFactory.getInstance("EC");
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is turned into an unchecked one because every standard runtime
            // provides an EC KeyFactory.
            throw new IllegalStateException("EC key factory not present in runtime");
        }
        // generatePublic throws InvalidKeySpecException if the bytes do not form a valid encoded
        // point.
        return (ECPublicKey) kf.generatePublic(new X509EncodedKeySpec(out));
    }

    private static int getHeadPubSize() {
        return P256_HEAD_PUB.length;
    }

    private static int getHeadPrivSize() {
        return P256_HEAD_PRIV.length;
    }

    /**
     * The input must have even length and contain only hex digits. An odd length throws
     * StringIndexOutOfBoundsException at i + 1, and a non-hex character gives Character.digit -1,
     * which silently corrupts that byte.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Example: "a5" gives (10 << 4) + 5 = 165, which the byte cast stores as -91 (0xA5).
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The table is lowercase, so the output is always lowercase hex.
     */
    final protected static char[] hexArray = "0123456789abcdef".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF removes sign extension: byte -1 becomes 255 and is written as
            // "ff".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    private static byte[] savePublicKey(PublicKey publicKey) throws Exception {
        // For EC keys getEncoded returns the X.509 SubjectPublicKeyInfo form, which is the layout
        // the public prefix is cut from.
        return publicKey.getEncoded();
    }

    private static byte[] savePrivateKey(PrivateKey privateKey) throws Exception {
        // For EC keys getEncoded returns the PKCS#8 form, from which main strips P256_HEAD_PRIV.
        return privateKey.getEncoded();
    }
}
