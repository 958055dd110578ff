/*
 * Builds and shows the app's bottom popups: hints, parking cards, debt, no-internet and
 * Bluetooth-off notices, each inflated from a layout and anchored to a given view. They all share
 * one PopupWindow field. Every show method except showBleOff first dismisses and drops the current
 * popup, so this helper shows at most one at a time; showBleOff instead returns early while a
 * popup is showing. Parking cards span MATCH_PARENT at the very bottom, while the others wrap
 * their content and sit 64dp above the navigation bar. Button clicks go to a listener supplied by
 * the caller, which receives the clicked view.
 */
package android.com.parkpass.views;

import android.app.Activity;
import android.com.parkpass.R;
import android.com.parkpass.databinding.PopupParkingBinding;
import android.com.parkpass.databinding.PopupParkingWantBinding;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.realm.SubscriptionRealm;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.utils.ViewUtils;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PopupWindowHelper {
    /**
     * The one popup this helper tracks, replaced by each show method. The click wrappers read this
     * field when clicked, not the popup they were built for.
     */
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Read once at construction. It is added to 64dp to give the bottom offset of the wrap-content
     * popups.
     */
    private int navigationBarHeight;

    private SubscriptionManager subscriptionManager;

    LayoutInflater inflater;

    public PopupWindowHelper(Context context) {
        this.context = context;

        // The inflater and subscription manager are resolved once here and reused by every show
        // call.
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.navigationBarHeight = ViewUtils.getNavigationBarHeight(context);

        this.subscriptionManager = SubscriptionManager.getInstance(context);
    }

    /**
     * Shows a hint with a positive button and an optional negative one. The red and plain layouts
     * must both hold the text, positiveButton and negativeButton ids that are looked up below.
     */
    public void showHint(View anchorView, boolean isRed, int hintTextRes, int btnTextRes, int btnTextNegativeRes, View.OnClickListener btnClickListener) {
        View view;

        if (isRed) {
            view = inflater.inflate(R.layout.popup_red_hint, null);
        } else {
            view = inflater.inflate(R.layout.popup_hint, null);
        }

        // Dismisses before replacing, so an older popup is not left on screen without a reference.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Elevation is only set from Lollipop onward, where PopupWindow supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        TextView hintTextView = view.findViewById(R.id.text);
        hintTextView.setText(hintTextRes);

        // The positive button gets the caller's listener directly, so the popup stays open unless
        // the caller dismisses it.
        Button btnOk = view.findViewById(R.id.positiveButton);
        btnOk.setOnClickListener(btnClickListener);
        btnOk.setText(btnTextRes);

        Button btnCancel = view.findViewById(R.id.negativeButton);
        // -1 means no negative button: it is hidden (GONE), so only the positive button remains in
        // the layout.
        if (btnTextNegativeRes != -1) {
            btnCancel.setText(btnTextNegativeRes);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before the dismiss, and gets the negative button
                    // as v so it can tell the two buttons apart.
                    btnClickListener.onClick(v);
                    popupWindow.dismiss();
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // For example, if the navigation bar is 126px and 64dp converts to 168px, the popup's
        // bottom edge sits 294px above the bottom of the screen.
        int offsetY = navigationBarHeight + ViewUtils.convertDpToPx(64);
        // Any exception thrown while showing is recorded to Crashlytics and not propagated; the
        // popup field still holds the new, unshown window.
        try {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Plain-layout variant. The extra try records any exception from building the views too, not
     * only from showing.
     */
    public void showHint(View anchorView, int hintTextRes, int btnTextRes, int btnTextNegativeRes, View.OnClickListener btnClickListener) {
        try {
            showHint(anchorView, false, hintTextRes, btnTextRes, btnTextNegativeRes, btnClickListener);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unapproved parkings get the request card and approved ones the full parking card. Both
     * receive the same listener.
     */
    public void showParkingPopup(View anchorView, ParkingModel model, View.OnClickListener btnClickListener) {
        if (!model.isApproved()) {
            showParkingWant(anchorView, model, btnClickListener);
        } else {
            showParking(anchorView, model, btnClickListener);
        }
    }

    /**
     * Shows the full card for an approved parking, including free places, tariff, pay and
     * subscription sections.
     */
    public void showParking(View anchorView, ParkingModel model, View.OnClickListener btnClickListener) {
        // The parking id is stored globally before the popup is built, so it is set even if a
        // later step throws.
        Settings.activeParkingID = model.getId();

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // A fresh binding is inflated on each call, so no state carries over from an earlier card.
        PopupParkingBinding popupParkingBinding = PopupParkingBinding.inflate(inflater);

        popupWindow = new PopupWindow(
                popupParkingBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        popupWindow.setElevation(5.0f);

        popupParkingBinding.addressParking.setText(model.getAddress());
        popupParkingBinding.nameParking.setText(model.getName());
        popupParkingBinding.freePlacesParking.setText(String.valueOf(model.getFreePlaces()));
        popupParkingBinding.tariffParking.setText(model.getDescription());
        popupParkingBinding.subscriptionsButton.setVisibility(model.isSubscriptionAvailable() ? View.VISIBLE : View.GONE);

        TypeFaceUtils tf = TypeFaceUtils.getInstance(context);
        tf.replaceFonts(popupParkingBinding.nameParking, TypeFaceUtils.TypeFaceRoboto.BOLD);
        tf.replaceFonts(popupParkingBinding.addressParking, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        tf.replaceFonts(popupParkingBinding.freePlacesParking, TypeFaceUtils.TypeFaceRoboto.SLAB_LIGHT);
        tf.replaceFonts(popupParkingBinding.tariffParking, TypeFaceUtils.TypeFaceRoboto.LIGHT);
        tf.replaceFonts(popupParkingBinding.titleParkingCard, TypeFaceUtils.TypeFaceRoboto.LIGHT);

        // All four buttons share this wrapper. It dismisses first and then forwards, so the caller
        // must use v's id to tell which button was pressed.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                btnClickListener.onClick(v);
            }
        };
        popupParkingBinding.buttonGetDirections.setOnClickListener(onClickListener);
        popupParkingBinding.closeButton.setOnClickListener(onClickListener);
        popupParkingBinding.payCardButton.setOnClickListener(onClickListener);
        popupParkingBinding.subscriptionsButton.setOnClickListener(onClickListener);

        // The pay section is only ever made visible here; otherwise it keeps the visibility set by
        // the layout.
        if (model.isRpsParkingCardAvailable()) {
            popupParkingBinding.payContainer.setVisibility(View.VISIBLE);
        }

        // The id is cast to int for the subscription lookup. A null result leaves the subscription
        // section as the layout defines it.
        SubscriptionRealm subscription = subscriptionManager.getSubscriptionByParkingId((int)model.getId());
        if (subscription != null) {
            popupParkingBinding.subscriptionContainer.setVisibility(View.VISIBLE);

            popupParkingBinding.title.setText(subscription.getName());
            popupParkingBinding.description.setText(subscription.getDescription());
            popupParkingBinding.parking.setText(subscription.getParkingName());

            // This runs after the description was set above and replaces it with a fixed string
            // whenever a subscription exists.
            popupParkingBinding.tariffParking.setText(R.string.title_tariff_parking_subscription);
        }

        // No y offset: the full-width card sits flush with the bottom of the screen.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows the smaller card for an unapproved parking. It has only the name, the address and the
     * want/close buttons.
     */
    public void showParkingWant(View anchorView, ParkingModel model, View.OnClickListener btnClickListener) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        PopupParkingWantBinding popupParkingWantBinding = PopupParkingWantBinding.inflate(inflater);

        popupWindow = new PopupWindow(
                popupParkingWantBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        popupParkingWantBinding.addressParking.setText(model.getAddress());
        popupParkingWantBinding.nameParking.setText(model.getName());

        TypeFaceUtils tf = TypeFaceUtils.getInstance(context);
        tf.replaceFonts(popupParkingWantBinding.nameParking, TypeFaceUtils.TypeFaceRoboto.BOLD);
        tf.replaceFonts(popupParkingWantBinding.addressParking, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        tf.replaceFonts(popupParkingWantBinding.textInformation, TypeFaceUtils.TypeFaceRoboto.LIGHT);

        // Same pattern as the approved card: dismiss first, then forward the clicked view to the
        // caller.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                btnClickListener.onClick(v);
            }
        };
        popupParkingWantBinding.buttonWantParking.setOnClickListener(onClickListener);
        popupParkingWantBinding.closeButton.setOnClickListener(onClickListener);

        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Both the pay and more buttons forward to the same listener, and neither dismisses the popup.
     */
    public void showDebt(View anchorView, View.OnClickListener btnClickListener) {
        View view =  inflater.inflate(R.layout.popup_debt, null);

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        Button btnPay = view.findViewById(R.id.payButton);
        btnPay.setOnClickListener(btnClickListener);

        Button btnMore = view.findViewById(R.id.moreButton);
        btnMore.setOnClickListener(btnClickListener);

        int offsetY = navigationBarHeight + ViewUtils.convertDpToPx(64);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    /**
     * Has no buttons. It stays open until dismiss() or another show call replaces it.
     */
    public void showDebtPay(View anchorView) {
        View view =  inflater.inflate(R.layout.popup_debt_pay, null);

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        int offsetY = navigationBarHeight + ViewUtils.convertDpToPx(64);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    /**
     * The retry button forwards to the caller's listener without dismissing the popup.
     */
    public void showNotInternet(View anchorView, View.OnClickListener btnClickListener) {
        View view =  inflater.inflate(R.layout.popup_not_internet, null);

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        Button btn = view.findViewById(R.id.internetButton);
        btn.setOnClickListener(btnClickListener);

        int offsetY = navigationBarHeight + ViewUtils.convertDpToPx(64);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    /**
     * The layout is inflated before the check, so the view is thrown away when a popup is already
     * showing.
     */
    public void showBleOff(View anchorView, View.OnClickListener btnClickListener) {
        View view =  inflater.inflate(R.layout.popup_ble_off, null);

        // Unlike the other methods, this one won't replace a popup that is showing. A dismissed
        // popup fails isShowing, so it gets replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        Button btn = view.findViewById(R.id.bleButton);
        btn.setOnClickListener(btnClickListener);

        int offsetY = navigationBarHeight + ViewUtils.convertDpToPx(64);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    /**
     * Only hides the popup and keeps the reference. Later show calls dismiss it again, which is
     * harmless, and showBleOff sees it as not showing.
     */
    public void dismiss() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
