/*
 * Abstract binding for the activity_login layout: its three public FrameLayout fields are set once
 * by the constructor, which the subclass ActivityLoginBindingImpl calls with the views it finds in
 * the inflated layout. The static inflate and bind overloads all route to ViewDataBinding, and
 * those without a component use DataBindingUtil's default one; the overloads that take a component
 * are deprecated.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.activity_login.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final FrameLayout keyboardFragment;
    public final FrameLayout loginFragment;

    /**
     * ActivityLoginBindingImpl passes 0 local fields, since this layout observes nothing.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, FrameLayout keyboardFragment, FrameLayout loginFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.keyboardFragment = keyboardFragment;
        this.loginFragment = loginFragment;
    }
    /**
     * Inflates into root, attaching only when attachToRoot is true; root may be null.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    /**
     * Binds a view that was already inflated from activity_login, using the default component.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The lookup is keyed by R.layout.activity_login, and the result is cast to this type.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
