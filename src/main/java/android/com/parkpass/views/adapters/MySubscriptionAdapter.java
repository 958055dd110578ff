/*
 * Lists the user's subscriptions, one SubscriptionViewHolder per SubscriptionItemModel, bound from
 * the inherited list, and offers an item lookup that checks bounds.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.databinding.HolderSubscriptionBinding;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.views.holders.SubscriptionViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MySubscriptionAdapter extends BaseRecyclerAdapter<SubscriptionItemModel> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderSubscriptionBinding binding = HolderSubscriptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SubscriptionViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriptionViewHolder) holder).bind(list.get(position));
    }

    public SubscriptionItemModel getItem(int position) {
        // Negative positions and positions at or past the item count return null instead of
        // throwing, so callers must check the result.
        if (position >= 0 && position < getItemCount())
            return list.get(position);
        return null;
    }
}
