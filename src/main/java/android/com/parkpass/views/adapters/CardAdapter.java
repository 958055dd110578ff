/*
 * Shows payment cards and tracks which card is marked default. A tap passes the row's position to
 * the presenter's openCardInfo. setDefault moves the default flag and rebinds both affected rows.
 * Lookups map between positions, card ids and the default id, answering -1 when nothing matches.
 * Each removal also asks the presenter to show its no-card view.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.databinding.HolderCardBinding;
import android.com.parkpass.fragments.menu.card.CardPresenter;
import android.com.parkpass.models.ui.CardItem;
import android.com.parkpass.views.holders.CardViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardAdapter extends BaseRecyclerAdapter<CardItem> {

    CardPresenter presenter;

    public CardAdapter(CardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderCardBinding binding = HolderCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CardViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CardViewHolder) holder).setData(list.get(position));
        // The click reports the holder's current position, not the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openCardInfo(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Finds the first card flagged default; if none is, index 0 is treated as the old default and
     * cleared. Example: with the default at 2, setDefault(0) clears 2, sets 0 and rebinds rows 2
     * and 0. Passing the current default's position clears and then resets the same card.
     */
    public void setDefault(int position) {
        int oldPosition = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (list.get(i).isDefault()) {
                oldPosition = i;
                break;
            }
        }
        list.get(oldPosition).setDefault(false);
        list.get(position).setDefault(true);
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

    /**
     * Positions at or past the end fall back to the last card, so this expects a non-empty list.
     */
    public CardItem getCard(int position) {
        if (position >= getItemCount())
            return list.get(getItemCount() - 1);
        return list.get(position);
    }

    public int getPosition(long id) {
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId())
                return i;
        }
        return -1;
    }

    public long getDefault() {
        for (CardItem card : list) {
            if (card.isDefault()) {
                return card.getId();
            }
        }
        return -1;
    }

    public long getId(int position) {
        return list.get(position).getId();
    }

    @Override
    public void onRemove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        // Called after every removal, whether or not any cards remain.
        presenter.showNoCardView();
    }
}
