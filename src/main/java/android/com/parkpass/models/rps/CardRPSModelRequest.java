/*
 * Request body for the RPS card debt lookup. Its three fields are set once in the constructor and
 * have no accessors.
 */
package android.com.parkpass.models.rps;

public class CardRPSModelRequest {
    String card_id;
    long parking_id;
    String phone;

    public CardRPSModelRequest(String card_id, long parking_id, String phone) {
        this.card_id = card_id;
        this.parking_id = parking_id;
        this.phone = phone;
    }
}
