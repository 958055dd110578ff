/*
 * Binds a date header row in the history list, setting its bold font once when the holder is
 * created.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.databinding.HolderHistoryDateBinding;
import android.com.parkpass.models.ui.HistoryDateModel;
import android.com.parkpass.utils.TypeFaceUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class HistoryDateViewHolder extends RecyclerView.ViewHolder {
    HolderHistoryDateBinding binding;

    public HistoryDateViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(itemView.getContext());
        // The font is set in the constructor, so each reuse of the holder keeps it without setting
        // it again.
        typeFaceUtils.replaceFonts(binding.text, TypeFaceUtils.TypeFaceRoboto.BOLD);
    }

    public void setData(HistoryDateModel model) {
        // The date string from the model is shown as it comes.
        binding.text.setText(model.getDate());
    }

}
