/*
 * Exposes the five id-carrying views of popup_parking_want (three TextViews, one Button and one
 * ImageButton) as final fields of a typed object. The object comes from inflating the layout or
 * binding an existing tree; the shortcut overloads insert DataBindingUtil.getDefaultComponent()
 * and forward to deprecated ones that call ViewDataBinding.inflateInternal or the base bind with
 * R.layout.popup_parking_want.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.popup_parking_want: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class PopupParkingWantBinding extends ViewDataBinding {

    public final TextView addressParking;
    public final Button buttonWantParking;
    public final ImageButton closeButton;
    public final TextView nameParking;
    public final TextView textInformation;

    /**
     * Parameters follow the fields' alphabetical order; addressParking, nameParking and
     * textInformation are all TextViews, so swapping two of them compiles and silently mixes up
     * the fields.
     */
    protected PopupParkingWantBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressParking, Button buttonWantParking, ImageButton closeButton, TextView nameParking, TextView textInformation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressParking = addressParking;
        this.buttonWantParking = buttonWantParking;
        this.closeButton = closeButton;
        this.nameParking = nameParking;
        this.textInformation = textInformation;
    }
    /**
     * With attachToRoot false, root only shapes the top view's layout parameters; with true the
     * tree is also added to root.
     */
    @NonNull
    public static PopupParkingWantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupParkingWantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupParkingWantBinding>inflateInternal(inflater, R.layout.popup_parking_want, root, attachToRoot, component);
    }
    @NonNull
    public static PopupParkingWantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupParkingWantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PopupParkingWantBinding>inflateInternal(inflater, R.layout.popup_parking_want, null, false, component);
    }
    /**
     * An already attached binding on the view is returned as is; otherwise the view must be the
     * top of a popup_parking_want tree.
     */
    public static PopupParkingWantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PopupParkingWantBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the general ViewDataBinding that the base bind returns.
        return (PopupParkingWantBinding)bind(component, view, R.layout.popup_parking_want);
    }
}
