/*
 * Decides which screen the app opens on. After a 300 ms delay it checks the stored tokens: it
 * replaces the token, goes to login, or loads the account. A loaded account is kept in Settings
 * and saved to storage. On network failure the saved copy is used instead, and without one the app
 * goes to login. If the tutorial has not been watched, it is shown instead of either login or the
 * main screen. While the activity is resumed it listens on EventBus for an invalid-token error,
 * which also sends the user to login.
 */
package android.com.parkpass.activities;

import android.app.ActivityManager;
import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.activities.tutorial.TutorialActivity;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.error.GeneralError;
import android.com.parkpass.models.token.ReplaceTokenModel;
import android.com.parkpass.models.token.UpdateTokenModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.reader.BluetoothService;
import android.com.parkpass.reader.central.UartReaderManager;
import android.com.parkpass.services.BluetoothManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.utils.Consts;
import android.com.parkpass.utils.Settings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Fields are package-visible so that the members injector can assign them directly.
     */
    @Inject
    ParkPassApi api;

    @Inject
    AnalyticsManagerImpl analyticsManager;

    UartReaderManager uartReaderManager;

    BluetoothManager bluetoothManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((ParkPassApplication) getApplication()).getNetComponent().inject(SplashActivity.this);

        // The runnable runs on the UI thread after 300 ms. Example: accessToken null and token set
        // gives replaceToken; both null gives login; any non-null accessToken loads the account
        // whatever token holds.
        Handler handler = new Handler(getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (Settings.accessToken == null && Settings.token != null) {
                    replaceToken();
                } else if (Settings.accessToken == null && Settings.token == null) {
                    openLogin();
                } else {
                    loadAccountInformation();
                }
            }
        };
        handler.postDelayed(runnable, 300);

        // analyticsManager is only available here because injection ran earlier in onCreate.
        analyticsManager.sendEvent(EventType.START, AnalyticsEventBuilder.getLaunchApp());
    }

    /**
     * Runs the check and the start off the UI thread, and starts BluetoothService only when no
     * running service matches its class name.
     */
    void startBluetoothService() {
        Thread startServiceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isRunning = isServiceRunning(BluetoothService.class);
                if (!isRunning) {
                    Intent intent = new Intent(SplashActivity.this, BluetoothService.class);
                    startService(intent);
                }
            }
        });
        startServiceThread.start();
    }

    private boolean isServiceRunning(Class<?> mClass){
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names. On newer Android versions this list covers only
        // the app's own services, which is all this check needs.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (mClass.getName().equals(service.service.getClassName())) {
                Log.i("isServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isServiceRunning?", "false");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register and unregister are paired in resume and pause, so events arrive only while the
        // activity is in the foreground, and EventBus never sees a double registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bluetoothManager.onActivityResult(requestCode, resultCode);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so openLogin can start an activity.
     * Error codes other than the invalid-token code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManagerCallback(GeneralError response) {
        if (response.getCode() == Consts.ERROR_INVALID_TOKEN) {
            openLogin();
        }
    }

    /**
     * The tutorial takes priority over login. Finishing removes the splash screen, so back cannot
     * return to it.
     */
    void openLogin() {
        Intent intent;
        if (!Settings.watchedTutorial)
            intent = new Intent(SplashActivity.this, TutorialActivity.class);
        else
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same tutorial rule as openLogin, but the destination is the main screen.
     */
    void openActivity() {
        Intent intent;
        if (!Settings.watchedTutorial)
            intent = new Intent(SplashActivity.this, TutorialActivity.class);
        else
            intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Allows exactly one repeat of the account request after an unsuccessful HTTP response. It is
     * never reset, so a second unsuccessful response does not call loadAccountInformation again.
     */
    boolean secondTry = false;

    void loadAccountInformation() {
        Call<Account> call = api.getAccount();
        call.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    Settings.currentAccount = response.body();
                    // Saved under "currentAccount", the same key the failure branch reads back
                    // when the network is unreachable.
                    Settings.saveObject(SplashActivity.this, Settings.currentAccount, "currentAccount");
                    SessionManager.getInstance(SplashActivity.this);
                    openActivity();
                } else {
                    if (!secondTry) {
                        secondTry = true;
                        loadAccountInformation();
                    }
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
                Settings.currentAccount = (Account) Settings.getObject(SplashActivity.this, "currentAccount", Account.class);
                if (Settings.currentAccount != null) {
                    SessionManager.getInstance(SplashActivity.this);
                    openActivity();
                } else {
                    openLogin();
                }
            }
        });
    }


    /**
     * Sends the current access and refresh tokens. A successful response stores the new pair in
     * memory and persistently before loading the account. A transport failure still loads the
     * account with the old tokens, and an unsuccessful HTTP response does nothing further.
     */
    void updateToken() {
        UpdateTokenModel updateTokenModel = new UpdateTokenModel(Settings.accessToken, Settings.refreshToken);
        Call<ReplaceTokenModel> call = api.updateToken(updateTokenModel);

        call.enqueue(new Callback<ReplaceTokenModel>() {
            @Override
            public void onResponse(Call<ReplaceTokenModel> call, Response<ReplaceTokenModel> response) {
                if (response.isSuccessful()) {
                    // The body is read several times and is assumed non-null whenever the response
                    // is successful.
                    Settings.accessToken = response.body().access_token;
                    Settings.refreshToken = response.body().refresh_token;
                    Settings.saveTokens(SplashActivity.this, response.body().access_token, response.body().refresh_token);
                    loadAccountInformation();
                }
            }

            @Override
            public void onFailure(Call<ReplaceTokenModel> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
                loadAccountInformation();

            }
        });
    }


    /**
     * Posts an empty JSON object and handles the result the same way as updateToken: new tokens
     * are stored and then the account is loaded, and a transport failure also falls through to
     * loading the account.
     */
    void replaceToken() {
        Call<ReplaceTokenModel> call = api.replaceToken(new JsonObject());

        call.enqueue(new Callback<ReplaceTokenModel>() {
            @Override
            public void onResponse(Call<ReplaceTokenModel> call, Response<ReplaceTokenModel> response) {
                if (response.isSuccessful()) {
                    Settings.accessToken = response.body().access_token;
                    Settings.refreshToken = response.body().refresh_token;
                    Settings.saveTokens(SplashActivity.this, response.body().access_token, response.body().refresh_token);
                    loadAccountInformation();
                }
            }

            @Override
            public void onFailure(Call<ReplaceTokenModel> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
                loadAccountInformation();

            }
        });
    }

}
