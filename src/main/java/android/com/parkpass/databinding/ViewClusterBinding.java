/*
 * Gives typed access to the single id view of the view_cluster layout, the TextView textMarker, by
 * inflating the layout or wrapping an existing tree. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated ones, which call
 * ViewDataBinding.inflateInternal or the base bind with R.layout.view_cluster.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.view_cluster: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class ViewClusterBinding extends ViewDataBinding {

    public final TextView textMarker;

    protected ViewClusterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textMarker = textMarker;
    }
    /**
     * attachToRoot true adds the inflated tree to root; false uses root only for the top view's
     * layout parameters.
     */
    @NonNull
    public static ViewClusterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewClusterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewClusterBinding>inflateInternal(inflater, R.layout.view_cluster, root, attachToRoot, component);
    }
    /**
     * No parent is used, so the tree is neither attached nor given layout parameters from a
     * container.
     */
    @NonNull
    public static ViewClusterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewClusterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewClusterBinding>inflateInternal(inflater, R.layout.view_cluster, null, false, component);
    }
    /**
     * Returns the binding already on the view if there is one; otherwise the view must be the top
     * of a view_cluster tree.
     */
    public static ViewClusterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewClusterBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ViewClusterBinding)bind(component, view, R.layout.view_cluster);
    }
}
