/*
 * Runs the purchase of one subscription and reports the outcome to the fragment and analytics.
 * buySubscription sends the payment request, sometimes with the stored session's saved bytes
 * attached. A successful reply stores subscriptionID, which startTimer's polling then passes to
 * getStatus every 3 s. handlePaymentStatus treats state 4 as bought, stops polling, refreshes the
 * subscription list through downloadSubscriptions and shows the success dialog. If 30 s pass
 * without state 4, the timer task shows the failure dialog. The fragment must be attached to its
 * activity when the presenter is built, because the constructor reads the application from it.
 */
package android.com.parkpass.fragments.subscriptions.buy;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.subs.SubscriptionItemListModel;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.models.subs.SubscriptionPayModel;
import android.com.parkpass.models.subs.SubscriptionStatus;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.reader.MessageUtils;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.utils.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SubscriptionBuyPresenter {

    /**
     * Receives every dialog call, and its subscriptionModel supplies the parking and subscription
     * names for the analytics events.
     */
    SubscriptionBuyFragment fragment;
    SubscriptionManager subscriptionManager;
    /**
     * Filled in, with analyticsManager, by the injection call in the constructor, so it can be
     * used only after construction.
     */
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;
    ParkPassApplication app;
    SessionStorageManager sessionStorageManager;

    /**
     * Holds the polling timer while a status loop runs and is null otherwise; startTimer and
     * stopTimer are the only places that change it.
     */
    private Timer timer;
    /**
     * Wall-clock milliseconds at which polling began; each tick measures elapsed time against
     * 30000 ms from here.
     */
    long startTime;
    /**
     * Set when state 4 is first seen and not cleared anywhere in this class, so a late state-4
     * reply on the same presenter does nothing.
     */
    boolean bought;

    /**
     * subscriptionID comes from the payment reply and is read by each status poll; parkingSession
     * is the stored session's id, or null when there is none.
     */
    String subscriptionID, parkingSession;
    String nextPage = null;

    public SubscriptionBuyPresenter(SubscriptionBuyFragment fragment) {
        this.fragment = fragment;
        // getActivity() must be non-null here, so the fragment must already be attached.
        app = ((ParkPassApplication) fragment.getActivity().getApplication());
        app.getNetComponent().inject(this);
        sessionStorageManager = SessionStorageManager.getInstance(app);
        subscriptionManager = SubscriptionManager.getInstance(fragment.context);
        // With no stored session or no id, parkingSession stays null and every analytics event
        // sends null for it.
        if (sessionStorageManager.getCurrentSession() != null && sessionStorageManager.getCurrentSession().getId() != null) {
            parkingSession = sessionStorageManager.getCurrentSession().getId();
        }
    }

    /**
     * Only state 4 stops polling and counts as bought, once: a later poll's answer is ignored. Any
     * other state leaves the timer running, so the 30 s limit in startTimer ends it.
     */
    void handlePaymentStatus(SubscriptionStatus status) {
        if (status.state == 4 && !bought) {
            bought = true;
            stopTimer();
            Timber.d("Абонемент куплен! " + status.id);
            downloadSubscriptions();
            analyticsManager.sendEvent(EventType.CHECKOUT_SUBSCRIPTION_SUCCESS, AnalyticsEventBuilder.getPaySubEventBuy(ElementEventType.CHECKOUT_STATUS_MESSAGE, fragment.subscriptionModel.parkingName, fragment.subscriptionModel.name, parkingSession, null));
        }
    }

    void startTimer() {
        fragment.showProcessingDialog();
        // Example: ticks come at about 3000, 6000, … ms after startTime, so the elapsed time
        // passes 30000 near the tenth or eleventh tick, after roughly ten status requests.
        startTime = (new Date()).getTime();

        // Cancelling an earlier timer keeps two polling loops from running against the same
        // subscriptionID.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // Poll the purchase status every 3 s, giving up after 30 s
        final int delay = 3000, period = 3000;
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (new Date().getTime() - startTime > 30000) {
                    // Cancelling first means this timeout branch runs once; the failure is then
                    // logged, logs are uploaded and the failure dialog is shown.
                    stopTimer();
                    Timber.e("Не удалось купить абонемент " + subscriptionID);
                    if (fragment != null)
                        SessionManager.getInstance(fragment.getContext()).uploadLogs();
                    analyticsManager.sendEvent(EventType.CHECKOUT_SUBSCRIPTION_ERROR, AnalyticsEventBuilder.getPaySubEventBuy(ElementEventType.CHECKOUT_STATUS_MESSAGE, fragment.subscriptionModel.parkingName, fragment.subscriptionModel.name, parkingSession, null));
                    fragment.showFailedDialog();
                } else getStatus();
            }
        }, delay, period);
    }

    void stopTimer() {
        // Used on both success and timeout, so hiding the processing dialog and cancelling polling
        // always happen together.
        fragment.hideProcessingDialog();
        if (timer != null) timer.cancel();
        // Clearing the field lets the next startTimer or stopTimer skip cancelling a timer that is
        // already dead.
        timer = null;
    }

    void buySubscription(SubscriptionModel subscriptionModel) {
        analyticsManager.sendEvent(EventType.BTN_SUBSCRIPTION_BUY_TAP, AnalyticsEventBuilder.getPaySubEventBuy(ElementEventType.BTN_BUY, subscriptionModel.parkingName, subscriptionModel.name, parkingSession, subscriptionModel.sum + ""));
        fragment.showProcessingDialog();
        analyticsManager.sendEvent(EventType.SUBSCRIPTION_CHECKOUT_PROCESS, AnalyticsEventBuilder.getPaySubEventBuy(ElementEventType.SUBSCRIPTION_ID, subscriptionModel.parkingName, subscriptionModel.name, parkingSession, subscriptionModel.sum + ""));
        Timber.d("Начало покупки абонемента " + subscriptionModel.description + " " + subscriptionModel.id_transition);
        // Saved data is attached only with an unfinished stored session for the same parking and a
        // saved session flag. parking_id is turned into its string form to match the session's id,
        // so 42 is compared as "42". In every other case subscriptionModel.data is sent unchanged.
        if (sessionStorageManager.getCurrentSession() != null && !sessionStorageManager.isCompleted()) {
            if (sessionStorageManager.getCurrentSession().getParkingId().equals(subscriptionModel.parking_id+"") && Settings.existsSavedSession) {
                byte[] savedData = Settings.getBytesArray(app, "savedData");
                if (savedData != null) {
                    subscriptionModel.data = MessageUtils.bytesToHex(savedData);
                    Timber.d("Покупка абонемента с активной сессией " + sessionStorageManager.getCurrentSession().getId());
                }
            }
        }
        // The request is asynchronous: a success reply starts polling, while an error code or a
        // network failure shows the failure dialog without polling.
        api.paySubscription(subscriptionModel).enqueue(new Callback<SubscriptionPayModel>() {
            @Override
            public void onResponse(Call<SubscriptionPayModel> call, Response<SubscriptionPayModel> response) {
                if (response.isSuccessful()) {
                    // Every later getStatus request uses this id.
                    subscriptionID = response.body().subscription_id;
                    Timber.d("Успешная инициализация покупки абонемента " + subscriptionID);
                    startTimer();
                } else {
                    fragment.showFailedDialog();
                    Timber.e("Неуспешная инициализация покупки абонемента " + response.code());
                }
            }

            @Override
            public void onFailure(Call<SubscriptionPayModel> call, Throwable t) {
                Timber.e("Неспешная инициализация покупки абонемента " + t.getMessage());
                FirebaseCrashlytics.getInstance().recordException(t);
                fragment.hideProcessingDialog();
                fragment.showFailedDialog();
            }
        });
    }


    /**
     * Sends one status request. Only successful replies reach handlePaymentStatus, and a failed
     * request is just logged and recorded, so polling continues until success or the 30 s limit.
     */
    void getStatus() {
        Timber.d("Получение статуса покупки абонемента " + subscriptionID);
        api.getStatusSubscription(subscriptionID).enqueue(new Callback<SubscriptionStatus>() {
            @Override
            public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
                if (response.isSuccessful())
                    handlePaymentStatus(response.body());
            }

            @Override
            public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
                Timber.e("Неспешное получение статуса покупки абонемента " + t.getMessage());
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * Fetches the subscription list with a null argument and stores the result in
     * SubscriptionManager. The success dialog appears only after that list is stored; if the fetch
     * fails, logs are uploaded and no dialog is shown.
     */
    void downloadSubscriptions() {
        Timber.d("Загрузка абонементов");
        api.getListSubscriptions(null).enqueue(new Callback<SubscriptionItemListModel>() {
            @Override
            public void onResponse(Call<SubscriptionItemListModel> call, Response<SubscriptionItemListModel> response) {
                if (response.isSuccessful()) {
                    subscriptionManager.addSubscriptions(response.body().getResult(), false);
                    Timber.d("Абонементы успешно загружены!");
                    if (fragment != null) {
                        SessionManager.getInstance(fragment.getContext()).uploadLogs();
                        fragment.showSuccessDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionItemListModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                Timber.d("Не удалось загрузить абонемены!" + t.getMessage());
                if (fragment != null) SessionManager.getInstance(fragment.getContext()).uploadLogs();
            }
        });
    }

    /**
     * Sends only an analytics event with the switch state; no purchase data changes here.
     */
    public void onCheckProlog(boolean isChecked) {
        analyticsManager.sendEvent(EventType.RECURING_SWITCHER_TAP, AnalyticsEventBuilder.getPaySubEventProlog(ElementEventType.RECURING_SWITCHER, fragment.subscriptionModel.parkingName, fragment.subscriptionModel.name, parkingSession, isChecked));
    }
}
