/*
 * Gives each receipt row typed access to two TextViews, one for the sum and one for the time. All
 * inflate and bind overloads reach a ViewDataBinding helper with R.layout.holder_receipt. Those
 * lacking a component supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads.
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
 * Typed holder for R.layout.holder_receipt: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderReceiptBinding extends ViewDataBinding {

    public final TextView sumReceipt;
    public final TextView timeReceipt;

    /**
     * Both arguments are TextViews, so swapping them compiles; the sum view must come first,
     * matching the alphabetical order.
     */
    protected HolderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sumReceipt, TextView timeReceipt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sumReceipt = sumReceipt;
        this.timeReceipt = timeReceipt;
    }
    @NonNull
    public static HolderReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false lends the root the parent's layout params but
        // leaves it unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderReceiptBinding>inflateInternal(inflater, R.layout.holder_receipt, root, attachToRoot, component);
    }
    @NonNull
    public static HolderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is not attached and its root layout params are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderReceiptBinding>inflateInternal(inflater, R.layout.holder_receipt, null, false, component);
    }
    public static HolderReceiptBinding bind(@NonNull View view) {
        // Expects the root of a holder_receipt layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderReceiptBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HolderReceiptBinding)bind(component, view, R.layout.holder_receipt);
    }
}
