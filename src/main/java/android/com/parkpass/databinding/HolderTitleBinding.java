/*
 * Gives typed access to the holder_title views, either by inflating a new tree or by wrapping an
 * existing one, and returns an object whose three view fields point into it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, and each path ends
 * in ViewDataBinding.inflateInternal or the base bind with R.layout.holder_title.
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
 * Typed holder for R.layout.holder_title: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderTitleBinding extends ViewDataBinding {

    public final View sepLine;
    public final TextView title;
    public final TextView value;

    protected HolderTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, View sepLine, TextView title, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sepLine = sepLine;
        this.title = title;
        this.value = value;
    }
    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters for its top view.
     */
    @NonNull
    public static HolderTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderTitleBinding>inflateInternal(inflater, R.layout.holder_title, root, attachToRoot, component);
    }
    @NonNull
    public static HolderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderTitleBinding>inflateInternal(inflater, R.layout.holder_title, null, false, component);
    }
    /**
     * The view must be the top view of a holder_title tree; if a binding is already attached to
     * it, that one is returned.
     */
    public static HolderTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderTitleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is needed because the base bind returns the general ViewDataBinding type.
        return (HolderTitleBinding)bind(component, view, R.layout.holder_title);
    }
}
