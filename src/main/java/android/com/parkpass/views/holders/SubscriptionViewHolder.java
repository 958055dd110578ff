/*
 * Binds a subscription card from one of two models. SubscriptionModel carries a flat parking name.
 * SubscriptionItemModel carries a nested parking object and an unlimited flag, which sets the card
 * colour and, when there is no name or description, fixed texts. Each bind sets every field it
 * uses, so a recycled card keeps nothing from its last item.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.R;
import android.com.parkpass.databinding.HolderSubscriptionBinding;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

    HolderSubscriptionBinding binding;
    Context context;

    public SubscriptionViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        this.context = itemView.getContext();
    }

    public void bind(SubscriptionModel model) {
        binding.title.setText(model.name);
        binding.description.setText(model.description);
        binding.parking.setText(model.parkingName);
    }

    public void bind(SubscriptionItemModel model) {
        // The fixed texts are used only when the subscription is unlimited and has neither a name
        // nor a description. Otherwise the model's own texts are shown, even if one of them is
        // null.
        if (model.unlimited && model.name == null && model.description == null) {
            binding.title.setText("Постоянный");
            binding.description.setText("Постоянный пользователь парковки");
            // Both branches read the parking name from the nested parking object.
            binding.parking.setText(model.parking.name);
        }
        else {
            binding.title.setText(model.name);
            binding.description.setText(model.description);
            binding.parking.setText(model.parking.name);
        }

        // The colour is chosen on every bind, from the unlimited flag alone.
        if (model.unlimited){
            binding.background.setBackgroundColor(context.getResources().getColor(R.color.colorGreenSubs));
        } else {
            // A recycled row gets back the layout's colour.
            binding.background.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }
}
