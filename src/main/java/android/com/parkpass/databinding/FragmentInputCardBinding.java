/*
 * Gives code typed access to the five id-bearing views of fragment_input_card, along with the
 * factories that produce such a binding. Callers either inflate the layout or bind a view that
 * already exists. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin, which calls into
 * ViewDataBinding with R.layout.fragment_input_card. The concrete subclass decides which inflated
 * view lands in which field.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_input_card.
 */
public abstract class FragmentInputCardBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never reassigned; the subclass chooses which inflated view
     * each field gets, so the field names hold only if that mapping does.
     */
    public final Button againButton;
    public final Button goneButton;
    public final ProgressBar progress;
    public final Button skipButton;
    public final WebView webView;

    /**
     * Arguments follow the field names in alphabetical order, not their position in the layout, so
     * a caller must match them by name; _localFieldCount is the number of observed fields, which
     * the subclass passes as 0.
     */
    protected FragmentInputCardBinding(Object _bindingComponent, View _root, int _localFieldCount, Button againButton, Button goneButton, ProgressBar progress, Button skipButton, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.againButton = againButton;
        this.goneButton = goneButton;
        this.progress = progress;
        this.skipButton = skipButton;
        this.webView = webView;
    }
    /**
     * The tree is added to root only when attachToRoot is true; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentInputCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInputCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentInputCardBinding>inflateInternal(inflater, R.layout.fragment_input_card, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
     * view tree itself.
     */
    @NonNull
    public static FragmentInputCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInputCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInputCardBinding>inflateInternal(inflater, R.layout.fragment_input_card, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_input_card, using the default component.
     */
    public static FragmentInputCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInputCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The lookup is by R.layout.fragment_input_card and the result is cast, so the view must
        // come from that layout.
        return (FragmentInputCardBinding)bind(component, view, R.layout.fragment_input_card);
    }
}
