/*
 * Binds one saved card row: a default-card label, the masked number and a brand logo. All three
 * come from a CardItem.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.R;
import android.com.parkpass.databinding.HolderCardBinding;
import android.com.parkpass.models.ui.CardItem;
import android.com.parkpass.utils.ViewUtils;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class CardViewHolder extends RecyclerView.ViewHolder {

    HolderCardBinding binding;
    Context context;

    public CardViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        this.context = itemView.getContext();
    }

    public void setData(CardItem item) {
        // Visibility is set both ways, so a recycled row does not keep a previous card's label.
        binding.defaultText.setVisibility(item.isDefault() ? View.VISIBLE : View.GONE);
        String card = item.getNumber();
        // Keeps only the last four characters, so "4111111111111111" becomes "**** 1111". The
        // number needs at least four characters.
        card = "**** " + card.substring(card.length() - 4);
        binding.text.setText(card);
        setCreditCardLogo(item.getNumber());
    }

    void setCreditCardLogo(String number) {
        // The Visa logo is used when ViewUtils.isVisa accepts the number; every other number gets
        // the Master logo.
        binding.image.setImageDrawable(context.getResources().getDrawable(
                ViewUtils.isVisa(number) ? R.drawable.ic_visa_logo
                        : R.drawable.ic_master_logo));
    }
}
