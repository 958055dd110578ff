/*
 * Gives each menu row typed access to an ImageView, a plain View and a TextView. The static
 * inflate and bind overloads all end in ViewDataBinding helpers with R.layout.holder_menu. The
 * ones without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads
 * that take one.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.holder_menu: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderMenuBinding extends ViewDataBinding {

    public final ImageView image;
    /**
     * Typed only as View, so methods of a View subclass need a cast by the caller.
     */
    public final View sepView;
    public final TextView text;

    /**
     * Order is image, sepView, text; the implementation pulls them from slots 1, 3 and 2.
     */
    protected HolderMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, View sepView, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.sepView = sepView;
        this.text = text;
    }
    @NonNull
    public static HolderMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false gives the root the parent's layout params
        // without adding it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderMenuBinding>inflateInternal(inflater, R.layout.holder_menu, root, attachToRoot, component);
    }
    @NonNull
    public static HolderMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderMenuBinding>inflateInternal(inflater, R.layout.holder_menu, null, false, component);
    }
    public static HolderMenuBinding bind(@NonNull View view) {
        // The view must be a holder_menu root; the layout id forwarded selects the binding to
        // build.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderMenuBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HolderMenuBinding)bind(component, view, R.layout.holder_menu);
    }
}
