/*
 * Exposes the twenty views of the fragment_subscriptions_my layout as public final fields and
 * offers static factories that inflate that layout or bind a view already built from it. The
 * inflate overloads with fewer arguments fill in DataBindingUtil's default component, or a null
 * parent with no attaching, and then delegate to the four-argument or two-argument forms. The
 * views are found by FragmentSubscriptionsMyBindingImpl, which pushes them through the protected
 * constructor.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.IndicatorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class FragmentSubscriptionsMyBinding extends ViewDataBinding {

    /**
     * Field names follow the layout's view ids, and snake_case ids are turned into camelCase, so
     * R.id.status_title becomes statusTitle and R.id.pay_button becomes payButton; ids already
     * written in camelCase, such as parkingTitle, keep their spelling.
     */
    public final RelativeLayout boughtContainer;
    public final TextView boughtTitle;
    public final TextView boughtValue;
    public final RelativeLayout emptySubsContainer;
    public final ImageView image;
    public final IndicatorView indicator;
    public final TextView info;
    public final RelativeLayout infoContainer;
    public final TextView nextProlong;
    public final TextView parkingTitle;
    public final Button payButton;
    /**
     * picker and indicator have the same types as the fields in FragmentSubscriptionSelectBinding,
     * but they belong to a different layout, so each binding holds its own instances.
     */
    public final DiscreteScrollView picker;
    public final RelativeLayout prolongContainer;
    /**
     * prolongSwitch is an android.widget.Switch, so its state is read with isChecked and changed
     * with setChecked.
     */
    public final Switch prolongSwitch;
    public final TextView prolongTitle;
    public final TextView statusTitle;
    public final TextView statusValue;
    public final RelativeLayout sumContainer;
    public final TextView sumTitle;
    public final TextView sumValue;

    /**
     * The view parameters come in alphabetical order of field name, from boughtContainer to
     * sumValue, rather than in layout order, so any subclass has to line up each cast slot with
     * this order.
     */
    protected FragmentSubscriptionsMyBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout boughtContainer, TextView boughtTitle, TextView boughtValue, RelativeLayout emptySubsContainer, ImageView image, IndicatorView indicator, TextView info, RelativeLayout infoContainer, TextView nextProlong, TextView parkingTitle, Button payButton, DiscreteScrollView picker, RelativeLayout prolongContainer, Switch prolongSwitch, TextView prolongTitle, TextView statusTitle, TextView statusValue, RelativeLayout sumContainer, TextView sumTitle, TextView sumValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boughtContainer = boughtContainer;
        this.boughtTitle = boughtTitle;
        this.boughtValue = boughtValue;
        this.emptySubsContainer = emptySubsContainer;
        this.image = image;
        this.indicator = indicator;
        this.info = info;
        this.infoContainer = infoContainer;
        this.nextProlong = nextProlong;
        this.parkingTitle = parkingTitle;
        this.payButton = payButton;
        this.picker = picker;
        this.prolongContainer = prolongContainer;
        this.prolongSwitch = prolongSwitch;
        this.prolongTitle = prolongTitle;
        this.statusTitle = statusTitle;
        this.statusValue = statusValue;
        this.sumContainer = sumContainer;
        this.sumTitle = sumTitle;
        this.sumValue = sumValue;
    }
    @NonNull
    public static FragmentSubscriptionsMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component can be null; inflation still works, because a component is only
        // needed for custom binding adapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSubscriptionsMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated root is added to root; otherwise root only
        // supplies layout parameters, and the caller adds the view itself, as a fragment does when
        // returning it from onCreateView.
        return ViewDataBinding.<FragmentSubscriptionsMyBinding>inflateInternal(inflater, R.layout.fragment_subscriptions_my, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSubscriptionsMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSubscriptionsMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the root element's layout_width and layout_height are not
        // resolved against a container until the view is attached somewhere.
        return ViewDataBinding.<FragmentSubscriptionsMyBinding>inflateInternal(inflater, R.layout.fragment_subscriptions_my, null, false, component);
    }
    public static FragmentSubscriptionsMyBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from fragment_subscriptions_my, without inflating a new
        // tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSubscriptionsMyBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns a generic binding chosen by the
        // layout id.
        return (FragmentSubscriptionsMyBinding)bind(component, view, R.layout.fragment_subscriptions_my);
    }
}
