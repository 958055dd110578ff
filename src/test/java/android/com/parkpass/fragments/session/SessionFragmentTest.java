package android.com.parkpass.fragments.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.models.Account;
import android.com.parkpass.reader.central.UartReaderManager;
import android.com.parkpass.reader.central.UartService;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Settings;
import android.content.ComponentName;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import gatereader.GateReader;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest extends BackendTest {
    Application app;
    ActivityController<MainActivity> main;
    String token;

    /** A signed-in user with a linked card on the main screen; Bluetooth on, the reader service bound. */
    MainActivity start(String phone) throws Exception {
        app = RuntimeEnvironment.getApplication();
        signIn(phone);
        token = Settings.accessToken;
        linkCard();
        SessionStorageManager.getInstance(app).onAddNew();
        Settings.existsSavedSession = false;
        Settings.isRated = false;

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The phone plays its sounds; GPS is off so the map keeps its default place.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        UartService service = Robolectric.buildService(UartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class), service.onBind(null));
        UartReaderManager.getInstance(app).onStop();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @After
    public void close() {
        if (main != null) main.pause().stop().destroy();
    }

    void linkCard() throws Exception {
        String page = call("POST", "api/v1/account/card/add", "{}", token).get("payment_url").getAsString();
        new OkHttpClient().newCall(new Request.Builder().url(page + "/success").build()).execute().close();
        Settings.currentAccount = new Gson().fromJson(call("GET", "api/v1/account/me/", null, token), Account.class);
    }

    /** Brings a gate reader of the parking in range and lets time pass until it has answered. */
    GateReader pass(GateReader.Mode mode, int parking) throws Exception {
        GateReader gate = GateReader.inRange(app, "ParkPass " + mode, parking, mode);
        waitFor(() -> gate.getReply() != null);
        return gate;
    }

    SessionFragment sessionScreen() {
        return (SessionFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.sessionFragment);
    }

    JsonObject serverSession() throws Exception {
        return call("GET", "api/v1/account/session/list/", null, token).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    @Test
    public void entryThroughAGateReaderOpensTheSessionScreen() throws Exception {
        MainActivity activity = start("+79990000801");
        pass(GateReader.Mode.ENTRY, 1);
        waitFor(() -> sessionScreen() != null && sessionScreen().isResumed()
                && "ТЦ «Северный»".equals(sessionScreen().binding.nameParking.getText().toString()));

        JsonObject session = serverSession();
        assertEquals(3, session.get("state").getAsInt());
        assertEquals(session.get("id").getAsString(), SessionStorageManager.getInstance(app).getCurrentSession().getId());
        SessionFragment screen = sessionScreen();
        assertEquals("ВЫ НА ПАРКОВКЕ 0 МИН", screen.binding.timeParking.getText().toString());
        assertEquals("0 ₽", screen.binding.debtParking.getText().toString());
        assertEquals("Москва, ул. Полевая, 12", screen.binding.addressText.getText().toString());
        assertEquals("На парковке", ((AHBottomNavigation) activity.findViewById(R.id.bottomNavigation)).getItem(1).getTitle(activity));
    }
}
