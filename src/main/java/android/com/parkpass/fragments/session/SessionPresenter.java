/*
 * Drives the active parking session screen by reading the current session from the session storage
 * singleton and pushing it into the fragment. It reacts to storage changes, event bus messages,
 * button clicks and a periodic timer. The fragment must call onResume and onPause in pairs:
 * onResume subscribes to storage and starts the duration timer, and onPause undoes both. Debt
 * state comes from storage flags and is drawn into hint, progress and debt containers. Paying,
 * stopping and complaining are handed to the session manager and the injected API, with analytics
 * events sent along the way.
 */
package android.com.parkpass.fragments.session;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.models.ComplainModel;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.realm.SessionStorageListener;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.utils.ZendeskHelper;
import android.com.parkpass.views.DialogHelper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * One object serves as the fragment's click listener, an Integer dialog callback and the storage
 * listener, so all three routes share the same fields.
 */
public class SessionPresenter implements View.OnClickListener, DialogHelper.ReturnInterface<Integer>, SessionStorageListener {

    //COMPONENTS
    SubscriptionManager subscriptionManager;
    SessionManager sessionManager;
    SessionStorageManager storageManager;
    SessionFragment fragment;
    SessionModel model;
    /**
     * Filled by the net component in the constructor; both injected fields stay null until that
     * inject call runs.
     */
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;

    //GENERAL
    private Timer timer;

    public SessionPresenter(SessionFragment fragment) {
        this.fragment = fragment;
        this.model = new SessionModel(this);
        ParkPassApplication app = ParkPassApplication.getInstance();
        sessionManager = SessionManager.getInstance(app);
        // Injection has to happen here, before any click, storage callback or debt update reads
        // api or analyticsManager.
        app.getNetComponent().inject(this);
        storageManager = SessionStorageManager.getInstance(app);
        subscriptionManager = SubscriptionManager.getInstance(app);
    }

