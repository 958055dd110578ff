/*
 * Feeds a fixed set of tutorial pages to TutorialViewHolder, each page being a title string, a
 * body string and a step image from resources. The constructor fills the list, and nothing in this
 * class changes it afterwards, so the item count stays at three.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.R;
import android.com.parkpass.databinding.HolderTutorialBinding;
import android.com.parkpass.models.ui.TutorialItem;
import android.com.parkpass.views.holders.TutorialViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialViewHolder> {

    List<TutorialItem> list;

    public TutorialAdapter() {
        list = new ArrayList<>();
        // The order of these adds is the page order: step 1, 2, then 3.
        list.add(new TutorialItem(R.string.tutorial1_title, R.string.tutorial1, R.drawable.step_1));
        list.add(new TutorialItem(R.string.tutorial2_title, R.string.tutorial2, R.drawable.step_2));
        list.add(new TutorialItem(R.string.tutorial3_title, R.string.tutorial3, R.drawable.step_3));
    }

    @Override
    public TutorialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderTutorialBinding binding = HolderTutorialBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TutorialViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(TutorialViewHolder holder, int position) {
        holder.setInfo(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
