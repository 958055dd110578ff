/*
 * Declares the typed holder for R.layout.activity_subscriptions and exposes its container frame
 * and toolbar as final fields, set once by the constructor. Callers get an instance from one of
 * the static inflate or bind factories. Each one ends in a ViewDataBinding helper given
 * R.layout.activity_subscriptions, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
 * Typed holder for R.layout.activity_subscriptions.
 */
public abstract class ActivitySubscriptionsBinding extends ViewDataBinding {

    /**
     * Set from the mapped view with id container. Because the field is final, it stays the same
     * view for the binding's lifetime.
     */
    public final FrameLayout container;
    public final Toolbar toolbar;

    protected ActivitySubscriptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With attachToRoot true the inflated layout is added to root; otherwise
        // root only shapes the layout parameters.
        return ViewDataBinding.<ActivitySubscriptionsBinding>inflateInternal(inflater, R.layout.activity_subscriptions, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySubscriptionsBinding>inflateInternal(inflater, R.layout.activity_subscriptions, null, false, component);
    }
    public static ActivitySubscriptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySubscriptionsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view inflated elsewhere, such as by setContentView, with its binding looked up
        // by layout id.
        return (ActivitySubscriptionsBinding)bind(component, view, R.layout.activity_subscriptions);
    }
}
