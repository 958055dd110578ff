/*
 * Binds one purchasable subscription option, showing its length and its price with the currency.
 * The fonts are set once per holder, and only the buy button reacts to clicks.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.databinding.HolderSubscriptionVariantBinding;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TypeFaceUtils;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class SubscriptionVariantViewHolder extends RecyclerView.ViewHolder {

    HolderSubscriptionVariantBinding binding;
    Context context;

    public SubscriptionVariantViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        this.context = itemView.getContext();
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(itemView.getContext());
        typeFaceUtils.replaceFonts(binding.title, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.sum, TypeFaceUtils.TypeFaceRoboto.REGULAR);
    }

    public void bind(SubscriptionModel model) {
        // The title is the duration passed through StringUtils.getMonth.
        binding.title.setText(StringUtils.getMonth(model.duration));
        // The sum and currency are formatted together by StringUtils.getSumCurrency.
        binding.sum.setText(StringUtils.getSumCurrency(model.sum, model.currency));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on the buy button only, so taps elsewhere on the row do nothing.
        binding.buyButton.setOnClickListener(listener);
    }
}
