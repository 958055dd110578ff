/*
 * Gives each subscription list row typed access to a LinearLayout and three TextViews. Every
 * static inflate or bind call ends in a ViewDataBinding helper with R.layout.holder_subscription.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which are the only place the layout id is named.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.holder_subscription: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderSubscriptionBinding extends ViewDataBinding {

    /**
     * Typed as LinearLayout; the implementation casts slot 1 to it, so the layout element with
     * this id must be one.
     */
    public final LinearLayout background;
    public final TextView description;
    public final TextView parking;
    public final TextView title;

    /**
     * The three TextView arguments in a row, description, parking and title, can be swapped
     * without a compile error, so keep this order.
     */
    protected HolderSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout background, TextView description, TextView parking, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.description = description;
        this.parking = parking;
        this.title = title;
    }
    @NonNull
    public static HolderSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a parent given, the parent's layout params reach the root
        // but it is not added to the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderSubscriptionBinding>inflateInternal(inflater, R.layout.holder_subscription, root, attachToRoot, component);
    }
    @NonNull
    public static HolderSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left unattached and keeps no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderSubscriptionBinding>inflateInternal(inflater, R.layout.holder_subscription, null, false, component);
    }
    public static HolderSubscriptionBinding bind(@NonNull View view) {
        // The view must be a holder_subscription root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderSubscriptionBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HolderSubscriptionBinding)bind(component, view, R.layout.holder_subscription);
    }
}
