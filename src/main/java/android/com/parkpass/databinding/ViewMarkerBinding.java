/*
 * Exposes the view_marker layout's two id views, the FrameLayout backgroundMarker and the TextView
 * textMarker, as final fields of a typed object made by inflating the layout or binding an
 * existing tree. The short overloads add DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which call ViewDataBinding.inflateInternal or the base bind with
 * R.layout.view_marker.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.view_marker: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class ViewMarkerBinding extends ViewDataBinding {

    public final FrameLayout backgroundMarker;
    public final TextView textMarker;

    /**
     * The views arrive already cast in the caller's arguments, so a mismatched layout fails before
     * this body runs.
     */
    protected ViewMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backgroundMarker, TextView textMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundMarker = backgroundMarker;
        this.textMarker = textMarker;
    }
    /**
     * attachToRoot true adds the tree to root; false lets root only shape the top view's layout
     * parameters.
     */
    @NonNull
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewMarkerBinding>inflateInternal(inflater, R.layout.view_marker, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewMarkerBinding>inflateInternal(inflater, R.layout.view_marker, null, false, component);
    }
    /**
     * An existing binding on the view is returned; otherwise the view must be the top of a
     * view_marker tree.
     */
    public static ViewMarkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewMarkerBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ViewMarkerBinding)bind(component, view, R.layout.view_marker);
    }
}
