/*
 * Presenter for the subscriptions screen: it loads every page of the user's subscriptions into an
 * adapter and the SubscriptionManager, tracks which item the view has selected, toggles that
 * item's prolongation on the server, and runs a purchase followed by status polling.
 * downloadSubscriptions calls itself from its own callback until the server returns no next-page
 * cursor. buySubscription stores the returned subscription id and calls startTimer, which calls
 * getStatus every 3 s. handlePaymentStatus or the 30 s cutoff ends polling through stopTimer,
 * which also hides the processing dialog.
 */
package android.com.parkpass.fragments.subscriptions.menu;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.subs.SubscriptionItemListModel;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.models.subs.SubscriptionPayModel;
import android.com.parkpass.models.subs.SubscriptionProlog;
import android.com.parkpass.models.subs.SubscriptionStatus;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.views.adapters.MySubscriptionAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptionsPresenter {
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;

    /**
     * Non-null only while polling is running; stopTimer sets it back to null.
     */
    private Timer timer;
    /**
     * Cursor for the next page; null means the next request asks for the first page. After the
     * last page it is null again, so another call would start over from page one.
     */
    String nextPage = null;
    MySubscriptionAdapter subscriptionAdapter;
    ParkPassApplication app;
    MySubscriptionsFragment fragment;
    SubscriptionManager subscriptionManager;
    String subscriptionID;
    /**
     * Wall-clock milliseconds at which polling began; each timer tick compares against it for the
     * 30 000 ms limit.
     */
    long startTime;
    /**
     * Adapter index chosen by setActiveNumber; updateProlongation acts on the item at this index.
     */
    int activeSubscriptionPosition;

    public MySubscriptionsPresenter(MySubscriptionsFragment fragment) {
        this.fragment = fragment;
        app = (ParkPassApplication) fragment.getActivity().getApplication();
        // Injection has to come before downloadSubscriptions below, because that method uses api
        // right away.
        app.getNetComponent().inject(this);
        subscriptionManager = SubscriptionManager.getInstance(fragment.context);
        initAdapter();
        activeSubscriptionPosition = 0;
        // The adapter already exists from initAdapter, so the first response has somewhere to add
        // items.
        downloadSubscriptions();
    }

    void initAdapter() {
        subscriptionAdapter = new MySubscriptionAdapter();
    }

    public MySubscriptionAdapter getSubscriptionAdapter() {
        return subscriptionAdapter;
    }

    void downloadSubscriptions() {
        // Captured before the request because the callback overwrites nextPage; this flag is what
        // addSubscriptions receives.
        final boolean firstPage = nextPage == null;
        api.getListSubscriptions(nextPage).enqueue(new Callback<SubscriptionItemListModel>() {
            @Override
            public void onResponse(Call<SubscriptionItemListModel> call, Response<SubscriptionItemListModel> response) {
                if (response.isSuccessful()) {
                    for (SubscriptionItemModel item: response.body().getResult()) {
                        subscriptionAdapter.onAdd(item);
                    }
                    // Shows the running total across all pages loaded so far, not the size of this
                    // page.
                    fragment.setIndicatorNumber(subscriptionAdapter.getItemCount());
                    nextPage = response.body().getNext();
                    subscriptionManager.addSubscriptions(response.body().getResult(), firstPage);
                    // Example: page one returns next "p2", so the request repeats with firstPage
                    // false; if that page returns null, the chain stops. A failed response also
                    // ends the chain, and nextPage is left unchanged.
                    if (nextPage != null) {
                        downloadSubscriptions();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionItemListModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    public void setActiveNumber(int index) {
        activeSubscriptionPosition = index;
        // index must be a valid adapter position, since the item is read immediately.
        fragment.setSubscriptionInfo(subscriptionAdapter.getItem(index));
    }

    public void updateProlongation(final boolean prolong) {
        // Skips the network call and the analytics event when the item is already in the requested
        // state.
        if (subscriptionAdapter.getItem(activeSubscriptionPosition).prolongation == prolong)
            return;
        // Copied so the response updates the item that was tapped, even if the active position
        // changes before the reply arrives.
        final int position = activeSubscriptionPosition;
        String sub_id = "" + subscriptionAdapter.getItem(position).id;
        analyticsManager.sendEvent(EventType.TAP, AnalyticsEventBuilder.getSubsProlongation(sub_id, prolong));
        api.updateSubscription(sub_id, new SubscriptionProlog(prolong)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The local flag changes only after the server accepts the update; on failure
                    // the old value stays.
                    subscriptionAdapter.getItem(position).prolongation = prolong;
                    if (fragment != null) {
                        fragment.updateProlong(prolong);
                        fragment.showToast(prolong ? "Автопродление успешно включено" : "Автопродление успешно выключено");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    public void buySubscription() {
        SubscriptionModel model = new SubscriptionModel();
        // The dialog is shown before the request; startTimer shows it again once payment starts.
        fragment.showProcessingDialog();
        api.paySubscription(model).enqueue(new Callback<SubscriptionPayModel>() {
            @Override
            public void onResponse(Call<SubscriptionPayModel> call, Response<SubscriptionPayModel> response) {
                if (response.isSuccessful()) {
                    subscriptionID = response.body().subscription_id;
                    startTimer();
                } else {
                    fragment.showFailedDialog();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionPayModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                fragment.hideProcessingDialog();
                fragment.showFailedDialog();
            }
        });
    }

    void getStatus() {
        // Each timer tick sends its own request, so replies can arrive after polling has already
        // been stopped.
        api.getStatusSubscription(subscriptionID).enqueue(new Callback<SubscriptionStatus>() {
            @Override
            public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
                if (response.isSuccessful()) {
                    handlePaymentStatus(response.body());
                } else {
                    // Any unsuccessful reply ends polling at once instead of waiting for the 30 s
                    // limit.
                    stopTimer();
                    fragment.showToast("Не удается получить статус платежа!");
                    fragment.hideProcessingDialog();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                stopTimer();
                fragment.showToast("Не удается получить статус платежа!");
                fragment.hideProcessingDialog();
            }
        });
    }

    void handlePaymentStatus(SubscriptionStatus status) {
        // Only state 4 shows success. A status with an error message stops polling at once with
        // the failure dialog; any other state is still pending, and polling goes on until the 30 s
        // limit in startTimer.
        if (status.state == 4) {
            stopTimer();
            fragment.showSuccessDialog();
        } else if (status.error_message != null) {
            stopTimer();
            fragment.showFailedDialog();
        }
    }

    void startTimer() {
        fragment.showProcessingDialog();
        startTime = (new Date()).getTime();
        // Cancels a previous polling loop so that only one timer ever drives getStatus.
        if (timer != null)
            timer.cancel();
        // A new Timer is built on each start because a cancelled Timer cannot schedule tasks
        // again.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                    if ((new Date()).getTime() - startTime > 30000) {
                        stopTimer();
                        fragment.showFailedDialog();
                    } else {
                        getStatus();
                    }
            }
        }, 3000, 3000);
    }

    void stopTimer() {
        fragment.hideProcessingDialog();
        // Works when no timer is running: the check skips cancel, and the field is cleared so the
        // next startTimer builds a new Timer.
        if (timer != null)
            timer.cancel();
        timer = null;
    }
}
