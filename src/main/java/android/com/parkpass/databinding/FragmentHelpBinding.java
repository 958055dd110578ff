/*
 * Declares the typed view of the help layout, whose only exposed child is its ListView; the layout
 * has no variables. All static inflate and bind overloads end in ViewDataBinding.inflateInternal
 * or bind with R.layout.fragment_help. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_help.
 */
public abstract class FragmentHelpBinding extends ViewDataBinding {

    public final ListView listView;

    /**
     * The subclass supplies the ListView it found in the inflated layout, with a local field count
     * of 0 because nothing is observed.
     */
    protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form below with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new view is added to root; with false, root is used only for
        // layout parameters.
        return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the returned view is unattached and has no parent layout
        // parameters.
        return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, component);
    }
    public static FragmentHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHelpBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view's layout is fragment_help.
        return (FragmentHelpBinding)bind(component, view, R.layout.fragment_help);
    }
}
