/*
 * Lists subscription variants and returns the tapped SubscriptionModel through the callback given
 * at construction. Rows use the variant layout and are bound from the inherited list. The callback
 * is used without a null check, so one must be supplied.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.databinding.HolderSubscriptionVariantBinding;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.holders.SubscriptionVariantViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SubscriptionVariantsAdapter extends BaseRecyclerAdapter<SubscriptionModel> {

    CallbackInterface<SubscriptionModel> callback;

    public SubscriptionVariantsAdapter(CallbackInterface<SubscriptionModel> callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderSubscriptionVariantBinding binding = HolderSubscriptionVariantBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SubscriptionVariantViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriptionVariantViewHolder h = ((SubscriptionVariantViewHolder) holder);
        h.bind(list.get(position));
        h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item by the position captured when the row was bound.
                callback.onReturn(list.get(position));
            }
        });
    }
}
