/*
 * Shows one receipt row per CheckModel and hands the tapped CheckModel to an optional listener.
 * The constructor builds the display models once, so list and models stay index-aligned. The row
 * count comes from list, so items added to models later get no row.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.databinding.HolderReceiptBinding;
import android.com.parkpass.models.CheckModel;
import android.com.parkpass.models.ReceiptHolderModel;
import android.com.parkpass.views.holders.ReceiptHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptHolder> {

    ReturnCallback<CheckModel> listener;

    List<ReceiptHolderModel> list;
    List<CheckModel> models;

    public ReceiptAdapter(List<CheckModel> models) {
        this.models = models;
        list = new ArrayList<>();
        // Each row model takes the order id as text and the order sum; models is iterated
        // directly, so it must not be null.
        for (CheckModel model : models)
            list.add(new ReceiptHolderModel(model.getOrder().getId() + "", model.getOrder().getSum()));
    }

    public void setOnClickListener(ReturnCallback<CheckModel> listener) {
        this.listener = listener;
    }

    @Override
    public ReceiptHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderReceiptBinding binding = HolderReceiptBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReceiptHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ReceiptHolder holder, int position) {
        holder.setData(list.get(position));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnClickListener is called, taps do nothing.
                if (listener != null)
                    listener.onReturn(models.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
