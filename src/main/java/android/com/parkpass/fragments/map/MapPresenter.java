/*
 * Runs the map screen and the reader-based parking flow. It passes the visible map bounds and
 * tapped markers to the model and shows parking popups. It turns the reader's entry, move, exit
 * and error callbacks into session create or complete calls, followed by success or error dialogs.
 * The isConnect flag links these paths: the progress dialog sets it, every success or error dialog
 * clears it, and a 6000 ms timer reports a reader error if it is still set. EventBus messages open
 * or remove the session fragment, and a receiver reacts to Bluetooth switching off or on.
 */
package android.com.parkpass.fragments.map;

import android.bluetooth.BluetoothAdapter;
import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.fragments.session.SessionFragment;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.CompleteSessionModel;
import android.com.parkpass.models.CreateSessionModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.realm.SessionRealm;
import android.com.parkpass.reader.BleReaderInterface;
import android.com.parkpass.reader.MessageHandler;
import android.com.parkpass.reader.central.UartDeviceConnectListener;
import android.com.parkpass.reader.central.UartReaderManager;
import android.com.parkpass.reader.model.base.CompletedModel;
import android.com.parkpass.reader.model.rps.EntryRPSModel;
import android.com.parkpass.reader.model.rps.ExitRPSModel;
import android.com.parkpass.services.BluetoothManager;
import android.com.parkpass.services.ParkingManager;
import android.com.parkpass.services.RatingManager;
import android.com.parkpass.services.SoundVibrateManager;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.map.MapLocationManager;
import android.com.parkpass.services.map.MapMarkerManager;
import android.com.parkpass.services.map.NavigationManager;
import android.com.parkpass.services.map.ParkingMarker;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.services.session.SessionPopupManager;
import android.com.parkpass.utils.PermissionUtils;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.DialogHelper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * One object serves as click handler for the map buttons, camera listener, marker-tap callback and
 * reader message handler, so all of these events arrive here and share the fields below.
 */
