/*
 * Declares the typed view of the common help page, exposing its title and body TextViews; the
 * layout has no variables. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_help_common. Where no component
 * is given, they add DataBindingUtil.getDefaultComponent().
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
 * Typed holder for R.layout.fragment_help_common.
 */
public abstract class FragmentHelpCommonBinding extends ViewDataBinding {

    public final TextView helpText;
    public final TextView helpTitle;

    /**
     * The parameter order is text before title. The subclass must pass its array slots in this
     * order, or the two fields swap views.
     */
    protected FragmentHelpCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView helpText, TextView helpTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpText = helpText;
        this.helpTitle = helpTitle;
    }
    @NonNull
    public static FragmentHelpCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new view joins root; otherwise root only lends layout
        // parameters.
        return ViewDataBinding.<FragmentHelpCommonBinding>inflateInternal(inflater, R.layout.fragment_help_common, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHelpCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view comes back detached.
        return ViewDataBinding.<FragmentHelpCommonBinding>inflateInternal(inflater, R.layout.fragment_help_common, null, false, component);
    }
    public static FragmentHelpCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHelpCommonBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view came from fragment_help_common.
        return (FragmentHelpCommonBinding)bind(component, view, R.layout.fragment_help_common);
    }
}