    void onResume() {
        storageManager.subscribe(this);
        startUpdateTime();
        // A freshly created session skips the debt check once and clears the flag; every later
        // resume recomputes the debt containers.
        if (storageManager.isNewSession()) {
            storageManager.setNewSession(false);
        } else {
            updateDebtContainer();
        }
        fragment.updateInformation(storageManager.getCurrentSession());
        // A null session or a parking id that is not an integer throws here and is swallowed,
        // which leaves the subscription view as it was.
        try {
            int parkingId = Integer.parseInt(storageManager.getCurrentSession().getParkingId());
            fragment.setActiveSubscription(subscriptionManager.getSubscriptionByParkingId(parkingId), storageManager.getCurrentSession());
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirrors onResume so that no storage callback or timer tick reaches a paused fragment.
     */
    void onPause() {
        storageManager.unsubscribe(this);
        stopUpdateTime();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.helpButton:
                new DialogHelper(fragment.context).showDialog(R.string.button_active_session_debt, R.string.text_active_session_debt);
                break;
            case R.id.collapseButton:
                // The flag is flipped before showFullInfo runs so the fragment renders the new
                // state; the analytics event is sent on both expand and collapse.
                fragment.showFullInfo = !fragment.showFullInfo;
                fragment.showFullInfo();
                analyticsManager.sendEvent(EventType.SESSION_DETAIL_OPEN, AnalyticsEventBuilder.getSessionDetails(storageManager.getCurrentSession().getId(), storageManager.getCurrentSession().getParkingName()));
                break;
            case R.id.collapseSubsButton:
                fragment.showSubscriptions = !fragment.showSubscriptions;
                fragment.showSubscriptions();
                break;
            case R.id.moreButton:
                fragment.showMoreDialog();
                analyticsManager.sendEvent(EventType.TUTORIAL_MESSAGE_OPEN, AnalyticsEventBuilder.getTutorialEvent(storageManager.getCurrentSession().getId()));
                break;
            case R.id.subsButton:
                fragment.openSubsActivity();
                analyticsManager.sendEvent(EventType.PARKING_SUBSCRIPTION_OPEN, AnalyticsEventBuilder.getSessionSubs(storageManager.getCurrentSession().getId(), storageManager.getCurrentSession().getParkingName()));
                break;
            case R.id.complainButton:
                ZendeskHelper.showTicket(fragment.context, storageManager.getCurrentSession().getId());
                break;
            case R.id.payButton:
                // Marks the orders paid and calls storage's onDebtPay, then sets the views
                // directly to the progress-only state that updateDebtContainer draws while
                // isDebtPay is true.
                sessionManager.paidOrders(storageManager.getCurrentSession().getId());
                storageManager.onDebtPay();
                fragment.showDebtContainer(false);
                fragment.showHintContainer(false);
                fragment.showDebtPayProgress(true);
                analyticsManager.sendEvent(EventType.UNPAYMENT_HOLD_PAY, AnalyticsEventBuilder.getDebtEvent(storageManager.getCurrentSession().getId(), storageManager.getCurrentSession().getParkingName(), sessionManager.ordersIds(), sessionManager.ordersSum()));
                break;
            case R.id.endSessionButton:
                fragment.showFinishSessionDialog();
                break;
        }
    }

    /**
     * Storage calls this on each change while subscribed; unlike onResume, it always recomputes
     * the debt containers.
     */
    @Override
    public void onDataSetChanged() {
        fragment.updateInformation(storageManager.getCurrentSession());
        updateDebtContainer();
        try {
            int parkingId = Integer.parseInt(storageManager.getCurrentSession().getParkingId());
            fragment.setActiveSubscription(subscriptionManager.getSubscriptionByParkingId(parkingId), storageManager.getCurrentSession());
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns two storage flags into one of three states: isDebtPay true shows only progress;
     * isDebtPay false with isAllPaidOrders true shows only the hint, hidden too if the session was
     * completed offline; both false shows the debt container.
     */
    void updateDebtContainer() {
        boolean isOffline = storageManager.isCompletedByClientOffline();
        //show hint
        boolean showHint = false;
        if (!storageManager.isDebtPay() && storageManager.isAllPaidOrders()) {
            showHint = true;
        }
        fragment.showHintContainer(showHint && !isOffline);
        //show debt progress
        fragment.showDebtPayProgress(storageManager.isDebtPay());
        //show debt
        fragment.showDebtContainer(!storageManager.isDebtPay() && !storageManager.isAllPaidOrders());
        // The UNPAYMENT_HOLD_SHOW event is sent on every call in the unpaid state, not only when
        // the container first appears.
        if (!storageManager.isDebtPay() && !storageManager.isAllPaidOrders()) {
            analyticsManager.sendEvent(EventType.UNPAYMENT_HOLD_SHOW, AnalyticsEventBuilder.getDebtEvent(storageManager.getCurrentSession().getId(), storageManager.getCurrentSession().getParkingName(), sessionManager.ordersIds(), sessionManager.ordersSum()));
        }


    }


    /**
     * ThreadMode.MAIN makes the event bus deliver on the main thread, so the fragment can be
     * touched directly; messages with any other key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionManagerCallback(MessageEvent message) {
        if (message.isEqual("session_complete")) {
            // Completion only tells storage to stop; the fragment is not changed directly here.
            storageManager.onStop(true);
        } else if (message.isEqual("session_show")) {
            fragment.showFragment(true);
        } else if (message.isEqual("session_hide")) {
            fragment.showFragment(false);
        } else if (message.isEqual("debt_success")) {
            fragment.showDebtContainer(false);
        }
    }

    void startUpdateTime() {
        // Cancelling any earlier timer keeps repeated onResume calls from stacking several
        // tickers.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick runs at once (delay 0) and then every 20000 ms, so the shown duration
        // refreshes about every 20 seconds.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own background thread, so the view update is
                // moved to the UI thread.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions, such as a missing current session, are printed and skipped,
                        // so the next tick tries again.
                        try {
                            fragment.setParkingDuration(storageManager.getCurrentSession().isOffline(), storageManager.getCurrentSession().getStartedAt(), storageManager.getCurrentSession().getDuration());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 20000);


    }

    void stopUpdateTime() {
        if (timer != null) {
            timer.cancel();
        }
        // Nulling tells startUpdateTime that no timer is live; a cancelled Timer cannot be
        // scheduled again in any case.
        timer = null;
    }

    /**
     * The returned value is only logged; the stop request carries just the current session id,
     * turned into a string.
     */
    @Override
    public void returnValue(Integer value) {
        Timber.i("Index cause finish session " + value);
        sessionManager.stopSession("" + storageManager.getCurrentSession().getId());
    }

    void complainDialog() {
        new DialogHelper(fragment.context).showComplainDialog(new DialogHelper.ReturnInterface<Map<Integer, String>>() {
            @Override
            public void returnValue(Map<Integer, String> value) {
                // Uses the first key and the first value of the returned map, so a single entry is
                // expected; an empty map makes the array index throw.
                int cause = (int) value.keySet().toArray()[0];
                String text = (String) value.values().toArray()[0];
                complainSession(storageManager.getCurrentSession().getId() + "", cause, text);
            }
        });
    }

    void complainSession(String sessionId, int cause, String value) {
        ComplainModel complain = new ComplainModel(sessionId, cause, value);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread, where toasts can be shown.
        api.sendComplain(complain).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 2xx responses count as success; other status codes get the same failure
                // toast as a network error.
                if (response.isSuccessful()) {
                    Toast.makeText(fragment.context, R.string.text_success_complain, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.context, R.string.text_failed_complain, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(fragment.context, R.string.text_failed_complain, Toast.LENGTH_SHORT).show();
                // String.valueOf turns a null message into the text "null".
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    void updateSession() {
        sessionManager.updateSession();
    }


}