public class MapPresenter
        implements View.OnClickListener, GoogleMap.OnCameraChangeListener, CallbackInterface<ParkingMarker>, MessageHandler.onHandlerCallback {

    /**
     * Taken once from the fragment in the constructor; it is used for the Bluetooth receiver,
     * settings storage, singletons and dialogs.
     */
    Context context;
    ParkPassApplication app;
    /**
     * Obtained through getInstance(app); almost every branch below reads the current session from
     * it, and no branch checks getCurrentSession() for null before calling it.
     */
    public SessionStorageManager storageManager;

    MapFragment fragment;
    MapModel model;
    MapMarkerManager mapMarkerManager;
    /**
     * Holds the last fragment added by showSessionFragment and is null until the first show;
     * closeSessionFragment passes it to removeFragment, which skips null.
     */
    SessionFragment sessionFragment;
    SessionManager sessionManager;

    SessionPopupManager popupManager;
    ParkingManager parkingManager;

    BleReaderInterface readerManager;
    BluetoothManager bluetoothManager;

    SoundVibrateManager soundVibrateManager;
    DialogHelper dialogHelper;
    SubscriptionManager subscriptionManager;

    /**
     * True from the progress dialog's first post until a success dialog, an error dialog or the
     * 6000 ms timeout clears it. While it is true, isAllowedDataExchange refuses new exchanges and
     * onConnected shows no entry hint.
     */
    boolean isConnect = false;

    int connectingCount = 0;

    /**
     * Reader connection callbacks; the count the reader manager passes in is shown in the entry
     * hint on the map.
     */
    UartDeviceConnectListener connectListener = new UartDeviceConnectListener() {

        @Override
        public void onConnected(int count) {
            // Returns when the fragment is null or not visible, so no popup or hint is drawn for a
            // hidden map.
            if ((fragment != null && !fragment.isVisible()) || fragment == null) return;

            // The entry popup hint needs all four conditions: attached cards, a stored session
            // that counts as completed, tab 1 current, and no exchange in progress.
            if (Settings.haveAttachedCards() && storageManager.isCompleted()
                    && SessionPopupManager.getCurrentTab() == 1 && !isConnect)
                popupManager.showEntryPopupHint();


            if (!isConnect) fragment.showEntryHint(true, count);
        }

        @Override
        public void onDisconnected() {
            // Only a start hint is closed on disconnect; any other popup, such as a debt popup,
            // stays open.
            if (popupManager.getCurrentType() == SessionPopupManager.PopupType.START_HINT)
                popupManager.dismissPopup();
            fragment.showEntryHint(false, 0);
        }

        @Override
        public void onUpdateCount(int count) {
            // Updates the number already shown in the hint without showing or hiding it.
            fragment.updateEntryHint(count);
        }
    };

    /**
     * The fragment must already have an activity, a context and a binding. The model must exist
     * before popupManager borrows its analyticsManager, and the reader gets its listener before
     * this presenter is handed to it.
     */
    public MapPresenter(MapFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.app = (ParkPassApplication) fragment.getActivity().getApplication();

        // The receiver is registered at construction; later registrations happen in onResume.
        registerBluetoothChangeStateListener();

        // Reads the saved account only when none is in memory. If none is saved, downloadAccount
        // opens the login screen, but construction still continues.
        if (Settings.currentAccount == null) downloadAccount();
        model = new MapModel(this);
        sessionManager = SessionManager.getInstance(app);
        storageManager = SessionStorageManager.getInstance(app);

        popupManager = new SessionPopupManager(fragment.binding);
        popupManager.setPresenter(this);
        popupManager.analyticsManager = model.analyticsManager;

        parkingManager = ParkingManager.getInstance((MainActivity) fragment.getActivity());
        parkingManager.setView(fragment.binding.getRoot());

        readerManager = UartReaderManager.getInstance(fragment.getActivity());
        readerManager.setUartConnectListener(connectListener);
        // Hands this presenter to the reader manager; it implements the handler callbacks
        // isAllowedDataExchange, onEntry, onMove, onExit and onError below.
        readerManager.initUser(this);

        soundVibrateManager = SoundVibrateManager.getInstance(context);
        dialogHelper = new DialogHelper(context);

        subscriptionManager = SubscriptionManager.getInstance(context);
    }

    /**
     * Must run after fragment.googleMap is set and before setMarkersOnMap, resetMarker or
     * openNavigator, because all three use mapMarkerManager.
     */
    void initMapMarkerManager() {
        mapMarkerManager = new MapMarkerManager(context, fragment.googleMap);
        mapMarkerManager.setCallback(this);
    }

    /**
     * Rebuilds all markers from scratch. It clears the cluster manager, adds one ParkingMarker per
     * model entry, then clusters once. A null list keeps the current markers, while an empty list
     * clears them all.
     */
    void setMarkersOnMap() {
        if (model.getMarkers() == null) return;
        mapMarkerManager.clearClusterManager();
        for (ParkingModel pm : model.getMarkers()) {
            ParkingMarker marker = new ParkingMarker(context, pm);
            mapMarkerManager.addItem(marker);
        }
        mapMarkerManager.cluster();
    }

    //CLICKS
    @Override
    public void onClick(View view) {
        // Ids other than these three buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.myLocationButton:
                // Without location permission, the tap only starts the permission check and does
                // not move the camera.
                if (PermissionUtils.hasLocationPermission(MainActivity.getInstance()))
                    MapLocationManager.getInstance(context).moveToMyLocation();
                else
                    PermissionUtils.checkLocationPermission(MainActivity.getInstance());
                break;
            case R.id.zoomMinusButton:
                // Zoom steps are animated by one level per tap through the map's own camera
                // update.
                fragment.googleMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.zoomPlusButton:
                fragment.googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
        }
    }

    public void payOrders() {
        // The id is turned into text by string concatenation; for example, id 42 becomes "42".
        sessionManager.paidOrders(storageManager.getCurrentSession().getId() + "");
    }

    public void resetMarker() {
        mapMarkerManager.resetLastMarker();
    }

    //NAVIGATOR BUTTON CLICK
    public void openNavigator(ParkingModel parking) {
        // Leads to the parking of the popup (the marker manager forgets its last tapped marker
        // whenever clusters are drawn again), then resets that marker's look.
        LatLng latLng = new LatLng(parking.getLatitude(),
                parking.getLongitude());
        NavigationManager.openNavigation(fragment.getActivity(), latLng);
        mapMarkerManager.resetLastMarker();
    }

    public void checkNotInternet() {
        // Only asks the session manager to refresh the session.
        sessionManager.updateSession();
    }

    // BLUETOOTH ON/OFF STATE

    void registerBluetoothChangeStateListener() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateChangeReceiver, filter);
    }

    void unregisterBluetoothChangeStateListener() {
        try {
            // unregisterReceiver throws when the receiver is not registered; catching and logging
            // that lets onResume and onStop call this in any order.
            context.unregisterReceiver(bluetoothStateChangeReceiver);
        } catch (Exception e) {
            Log.i("park_pass", e.toString());
        }
    }

    private final BroadcastReceiver bluetoothStateChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // With this filter only ACTION_STATE_CHANGED is expected, and the check keeps any
            // other action out.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to BluetoothAdapter.ERROR, which reaches the default
                // branch and does nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                SessionRealm session = storageManager.getCurrentSession();
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Refreshes the popups only for a session with no id, or one whose state
                        // is above 3. For example, a session with an id and state 2 is left alone
                        // when Bluetooth goes off.
                        if (session != null && (session.getId() == null ||
                                (session.getId() != null && session.getState() > 3))
                        ) popupManager.onResume();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // On switch-on, only a BLE_OFF popup is closed and refreshed; other popups
                        // stay as they are.
                        if (popupManager.getCurrentType() == SessionPopupManager.PopupType.BLE_OFF) {
                            popupManager.dismissPopup();
                            popupManager.onResume();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // BLUETOOTH ON/OFF STATE END

    public void onResume() {
        SessionRealm session = storageManager.getCurrentSession();

        // A session with an id that is not stopped is announced as session_start, which
        // onSessionManagerCallback may turn into the session fragment.
        if (session != null && session.getId() != null && !session.isStoped())
            EventBus.getDefault().post(new MessageEvent("session_start"));

        // Uses the same session test as the Bluetooth-off branch of the receiver.
        if (session != null && (session.getId() == null ||
                (session.getId() != null && session.getState() > 3))
        ) popupManager.onResume();

        // Restarts reader connections and refreshes the session each time the screen resumes.
        readerManager.onStartConnect();
        sessionManager.updateSession();
        // onStop unregisters the Bluetooth receiver, so it is registered again here; the
        // unregister first keeps a resume after a pause alone from registering it twice.
        unregisterBluetoothChangeStateListener();
        registerBluetoothChangeStateListener();

        // Restores the entry hint for readers already connected; for example, count 2 shows the
        // hint with 2, and count 0 shows nothing.
        int count = readerManager.getCountConnectedDevices();
        if (count > 0)
            fragment.showEntryHint(true, count);
    }

    public void onStop() {
        // Stops reader connections so none continue while the screen is stopped.
        readerManager.onStopConnect();
        // Unregistering happens on stop; the constructor and onResume register.
        unregisterBluetoothChangeStateListener();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Each camera change passes the newly visible bounds to the model.
        LatLngBounds bounds = fragment.googleMap.getProjection().getVisibleRegion().latLngBounds;
        model.setBounds(bounds);
    }

    @Override
    public void onReturn(ParkingMarker marker) {
        // A marker tap asks the model to download that parking. The analytics event carries true
        // here, while showParking sends false.
        model.downloadParking(marker.getParkingModel());
        model.analyticsManager.sendEvent(EventType.MAP_PIN_TAP,
                AnalyticsEventBuilder.getParkingEvent(marker.getParkingModel().getName(), true));
    }

    /**
     * The parameter hides the model field, so the field is reached through this.model below.
     */
    public void showParking(ParkingModel model) {
        popupManager.showPopupParking(model);
        this.model.analyticsManager.sendEvent(EventType.SHOW_DETAIL_INFO,
                AnalyticsEventBuilder.getParkingEvent(model.getName(), false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionManagerCallback(MessageEvent eventModel) {
        // Closes the session fragment first. The popup then stays while a debt is paid or a DEBT
        // popup is shown, except a DEBT popup for a session with no id. For example, type DEBT
        // with id null is dismissed, while type DEBT with id 5 returns early.
        if (eventModel.isEqual("session_close")) {
            closeSessionFragment();
            SessionPopupManager.PopupType type = popupManager.getCurrentType();
            if ((storageManager.isDebtPay()
                    || type == SessionPopupManager.PopupType.DEBT)
                    && !(type == SessionPopupManager.PopupType.DEBT && storageManager.getCurrentSession().getId() == null)
                    )
                return;

            popupManager.dismissPopup();

            // A debt payment popup for a session that has an id is followed by session updates and
            // a fresh debt popup for that parking and session.
            if (type == SessionPopupManager.PopupType.DEBT_PAY &&
                    storageManager.getCurrentSession().getId() != null) {
                sessionManager.startUpdateCurrentSession();
                popupManager.showPopupDebt(
                        storageManager.getCurrentSession().getParkingId(),
                        storageManager.getCurrentSession().getId());
            }

        } else if (eventModel.isEqual("session_start")) {

            SessionRealm session = storageManager.getCurrentSession();
            // Shows the session fragment for states 1 to 3, or for state 7 when offline. For
            // example, state 3 shows it, while state 7 online or state 0 does not.
            if (session.getState() < 4 && session.getState() > 0
                    || (session.getState() == 7 && session.isOffline()))
                showSessionFragment();

        } else if (eventModel.isEqual("session_create")) {
            showSessionFragment();
        } else if (eventModel.isEqual("change_tab")) {
            // Any tab other than "1" closes the current popup.
            if (!eventModel.getValue().equals("1")) popupManager.dismissPopup();
        } else if (eventModel.isEqual("set_send_message")) {
            readerManager.setSendMessage();
        } else if (eventModel.isEqual("show_debt_popup")) {
            // No new debt popup is opened while a DEBT_PAY popup is showing.
            if (popupManager.getCurrentType() != SessionPopupManager.PopupType.DEBT_PAY)
                popupManager.showPopupDebt(
                        storageManager.getCurrentSession().getParkingId(),
                        storageManager.getCurrentSession().getId());
        } else if (eventModel.isEqual("debt_success")) {
            // Closes the popup before showing the success dialog.
            popupManager.dismissPopup();
            showSuccessDebtDialog();
        }
    }

    //SessionFragment
    void showSessionFragment() {
        // Creates a new SessionFragment each time and puts it in the R.id.sessionFragment
        // container, replacing what was there.
        popupManager.dismissPopup();
        fragment.showZoomButtons(false);
        sessionFragment = new SessionFragment();
        replaceFragment(sessionFragment);
    }

    void closeSessionFragment() {
        // Zoom buttons return even when no session fragment was ever added.
        removeFragment(sessionFragment);
        fragment.showZoomButtons(true);
    }

    void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sessionFragment, fragment);
        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.commit();
    }

    void removeFragment(Fragment fragment) {
        // A null fragment means nothing was added, so nothing is removed.
        if (fragment != null) {
            FragmentManager fragmentManager = this.fragment.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean isAllowedDataExchange(long lastUpdatedTime) {
        Log.e("tag", "isAllowedDataExchange isConnect " + isConnect);
        if (isConnect) return false;
        // Without a saved session, the time becomes the new reference, both in memory and under
        // savedLastUpdatedTime. With a saved session, a gap over 5*60*1000 = 300000 is refused.
        // For example, 1000000 - 600000 = 400000 refuses.
        if (!Settings.existsSavedSession) {
            Settings.lastUpdatedTime = lastUpdatedTime;
            Settings.saveLong(context, lastUpdatedTime, "savedLastUpdatedTime");
        } else if (lastUpdatedTime - Settings.lastUpdatedTime > 5 * 60 * 1000) {
            showErrorNotUpdateLongTimeSession();
            return false;
        }
        if (!Settings.haveAttachedCards()) {
            // With no attached cards, the reader is stopped and restarted and no dialog is shown.
            readerManager.onStopConnectAndRestart(10000);
            return false;
        }

        if (Settings.existsSavedSession && !storageManager.isAllPaidOrders()) {
            showErrorNotPaidSession();
            return false;
        }
        // The progress dialog is shown only for an exchange that goes ahead, so no refusal above
        // leaves its connect flag and timeout behind.
        showProgressDeviceDialog();

        return true;
    }

    @Override
    public boolean onEntry(EntryRPSModel model) {
        this.model.analyticsManager.sendEvent(EventType.DATA_EXCHANGE, AnalyticsEventBuilder.getBleEntry(model));
        Log.i("park_pass", "onEntry");
        dialogHelper.dismiss();
        if (storageManager.isCompleted() || storageManager.getCurrentSession().isStoped()) {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showStartSessionDialog();
                    sessionManager.createSession(
                            new CreateSessionModel(model.getId(),
                                    model.getParkingID(),
                                    model.getStartedAt()));
                }
            });
        } else {
            // An entry while a session is still running shows an error and returns false.
            showErrorExistSession();
            readerManager.onStopConnectAndRestart(10000);
            return false;
        }
        // The accepted path restarts the reader with 15000; the refused path uses 10000.
        readerManager.onStopConnectAndRestart(15000);
        return true;
    }

    @Override
    public void onMove(ExitRPSModel model) {
        this.model.analyticsManager.sendEvent(EventType.DATA_EXCHANGE, AnalyticsEventBuilder.getBleMove(model));
        Log.i("park_pass", "onMove");
        dialogHelper.dismiss();
        if (storageManager.getCurrentSession().getId() == null) {
            readerManager.onStopConnectAndRestart(15000);
            return;
        }
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (model.getCode() == 0) {
                    showMoveSessionDialog();
                    readerManager.onStopConnectAndRestart(15000);
                } else {
                    showErrorCodeDialog(model.getCode());
                    readerManager.onStopConnectAndRestart(10000);
                }
            }
        });
    }

    @Override
    public void onExit(CompletedModel model) {
        this.model.analyticsManager.sendEvent(EventType.DATA_EXCHANGE, AnalyticsEventBuilder.getBleExit(model));
        Log.i("park_pass", "onExit");
        dialogHelper.dismiss();
        if (storageManager.getCurrentSession().getId() != null && !storageManager.getCurrentSession().isStoped()) {
            if (model.getCode() == 0) {
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showEndSessionDialog();
                        sessionManager.completeSession(new CompleteSessionModel(model.getSessionID(),
                                model.getParking(),
                                model.getExitAt(),
                                model.getDebt()));
                        subscriptionManager.updateSubscription(model.getParking(), model.getCard());
                        readerManager.onStopConnectAndRestart(15000);
                    }
                });
                readerManager.onStopConnectAndRestart(15000);
            } else {
                // A nonzero exit code shows the code's message and restarts the reader with 10000.
                showErrorCodeDialog(model.getCode());
                readerManager.onStopConnectAndRestart(10000);
            }
        } else {
            // An exit with no session id, or with a stopped session, is reported as having no
            // session.
            showErrorNotExistSession();
            readerManager.onStopConnectAndRestart(10000);
        }
    }

    @Override
    public void onError() {
        Log.i("park_pass", "onError");
        dialogHelper.dismiss();
        // Chooses the message from the session state: a running session that is not stopped means
        // a wrong entry reader. A stopped session gets the suspended-exit error and is resumed. A
        // completed session that is not stopped means a wrong exit reader.
        if (!storageManager.isCompleted() && !storageManager.getCurrentSession().isStoped()) {
            showErrorWrongEntry();
        } else {
            if (storageManager.getCurrentSession().isStoped()) {
                showErrorExitSuspendedSession();
                sessionManager.resumeSession();
            } else
                showErrorWrongExit();
        }
        readerManager.onStopConnectAndRestart(5000);
    }

    /**
     * Sends the payment status for the current session's parking and id before clearing the
     * connect state.
     */
    void showSuccessDebtDialog() {
        model.analyticsManager.sendEvent(EventType.PAYMENT_STATUS,
                AnalyticsEventBuilder
                        .getUnpaidSessionMessageStatus(
                        storageManager.getCurrentSession().getParkingId(),
                        storageManager.getCurrentSession().getId(), "Success"));

        // Clearing isConnect here stops the pending 6000 ms timeout from reporting a reader error.
        isConnect = false;
        fragment.showProgressConnecting(false);
        showSuccessSessionDialog(R.string.title_debt_success, R.string.text_debt_success, false);
    }

    void showStartSessionDialog() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showSuccessSessionDialog(R.string.title_enter_success, R.string.text_enter_success, true);
    }

    void showMoveSessionDialog() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showSuccessSessionDialog(R.string.title_move_success, R.string.text_enter_success, true);
    }

    void showEndSessionDialog() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showSuccessSessionDialog(R.string.title_exit_success, R.string.text_exit_success, false);
        RatingManager.getInstance(fragment.getActivity()).showReview();
    }

    /**
     * Plays the success sound, hides the session view and shows the dialog. After 3000 ms it
     * closes the dialog and posts session_show when showSession is true, else session_close. Entry
     * and move pass true; exit and debt pass false.
     */
    void showSuccessSessionDialog(int title, int text, boolean showSession) {
        soundVibrateManager.handle(SoundVibrateManager.Type.SUCCESS);
        EventBus.getDefault().post(new MessageEvent("session_hide"));
        dialogHelper.showDialog(title, text, R.drawable.succsess_pop_up);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogHelper.dismiss();
                if (showSession) EventBus.getDefault().post(new MessageEvent("session_show"));
                else EventBus.getDefault().post(new MessageEvent("session_close"));

            }
        }, 3000);
    }

    /**
     * The title is always the exit error title, while the message comes from the reader's code.
     */
    void showErrorCodeDialog(int code) {
        isConnect = false;
        fragment.showProgressConnecting(false);
        String message = StringUtils.getCodeString(fragment.getActivity(), code);
        String title = fragment.getString(R.string.error_title_exit);
        showErrorSessionDialog(title, message);
        Timber.e(title + " " + message);
        SessionManager.getInstance(context).uploadLogs();
    }

    /**
     * Like the other showError methods, it clears isConnect and the progress indicator before
     * showing the dialog, so the pending timeout adds no second error.
     */
    void showErrorExistSession() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showErrorSessionDialog(R.string.error_title_entry, R.string.error_text_exist_session);
        String error = fragment.getResources().getString(R.string.error_title_entry) + " "
                + fragment.getResources().getString(R.string.error_text_exist_session);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    void showErrorWrongExit() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showErrorSessionDialog(R.string.error_title_exit, R.string.error_text_wrong_exit_stoyka);
        String error = fragment.getResources().getString(R.string.error_title_exit) + " "
                + fragment.getResources().getString(R.string.error_text_wrong_exit_stoyka);
        Timber.e(error);

        SessionManager.getInstance(context).uploadLogs();
    }

    void showErrorWrongEntry() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showErrorSessionDialog(R.string.error_title_entry, R.string.error_text_wrong_entry_stoyka);
        String error = fragment.getResources().getString(R.string.error_title_entry) + " "
                + fragment.getResources().getString(R.string.error_text_wrong_entry_stoyka);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    void showErrorNotExistSession() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        showErrorSessionDialog(R.string.error_title_exit, R.string.error_text_not_exist_session);
        String error = fragment.getResources().getString(R.string.error_title_exit) + " "
                + fragment.getResources().getString(R.string.error_text_not_exist_session);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    /**
     * Restarts the reader with 5000 before the dialog, because isAllowedDataExchange returns false
     * right after this call.
     */
    void showErrorNotPaidSession() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        readerManager.onStopConnectAndRestart(5000);
        showErrorSessionDialog(R.string.error_title_not_paid, R.string.error_text_not_paid);
        String error = fragment.getResources().getString(R.string.error_title_not_paid) + " "
                + fragment.getResources().getString(R.string.error_text_not_paid);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    /**
     * Restarts the reader with 5000 because isAllowedDataExchange refuses the exchange right after
     * this call.
     */
    void showErrorNotUpdateLongTimeSession() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        readerManager.onStopConnectAndRestart(5000);
        showErrorSessionDialog(R.string.error_title_not_update, R.string.error_text_not_update);
        String error = fragment.getResources().getString(R.string.error_title_not_update) + " "
                + fragment.getResources().getString(R.string.error_text_not_update);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    /**
     * Restarts the reader with 2000, after which onError resumes the stopped session.
     */
    void showErrorExitSuspendedSession() {
        isConnect = false;
        fragment.showProgressConnecting(false);
        readerManager.onStopConnectAndRestart(2000);
        showErrorSessionDialog(R.string.error_title_exit_suspended_session, R.string.error_text_exit_suspended_session);
        String error = fragment.getResources().getString(R.string.error_title_exit_suspended_session) + " "
                + fragment.getResources().getString(R.string.error_text_exit_suspended_session);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    /**
     * Called only from the progress timeout, which has already cleared isConnect, then the reader
     * restarts with 2000.
     */
    void showErrorConnectReader() {

        model.analyticsManager.sendEvent(EventType.DATA_EXCHANGE, AnalyticsEventBuilder.getBleConnectedError());

        isConnect = false;
        fragment.showProgressConnecting(false);
        showErrorSessionDialog(R.string.error_title_reader, R.string.error_text_reader);
        readerManager.onStopConnectAndRestart(2000);
        String error = fragment.getResources().getString(R.string.error_title_reader) + " "
                + fragment.getResources().getString(R.string.error_text_reader);
        Timber.e(error);
        SessionManager.getInstance(context).uploadLogs();
    }

    void showErrorSessionDialog(int title, int text) {
        // getString needs an attached fragment, so a detached fragment gets no dialog at all.
        if (fragment.getActivity() == null || !fragment.isAdded()) return;

        final String _title = fragment.getString(title);
        final String _text = fragment.getString(text);

        SessionManager.getInstance(context).uploadLogs();
        Timber.e(_title + " " + _text);

        showErrorSessionDialog(_title, _text);
    }

    void showErrorSessionDialog(final String title, final String text) {

        // Closes the shared helper so a progress or success dialog does not stay under the error.
        if (dialogHelper != null) dialogHelper.dismiss();

        SessionManager.getInstance(context).uploadLogs();

        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                soundVibrateManager.handle(SoundVibrateManager.Type.ERROR);
                // A fresh DialogHelper is built on the main looper for each error and is asked to
                // dismiss after 5000.
                DialogHelper helper = new DialogHelper(fragment.getActivity());
                helper.showDialog(title, text, R.drawable.error);
                helper.dismiss(5000);
            }
        });
    }

    /**
     * Two posts share isConnect. The first sets it, shows progress and closes a start hint. The
     * second, after 6000 ms, reports a reader error if no success or error path has cleared the
     * flag. The progress indicator is hidden in both cases.
     */
    void showProgressDeviceDialog() {
        model.analyticsManager.sendEvent(EventType.DATA_EXCHANGE, AnalyticsEventBuilder.getBleConnecting());
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.e("tag", "isConnect "+isConnect);
                isConnect = true;
                fragment.showProgressConnecting(true);
                if (popupManager.getCurrentType() == SessionPopupManager.PopupType.START_HINT)
                    popupManager.dismissPopup();
            }
        });

        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConnect) {
                    isConnect = false;
                    showErrorConnectReader();
                }
                fragment.showProgressConnecting(false);
            }
        }, 6000);
    }

    void downloadAccount() {
        // Reads the account saved under currentAccount. If none is found, the login screen opens.
        Settings.currentAccount = (Account) Settings.getObject(fragment.getContext(), "currentAccount", Account.class);
        if (Settings.currentAccount == null) {
            fragment.openLoginActivity();
        }
    }

    public void initSendAnalytics() {
        // Waits 1000 ms before sending location analytics, and swallows any exception from it so
        // it never reaches the looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    model.sendLocationAnalytics();
                } catch (Exception e) {

                }
            }
        }, 1000);
    }
}
