/*
 * Exposes the parking-session screen's fourteen views (texts, action buttons and two LinearLayout
 * containers) as final fields. Static factories inflate R.layout.fragment_about_session, or bind a
 * view already inflated from it, by passing that fixed layout id to ViewDataBinding. The overloads
 * without a component use DataBindingUtil's default component. A subclass such as
 * FragmentAboutSessionBindingImpl finds the views and supplies them to the constructor, which only
 * stores them.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_about_session.
 */
public abstract class FragmentAboutSessionBinding extends ViewDataBinding {

    public final TextView addressText;
    public final Button closeButton;
    public final Button complainButton;
    public final TextView debtParking;
    public final TextView exitText;
    public final TextView nameParking;
    public final Button payButton;
    public final LinearLayout payContainer;
    public final Button reopenButton;
    public final LinearLayout resumeSessionContainer;
    public final Button sendBillButton;
    public final TextView tariffText;
    public final TextView timeEnterText;
    public final TextView timeParking;

    /**
     * The fourteen views must come in this alphabetical parameter order, from addressText to
     * timeParking; a subclass that passes them in layout order would store a Button in a TextView
     * slot and fail its cast at runtime. _localFieldCount passes through unchanged.
     */
    protected FragmentAboutSessionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressText, Button closeButton, Button complainButton, TextView debtParking, TextView exitText, TextView nameParking, Button payButton, LinearLayout payContainer, Button reopenButton, LinearLayout resumeSessionContainer, Button sendBillButton, TextView tariffText, TextView timeEnterText, TextView timeParking) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.closeButton = closeButton;
        this.complainButton = complainButton;
        this.debtParking = debtParking;
        this.exitText = exitText;
        this.nameParking = nameParking;
        this.payButton = payButton;
        this.payContainer = payContainer;
        this.reopenButton = reopenButton;
        this.resumeSessionContainer = resumeSessionContainer;
        this.sendBillButton = sendBillButton;
        this.tariffText = tariffText;
        this.timeEnterText = timeEnterText;
        this.timeParking = timeParking;
    }
    @NonNull
    public static FragmentAboutSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the global default component, which is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAboutSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attachment happens only when root is non-null and attachToRoot is true; otherwise the
        // caller adds the returned root itself.
        return ViewDataBinding.<FragmentAboutSessionBinding>inflateInternal(inflater, R.layout.fragment_about_session, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAboutSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent returns a detached root, and its own layout attributes have no
        // parent from which to build LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAboutSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same layout id as the other inflate paths, so every factory yields a binding for
        // fragment_about_session.
        return ViewDataBinding.<FragmentAboutSessionBinding>inflateInternal(inflater, R.layout.fragment_about_session, null, false, component);
    }
    public static FragmentAboutSessionBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_about_session layout, since this
        // layout id is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAboutSessionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the library's ViewDataBinding result to this type.
        return (FragmentAboutSessionBinding)bind(component, view, R.layout.fragment_about_session);
    }
}
