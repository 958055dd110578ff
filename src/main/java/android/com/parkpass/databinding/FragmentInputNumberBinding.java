/*
 * Holds typed references to the four id-bearing TextViews of fragment_input_number. It also
 * provides the ways to get one: inflating the layout with or without a parent, or binding a view
 * that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which call
 * ViewDataBinding with R.layout.fragment_input_number. A subclass constructor sets the fields
 * once, and they never change.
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
 * Typed holder for R.layout.fragment_input_number.
 */
public abstract class FragmentInputNumberBinding extends ViewDataBinding {

    /**
     * Public and final, so callers read the views directly; which view each field holds is decided
     * by the subclass's slot mapping.
     */
    public final TextView contractLink;
    public final TextView hintInputNumber;
    public final TextView hintPhoneNumber;
    public final TextView phoneNumber;

    /**
     * Arguments are in alphabetical field order, so contractLink comes first even though the
     * subclass reads it from the last slot.
     */
    protected FragmentInputNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contractLink, TextView hintInputNumber, TextView hintPhoneNumber, TextView phoneNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contractLink = contractLink;
        this.hintInputNumber = hintInputNumber;
        this.hintPhoneNumber = hintPhoneNumber;
        this.phoneNumber = phoneNumber;
    }
    /**
     * When attachToRoot is false, the new tree is not added to root; root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentInputNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInputNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentInputNumberBinding>inflateInternal(inflater, R.layout.fragment_input_number, root, attachToRoot, component);
    }
    /**
     * Creates a detached tree; the caller must attach binding.getRoot().
     */
    @NonNull
    public static FragmentInputNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInputNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInputNumberBinding>inflateInternal(inflater, R.layout.fragment_input_number, null, false, component);
    }
    /**
     * Binds a view inflated from fragment_input_number, using the default component.
     */
    public static FragmentInputNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInputNumberBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The lookup uses R.layout.fragment_input_number and the result is cast, so the view must
        // come from that layout.
        return (FragmentInputNumberBinding)bind(component, view, R.layout.fragment_input_number);
    }
}
