/*
 * Gives the history date header a typed handle to its single TextView. Each inflate or bind entry
 * point ends in a ViewDataBinding helper with R.layout.holder_history_date. The overloads without
 * a component supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, so
 * a change of layout id belongs only in those.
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
 * Typed holder for R.layout.holder_history_date: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderHistoryDateBinding extends ViewDataBinding {

    public final TextView text;

    protected HolderHistoryDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
    @NonNull
    public static HolderHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false applies the parent's layout params to the root
        // without adding it to the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderHistoryDateBinding>inflateInternal(inflater, R.layout.holder_history_date, root, attachToRoot, component);
    }
    @NonNull
    public static HolderHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params declared on the root are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderHistoryDateBinding>inflateInternal(inflater, R.layout.holder_history_date, null, false, component);
    }
    public static HolderHistoryDateBinding bind(@NonNull View view) {
        // The view must be the root of a holder_history_date layout; its layout id is what the
        // binding lookup uses.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderHistoryDateBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HolderHistoryDateBinding)bind(component, view, R.layout.holder_history_date);
    }
}
