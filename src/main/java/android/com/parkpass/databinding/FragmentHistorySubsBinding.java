/*
 * Declares the typed view of the fragment_history_subs layout, exposing the TextView
 * noHistoryContainer, the ProgressBar progress and the RecyclerView as public final fields; the
 * layout has no variables. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_history_subs. The overloads
 * without a component add DataBindingUtil.getDefaultComponent(). A subclass built from the
 * inflated layout supplies the three views.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_history_subs: the list, its empty text and the progress.
 */
public abstract class FragmentHistorySubsBinding extends ViewDataBinding {

    public final TextView noHistoryContainer;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;

    /**
     * The parameter order is text, progress, list. A subclass must pass the views in this order,
     * or the casts and fields mismatch.
     */
    protected FragmentHistorySubsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView noHistoryContainer, ProgressBar progress, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noHistoryContainer = noHistoryContainer;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static FragmentHistorySubsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHistorySubsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentHistorySubsBinding>inflateInternal(inflater, R.layout.fragment_history_subs, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHistorySubsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHistorySubsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the returned view is detached and gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentHistorySubsBinding>inflateInternal(inflater, R.layout.fragment_history_subs, null, false, component);
    }
    public static FragmentHistorySubsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHistorySubsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_history_subs.
        return (FragmentHistorySubsBinding)bind(component, view, R.layout.fragment_history_subs);
    }
}
