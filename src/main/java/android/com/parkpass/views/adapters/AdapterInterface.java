/*
 * Contract for list adapters: add or remove one item, or replace or clear all.
 */
package android.com.parkpass.views.adapters;

import java.util.List;

public interface AdapterInterface<T> {
    void onAdd(T item);

    void onRemove(int position);

    void onRemoveAll();

    void onAddAll(List<T> list);
}
