/*
 * Decides which popup to show over the map screen and handles every button click from those
 * popups. The type of the popup on screen is kept in currentPopup, and some button IDs mean
 * different things depending on it. onResume re-checks the screen after a delay, in a fixed order
 * of priority: missing cards, Bluetooth off, then unpaid-session state. setPresenter must run
 * before any click or onResume, because storageManager comes from the presenter. analyticsManager
 * is a public field that must also be set, because most handlers send events through it.
 */
package android.com.parkpass.services.session;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.activities.PayActivity;
import android.com.parkpass.activities.SubscriptionsActivity;
import android.com.parkpass.databinding.FragmentMapBinding;
import android.com.parkpass.fragments.map.MapPresenter;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.services.BluetoothManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.analytics.enums.ScreenEventType;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.DialogHelper;
import android.com.parkpass.views.PopupWindowHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class SessionPopupManager implements View.OnClickListener {

    /**
     * Assigned from outside the class. It is dereferenced without a check in the click handlers,
     * onResume paths and show methods.
     */
    public AnalyticsManagerImpl analyticsManager;

    public enum PopupType {
        NONE, PARKING, START_HINT, DEBT, DEBT_PAY, COMPLETED_CLIENT, NOT_CARDS, BLE_OFF, NOT_INTERNET;
    }

    /**
     * The parking last passed to showPopupParking. The pay-card, subscriptions and directions
     * handlers read its name and id, so that popup must have been shown first.
     */
    ParkingModel model;

    private FragmentMapBinding binding;
    private Context context;

    private PopupWindowHelper popupWindowHelper;

    private MapPresenter presenter;
    /**
     * Says how the shared negative and positive buttons are handled. Each show method sets it
     * before displaying, and dismissPopup sets it back to NONE.
     */
    private PopupType currentPopup;
    private BluetoothManager bluetoothManager;

    private SessionManager sessionManager;
    private SessionStorageManager storageManager;


    /**
     * The context comes from the binding's root view, so popups and started activities use that
     * view's context.
     */
    public SessionPopupManager(FragmentMapBinding binding){
        this.context = binding.getRoot().getContext();
        this.binding = binding;

        popupWindowHelper = new PopupWindowHelper(context);
        currentPopup = PopupType.NONE;
        bluetoothManager = BluetoothManager.getInstance();
        sessionManager = SessionManager.getInstance(context);
    }

    public void setPresenter(MapPresenter presenter) {
        this.presenter = presenter;
        // onResume and the pay handler call storageManager, so they fail until this has run.
        this.storageManager = presenter.storageManager;
    }

    /**
     * Static, so every instance shares it. onResume only shows anything when it is 1.
     */
    private static int currentTab = 1;
    public static void setCurrentTab(int index){
        currentTab = index;
    }

    public static int getCurrentTab(){
        return currentTab;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Besides closing the popup, closing goes back through the delayed onResume checks, so
            // another popup such as the debt one may appear afterwards.
            case R.id.closeButton:
                presenter.resetMarker();
                onResume();
                break;
            case R.id.payCardButton:
                presenter.resetMarker();
                openPayActivity();
                analyticsManager.sendEvent(EventType.PAY_PARKING_CARD, AnalyticsEventBuilder.getParkingEvent(model.getName(), false));
                break;
            case R.id.subscriptionsButton:
                presenter.resetMarker();
                openSubsActivity();
                analyticsManager.sendEvent(EventType.SHOW_PARKING_SUBSCRIPTIONS, AnalyticsEventBuilder.getParkingEvent(model.getName(), false));
                break;
            case R.id.buttonGetDirections:
                presenter.openNavigator(model);
                analyticsManager.sendEvent(EventType.OPEN_NAVIGATOR, AnalyticsEventBuilder.getParkingEvent(model.getName(), false));
                break;
            case R.id.bleButton:
                bluetoothManager.enableBluetooth();
                break;
            case R.id.payButton:
                // The debt-pay popup is shown, then the storage is marked, so later onResume runs
                // see isDebtPay and show DEBT_PAY instead of DEBT.
                presenter.payOrders();
                showPopupDebtPay();
                storageManager.onDebtPay();
                analyticsManager.sendEvent(
                        EventType.UNPAYMENT_SESSION_BTN_PAY,
                        AnalyticsEventBuilder.getUnpaidSessionMessage(storageManager.getCurrentSession().getParkingId(), storageManager.getCurrentSession().getId(),
                                sessionManager.ordersIds(), sessionManager.ordersSum())
                );
                break;

            case R.id.buttonWantParking:
                sessionManager.wantParking(String.valueOf(model.getId()));
                presenter.resetMarker();
                onResume();
                break;

            case R.id.moreButton:
                // Uses the calling thread's looper, which is the main thread for a click. After
                // 300 ms it raises the flag and then posts the "open_tab" event with 0, so whoever
                // handles the event can read the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Settings.needOpenDebtSession = true;
                        EventBus.getDefault().post(new MessageEvent("open_tab", 0));
                    }
                }, 300);
                break;

            case R.id.internetButton:
                presenter.checkNotInternet();
                dismissPopup();
                break;

            case R.id.negativeButton:
                // The same negative button serves the start hint and the completed-by-client
                // popup, so the action depends on currentPopup. Nothing happens for other types.
                if (currentPopup == PopupType.START_HINT) {
                    // Clearing showHint records the skip in the static settings.
                    Settings.showHint = false;
                    analyticsManager.sendEvent(EventType.TUTORIAL_MESSAGE_BTN_SKIP, AnalyticsEventBuilder.getEventEmpty(ScreenEventType.HOME, ElementEventType.TUTORIAL_MESSAGE));
                }
                else if (currentPopup == PopupType.COMPLETED_CLIENT) {
                    Settings.showCompletedByClientDialog = false;
                    Settings.showCompletedByClient = false;
                }
                break;

            case R.id.positiveButton:
                if (currentPopup == PopupType.START_HINT) {
                    showParkingDialog();
                } else if (currentPopup == PopupType.COMPLETED_CLIENT) {
                    // Unlike the negative branch, this sets showCompletedByClient to true, then
                    // asks the presenter to refresh before closing the popup.
                    Settings.showCompletedByClient = true;
                    Settings.showCompletedByClientDialog = false;
                    presenter.onResume();
                    dismissPopup();
                } else if (currentPopup == PopupType.NOT_CARDS){
                    // Opens the menu on the card screen with the adding-card flag set.
                    Intent intent = new Intent(context, MenuActivity.class);
                    intent.putExtra("fragment", R.id.cardMenu);
                    intent.putExtra("addingCard", true);
                    context.startActivity(intent);
                    dismissPopup();
                    analyticsManager.sendEvent(EventType.BANK_CARD_LINK_BTN_TAP, AnalyticsEventBuilder.getEventEmpty(ScreenEventType.HOME, ElementEventType.BANK_CARD_LINK));
                }
                break;

            default:
                break;
        }
    }

    public void openPayActivity() {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the parking's name and id from model in the bundle, so showPopupParking must have
     * stored a model.
     */
    public void openSubsActivity() {
        Intent intent = new Intent(context, SubscriptionsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parkingName", model.getName());
        bundle.putLong("parkingID", model.getId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs on the main looper after 1000 ms and only on tab 1. The first matching check wins: no
     * attached cards, then Bluetooth off, then session state above 9. For example, with cards
     * attached, Bluetooth on and state 10, DEBT_PAY is shown if the debt is already being paid,
     * otherwise DEBT.
     */
    public void onResume() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentTab == 1) {
                    if (!Settings.haveAttachedCards()) {
                        showNotAttachedCards();
                    } else if (!bluetoothManager.isEnabled()) {
                        showBleOff();
                    } else if (storageManager.getCurrentSession().getState() > 9) {
                        if (storageManager.isDebtPay())
                            showPopupDebtPay();
                        else
                            showPopupDebt(storageManager.getCurrentSession().getParkingId(), storageManager.getCurrentSession().getId());
                    }
                }
            }
        }, 1000);
    }

    public void showPopupParking(ParkingModel model) {
        // Stored for the later click handlers that build intents and events from it.
        this.model = model;
        currentPopup = PopupType.PARKING;
        popupWindowHelper.showParkingPopup(binding.mapView, model, this);
    }

    public void showEntryPopupHint() {
        // The type is set at once, but the hint is posted to the main looper. This lets it be
        // called from any thread, and clicks still see START_HINT.
        currentPopup = PopupType.START_HINT;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                popupWindowHelper.showHint(
                        binding.getRoot(),
                        R.string.text_hint,
                        R.string.button_more,
                        R.string.button_skip_hint,
                        SessionPopupManager.this
                );
            }
        });
    }

    public void showParkingDialog() {
        DialogHelper helper = new DialogHelper(context);
        // A separate dialog, not the popup window. currentPopup is left unchanged.
        helper.showInformationParkingDialog(R.string.title_parking_enter, R.string.text_parking_enter, R.drawable.app_art_in);
        analyticsManager.sendEvent(EventType.TUTORIAL_MESSAGE_BTN_OPEN, AnalyticsEventBuilder.getEventEmpty(ScreenEventType.HOME, ElementEventType.TUTORIAL_MESSAGE));
    }

    /**
     * Both IDs are used only in the analytics event, not in the popup.
     */
    public void showPopupDebt(String parkingID, String sessionID) {
        currentPopup = PopupType.DEBT;
        popupWindowHelper.showDebt(binding.getRoot(), this);
        analyticsManager.sendEvent(EventType.UNPAYMENT_SESSION_MESSAGE_SHOW, AnalyticsEventBuilder.getUnpaidSessionMessage(parkingID, sessionID, sessionManager.ordersIds(), sessionManager.ordersSum()));
    }

    public void showPopupDebtPay() {
        currentPopup = PopupType.DEBT_PAY;
        // No click listener is passed, so this popup produces no onClick calls.
        popupWindowHelper.showDebtPay(binding.getRoot());
    }

    public void showNotAttachedCards() {
        currentPopup = PopupType.NOT_CARDS;
        // Passes -1 in the slot where showEntryPopupHint passes the skip-button text.
        popupWindowHelper.showHint(binding.getRoot(), true, R.string.text_no_card, R.string.button_card_add, -1, this);
    }

    public void showBleOff() {
        // Only this show method closes the current popup before opening its own.
        dismissPopup();
        currentPopup = PopupType.BLE_OFF;
        popupWindowHelper.showBleOff(binding.getRoot(), this);
    }

    public void showPopupNotInternet() {
        currentPopup = PopupType.NOT_INTERNET;
        popupWindowHelper.showNotInternet(binding.getRoot(), this);
    }

    public PopupType getCurrentType() {
        return currentPopup;
    }

    public void dismissPopup() {
        // The type goes back to NONE even when no helper exists.
        currentPopup = PopupType.NONE;
        if (popupWindowHelper != null)
            popupWindowHelper.dismiss();
    }
}
