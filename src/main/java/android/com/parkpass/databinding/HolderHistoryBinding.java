/*
 * Declares typed access to the eleven views of the holder_history layout, which include start and
 * end images and times, a duration, a parking name, a price and a pay button, along with static
 * factories to inflate or bind it. All inflate paths end in inflateInternal with
 * R.layout.holder_history; the shorter overloads only add the default component, or a null parent
 * with no attaching. The view references are fixed once through the protected constructor and are
 * then read through the public fields.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.holder_history. line1 and line2 are plain View fields because the
 * layout declares them as plain View elements.
 */
public abstract class HolderHistoryBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor and never reassigned.
     */
    public final LinearLayout durationContainer;
    public final TextView durationTime;
    public final ImageView endImage;
    public final TextView endTime;
    public final View line1;
    public final View line2;
    public final TextView nameParking;
    public final Button payButton;
    public final TextView priceText;
    public final ImageView startImage;
    public final TextView startTime;

    /**
     * The view parameters are in alphabetical order of field name, from durationContainer to
     * startTime, and a subclass must pass its views in exactly this order.
     */
    protected HolderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout durationContainer, TextView durationTime, ImageView endImage, TextView endTime, View line1, View line2, TextView nameParking, Button payButton, TextView priceText, ImageView startImage, TextView startTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationContainer = durationContainer;
        this.durationTime = durationTime;
        this.endImage = endImage;
        this.endTime = endTime;
        this.line1 = line1;
        this.line2 = line2;
        this.nameParking = nameParking;
        this.payButton = payButton;
        this.priceText = priceText;
        this.startImage = startImage;
        this.startTime = startTime;
    }
    @NonNull
    public static HolderHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null unless a default component has been
        // set, and inflation proceeds either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root lends its layout parameters to the inflated root element, and the view is added to
        // root only when attachToRoot is true.
        return ViewDataBinding.<HolderHistoryBinding>inflateInternal(inflater, R.layout.holder_history, root, attachToRoot, component);
    }
    @NonNull
    public static HolderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the item's root layout parameters stay unresolved until it
        // is attached.
        return ViewDataBinding.<HolderHistoryBinding>inflateInternal(inflater, R.layout.holder_history, null, false, component);
    }
    public static HolderHistoryBinding bind(@NonNull View view) {
        // Builds the binding around a view already inflated from holder_history, reusing its tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderHistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The result of ViewDataBinding.bind is chosen by the layout id and is cast to this type.
        return (HolderHistoryBinding)bind(component, view, R.layout.holder_history);
    }
}
