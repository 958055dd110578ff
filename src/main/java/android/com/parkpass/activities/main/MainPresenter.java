/*
 * Drives the main screen's logic for MainActivity: it swaps the history, map and menu fragments
 * into the container, reacts to EventBus messages and talks to the ParkPass API. The constructor
 * gets the API injected, then at once starts paging subscriptions into SubscriptionManager and
 * uploading the Firebase push token. While the activity is resumed the presenter is registered on
 * EventBus. Session events then toggle the activity's parking state, open_tab events switch tabs,
 * and an invalid-token error sends the user back to login. The activity calls closeUartConnections
 * when it is destroyed.
 */
package android.com.parkpass.activities.main;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.fragments.history.HistoryFragment;
import android.com.parkpass.fragments.map.MapFragment;
import android.com.parkpass.fragments.menu.MenuFragment;
import android.com.parkpass.models.PushTokenRequest;
import android.com.parkpass.models.error.GeneralError;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.subs.SubscriptionItemListModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.reader.BleReaderInterface;
import android.com.parkpass.reader.central.UartReaderManager;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Consts;
import android.com.parkpass.utils.Settings;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter {


    @Inject
    ParkPassApi api;

    ParkPassApplication app;
    MainActivity activity;
    MainModel model;

    MapFragment mapFragment;
    HistoryFragment historyFragment;
    MenuFragment menuFragment;

    BleReaderInterface readerManager;

    SubscriptionManager subscriptionManager;

    SessionStorageManager storageManager;

    /**
     * Cursor for subscription paging: null means the next request fetches the first page;
     * otherwise it holds the next value from the previous response.
     */
    String nextPage = null;

    public MainPresenter (MainActivity activity) {

        this.activity = activity;
        model = new MainModel(this);
        app = (ParkPassApplication) activity.getApplication();
        // Injection must run before downloadSubscriptions and checkPushToken below, since both use
        // api.
        app.getNetComponent().inject(this);

        subscriptionManager = SubscriptionManager.getInstance(activity);
        storageManager = SessionStorageManager.getInstance(activity.getApplicationContext());

        downloadSubscriptions();
        checkPushToken();
    }

    void checkPushToken() {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete (@NonNull Task<InstanceIdResult> task) {
                        // A failed token lookup is only logged, and no upload is attempted.
                        if (!task.isSuccessful()) {
                            Log.w("park_pass", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        updateFirebaseToken(token);

                    }
                });

    }

    private void updateFirebaseToken (String token) {
        PushTokenRequest request = new PushTokenRequest(token);
        api.updatePushToken(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse (Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Log.i("park_pass", "PUsh token update successful");
                }

            }

            @Override
            public void onFailure (Call<ResponseBody> call, Throwable t) {
                // A failed upload is reported to Crashlytics; an unsuccessful HTTP response in
                // onResponse is ignored.
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    void showFragmentMap() {

        // Each call builds a new fragment, so nothing from an earlier instance of the tab is
        // reused.
        mapFragment = new MapFragment();
        replaceFragment(mapFragment);
    }

    void showFragmentHistory() {
        historyFragment = new HistoryFragment();
        replaceFragment(historyFragment);
    }

    void showFragmentMenu() {
        menuFragment = new MenuFragment();
        replaceFragment(menuFragment);
    }

    void replaceFragment(Fragment fragment) {

        FragmentManager fm = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments are tagged by class name, so an earlier fragment of the same class is found
        // and removed before the new one replaces the container's content.
        Fragment removeFragment = fm.findFragmentByTag(fragment.getClass().getName());

        if (removeFragment != null) {
            transaction.remove(removeFragment);
        }

        // commit schedules the transaction asynchronously, so the fragment is not attached yet
        // when this method returns.
        transaction.replace(R.id.container, fragment, fragment.getClass().getName()).commit();

    }


    void closeUartConnections() {
        // The reader is looked up through UartReaderManager.getInstance at close time instead of
        // being kept from startup.
        readerManager = UartReaderManager.getInstance(activity);
        readerManager.onStop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionManagerCallback (MessageEvent event) {


        // Parking becomes active only for session_start or session_create while the current
        // session's state is 1, 2 or 3; e.g. state 4 with session_start changes nothing.
        if (storageManager.getCurrentSession().getState() > 0 && storageManager.getCurrentSession().getState() < 4) {
            if (event.isEqual("session_start") || event.isEqual("session_create")) {
                activity.setParkingActive(true);
            }
        }

        if (event.isEqual("open_tab")) {

            int index = event.getIntValue();
            // The event's integer value is the tab index: 0 history, 1 map, 2 menu.
            activity.openTab(index);
        }

        // session_close clears parking state whatever the stored session's state is.
        if (event.isEqual("session_close")) {
            activity.setParkingActive(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManagerCallback (GeneralError error) {
        if (error.getCode() == Consts.ERROR_INVALID_TOKEN) {
            // Writing null under currentAccount clears the saved account before login is shown.
            Settings.saveObject(activity, null, "currentAccount");
            openLoginActivity();
        }

    }

    void openLoginActivity() {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(intent);
        // finish removes this screen, so pressing back from login does not return to it.
        activity.finish();
    }


    void downloadSubscriptions() {


        // Captured before the call because the callback overwrites nextPage; true only for the
        // request made with no cursor.
        final boolean firstPage = nextPage == null;
        api.getListSubscriptions(nextPage).enqueue(new Callback<SubscriptionItemListModel>() {
            @Override
            public void onResponse (Call<SubscriptionItemListModel> call, Response<SubscriptionItemListModel> response) {

                if (response.isSuccessful()) {


                    // The cursor is stored before the page is handed over, so the recursive call
                    // below picks it up.
                    nextPage = response.body().getNext();
                    subscriptionManager.addSubscriptions(response.body().getResult(), firstPage);

                    // E.g. with three pages, the first call sends null with firstPage true, the
                    // second and third send the returned cursors with false, and the third's null
                    // next ends the chain.
                    if (nextPage != null) {
                        downloadSubscriptions();
                    }

                }

            }

            @Override
            public void onFailure (Call<SubscriptionItemListModel> call, Throwable t) {

                // A failed page is only reported; nextPage keeps its last value and paging stops
                // there.
                FirebaseCrashlytics.getInstance().recordException(t);

            }
        });

    }


}
