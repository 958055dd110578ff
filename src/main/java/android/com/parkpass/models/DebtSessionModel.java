/*
 * Holds a session's debt, timing, state, suspension details and orders, and turns them into a
 * SessionRealm. getSession builds a fresh SessionRealm from these fields and takes the parking
 * name, address, tariff and currency from an existing session, since this model carries none of
 * them.
 */
package android.com.parkpass.models;

import android.com.parkpass.models.realm.SessionRealm;

import java.util.List;

public class DebtSessionModel {
    String id;
    float debt;
    long started_at;
    long updated_at;
    long parking_id;
    int state;
    boolean is_suspended;
    long suspended_at;
    long completed_at;
    long duration;
    /**
     * Exposed through getOrders; getSession does not copy the orders.
     */
    List<OrderSessionModel> orders;

    public String getId() {
        return id;
    }

    public float getDebt() {
        return debt;
    }

    public long getStartedAt() {
        return started_at;
    }

    public long getUpdatedAt() {
        return updated_at;
    }

    public long getParkingId() {
        return parking_id;
    }

    public int getState() {
        return state;
    }

    public boolean isSuspended() {
        return is_suspended;
    }

    public long getSuspendedAt() {
        return suspended_at;
    }

    public long getCompletedAt() {
        return completed_at;
    }

    public List<OrderSessionModel> getOrders() {
        return orders;
    }

    /**
     * The argument is only read, and each call returns a new SessionRealm.
     */
    public SessionRealm getSession(SessionRealm session) {
        SessionRealm realm = new SessionRealm();
        realm.setId(id);
        // SessionRealm stores the parking id as text, so 42 becomes "42".
        realm.setParkingId(String.valueOf(parking_id));
        realm.setDebt(debt);
        realm.setUpdatedAt(updated_at);
        realm.setState(state);
        realm.setStartedAt(started_at);
        realm.setIsSuspended(is_suspended);
        realm.setSuspendedAt(suspended_at);
        realm.setCompletedAt(completed_at);
        realm.setDuration(duration);

        // The four parking fields are copied only when the old session has a name; otherwise they
        // keep the new object's defaults. session must not be null.
        if(session.getParkingName() != null) {
            realm.setParkingName(session.getParkingName());
            realm.setParkingAddress(session.getParkingAddress());
            realm.setParkingTariff(session.getParkingTariff());
            realm.setParkingCurrency(session.parkingCurrency);
        }
        return realm;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
