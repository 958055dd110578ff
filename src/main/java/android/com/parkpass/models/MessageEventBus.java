/*
 * Wraps one public type string, set at construction.
 */
package android.com.parkpass.models;

public class MessageEventBus {
    public String type;

    public MessageEventBus(String type) {
        this.type = type;
    }
}
