/*
 * Gives typed access to the four id'd views of R.layout.fragment_pay_card_1, plus static entry
 * points that make a binding for that layout. Every inflate overload ends in inflateInternal with
 * this layout id, and bind goes through the base bind with the same id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass hands the
 * views to the protected constructor, which stores each one once in a public final field.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_pay_card_1: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentPayCard1Binding extends ViewDataBinding {

    public final EditText cardNumber;
    public final Button payButton;
    public final TextView title;
    public final TextView titleCard;

    /**
     * FragmentPayCard1BindingImpl passes 0 for _localFieldCount, since the layout observes
     * nothing; a null view argument leaves its field null for the binding's whole life.
     */
    protected FragmentPayCard1Binding(Object _bindingComponent, View _root, int _localFieldCount, EditText cardNumber, Button payButton, TextView title, TextView titleCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardNumber = cardNumber;
        this.payButton = payButton;
        this.title = title;
        this.titleCard = titleCard;
    }
    @NonNull
    public static FragmentPayCard1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the new view is added to root; when false, root only supplies
        // its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPayCard1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPayCard1Binding>inflateInternal(inflater, R.layout.fragment_pay_card_1, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPayCard1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPayCard1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means the layout's root view gets no parent layout params and is not
        // attached anywhere.
        return ViewDataBinding.<FragmentPayCard1Binding>inflateInternal(inflater, R.layout.fragment_pay_card_1, null, false, component);
    }
    public static FragmentPayCard1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPayCard1Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast needs the binding found for view to be a FragmentPayCard1Binding, so view
        // should be the root of this layout.
        return (FragmentPayCard1Binding)bind(component, view, R.layout.fragment_pay_card_1);
    }
}
