/*
 * Read-only result of the RPS payment-status request. With no setters, every value comes from
 * deserialization. authorized and paid are separate flags, and sum and refunded_sum are separate
 * ints with no arithmetic done on them here.
 */
package android.com.parkpass.models.rps;

public class PaymentCardRPSStatus {
    int order_id;
    int sum;
    int refunded_sum;
    boolean authorized;
    boolean paid;
    String error;

    public int getOrder_id() {
        return order_id;
    }

    public int getSum() {
        return sum;
    }

    public int getRefunded_sum() {
        return refunded_sum;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getError() {
        return error;
    }
}
