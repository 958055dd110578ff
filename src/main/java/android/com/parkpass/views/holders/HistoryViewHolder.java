/*
 * Binds one parking session row in the history list. It shows the name, the debt with its
 * currency, the start and end times and the duration, and a pay button only for unpaid sessions.
 * Fonts are set once per holder. Clicks go to the whole row through setOnClickListener.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.databinding.HolderHistoryBinding;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.ui.HistoryViewModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TimeUtils;
import android.com.parkpass.utils.TypeFaceUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    HolderHistoryBinding binding;
    View rootView;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        // The item view is kept so that a click listener can cover the whole row.
        rootView = itemView;
        binding = DataBindingUtil.bind(itemView);
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(itemView.getContext());
        typeFaceUtils.replaceFonts(binding.nameParking, TypeFaceUtils.TypeFaceRoboto.MEDIUM);
        // The fonts are applied once here rather than on each bind.
        typeFaceUtils.replaceFonts(binding.priceText, TypeFaceUtils.TypeFaceRoboto.LIGHT);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    /**
     * Display data comes from the wrapped HistorySessionModel, while the paid flag comes from the
     * wrapper itself.
     */
    public void setData(HistoryViewModel item) {
        HistorySessionModel model = item.getData();
        setName(model.getName());
        setDebt(model.getDebt(), model.getCurrency());
        setStartTime(model.getStartedAt());
        // The end time is worked out from the whole session by TimeUtils.getEndTime, not read from
        // a single field.
        setEndTime(model);
        setDuration(model);
        // Visibility is set both ways, so a recycled row drops a previous row's pay button.
        binding.payButton.setVisibility(item.isNotPaid() ? View.VISIBLE : View.GONE);
    }

    void setName(String name) {
        binding.nameParking.setText(name);
    }

    void setDebt(float debt, String currency) {
        binding.priceText.setText(StringUtils.getPriceCurrency(debt, currency));
    }

    void setStartTime(long time) {
        binding.startTime.setText(TimeUtils.getHourMinute(time));
    }

    void setEndTime(HistorySessionModel model) {
        binding.endTime.setText(TimeUtils.getHourMinute(TimeUtils.getEndTime(model)));
    }

    void setDuration(HistorySessionModel model) {
        binding.durationTime.setText(TimeUtils.getDuration(model.getDuration()));
    }


}
