/*
 * Declares one no-argument callback, onDataSetChanged, for implementers to supply.
 */
package android.com.parkpass.services.realm;

public interface SessionStorageListener {
    void onDataSetChanged();
}
