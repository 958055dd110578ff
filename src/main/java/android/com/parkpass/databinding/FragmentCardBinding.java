/*
 * Declares the typed view of the card list layout. It exposes the add button, the no-card hint
 * with its container, and the RecyclerView as public final fields, plus a SwipeHandler variable
 * whose setter a subclass supplies. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_card, and the shorter forms add
 * DataBindingUtil.getDefaultComponent(). Callers obtain the binding through one of these and then
 * call setHandler so that list swipes reach their handler.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.SwipeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for R.layout.fragment_card, with the variable handler that receives the list's
 * swipes.
 */
public abstract class FragmentCardBinding extends ViewDataBinding {

    public final Button buttonAddCard;
    public final TextView hintNoCard;
    public final LinearLayout noCardContainer;
    public final RecyclerView recyclerView;

    @Bindable
    protected SwipeHandler mHandler;

    /**
     * The subclass passes the views it located in the inflated layout, in this parameter order.
     */
    protected FragmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonAddCard, TextView hintNoCard, LinearLayout noCardContainer, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAddCard = buttonAddCard;
        this.hintNoCard = hintNoCard;
        this.noCardContainer = noCardContainer;
        this.recyclerView = recyclerView;
    }

    /**
     * Left abstract so the implementation can mark its dirty bit, notify observers and schedule a
     * rebind while it stores the value.
     */
    public abstract void setHandler(@Nullable SwipeHandler handler);

    @Nullable
    public SwipeHandler getHandler() {
        // Null until setHandler has been called with a handler.
        return mHandler;
    }
    @NonNull
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentCardBinding>inflateInternal(inflater, R.layout.fragment_card, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root view is detached and gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentCardBinding>inflateInternal(inflater, R.layout.fragment_card, null, false, component);
    }
    public static FragmentCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_card.
        return (FragmentCardBinding)bind(component, view, R.layout.fragment_card);
    }
}
