/*
 * Wraps a single payment_url string that has no setter; the field is package-private, so code
 * outside the package reads it only through getPaymentUrl.
 */
package android.com.parkpass.models.bank;

public class AddingCardResponse {
    String payment_url;

    public String getPaymentUrl() {
        return payment_url;
    }
}
