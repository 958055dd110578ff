/*
 * Declares the typed view of the history layout, exposing the FrameLayout aboutSessionFragment,
 * the TextView noHistoryContainer and the RecyclerView; the layout has no variables. All static
 * inflate and bind overloads end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_history. The shorter forms pass DataBindingUtil.getDefaultComponent().
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for R.layout.fragment_history.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {

    public final FrameLayout aboutSessionFragment;
    /**
     * Typed as a TextView, so it holds text rather than child views.
     */
    public final TextView noHistoryContainer;
    public final RecyclerView recyclerView;

    /**
     * The parameter order is frame, text, list, and the subclass passes slots 3, 2, 1 to match it.
     */
    protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout aboutSessionFragment, TextView noHistoryContainer, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutSessionFragment = aboutSessionFragment;
        this.noHistoryContainer = noHistoryContainer;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new view is added to root; with false, root only gives
        // layout parameters.
        return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the inflated view is returned unattached.
        return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, null, false, component);
    }
    public static FragmentHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_history.
        return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
    }
}
