package android.com.parkpass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.fragments.session.SessionFragment;
import android.com.parkpass.reader.central.UartReaderManager;
import android.com.parkpass.reader.central.UartScanManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Settings;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import gatereader.GateReader;

/**
 * Base of the tests that drive the main screen through gate readers: a signed-in user with a
 * linked card, Bluetooth on and the reader service served to bindService.
 */
public abstract class GateTest extends BackendTest {
    protected Application app;
    protected ActivityController<MainActivity> main;
    protected String token;

    protected MainActivity start(String phone) throws Exception {
        app = RuntimeEnvironment.getApplication();
        signIn(phone);
        token = Settings.accessToken;
        linkCard("/success");
        // The stores, flags and reader managers of earlier tests live on in this process.
        SessionStorageManager.getInstance(app).onAddNew();
        Settings.existsSavedSession = false;
        Settings.isRated = false;

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The phone can play the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        serveReaderService();
        UartReaderManager.getInstance(app).onStop();
        UartScanManager.mScanning = false;

        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @After
    public void closeMainScreen() throws Exception {
        if (main != null) main.pause().stop().destroy();
        // A car left on a parking would take one of its free places in later tests.
        JsonObject current = token == null ? new JsonObject() : currentSession();
        if (current.has("id")) {
            call("POST", "api/v1/account/session/complete/", "{\"id\":\"" + current.get("id").getAsString() + "\"}", token);
        }
    }

    /** Lets time pass until the condition holds; fails if it never does. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Brings a gate reader of the parking in range and lets time pass until it has answered. */
    protected GateReader pass(GateReader.Mode mode, int parking) throws Exception {
        GateReader gate = GateReader.inRange(app, "ParkPass " + mode, parking, mode);
        until(() -> gate.getReply() != null);
        return gate;
    }

    protected SessionFragment sessionScreen() {
        return (SessionFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.sessionFragment);
    }

    /** The session the server runs for the user (or the last one closed with a debt); no id when none. */
    protected JsonObject currentSession() throws Exception {
        return call("GET", "api/v1/account/session/debt/", null, token);
    }

    /** The user's last session of the history the server keeps. */
    protected JsonObject lastSession() throws Exception {
        return call("GET", "api/v1/account/session/list/", null, token).getAsJsonArray("result").get(0).getAsJsonObject();
    }
}
