/*
 * Realm-stored record of a parking session, keyed by a string id. It holds the parking's id, name
 * and currency, a debt, timestamps for start, suspension and completion, a duration, an int state
 * and a suspended flag. Every field except parkingCurrency has a plain getter and setter with no
 * checks; parkingCurrency is public and has no accessors.
 */
package android.com.parkpass.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SessionHistoryRealm extends RealmObject {
    /**
     * Realm rejects a second stored entry with the same id; this key is a String, unlike the long
     * key of ParkingRealm.
     */
    @PrimaryKey
    String id;
    String parkingId;
    String parkingName;
    public String parkingCurrency;
    float debt;
    /**
     * The three timestamps and the duration are longs whose unit this class does not fix; a value
     * that was never set reads as zero.
     */
    long started_at;
    long suspended_at;
    long completed_at;
    long duration;
    /**
     * state is a raw int whose meaning is not defined here, and setState accepts any value.
     */
    int state;
    boolean is_suspended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Pairs with isSuspended and writes the is_suspended field directly.
     */
    public void setIsSuspended(boolean is_suspended) {
        this.is_suspended = is_suspended;
    }

    public long getCompletedAt() {
        return completed_at;
    }

    public void setCompletedAt(long completed_at) {
        this.completed_at = completed_at;
    }

    public long getStartedAt() {
        return started_at;
    }

    public void setStartedAt(long started_at) {
        this.started_at = started_at;
    }

    public long getSuspendedAt() {
        return suspended_at;
    }

    public void setSuspendedAt(long suspended_at) {
        this.suspended_at = suspended_at;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
