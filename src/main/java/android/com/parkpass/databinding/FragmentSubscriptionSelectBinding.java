/*
 * Gives typed access to the five views of the fragment_subscription_select layout and offers
 * static ways to obtain it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, building a new view tree, while bind wraps a tree that is already inflated.
 * FragmentSubscriptionSelectBindingImpl looks up the views and passes them into the protected
 * constructor, so callers only read the public fields.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.IndicatorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class FragmentSubscriptionSelectBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor, so a binding keeps pointing at the same
     * view objects for as long as it lives.
     */
    public final IndicatorView indicator;
    public final DiscreteScrollView picker;
    public final ProgressBar progress;
    public final RecyclerView variantsRecyclerView;
    public final TextView variantsTitle;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the Impl subclass
     * passes 0 because this layout observes nothing.
     */
    protected FragmentSubscriptionSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, IndicatorView indicator, DiscreteScrollView picker, ProgressBar progress, RecyclerView variantsRecyclerView, TextView variantsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.picker = picker;
        this.progress = progress;
        this.variantsRecyclerView = variantsRecyclerView;
        this.variantsTitle = variantsTitle;
    }
    @NonNull
    public static FragmentSubscriptionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component, which is null unless one has been
        // installed through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSubscriptionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the layout parameters for the inflated root element; when attachToRoot is
        // true the new view is also added to root as a child.
        return ViewDataBinding.<FragmentSubscriptionSelectBinding>inflateInternal(inflater, R.layout.fragment_subscription_select, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSubscriptionSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSubscriptionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the tree is inflated detached, and the root
        // element's layout parameters are not resolved against any container.
        return ViewDataBinding.<FragmentSubscriptionSelectBinding>inflateInternal(inflater, R.layout.fragment_subscription_select, null, false, component);
    }
    public static FragmentSubscriptionSelectBinding bind(@NonNull View view) {
        // Meant for a view that was already inflated from fragment_subscription_select; the
        // binding reads its views out of that tree instead of inflating a second one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSubscriptionSelectBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentSubscriptionSelectBinding)bind(component, view, R.layout.fragment_subscription_select);
    }
}
