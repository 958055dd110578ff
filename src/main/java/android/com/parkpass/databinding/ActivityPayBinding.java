/*
 * Declares the typed view holder for R.layout.activity_pay and exposes the container frame and the
 * toolbar as final fields that the subclass fills in. Every static inflate and bind factory ends
 * in a ViewDataBinding helper keyed by R.layout.activity_pay. The shorter overloads fill in
 * DataBindingUtil's default component.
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
 * Typed holder for R.layout.activity_pay.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final Toolbar toolbar;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the implementation
     * passes 0.
     */
    protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new view is added to root. Otherwise root, if it is
        // non-null, only supplies layout parameters.
        return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the layout's own layout_ width and height attributes are not
        // resolved against any container until the view is added somewhere.
        return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, null, false, component);
    }
    public static ActivityPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPayBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated view, such as one set by setContentView, and looks up its
        // binding by the activity_pay layout id. The cast assumes that lookup returns an
        // ActivityPayBinding.
        return (ActivityPayBinding)bind(component, view, R.layout.activity_pay);
    }
}
