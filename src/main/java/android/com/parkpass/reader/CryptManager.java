/*
 * Handles the ECDH key exchange and AES encryption for the reader link. The constructor generates
 * a P-256 key pair and publishes the raw public key as Base64, with the fixed encoding prefix
 * removed. setServerPublicKey adds that prefix back to the peer's raw key and derives the shared
 * secret. That secret is the AES key for CBC/PKCS5 with a fixed IV. The order must be construct,
 * then setServerPublicKey, then encrypt or decrypt. Before a shared key exists, encryption and
 * decryption fail inside their try blocks and return null.
 */
package android.com.parkpass.reader;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptManager {
    private final static String ALGORITHM_ENCRYPT = "AES";
    private final static String AES_FUNC = "AES/CBC/PKCS5Padding";

    /**
     * Every encrypt and decrypt call uses this same IV, so the peer must use the identical IV for
     * the ciphertexts to match.
     */
    private final static byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private KeyPair pairA;
    /**
     * The public key's encoded bytes with the first getHeadPubSize() bytes removed. This raw form
     * is what goes to the peer.
     */
    byte[] dataPubASplit;
    String publicBase64;

    /**
     * Stays null until setServerPublicKey succeeds. A failed later call keeps the previous value.
     */
    private byte[] sharedKey;

    IvParameterSpec ivspec = new IvParameterSpec(iv);

    public CryptManager() {
        try {
            initKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getEncryptedMessage(byte[] message) {
        try {
            // ECDH on P-256 yields 32 bytes, so the key spans the whole secret. A null sharedKey
            // makes this constructor throw, which the catch turns into a null result.
            SecretKey secretKey = new SecretKeySpec(sharedKey, 0, 32, ALGORITHM_ENCRYPT);

            Cipher cipher = Cipher.getInstance(AES_FUNC);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivspec);
            return cipher.doFinal(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] getDecryptedMessage(byte[] encMessage) {
        try {
            SecretKey secretKey = new SecretKeySpec(sharedKey, 0, 32, ALGORITHM_ENCRYPT);

            Cipher cipher = Cipher.getInstance(AES_FUNC);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
            // A wrong key or corrupted ciphertext usually fails the padding check in doFinal; that
            // exception is caught and null is returned.
            return cipher.doFinal(encMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If generation throws, pairA and publicBase64 stay null. Later, getClientPublicKey returns
     * null and setServerPublicKey fails when it reaches pairA.getPrivate().
     */
    void initKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
            pairA = g.generateKeyPair();
            Log.i("park_pass", "pairA public " + pairA.getPublic());

            {
                byte[] bytes = pairA.getPublic().getEncoded();
                // The raw length is the encoded length minus the prefix length. That prefix is the
                // same one convertP256Key prepends.
                dataPubASplit = new byte[bytes.length - getHeadPubSize()];

                System.arraycopy(bytes, getHeadPubSize(), dataPubASplit, 0, dataPubASplit.length);
                publicBase64 = Base64.encodeToString(dataPubASplit, Base64.NO_WRAP);

                Log.i("park_pass", "Alice Pub: " + bytesToHex(bytes));
                Log.i("park_pass", "Alice Pub(Base64): " + Base64.encodeToString(bytes, Base64.NO_WRAP));
                Log.i("park_pass", "Alice PubS: " + bytesToHex(dataPubASplit));
                Log.i("park_pass", "Alice PubS(Base64): " + Base64.encodeToString(dataPubASplit, Base64.NO_WRAP));
            }
        }catch (Exception e){
            Log.e("park_pass", e.getMessage());
        }
    }

    /**
     * Decodes the peer's Base64 raw key and converts it to bytes and back through hex, which
     * yields the same bytes. It then rebuilds a full EC public key and runs a single ECDH phase
     * with this side's private key. Any failure is only logged.
     */
    public void setServerPublicKey(String serverPublicKey)
    {
        try {
            ECPublicKey dataPubB;
            {
                byte[] dataPubBSplit = Base64.decode(serverPublicKey, Base64.NO_WRAP);

                byte[] _dataPubBSplit = hexStringToByteArray(bytesToHex(dataPubBSplit));
                dataPubB = convertP256Key(_dataPubBSplit);
            }

            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            keyAgreement.init(pairA.getPrivate());
            keyAgreement.doPhase(dataPubB, true);

            sharedKey = keyAgreement.generateSecret();

        }catch (Exception e){
            Log.e("park_pass", e.getMessage());
        }
    }

    public String getClientPublicKey() {
        return publicBase64;
    }

    private final static byte[] P256_HEAD_PUB = Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE", Base64.NO_WRAP);
    private final static byte[] P256_HEAD_PRIV = Base64.decode("MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCA=", Base64.NO_WRAP);

    /**
     * Reverses the stripping done in initKeyPair: it prepends P256_HEAD_PUB to the raw bytes and
     * parses the result as an X.509-encoded key. It throws InvalidKeySpecException when the bytes
     * do not form a valid P-256 point.
     */
    private static ECPublicKey convertP256Key(byte[] rawKey) throws InvalidKeySpecException {
        byte[] fullKey;

        fullKey = new byte[P256_HEAD_PUB.length + rawKey.length];
        System.arraycopy(P256_HEAD_PUB, 0, fullKey, 0, P256_HEAD_PUB.length);
        System.arraycopy(rawKey, 0, fullKey, P256_HEAD_PUB.length, rawKey.length);

        KeyFactory factory;
        try {
            factory = KeyFactory.getInstance("EC");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("EC key factory not present in runtime");
        }
        return (ECPublicKey) factory.generatePublic(new X509EncodedKeySpec(fullKey));
    }

    private static int getHeadPubSize(){
        return P256_HEAD_PUB.length;
    }

    private static int getHeadPrivSize(){
        return P256_HEAD_PRIV.length;
    }

    /**
     * Each pair of characters becomes one byte. For example, "a1" gives (10 << 4) + 1 = 161, which
     * is 0xA1. The input must have an even length, or charAt(i + 1) goes past the end.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    final protected static char[] hexArray = "0123456789abcdef".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // The mask stops sign extension. Byte -1 becomes v = 255, which produces "ff" rather
            // than a negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
