/*
 * Pairs a message string with either a GeneralError or a plain string value, depending on the
 * constructor used. The field that the chosen constructor does not set stays null.
 */
package android.com.parkpass.models.eventbus;

import android.com.parkpass.models.error.GeneralError;

public class ErrorMessage {
    String message;
    GeneralError error;
    String value;

    public ErrorMessage(String message, GeneralError error) {
        this.message = message;
        this.error = error;
    }

    public ErrorMessage(String message, String value) {
        this.message = message;
        this.value = value;
    }

    /**
     * Throws NullPointerException for an object built with the string-value constructor, because
     * error is null there.
     */
    public int getCode() {
        return error.getCode();
    }

    /**
     * Compares by exact, case-sensitive equality, and throws if message is null.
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

    public GeneralError getError() {
        return error;
    }
}
