/*
 * Describes a finished parking session by its string id, parking id, completion time and sum.
 */
package android.com.parkpass.models;

public class CompleteSessionModel {
    /**
     * Named id, but read and written through getSessionId and setSessionId.
     */
    String id;
    long parking_id;
    long completed_at;
    /**
     * Set only by the constructor; it has no getter or setter.
     */
    float sum;

    public CompleteSessionModel(String session_id, long parking_id, long completed_at, float sum) {
        this.id = session_id;
        this.parking_id = parking_id;
        this.completed_at = completed_at;
        this.sum = sum;
    }

    public String getSessionId() {
        return id;
    }

    public void setSessionId(String session_id) {
        this.id = session_id;
    }

    public long getParkingId() {
        return parking_id;
    }

    public void setParkingId(long parking_id) {
        this.parking_id = parking_id;
    }

    public long getCompletedAt() {
        return completed_at;
    }

    public void setCompletedAt(long completed_at) {
        this.completed_at = completed_at;
    }
}
