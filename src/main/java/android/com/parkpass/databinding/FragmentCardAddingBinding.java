/*
 * Exposes the card-adding screen's ProgressBar and WebView as final fields, with static factories
 * that inflate R.layout.fragment_card_adding or bind a view already inflated from it. Every
 * factory passes that fixed layout id to ViewDataBinding, and the overloads without a component
 * argument use DataBindingUtil's default component. The constructor stores whatever views the
 * concrete binding for this layout locates.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_card_adding.
 */
public abstract class FragmentCardAddingBinding extends ViewDataBinding {

    public final ProgressBar progress;
    public final WebView webView;

    /**
     * Takes progress before webView, in alphabetical order; the subclass's casts must match it.
     */
    protected FragmentCardAddingBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progress, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.webView = webView;
    }
    @NonNull
    public static FragmentCardAddingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the default component, which stays null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCardAddingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches only when root is non-null and attachToRoot is true.
        return ViewDataBinding.<FragmentCardAddingBinding>inflateInternal(inflater, R.layout.fragment_card_adding, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCardAddingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent returns a detached root whose layout attributes have no
        // parent from which to build LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCardAddingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCardAddingBinding>inflateInternal(inflater, R.layout.fragment_card_adding, null, false, component);
    }
    public static FragmentCardAddingBinding bind(@NonNull View view) {
        // The view should be the root of a fragment_card_adding layout, since the layout id is
        // fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCardAddingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the library's generic binding to this type.
        return (FragmentCardAddingBinding)bind(component, view, R.layout.fragment_card_adding);
    }
}
