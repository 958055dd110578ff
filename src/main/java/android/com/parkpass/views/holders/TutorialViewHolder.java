/*
 * Binds one tutorial page, made of a title, a description text and an image resource. Its fonts
 * are set once per holder.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.databinding.HolderTutorialBinding;
import android.com.parkpass.models.ui.TutorialItem;
import android.com.parkpass.utils.TypeFaceUtils;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class TutorialViewHolder extends RecyclerView.ViewHolder {

    HolderTutorialBinding binding;
    Context context;

    public TutorialViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // The context comes from the bound root, which is the item view passed in.
        context = binding.getRoot().getContext();
        // Runs after context is set, because initTypeface reads it.
        initTypeface();
    }

    public void setInfo(TutorialItem item) {
        binding.titleText.setText(item.getTitle());
        binding.descriptionText.setText(item.getText());
        // getImage is used as a drawable resource id and looked up through the holder's context.
        binding.image.setImageDrawable(context.getResources().getDrawable(item.getImage()));
    }

    void initTypeface() {
        // Light for the title and regular for the description, each set once per holder.
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(context);
        typeFaceUtils.replaceFonts(binding.titleText, TypeFaceUtils.TypeFaceRoboto.LIGHT);
        typeFaceUtils.replaceFonts(binding.descriptionText, TypeFaceUtils.TypeFaceRoboto.REGULAR);
    }
}
