/*
 * Single-method callback handing one value of type T back to a caller.
 */
package android.com.parkpass.views;

public interface CallbackInterface<T> {
    void onReturn(T param);
}
