/*
 * Carries a message code plus an optional string or int payload. Each constructor sets at most one
 * payload, so the other stays null or zero.
 */
package android.com.parkpass.models.eventbus;

public class MessageEvent {
    String message;
    String value;
    int intValue;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String value) {
        this.message = message;
        this.value = value;
    }

    public MessageEvent(String message, int intValue) {
        this.message = message;
        this.intValue = intValue;
    }

    /**
     * Exact, case-sensitive match of message against the code; a null message throws.
     */
    public boolean isEqual(String code) {
        return message.equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public int getIntValue() {
        return intValue;
    }
}
