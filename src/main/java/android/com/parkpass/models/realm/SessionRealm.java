/*
 * Realm-stored parking session keyed by session_id. Besides that key it has a separate id, parking
 * details, a debt, an int state, timestamps, a duration, flags for suspended, stopped, offline and
 * subscription, and a list of OrderRealm orders. Every accessor reads or writes a field directly,
 * except setOrders, which copies into the existing list instead of replacing it. parkingCurrency
 * is public and has a setter but no getter.
 */
package android.com.parkpass.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SessionRealm extends RealmObject {
    /**
     * session_id is the Realm primary key and must be unique among stored sessions; id is a
     * separate field with no such rule.
     */
    @PrimaryKey
    private String session_id;
    private String id;
    private boolean is_suspended;
    /**
     * isStoped is a flag of its own, separate from state, is_suspended and completed_at; nothing
     * in this class keeps them consistent with each other.
     */
    private boolean isStoped;
    private boolean isOffline;
    private boolean isSubscriptionAvailable;
    private long started_at;
    private long completed_at;
    private long suspended_at;
    private long updated_at;
    private String parking_id;
    private String parkingName;
    private String parkingAddress;
    public String parkingCurrency;
    private String parkingTariff;
    private float debt;
    private int state;
    /**
     * On an unmanaged session built by either constructor this starts as null until setOrders
     * runs.
     */
    private RealmList<OrderRealm> orders;
    /**
     * Package-private, unlike the other non-public fields, but still read and written through
     * getDuration and setDuration.
     */
    long duration;

    /**
     * Realm creates instances through this no-argument constructor.
     */
    public SessionRealm() {
    }

    /**
     * Sets only the key, the parking id and the start time. All other fields keep their defaults:
     * null strings and orders, zero numbers and false flags.
     */
    public SessionRealm(String session_id, String parking_id, long started_at) {
        this.session_id = session_id;
        this.parking_id = parking_id;
        this.started_at = started_at;
    }

    public String getSessionId() {
        return session_id;
    }

    /**
     * Realm does not allow the primary key of an object it already manages to change, so set this
     * before the session is stored.
     */
    public void setSessionId(String session_id) {
        this.session_id = session_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParkingId() {
        return parking_id;
    }

    public void setParkingId(String parking_id) {
        this.parking_id = parking_id;
    }

    public long getStartedAt() {
        return started_at;
    }

    public void setStartedAt(long started_at) {
        this.started_at = started_at;
    }

    public long getCompletedAt() {
        return completed_at;
    }

    public void setCompletedAt(long completed_at) {
        this.completed_at = completed_at;
    }

    public long getSuspendedAt() {
        return suspended_at;
    }

    public void setSuspendedAt(long suspended_at) {
        this.suspended_at = suspended_at;
    }

    public long getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(long updated_at) {
        this.updated_at = updated_at;
    }

    public float getDebt() {
        return debt;
    }

    public void setDebt(float debt) {
        this.debt = debt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSuspended() {
        return is_suspended;
    }

    public void setIsSuspended(boolean is_suspended) {
        this.is_suspended = is_suspended;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public void setParkingAddress(String parkingAddress) {
        this.parkingAddress = parkingAddress;
    }

    public void setParkingCurrency(String parkingCurrency) {
        this.parkingCurrency = parkingCurrency;
    }

    public String getParkingTariff() {
        return parkingTariff;
    }

    public void setParkingTariff(String parkingTariff) {
        this.parkingTariff = parkingTariff;
    }

    public boolean isStoped() {
        return isStoped;
    }

    public void setStoped(boolean stoped) {
        isStoped = stoped;
    }

    /**
     * Returns the list itself rather than a copy, so edits by the caller change this session's
     * orders. It is null on an unmanaged session whose setOrders was never called.
     */
    public RealmList<OrderRealm> getOrders() {
        return orders;
    }

    /**
     * Replaces the contents of the orders list, not the reference; an unmanaged session gets a list
     * first. Passing that same list leaves it as it is.
     */
    public void setOrders(RealmList<OrderRealm> orders) {
        // Without this check, clear would empty the very list that addAll then reads, and the
        // session would end with no orders.
        if (this.orders == orders) return;
        if (this.orders == null) this.orders = new RealmList<>();
        // Clearing first means the result holds exactly the passed orders in their given order,
        // including any duplicates.
        this.orders.clear();
        // If orders is null while a list exists, this call throws NullPointerException after clear
        // has already emptied the list. When both are null, the identity check has already
        // returned.
        this.orders.addAll(orders);
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSubscriptionAvailable() {
        return isSubscriptionAvailable;
    }

    public void setSubscriptionAvailable(boolean subscriptionAvailable) {
        isSubscriptionAvailable = subscriptionAvailable;
    }
}
