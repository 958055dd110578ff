/*
 * Exposes the fourteen id-carrying views of the popup_parking layout (eight TextViews, three
 * Buttons, one ImageButton and two LinearLayouts) as final typed fields. Instances come from
 * inflating the layout or from wrapping a tree already inflated; the short overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms, which call
 * ViewDataBinding.inflateInternal or the base bind with R.layout.popup_parking.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.popup_parking: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class PopupParkingBinding extends ViewDataBinding {

    public final TextView addressParking;
    public final Button buttonGetDirections;
    public final ImageButton closeButton;
    public final TextView description;
    public final TextView freePlacesParking;
    public final TextView nameParking;
    public final TextView parking;
    public final Button payCardButton;
    public final LinearLayout payContainer;
    public final LinearLayout subscriptionContainer;
    public final Button subscriptionsButton;
    public final TextView tariffParking;
    public final TextView title;
    public final TextView titleParkingCard;

    /**
     * The fourteen views follow the fields' alphabetical order, not their order in the layout; a
     * caller must keep that order, since most are TextViews and a swap would still compile.
     */
    protected PopupParkingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressParking, Button buttonGetDirections, ImageButton closeButton, TextView description, TextView freePlacesParking, TextView nameParking, TextView parking, Button payCardButton, LinearLayout payContainer, LinearLayout subscriptionContainer, Button subscriptionsButton, TextView tariffParking, TextView title, TextView titleParkingCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressParking = addressParking;
        this.buttonGetDirections = buttonGetDirections;
        this.closeButton = closeButton;
        this.description = description;
        this.freePlacesParking = freePlacesParking;
        this.nameParking = nameParking;
        this.parking = parking;
        this.payCardButton = payCardButton;
        this.payContainer = payContainer;
        this.subscriptionContainer = subscriptionContainer;
        this.subscriptionsButton = subscriptionsButton;
        this.tariffParking = tariffParking;
        this.title = title;
        this.titleParkingCard = titleParkingCard;
    }
    /**
     * attachToRoot true adds the tree to root; false uses root only to compute the top view's
     * layout parameters.
     */
    @NonNull
    public static PopupParkingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupParkingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupParkingBinding>inflateInternal(inflater, R.layout.popup_parking, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so nothing is attached and the top view's layout parameters come
     * only from where it is added later.
     */
    @NonNull
    public static PopupParkingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupParkingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PopupParkingBinding>inflateInternal(inflater, R.layout.popup_parking, null, false, component);
    }
    /**
     * If the view already carries a binding it is returned as is; otherwise the view must be the
     * top of a popup_parking tree.
     */
    public static PopupParkingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PopupParkingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Cast from the general ViewDataBinding the base bind returns.
        return (PopupParkingBinding)bind(component, view, R.layout.popup_parking);
    }
}
