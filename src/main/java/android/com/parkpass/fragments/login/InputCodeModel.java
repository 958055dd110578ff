/*
 * Sends the login network requests for the code screen and stores what comes back in Settings. Two
 * sendCode overloads confirm an SMS code, one storing a single token and the other an access and
 * refresh token pair. On success each loads the account, and loadAccount then asks the presenter
 * to open the next screen. sendPhoneNumber asks for a new SMS. Every request except loadAccount
 * dismisses the progress dialog when it ends, whether it succeeds or fails.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.models.Account;
import android.com.parkpass.models.SessionModel;
import android.com.parkpass.models.login.PhoneModel;
import android.com.parkpass.models.token.ReplaceTokenModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.analytics.enums.ScreenEventType;
import android.com.parkpass.utils.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputCodeModel {

    @Inject
    ParkPassApi api;

    @Inject
    AnalyticsManagerImpl analyticsManager;

    InputCodePresenter presenter;

    String code;
    String phone;

    /**
     * Stays 0 until init runs; the code-entry duration is measured from it, so init must come
     * first.
     */
    private long startTime = 0;

    public InputCodeModel(InputCodePresenter presenter) {
        this.presenter = presenter;
    }

    void init() {
        // Depends on presenter.init having set app, which it does just before calling this.
        this.presenter.app.getNetComponent().inject(this);
        startTime = (new Date()).getTime();
    }

    void sendCode(String code) {
        this.code = code;
        Map<String, String> params = new HashMap<>();
        params.put("sms_code", code);
        // On an error status nothing is stored and no next screen opens, but the progress dialog
        // is still dismissed.
        api.loginConfirm(params).enqueue(new Callback<SessionModel>() {
            @Override
            public void onResponse(Call<SessionModel> call, Response<SessionModel> response) {
                if (response.isSuccessful()) {
                    Settings.token = response.body().getToken();
                    Settings.saveString(presenter.app, Settings.token, "token");
                    loadAccount();
                }
                presenter.app.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<SessionModel> call, Throwable t) {
                presenter.app.dismissProgressDialog();
                Log.e("park_pass", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    void sendCode(String code, String phone) {
        this.code = code;
        this.phone = phone;
        Map<String, String> params = new HashMap<>();
        params.put("sms_code", code);
        params.put("phone", phone);
        api.auth(params).enqueue(new Callback<ReplaceTokenModel>() {
            @Override
            public void onResponse(Call<ReplaceTokenModel> call, Response<ReplaceTokenModel> response) {
                if (response.isSuccessful()) {
                    // Both tokens are read from the response, kept in memory and persisted
                    // together before the account is requested.
                    Settings.accessToken = response.body().access_token;
                    Settings.refreshToken = response.body().refresh_token;
                    Settings.saveTokens(presenter.app, Settings.accessToken, Settings.refreshToken);
                    loadAccount();
                    // Time from init to a confirmed code, in whole seconds: 12,700 ms gives 12,
                    // because the integer division drops the remainder.
                    long duration = (new Date()).getTime() - startTime;
                    duration = duration / 1000;
                    analyticsManager.sendEvent(EventType.SMS_FIELD_ENTER, AnalyticsEventBuilder.getSendSms(duration));
                }
                presenter.app.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ReplaceTokenModel> call, Throwable t) {
                presenter.app.dismissProgressDialog();
                Log.e("park_pass", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    void sendPhoneNumber(String number) {
        // Asks for a new SMS for the given number. Success shows a short confirmation and logs a
        // resend tap; a failure only logs.
        api.login(new PhoneModel(number)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("park_pass", "onResponse");
                if (response.isSuccessful()) {
                    Toast.makeText(presenter.app, "Смс с кодом успешно отправлено", Toast.LENGTH_SHORT).show();
                    analyticsManager.sendEvent(EventType.TAP_RESEND_SMS_BTN, AnalyticsEventBuilder.getEventEmpty(ScreenEventType.LOGIN, ElementEventType.RESEND_SMS));
                }
                presenter.app.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("park_pass", "onFailure");
                presenter.app.dismissProgressDialog();
            }
        });
    }

    /**
     * The next screen opens only after the account is stored, so openNextFragment can check its
     * cards. A failure only logs and leaves the user on the code screen, with the dialog already
     * dismissed by the caller's callback.
     */
    void loadAccount() {
        this.api.getAccount().enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    Settings.currentAccount = response.body();
                    Settings.saveObject(presenter.app, Settings.currentAccount, "currentAccount");
                    presenter.openNextFragment();
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

}
