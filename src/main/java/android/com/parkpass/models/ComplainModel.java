/*
 * Carries a complaint: a session id, a numeric type and message text.
 */
package android.com.parkpass.models;

public class ComplainModel {
    int session_id;
    int type;
    String message;

    public ComplainModel(String session_id, int type, String message) {
        // A null or non-numeric id makes parsing throw, and session_id becomes 0.
        try {
            this.session_id = Integer.parseInt(session_id);
        } catch (Exception e) {
            this.session_id = 0;
        }

        this.type = type;
        this.message = message;
    }
}
