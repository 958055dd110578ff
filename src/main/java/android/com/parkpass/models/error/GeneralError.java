package android.com.parkpass.models.error;

/**
 * Error body of the server: a code (Consts.ERROR_*) and a message.
 */
public class GeneralError {
    int code;
    String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
