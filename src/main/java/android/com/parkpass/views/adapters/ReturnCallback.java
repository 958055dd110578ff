/*
 * Single-method callback that hands one item of type T back to its caller.
 */
package android.com.parkpass.views.adapters;

public interface ReturnCallback<T> {
    void onReturn(T item);
}
