/*
 * Represents one session shown in history, built either empty or from a SessionHistoryRealm or a
 * SessionRealm. Both realm constructors copy the same fields, parse the text parking id into a
 * long, and group the id, name and currency into a ParkingInner. The parking getters read through
 * that inner object, so after the no-argument constructor parking must be assigned first, or
 * getName, getCurrency and getParkingId throw NullPointerException. isLastSession is never filled
 * from a realm and is set only by setLastSession.
 */
package android.com.parkpass.models;

import android.com.parkpass.models.realm.SessionHistoryRealm;
import android.com.parkpass.models.realm.SessionRealm;

public class HistorySessionModel {
    String id;
    public ParkingInner parking;
    float debt;
    int state;
    boolean is_suspended;
    long started_at;
    long completed_at;
    long suspended_at;
    /**
     * Defaults to false, since neither realm constructor sets it.
     */
    boolean isLastSession;
    long duration;

    /**
     * Leaves parking null.
     */
    public HistorySessionModel() {}

    public HistorySessionModel(SessionHistoryRealm session) {
        this.id = session.getId();
        this.debt = session.getDebt();
        this.state = session.getState();
        this.is_suspended = session.isSuspended();
        this.completed_at = session.getCompletedAt();
        this.started_at = session.getStartedAt();
        this.suspended_at = session.getSuspendedAt();
        long parkingId;
        try {
            // A null, empty or non-numeric parking id, such as "abc", falls back to 0 rather than
            // failing.
            parkingId = Long.parseLong(session.getParkingId());
        } catch (Exception e) {
            parkingId = 0;
        }
        this.parking = new ParkingInner(parkingId, session.getParkingName(), session.parkingCurrency);
        this.duration = session.getDuration();
    }

    public HistorySessionModel(SessionRealm session) {
        this.id = session.getId();
        this.debt = session.getDebt();
        this.state = session.getState();
        this.is_suspended = session.isSuspended();
        this.completed_at = session.getCompletedAt();
        this.started_at = session.getStartedAt();
        this.suspended_at = session.getSuspendedAt();
        long parkingId;
        try {
            // Same fallback as the other constructor: any parse failure gives parking id 0.
            parkingId = Long.parseLong(session.getParkingId());
        } catch (Exception e) {
            parkingId = 0;
        }
        this.parking = new ParkingInner(parkingId, session.getParkingName(), session.parkingCurrency);
        this.duration = session.getDuration();
    }

    public String getId() {
        return id;
    }

    public long getParkingId() {
        return parking.id;
    }

    public float getDebt() {
        return debt;
    }

    public int getState() {
        return state;
    }

    public boolean isSuspended() {
        return is_suspended;
    }

    public long getCompletedAt() {
        return completed_at;
    }

    public long getStartedAt() {
        return started_at;
    }

    public String getName() {
        return parking.name;
    }

    public String getCurrency() {
        return parking.currency;
    }

    public long getSuspendedAt() {
        return suspended_at;
    }

    public boolean isLastSession() {
        return isLastSession;
    }

    public void setLastSession(boolean lastSession) {
        isLastSession = lastSession;
    }

    public void setSuspendedAt(long suspended_at) {
        this.suspended_at = suspended_at;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Non-static, so each instance is tied to the HistorySessionModel that creates it.
     */
    public class ParkingInner {
        long id;
        String name;
        public String currency;

        public ParkingInner(long id, String name, String currency) {
            this.id = id;
            this.name = name;
            this.currency = currency;
        }
    }
}
