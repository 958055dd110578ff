/*
 * Holds the item list shared by the subclass adapters and reports its size as the item count. Each
 * change to that list is paired with the matching RecyclerView notification, so rows animate or
 * rebind.
 */
package android.com.parkpass.views.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterInterface<T> {

    List<T> list = new ArrayList<>();

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAdd(T item) {
        list.add(item);
        // The count already includes the new item here, so count minus one is its index.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onRemove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onAddAll(List<T> list) {
        // Stores the caller's list itself rather than copying into the old one, and rebinds every
        // row.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onRemoveAll() {
        notifyItemRangeRemoved(0, getItemCount());
        list.clear();
    }

}
