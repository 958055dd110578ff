/*
 * Describes one order with an id, a sum, and paid and authorized flags, all read through getters.
 */
package android.com.parkpass.models;

public class OrderSessionModel {
    long id;
    float sum;
    boolean paid;
    boolean authorized;

    public long getId() {
        return id;
    }

    public float getSum() {
        return sum;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isAuthorized() {
        return authorized;
    }
}
