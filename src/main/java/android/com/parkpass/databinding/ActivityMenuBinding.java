/*
 * Abstract binding for the activity_menu layout, exposing its menu container and appcompat Toolbar
 * as final fields that the constructor sets once. The static inflate and bind overloads pass
 * R.layout.activity_menu to ViewDataBinding, using DataBindingUtil's default component unless one
 * is given; the overloads that take a component are deprecated.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.activity_menu.
 */
public abstract class ActivityMenuBinding extends ViewDataBinding {

    public final FrameLayout menuContainer;
    public final Toolbar toolbar;

    /**
     * _localFieldCount is forwarded to ViewDataBinding; the fields are plain view references, not
     * observed data.
     */
    protected ActivityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout menuContainer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuContainer = menuContainer;
        this.toolbar = toolbar;
    }
    /**
     * Inflates under root, which may be null, attaching only when attachToRoot is true.
     */
    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_menu, using the default component; the overload
     * below casts the result to this type.
     */
    public static ActivityMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMenuBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityMenuBinding)bind(component, view, R.layout.activity_menu);
    }
}
