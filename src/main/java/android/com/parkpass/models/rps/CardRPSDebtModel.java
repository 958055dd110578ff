/*
 * Response body of the RPS card debt and payment-init requests in ParkPassApi. The fields carry no
 * serialization annotations, so their names are the JSON keys. The value that arrives under the id
 * key is exposed as the card session.
 */
package android.com.parkpass.models.rps;

public class CardRPSDebtModel {
    String id;

    String parking_card_id;

    int parking_id;

    int debt;

    long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getParkingId() {
        return parking_id;
    }

    public void setParkingId(int parking_id) {
        this.parking_id = parking_id;
    }

    public String getParkingCardId() {
        return parking_card_id;
    }

    public void setParkingCardId(String parking_card_id) {
        this.parking_card_id = parking_card_id;
    }

    public int getDebt() {
        return debt;
    }

    public void setDebt(int debt) {
        this.debt = debt;
    }

    /**
     * Returns the id field; there is no separate session field, so setCardSession overwrites the
     * same value.
     */
    public String getCardSession() {
        return id;
    }

    public void setCardSession(String id) {
        this.id = id;
    }

}
