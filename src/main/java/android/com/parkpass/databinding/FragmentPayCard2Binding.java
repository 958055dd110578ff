/*
 * Gives typed access to the eleven id'd views of R.layout.fragment_pay_card_2 and the static ways
 * to get a binding for that layout. The inflate overloads all reach inflateInternal with this
 * layout id, either directly or by first adding DataBindingUtil.getDefaultComponent() as the
 * component. bind takes an existing view and goes through the base bind with the same id. A
 * subclass supplies the views through the protected constructor; the public final fields never
 * change after that.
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
 * Typed holder for R.layout.fragment_pay_card_2: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentPayCard2Binding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor; a slot left unfilled in the subclass's array
     * arrives as null, since Java arrays start out null, and the field then stays null.
     */
    public final TextView contractLink;
    public final Button payButton;
    public final TextView sum;
    public final TextView title;
    public final TextView titleCardNumber;
    public final TextView titleDuration;
    public final TextView titleParing;
    public final TextView titleSum;
    public final TextView valueCardNumber;
    public final TextView valueDuration;
    public final TextView valueParking;

    /**
     * Ten of the eleven views are TextViews, so swapping two of these arguments, for example sum
     * and title, still compiles but binds the wrong view to the field.
     */
    protected FragmentPayCard2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView contractLink, Button payButton, TextView sum, TextView title, TextView titleCardNumber, TextView titleDuration, TextView titleParing, TextView titleSum, TextView valueCardNumber, TextView valueDuration, TextView valueParking) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contractLink = contractLink;
        this.payButton = payButton;
        this.sum = sum;
        this.title = title;
        this.titleCardNumber = titleCardNumber;
        this.titleDuration = titleDuration;
        this.titleParing = titleParing;
        this.titleSum = titleSum;
        this.valueCardNumber = valueCardNumber;
        this.valueDuration = valueDuration;
        this.valueParking = valueParking;
    }
    @NonNull
    public static FragmentPayCard2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPayCard2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only shapes
        // its layout params.
        return ViewDataBinding.<FragmentPayCard2Binding>inflateInternal(inflater, R.layout.fragment_pay_card_2, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPayCard2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPayCard2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means no parent layout params are applied and nothing is attached.
        return ViewDataBinding.<FragmentPayCard2Binding>inflateInternal(inflater, R.layout.fragment_pay_card_2, null, false, component);
    }
    public static FragmentPayCard2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPayCard2Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast only holds if the binding found for view belongs to this layout, so view should
        // be its root.
        return (FragmentPayCard2Binding)bind(component, view, R.layout.fragment_pay_card_2);
    }
}
