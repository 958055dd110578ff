/*
 * Exposes the about screen's two buttons and version text as final fields, with static factories
 * that inflate R.layout.fragment_about or bind a view already inflated from it. Each factory
 * passes that fixed layout id to ViewDataBinding. The shorter overloads supply DataBindingUtil's
 * default component. The views themselves are found by a subclass such as FragmentAboutBindingImpl
 * and handed to the constructor.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_about.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {

    public final Button privacyPolicyButton;
    public final Button userContractButton;
    public final TextView version;

    /**
     * The three views must arrive in this parameter order, which is alphabetical rather than the
     * order they appear in the layout.
     */
    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button privacyPolicyButton, Button userContractButton, TextView version) {
        super(_bindingComponent, _root, _localFieldCount);
        this.privacyPolicyButton = privacyPolicyButton;
        this.userContractButton = userContractButton;
        this.version = version;
    }
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which stays null unless one was registered
        // globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflated tree joins root only when root is non-null and attachToRoot is true.
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is detached and has no parent from which to build its
        // LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
    }
    public static FragmentAboutBinding bind(@NonNull View view) {
        // The view should be the root of a fragment_about layout, since the layout id passed on is
        // fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAboutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the library's ViewDataBinding result to this type.
        return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
    }
}
