/*
 * Declares the typed view of the fragment_help_other layout, exposing callButton, telegramButton
 * and whatsappButton as public final fields; the layout has no variables. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_help_other.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_help_other.
 */
public abstract class FragmentHelpOtherBinding extends ViewDataBinding {

    public final Button callButton;
    public final Button telegramButton;
    public final Button whatsappButton;

    /**
     * Parameters come in the order call, telegram, whatsapp, matching the fields. The subclass
     * passes its slots 1 to 3 in that same order.
     */
    protected FragmentHelpOtherBinding(Object _bindingComponent, View _root, int _localFieldCount, Button callButton, Button telegramButton, Button whatsappButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callButton = callButton;
        this.telegramButton = telegramButton;
        this.whatsappButton = whatsappButton;
    }
    @NonNull
    public static FragmentHelpOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentHelpOtherBinding>inflateInternal(inflater, R.layout.fragment_help_other, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHelpOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the returned view is detached.
        return ViewDataBinding.<FragmentHelpOtherBinding>inflateInternal(inflater, R.layout.fragment_help_other, null, false, component);
    }
    public static FragmentHelpOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHelpOtherBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_help_other.
        return (FragmentHelpOtherBinding)bind(component, view, R.layout.fragment_help_other);
    }
}
