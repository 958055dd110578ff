/*
 * Callback with argument-free hooks for a success and a failure outcome.
 */
package android.com.parkpass.views;

public interface OnSuccessCallback {
    void onSuccess();
    void onFailed();
}
