/*
 * Runs the handshake and chunked, encrypted transfer with the reader. The peer opens with a
 * plaintext HELLO carrying a time, a parking id and its public key. Handling it derives the shared
 * key, looks up a subscription for that parking and hands it to MessageSender.initMessage. If the
 * exchange is allowed, it answers with a plaintext OLLEH giving the outgoing size and this side's
 * public key. After that, each encrypted START or NEXT sends the next chunk prepared by
 * setMessage. "UADAT" announces an incoming size, each following chunk is acknowledged with an
 * encrypted OK, and once the announced size is reached the assembled bytes go to responseMessage.
 * setMessage must have filled listSendedMessages before the OLLEH reply and the chunk requests.
 */
package android.com.parkpass.reader;

import android.com.parkpass.models.realm.SubscriptionRealm;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.utils.StringUtils;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class MessageManager {
    /**
     * Plaintext bytes per outgoing chunk. It is also the stride at which received chunks are
     * placed when reassembling.
     */
    private static int PACKAGE_SIZE = 128;

    MessageSender messageSender;
    int currentPackage = 0;
    Context context;

    CryptManager encryptionManager;
    SubscriptionManager subscriptionManager;
    private AnalyticsManager analyticsManager;

    /**
     * The size announced by the last UADAT message. Reception completes only when the summed chunk
     * sizes equal it exactly.
     */
    int sizeReceivedMessage;

    List<PackageMessage> listReceivedMessages;
    List<PackageMessage> listSendedMessages;


    public MessageManager(Context context) {
        this.context = context;
        this.encryptionManager = new CryptManager();
        this.listReceivedMessages = new ArrayList<>();
        subscriptionManager = SubscriptionManager.getInstance(context);
        this.analyticsManager = new AnalyticsManager(context);
    }

    public void setMessageSender(MessageSender messageSender){
        this.messageSender = messageSender;
    }

    public void setMessage(byte[] message){
        try{
            analyticsManager.sendEvent(EventType.BLE_MESSAGE_MANAGER, AnalyticsEventBuilder.getBleMessage(MessageUtils.bytesToHex(message)));
            Timber.d("setMessage " + MessageUtils.bytesToHex(message));
            listSendedMessages = new ArrayList<>();

            // Arrays.copyOfRange pads with zeros past the end, so every chunk is 128 bytes. A
            // 300-byte message gives 3 chunks, the last holding 44 real bytes and 84 zeros. With
            // PKCS5 each chunk encrypts to 144 bytes.
            for(int i = 0; i < getSize(message.length); i++){
                byte[] temp = Arrays.copyOfRange(message, i * PACKAGE_SIZE, (i + 1) * PACKAGE_SIZE);
                byte[] temp_encrypted = encryptionManager.getEncryptedMessage(temp);
                // Each entry stores the plaintext chunk length with the ciphertext. getSendedSize
                // sums the stored sizes for the OLLEH reply.
                listSendedMessages.add(new PackageMessage(temp.length, temp_encrypted));
            }
        }catch (Exception e){
            Log.e("MessageManager", e.getMessage());
        }
    }

    public void receiveMessage(byte[] message){
        try {
            String stringMessage = new String(message, "UTF-8");
            Log.e("park_pass", stringMessage);

            // HELLO is tested on the raw bytes before decrypting, because it arrives in plaintext
            // and carries the key needed for decryption.
            if (stringMessage.contains("HELLO")) {
                analyticsManager.sendEvent(EventType.BLE_MESSAGE_MANAGER, AnalyticsEventBuilder.getReceiveMessage(stringMessage));
                Timber.d("receive " + stringMessage);
                handleHelloMessage(stringMessage);
                return;
            }

            // If decryption fails, a null comes back and the String constructor throws. The outer
            // catch logs it and nothing is sent.
            byte[] message_dec = encryptionManager.getDecryptedMessage(message);
            String stringMessage_dec = new String(message_dec, "UTF-8");
            analyticsManager.sendEvent(EventType.BLE_MESSAGE_MANAGER, AnalyticsEventBuilder.getReceiveMessage(stringMessage_dec));

            Log.i("main", "decrypted string " + stringMessage_dec);
            Timber.d("receive " + stringMessage_dec);

            if(stringMessage_dec.startsWith("START") || stringMessage_dec.startsWith("NEXT")){
                // START and NEXT both send the next chunk. A request after the last chunk throws
                // on the list index and is only logged.
                nextInteraction();
            }else if(stringMessage_dec.equals("DATAOK")){
                Log.i("main", "finish sending");
            }else if(stringMessage_dec.startsWith("UADAT")){
                Log.i("main", stringMessage_dec);
                listReceivedMessages = new ArrayList<>();
                // substring(6) skips "UADAT" and one separator character, so "UADAT:300" gives
                // 300. The received list is reset for the new transfer.
                sizeReceivedMessage = Integer.parseInt(stringMessage_dec.substring(6));

                messageSender.sendMessage(getOK());
            }else{
                // Any other decrypted text is treated as a data chunk.
                listReceivedMessages.add(new PackageMessage(message_dec.length, message_dec));
                if(sizeReceivedMessage == getReceivedSize()){
                    Log.i("main", "finish receiving");
                    // The OK is sent before the assembled message is handed over.
                    messageSender.sendMessage(getOK());
                    messageSender.responseMessage(getReceivedMessage());
                }else{
                    messageSender.sendMessage(getOK());
                }
            }
        }catch (Exception e){
            Log.e("MessageManager", e.toString());
        }
    }

    /**
     * Expects "HELLO" + time + "$" + parkingId + "$" + key, so "HELLO1700$12$<key>" gives time
     * 1700, parking 12 and the Base64 key. With fewer than two "$", the parse throws into
     * receiveMessage's catch.
     */
    void handleHelloMessage(String stringMessage) {
        int indexFirst = stringMessage.indexOf("$");
        int indexLast = stringMessage.lastIndexOf("$");

        long time = Long.parseLong(stringMessage.substring(5, indexFirst));
        int parkingId = Integer.parseInt(stringMessage.substring(indexFirst + 1, indexLast));
        String serverPublicKey = stringMessage.substring(indexLast + 1);
        // The shared key is derived first, so every later OK and chunk is encrypted with it.
        encryptionManager.setServerPublicKey(serverPublicKey);
        byte[] subscription = null;

        Log.e("subs", "Subs");

        SubscriptionRealm subscriptionRealm = subscriptionManager.getSubscriptionByParkingId(parkingId);
        if(subscriptionRealm != null && subscriptionRealm.getData() != null){
            subscription = StringUtils.getSubscriptionData(subscriptionRealm.getData());
            Log.e("subs", "Subs on");
            Timber.d("Subs on");
            Timber.d("Sub data" + MessageUtils.bytesToHex(subscription));

            messageSender.initMessage(subscription);

            analyticsManager.sendEvent(EventType.BLE_MESSAGE_MANAGER, AnalyticsEventBuilder.getSubMessage(subscriptionRealm.getParkingId() + "", subscriptionRealm.getData()));
        }else {
            Log.e("subs", "Subs off");
            Timber.d("Subs off");
            messageSender.initMessage(null);
        }
        Log.e("subs", "Subs");
        // The sender decides from the HELLO time whether to continue. If it refuses, no OLLEH is
        // sent and the peer gets no reply.
        if(messageSender.isAllowedDataExchange(time)){
            currentPackage = 0;
            sendSize();
        }
    }

    void sendSize(){
        currentPackage = 0;
        messageSender.sendMessage(getSizeOK());
    }

    void nextInteraction(){
        // Chunks go out strictly in order. currentPackage is the index of the next one and is
        // reset to 0 by sendSize.
        byte[] message = listSendedMessages.get(currentPackage).getMessage();
        currentPackage++;

        messageSender.sendMessage(message);
    }

    public byte[] getReceivedMessage(){
        try {
            // Chunk i is copied at offset i * 128, so every chunk except the last must be exactly
            // 128 bytes. Otherwise arraycopy throws and null is returned.
            byte[] resultMessage = new byte[getReceivedSize()];
            for(int i = 0; i < listReceivedMessages.size(); i++){
                PackageMessage packageMessage = listReceivedMessages.get(i);
                System.arraycopy(packageMessage.getMessage(), 0, resultMessage, i * PACKAGE_SIZE, packageMessage.getMessage().length);
            }
            return resultMessage;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private int getSize(int size){
        // Ceiling division: 256 bytes gives 2 chunks, 257 gives 3, and 0 gives 0.
        return (size / PACKAGE_SIZE) + ((size % PACKAGE_SIZE > 0)?1:0);
    }

    int getSendedSize(){
        int count = 0;
        for(PackageMessage message : listSendedMessages)
            count += message.getSize();
        return count;
    }

    int getReceivedSize(){
        int count = 0;
        for(PackageMessage message : listReceivedMessages)
            count += message.getSize();
        return count;
    }


    byte[] getStart(){
        String messageString = "START";
        byte[] message_enc = null;

        try {
            Timber.d("send " + messageString);
            message_enc = encryptionManager.getEncryptedMessage(messageString.getBytes("UTF-8"));
        }catch (Exception e) {
            Log.e("MessageManager", e.getMessage());
        }
        return message_enc;
    }

    /**
     * Encrypted with the shared key, so it is only valid after HELLO handling.
     */
    byte[] getOK(){
        String messageString = "OK";
        byte[] message_enc = null;

        try {
            Timber.d("send " + messageString);
            message_enc = encryptionManager.getEncryptedMessage(messageString.getBytes("UTF-8"));
        }catch (Exception e) {
            Log.e("MessageManager", e.getMessage());
        }
        return message_enc;
    }

    /**
     * Sent in plaintext as "OLLEH:" + size + "$" + key. For a 300-byte message the size is 384,
     * the padded chunk total. If listSendedMessages is still null, the exception is caught and
     * null is returned.
     */
    byte[] getSizeOK(){

        byte[] message_bytes = null;
        try {
            String base64_public = encryptionManager.getClientPublicKey();
            String full_message = "OLLEH:" + getSendedSize() + "$" + base64_public;
            Log.i("park_pass", "send OLLEH " + full_message);
            Timber.d("send " + full_message);
            message_bytes = full_message.getBytes("UTF-8");
        }catch (Exception e) {
            Log.e("MessageManager", e.getMessage());
        }

        return message_bytes;
    }

    /**
     * Transport callbacks through which this class sends bytes, passes on subscription data, asks
     * whether an exchange is allowed at a given time and delivers a fully received message.
     */
    public interface MessageSender{
        void initMessage(byte[] subscription_data);
        void sendMessage(byte[] message);

        boolean isAllowedDataExchange(long time);

        void responseMessage(byte[] receivedMessage);
    }
}
