/*
 * Exposes the card details screen's image, number and date texts, default-card text and button as
 * final fields. Static factories inflate R.layout.fragment_card_about, or bind a view already
 * inflated from it, with that fixed layout id passed to ViewDataBinding. The overloads without a
 * component use DataBindingUtil's default component. A subclass such as
 * FragmentCardAboutBindingImpl locates the views and hands them to the constructor.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_card_about.
 */
public abstract class FragmentCardAboutBinding extends ViewDataBinding {

    public final Button buttonDefault;
    public final TextView dateCard;
    public final ImageView image;
    public final TextView numberCard;
    public final TextView textDefault;

    /**
     * The five views are taken in alphabetical field order, from buttonDefault to textDefault; the
     * three TextViews can be swapped without any cast failing, so a subclass must keep this order.
     */
    protected FragmentCardAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonDefault, TextView dateCard, ImageView image, TextView numberCard, TextView textDefault) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDefault = buttonDefault;
        this.dateCard = dateCard;
        this.image = image;
        this.numberCard = numberCard;
        this.textDefault = textDefault;
    }
    @NonNull
    public static FragmentCardAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, null unless DataBindingUtil.setDefaultComponent was
        // called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCardAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches only when root is non-null and attachToRoot is true.
        return ViewDataBinding.<FragmentCardAboutBinding>inflateInternal(inflater, R.layout.fragment_card_about, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCardAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root comes back detached and has no parent from which to
        // build its LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCardAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same fixed layout id as the other factories.
        return ViewDataBinding.<FragmentCardAboutBinding>inflateInternal(inflater, R.layout.fragment_card_about, null, false, component);
    }
    public static FragmentCardAboutBinding bind(@NonNull View view) {
        // The view should be the root of an inflated fragment_card_about layout, since the layout
        // id is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCardAboutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the library's ViewDataBinding result to this type.
        return (FragmentCardAboutBinding)bind(component, view, R.layout.fragment_card_about);
    }
}
