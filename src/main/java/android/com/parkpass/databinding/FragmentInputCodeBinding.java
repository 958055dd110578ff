/*
 * Exposes the nine id-bearing views of fragment_input_code as public final fields, along with the
 * factory methods that create or attach such a binding. The fields are five code TextViews, a
 * LinearLayout, a hint, a phone-number title and a resend view. A subclass fills every field once
 * through the protected constructor. Each inflate or bind overload without a component uses
 * DataBindingUtil.getDefaultComponent() and defers to the deprecated overload that names
 * R.layout.fragment_input_code.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_input_code.
 */
public abstract class FragmentInputCodeBinding extends ViewDataBinding {

    /**
     * code1 to code5 are distinct fields rather than a collection, so anything that treats them as
     * a sequence must list them itself.
     */
    public final TextView code1;
    public final TextView code2;
    public final TextView code3;
    public final TextView code4;
    public final TextView code5;
    public final LinearLayout codesContainer;
    public final TextView hintInputCode;
    public final TextView resendCode;
    public final TextView titlePhoneNumber;

    /**
     * Parameters run in alphabetical field order and the subclass fills each from its own slot, so
     * adding a view with an id changes this signature and the subclass's super call must change
     * with it.
     */
    protected FragmentInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView code1, TextView code2, TextView code3, TextView code4, TextView code5, LinearLayout codesContainer, TextView hintInputCode, TextView resendCode, TextView titlePhoneNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.code5 = code5;
        this.codesContainer = codesContainer;
        this.hintInputCode = hintInputCode;
        this.resendCode = resendCode;
        this.titlePhoneNumber = titlePhoneNumber;
    }
    /**
     * When attachToRoot is false, root only lends layout parameters and the tree stays detached.
     */
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentInputCodeBinding>inflateInternal(inflater, R.layout.fragment_input_code, root, attachToRoot, component);
    }
    /**
     * Produces a detached tree; the caller is responsible for adding binding.getRoot() to a
     * parent.
     */
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInputCodeBinding>inflateInternal(inflater, R.layout.fragment_input_code, null, false, component);
    }
    /**
     * For a view already inflated from fragment_input_code, using the default component.
     */
    public static FragmentInputCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInputCodeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding by layout id and casts the result, so the view must come from
        // fragment_input_code.
        return (FragmentInputCodeBinding)bind(component, view, R.layout.fragment_input_code);
    }
}
