/*
 * Builds a paged session history in which session rows are grouped under date header rows. Raw
 * HistorySessionModel pages accumulate in listHistory. Each rebuild converts them to
 * HistoryViewModel rows, groups them by date string in a TreeMap, and flattens that into the
 * inherited list as a header followed by its sessions. View type 0 is a header and 1 is a session.
 * Binding the second-to-last row asks the presenter for more while its next field is set, and
 * tapping a session hands it to the presenter.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.databinding.HolderHistoryBinding;
import android.com.parkpass.databinding.HolderHistoryDateBinding;
import android.com.parkpass.fragments.history.HistoryPresenter;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.ui.HistoryDateModel;
import android.com.parkpass.models.ui.HistoryItem;
import android.com.parkpass.models.ui.HistoryViewModel;
import android.com.parkpass.utils.TimeUtils;
import android.com.parkpass.views.holders.HistoryDateViewHolder;
import android.com.parkpass.views.holders.HistoryViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class HistoryAdapter extends BaseRecyclerAdapter<HistoryItem> {

    /**
     * The constructor puts the same presenter object into both fields: this one as the tap
     * callback, presenter for paging.
     */
    ReturnCallback<HistoryViewModel> listener;

    HistoryPresenter presenter;

    List<HistorySessionModel> listHistory;

    public HistoryAdapter(HistoryPresenter listener) {
        this.listener = listener;
        this.presenter = listener;
        listHistory = new ArrayList<>();
    }

    /**
     * Groups rows by getDate() in a TreeMap ordered by TimeUtils.compareTo with the arguments
     * swapped, so groups come out in the reverse of that comparison's order. Keys that the
     * comparator reports as equal share one group, and rows keep their input order within a group.
     */
    private TreeMap<String, List<HistoryViewModel>> groupDataIntoHashMap(List<HistoryViewModel> listOfPojosOfJSONObject) {
        TreeMap<String, List<HistoryViewModel>> groupedHashMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return TimeUtils.compareTo(rhs, lhs);
            }
        });
        for (HistoryViewModel eventsSchedule : listOfPojosOfJSONObject) {
            String hashMapKey = eventsSchedule.getDate();

            if (groupedHashMap.containsKey(hashMapKey)) {
                groupedHashMap.get(hashMapKey).add(eventsSchedule);
            } else {
                List<HistoryViewModel> list = new ArrayList<>();
                list.add(eventsSchedule);
                groupedHashMap.put(hashMapKey, list);
            }
        }
        return groupedHashMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Only types 0 and 1 are handled; any other type returns null.
        switch (viewType) {
            case 0: {
                HolderHistoryDateBinding binding = HolderHistoryDateBinding.inflate(inflater, parent, false);
                holder = new HistoryDateViewHolder(binding.getRoot());
                break;
            }
            case 1: {
                HolderHistoryBinding binding = HolderHistoryBinding.inflate(inflater, parent, false);
                holder = new HistoryViewHolder(binding.getRoot());
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((HistoryDateViewHolder) holder).setData((HistoryDateModel) list.get(position));
                break;
            case 1: {
                HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
                viewHolder.setData((HistoryViewModel) list.get(position));
                viewHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time, since rows may have moved after binding,
                        // and stores it on the item before passing the item to the listener.
                        int position = viewHolder.getAdapterPosition();
                        list.get(position).setPos(position);
                        listener.onReturn((HistoryViewModel) list.get(position));
                    }
                });
                break;
            }
        }
        // Paging trigger: binding the second-to-last row starts a download while presenter.next is
        // non-null. With fewer than two rows this never matches.
        if (position == getItemCount() - 2 && presenter.next != null)
            presenter.downloadSessions(false);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    /**
     * When isRefresh is false, the new page is appended to listHistory; when true, listHistory is
     * replaced by the caller's list. Either way the whole display list is rebuilt.
     */
    public void onAddAll(List<HistorySessionModel> listHistory, boolean isRefresh) {
        if (!isRefresh)
            this.listHistory.addAll(listHistory);
        else
            this.listHistory = listHistory;
        onAddAll();
    }

    /**
     * Example: sessions s1 and s3 dated A and s2 dated B, with A ordered first, give [header A,
     * s1, s3, header B, s2]. notifyDataSetChanged then rebinds every row.
     */
    public void onAddAll() {
        list = new ArrayList<>();
        TreeMap<String, List<HistoryViewModel>> map = groupDataIntoHashMap(getItems(listHistory));
        for (String key : map.keySet()) {
            list.add(new HistoryDateModel(key));
            for (HistoryViewModel viewModel : map.get(key))
                list.add(viewModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Compares each session's string id with the decimal text of id and removes only the first
     * match. An unknown id still triggers a full rebuild.
     */
    public void onRemove(long id) {
        list = new ArrayList<>();
        int position = -1;
        for (int i = 0; i < listHistory.size(); i++) {
            if (listHistory.get(i).getId().equals(String.valueOf(id))) {
                position = i;
                break;
            }
        }
        if (position != -1)
            listHistory.remove(position);
        onAddAll();
    }

    /**
     * Inserts into the display list only, not into listHistory, so the next rebuild from onAddAll
     * or onRemove drops this item.
     */
    public void onAdd(int position, HistoryItem item) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    List<HistoryViewModel> getItems(List<HistorySessionModel> models) {
        List<HistoryViewModel> list = new ArrayList<>();
        // A null or empty input yields an empty list, which rebuilds to no rows at all.
        if (models != null && models.size() > 0) {
            for (HistorySessionModel item : models) {
                HistoryViewModel model = new HistoryViewModel(item);
                // State code 15 marks the row as not paid.
                model.setNotPaid(item.getState() == 15);
                list.add(model);
            }
        }
        return list;
    }

    List<HistoryViewModel> getTest() {
        List<HistoryViewModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new HistoryViewModel("10.04.200" + i / 2, i == 0));
        }
        return list;
    }

}
