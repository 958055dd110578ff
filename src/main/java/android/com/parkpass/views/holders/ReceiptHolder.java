/*
 * Binds one payment row in a receipt list, showing the sum and a payment label, and sends clicks
 * on the whole row to a listener.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.databinding.HolderReceiptBinding;
import android.com.parkpass.models.ReceiptHolderModel;
import android.com.parkpass.utils.StringUtils;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class ReceiptHolder extends RecyclerView.ViewHolder {

    HolderReceiptBinding binding;
    Context context;

    public ReceiptHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        this.context = itemView.getContext();
    }

    public void setData(ReceiptHolderModel model) {
        binding.sumReceipt.setText(StringUtils.getPrice(model.getSum()));
        // The label prefix is a fixed literal with the payment number appended, not a string
        // resource.
        binding.timeReceipt.setText("Оплата № " + model.getNumber());
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is set on the bound root, so the whole row is clickable.
        binding.getRoot().setOnClickListener(listener);
    }
}
