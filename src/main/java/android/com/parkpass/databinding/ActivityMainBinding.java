/*
 * Abstract binding for the activity_main layout: a bottom navigation bar, two FrameLayouts and an
 * ImageView are exposed as final public fields, set once by the constructor that
 * ActivityMainBindingImpl calls with the views found in the inflated layout. Every static inflate
 * and bind overload ends in ViewDataBinding with R.layout.activity_main; those without a component
 * fetch DataBindingUtil's default, and the ones taking a component are deprecated.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

/**
 * Typed holder for R.layout.activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    public final AHBottomNavigation bottomNavigation;
    public final FrameLayout container;
    public final FrameLayout containerGif;
    public final ImageView progressGif;

    /**
     * The subclass passes 0 local fields, so no observable data is watched.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AHBottomNavigation bottomNavigation, FrameLayout container, FrameLayout containerGif, ImageView progressGif) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.containerGif = containerGif;
        this.progressGif = progressGif;
    }
    /**
     * Inflates under root; root may be null, and the view is attached only when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
    /**
     * For a view already inflated from activity_main; the overload below casts the looked-up
     * binding to this type.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
