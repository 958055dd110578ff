/*
 * Gives the subscription purchase screen typed access to its views: one switch, one button and
 * nine text views. Every static entry point ends in a ViewDataBinding helper with
 * R.layout.fragment_subscription_buy, which builds the concrete subclass and runs the protected
 * constructor. Overloads that lack a component fetch DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overload that takes one.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_subscription_buy: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentSubscriptionBuyBinding extends ViewDataBinding {

    /**
     * Final and assigned once in the constructor, so a caller can keep these references for the
     * life of the binding.
     */
    public final Switch autoTitle;
    public final TextView cardTitle;
    public final TextView cardValue;
    public final TextView description;
    public final TextView durationTitle;
    public final TextView durationValue;
    public final TextView parking;
    public final Button payButton;
    public final TextView sumTitle;
    public final TextView sumValue;
    public final TextView title;

    /**
     * Arguments are matched by position only. Two TextViews passed in swapped order would compile
     * and quietly mislabel the views, so callers must keep the alphabetical order.
     */
    protected FragmentSubscriptionBuyBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch autoTitle, TextView cardTitle, TextView cardValue, TextView description, TextView durationTitle, TextView durationValue, TextView parking, Button payButton, TextView sumTitle, TextView sumValue, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoTitle = autoTitle;
        this.cardTitle = cardTitle;
        this.cardValue = cardValue;
        this.description = description;
        this.durationTitle = durationTitle;
        this.durationValue = durationValue;
        this.parking = parking;
        this.payButton = payButton;
        this.sumTitle = sumTitle;
        this.sumValue = sumValue;
        this.title = title;
    }
    @NonNull
    public static FragmentSubscriptionBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root, no parent layout params apply to the inflated root; attachToRoot has
        // its usual LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSubscriptionBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSubscriptionBuyBinding>inflateInternal(inflater, R.layout.fragment_subscription_buy, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSubscriptionBuyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and never attaches, so the caller must add the root view to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSubscriptionBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentSubscriptionBuyBinding>inflateInternal(inflater, R.layout.fragment_subscription_buy, null, false, component);
    }
    public static FragmentSubscriptionBuyBinding bind(@NonNull View view) {
        // The view must be the root of an already inflated fragment_subscription_buy layout; the
        // layout id passed on selects which binding to build.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSubscriptionBuyBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentSubscriptionBuyBinding)bind(component, view, R.layout.fragment_subscription_buy);
    }
}
