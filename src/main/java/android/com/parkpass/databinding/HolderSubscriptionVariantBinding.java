/*
 * Gives each subscription variant row typed access to a buy button and two TextViews. The static
 * inflate and bind overloads end in ViewDataBinding helpers with
 * R.layout.holder_subscription_variant. Those without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.holder_subscription_variant: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderSubscriptionVariantBinding extends ViewDataBinding {

    /**
     * Final, so the reference stays valid for the binding's lifetime.
     */
    public final Button buyButton;
    public final TextView sum;
    public final TextView title;

    /**
     * The Button comes first and the two TextViews after it, sum before title; swapping the
     * TextViews would compile and mislabel them.
     */
    protected HolderSubscriptionVariantBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buyButton, TextView sum, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.sum = sum;
        this.title = title;
    }
    @NonNull
    public static HolderSubscriptionVariantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A given parent with attachToRoot false supplies layout params without adding the root to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderSubscriptionVariantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderSubscriptionVariantBinding>inflateInternal(inflater, R.layout.holder_subscription_variant, root, attachToRoot, component);
    }
    @NonNull
    public static HolderSubscriptionVariantBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderSubscriptionVariantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderSubscriptionVariantBinding>inflateInternal(inflater, R.layout.holder_subscription_variant, null, false, component);
    }
    public static HolderSubscriptionVariantBinding bind(@NonNull View view) {
        // Expects the root of a holder_subscription_variant layout; the layout id forwarded
        // chooses the binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderSubscriptionVariantBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HolderSubscriptionVariantBinding)bind(component, view, R.layout.holder_subscription_variant);
    }
}
