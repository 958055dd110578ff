/*
 * Displays SubscriptionModel items in the shared subscription row layout. Each row is inflated
 * from HolderSubscriptionBinding and bound from the inherited list, while adding, removing and
 * counting come from BaseRecyclerAdapter.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.databinding.HolderSubscriptionBinding;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.views.holders.SubscriptionViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SubscriptionAdapter extends BaseRecyclerAdapter<SubscriptionModel> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderSubscriptionBinding binding = HolderSubscriptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SubscriptionViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriptionViewHolder)holder).bind(list.get(position));
    }
}
