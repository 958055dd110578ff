/*
 * Describes a newly started parking session by session id, parking id and start time, all set by
 * the constructor and changeable through setters.
 */
package android.com.parkpass.models;

public class CreateSessionModel {
    /**
     * Unlike CompleteSessionModel, this field is named session_id rather than id.
     */
    String session_id;
    long parking_id;
    long started_at;

    public CreateSessionModel(String session_id, long parking_id, long started_at) {
        this.session_id = session_id;
        this.parking_id = parking_id;
        this.started_at = started_at;
    }


    public String getSessionId() {
        return session_id;
    }

    public void setSessionId(String session_id) {
        this.session_id = session_id;
    }

    public long getParkingId() {
        return parking_id;
    }

    public void setParkingId(long parking_id) {
        this.parking_id = parking_id;
    }

    public long getStartedAt() {
        return started_at;
    }

    public void setStartedAt(long started_at) {
        this.started_at = started_at;
    }
}
