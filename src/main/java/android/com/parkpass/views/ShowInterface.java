/*
 * Lets a view be shown or hidden through one boolean call.
 */
package android.com.parkpass.views;

public interface ShowInterface {
    void show(boolean show);
}
