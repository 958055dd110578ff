/*
 * Request body holding only a card_session string. Both the RPS payment-init and payment-status
 * requests send it.
 */
package android.com.parkpass.models.rps;

public class PaymentCardRPSRequest {
    String card_session;

    public PaymentCardRPSRequest(String session) {
        this.card_session = session;
    }

}
