/*
 * Declares the typed holder for R.layout.dialog_custom and exposes its ImageView and its two
 * TextViews, titleDialog and textDialog, as final fields. The constructor takes them in the order
 * image, text, title, and the implementation has to follow that order when it casts the mapped
 * views. The static inflate and bind factories pass R.layout.dialog_custom to ViewDataBinding
 * helpers and use DataBindingUtil's default component when none is given.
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
 * Typed holder for R.layout.dialog_custom.
 */
public abstract class DialogCustomBinding extends ViewDataBinding {

    public final ImageView imageDialog;
    public final TextView textDialog;
    public final TextView titleDialog;

    protected DialogCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageDialog, TextView textDialog, TextView titleDialog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageDialog = imageDialog;
        this.textDialog = textDialog;
        this.titleDialog = titleDialog;
    }
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root only supplies layout parameters and
        // the view is returned unattached.
        return ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, R.layout.dialog_custom, root, attachToRoot, component);
    }
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the three-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, R.layout.dialog_custom, null, false, component);
    }
    public static DialogCustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogCustomBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if the binding found for the view's layout is a DialogCustomBinding.
        return (DialogCustomBinding)bind(component, view, R.layout.dialog_custom);
    }
}
