/*
 * Gives callers typed access to the receipt dialog's views, plus static factories that either
 * inflate R.layout.dialog_receipt or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with that fixed layout id. The overloads without a
 * component argument fill it from DataBindingUtil.getDefaultComponent(). The constructor only
 * stores views that a subclass such as DialogReceiptBindingImpl has already located.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.TitleTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.dialog_receipt.
 */
public abstract class DialogReceiptBinding extends ViewDataBinding {

    public final TitleTextView cardText;
    public final TitleTextView dateText;
    public final TitleTextView sumText;
    public final TextView titleReceipt;
    public final TitleTextView transactionText;

    /**
     * Parameters run in alphabetical field order, not layout order, so a subclass must pass its
     * views in exactly this sequence. _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected DialogReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleTextView cardText, TitleTextView dateText, TitleTextView sumText, TextView titleReceipt, TitleTextView transactionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardText = cardText;
        this.dateText = dateText;
        this.sumText = sumText;
        this.titleReceipt = titleReceipt;
        this.transactionText = transactionText;
    }
    @NonNull
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent has been
        // called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is null nothing is attached, whatever attachToRoot says.
        return ViewDataBinding.<DialogReceiptBinding>inflateInternal(inflater, R.layout.dialog_receipt, root, attachToRoot, component);
    }
    @NonNull
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root comes back detached and has no parent from
        // which to build its LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogReceiptBinding>inflateInternal(inflater, R.layout.dialog_receipt, null, false, component);
    }
    /**
     * The view should be the root of an inflated dialog_receipt layout, because the layout id
     * passed on is fixed.
     */
    public static DialogReceiptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogReceiptBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast narrows the ViewDataBinding that the library builds for this layout id.
        return (DialogReceiptBinding)bind(component, view, R.layout.dialog_receipt);
    }
}
