/*
 * Realm-stored order holding an id, a float sum and paid and authorized flags, each with a plain
 * getter and setter. Unlike the other Realm classes here, id has no @PrimaryKey, so Realm stores
 * two orders with the same id without complaint.
 */
package android.com.parkpass.models.realm;

import io.realm.RealmObject;

public class OrderRealm extends RealmObject {
    long id;
    float sum;
    boolean paid;
    boolean authorized;

    /**
     * Realm creates instances through this no-argument constructor, which leaves every field at
     * zero or false.
     */
    public OrderRealm() {
    }

    public OrderRealm(long id, float sum, boolean paid, boolean authorized) {
        this.id = id;
        this.sum = sum;
        this.paid = paid;
        this.authorized = authorized;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }
}
