/*
 * Drives bank card linking for the login flow. On creation it gets its injected API and analytics
 * objects from the application, and setWebViewHelper then requests a payment page and opens its
 * URL in the web view. Results come back as bus messages handled in showDialog, which shows a
 * dialog, switches the fragment's buttons and logs analytics. Every exit path goes through
 * showProgressAndFinishActivity, which refreshes the stored account and closes the login activity.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.bank.AddingCardResponse;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.banking.WebViewHelper;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.DialogHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputCardPresenter implements View.OnClickListener {

    @Inject
    ParkPassApi api;

    @Inject
    AnalyticsManagerImpl analyticsManager;

    private ParkPassApplication app;
    private InputCardFragment fragment;
    /**
     * Set by setWebViewHelper; addNewCard and its callbacks use it, so it must be set before the
     * first request.
     */
    private WebViewHelper webViewHelper;

    public InputCardPresenter(InputCardFragment fragment) {
        this.fragment = fragment;
        this.app = (ParkPassApplication) fragment.getActivity().getApplication();
        // Fills api and analyticsManager; nothing in this class can use them before this line.
        this.app.getNetComponent().inject(this);
    }

    void setWebViewHelper(WebView webView, ProgressBar progress) {
        this.webViewHelper = new WebViewHelper(webView, progress);
        addNewCard();
    }

    @Override
    public void onClick(View v) {
        // Skip and done both leave the flow and log code 1; again starts a fresh request and hides
        // the done and again buttons until a new result arrives.
        switch (v.getId()) {
            case R.id.skipButton:
            case R.id.goneButton:
                showProgressAndFinishActivity();
                analyticsManager.sendEvent(EventType.LOGIN_BANK_CARD_LINKING, AnalyticsEventBuilder.getTinkoffCardLink(1));
                break;
            case R.id.againButton:
                addNewCard();
                fragment.showOnlySkipButton();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(MessageEvent message) {
        // Messages other than the four strings below are ignored. Analytics codes are 0 for
        // success, -1 for failure and 1 for leaving through a button.
        if (message.isEqual("success")) {
            new DialogHelper(fragment.getActivity()).showDialog(R.string.title_card_success, R.string.text_card_success, R.drawable.card_success);
            fragment.showSuccessButton(true);
            analyticsManager.sendEvent(EventType.LOGIN_BANK_CARD_LINKING, AnalyticsEventBuilder.getTinkoffCardLink(0));
            try {
                // After success the activity closes by itself 3000 ms later, whether or not the
                // user taps the done button first.
                new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressAndFinishActivity();
                        }
                    }, 3000);
            } catch (Exception e) {}
        } else if (message.isEqual("fail")) {
            new DialogHelper(fragment.getActivity()).showDialog(R.string.title_card_error, R.string.text_card_error, R.drawable.card_error);
            fragment.showSuccessButton(false);
            analyticsManager.sendEvent(EventType.LOGIN_BANK_CARD_LINKING, AnalyticsEventBuilder.getTinkoffCardLink(-1));
        } else if (message.isEqual("back")) {
            showProgressAndFinishActivity();
        } else if (message.isEqual("load")) {
            analyticsManager.sendEvent(EventType.LOGIN_LOAD_TINKOFF_FORM, AnalyticsEventBuilder.getTinkoffLoad());
        }
    }

    void showProgressAndFinishActivity() {
        // The account request is only enqueued; the activity is finished without waiting, and the
        // reply is stored from the callback using app alone.
        loadAccount();
        // This check covers a fragment that was detached before a delayed call fired.
        if (fragment.getActivity() != null) {
            ((LoginActivity) fragment.getActivity()).finishLoginActivity();
        }
    }

    void addNewCard() {
        this.webViewHelper.showProgress(true);
        // The add-card request sends an empty JSON object string as its body. On success the
        // reply's payment URL is loaded in the web view; on an error status or a network failure
        // only the progress indicator is hidden.
        api.addCard("{}").enqueue(new Callback<AddingCardResponse>() {
            @Override
            public void onResponse(Call<AddingCardResponse> call, Response<AddingCardResponse> response) {
                if (response.isSuccessful()) {
                    webViewHelper.openUrl(response.body().getPaymentUrl());
                } else {
                    webViewHelper.showProgress(false);
                }
            }

            @Override
            public void onFailure(Call<AddingCardResponse> call, Throwable t) {
                Log.e("park_pass","addNewCard on failure");
                webViewHelper.showProgress(false);
            }
        });
    }

    void loadAccount() {
        this.api.getAccount().enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    // Replaces the shared current account and persists it under the key
                    // currentAccount; an error status leaves the old value in place.
                    Settings.currentAccount = response.body();
                    Settings.saveObject(app, Settings.currentAccount, "currentAccount");
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }
}
