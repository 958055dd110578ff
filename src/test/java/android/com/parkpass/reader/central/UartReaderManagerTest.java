/*
 * Drives UartReaderManager under Robolectric, using a real UartService that the shadow application
 * returns on bind and GateReader gates that appear in range. The managers are static singletons,
 * so each test first stops any leftover reader manager and clears the singleton fields. Callback
 * results land in fields, and runUntil polls them while pumping the main looper and sleeping,
 * because the scanner's timer runs on its own thread. The tests cover an entry followed by an
 * exit, stopping before the service is bound, building a new manager after a stop, and one of two
 * readers disconnecting.
 */
package android.com.parkpass.reader.central;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.com.parkpass.models.Account;
import android.com.parkpass.reader.MessageHandler;
import android.com.parkpass.reader.MessageUtils;
import android.com.parkpass.reader.model.base.CompletedModel;
import android.com.parkpass.reader.model.rps.EntryRPSModel;
import android.com.parkpass.reader.model.rps.ExitRPSModel;
import android.com.parkpass.services.BluetoothManager;
import android.com.parkpass.utils.Settings;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import gatereader.GateReader;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class UartReaderManagerTest {
    /**
     * Set by the manager's callbacks and polled by runUntil.
     */
    EntryRPSModel entry;
    CompletedModel exit;

    @Test
    public void entryThenExitThroughGateReaders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier tests' managers belong to their own applications: start afresh, with a leftover
        // reader manager's scanner stopped (its timer would go on setting mScanning).
        UartReaderManager leftover = ReflectionHelpers.getStaticField(UartReaderManager.class, "instance");
        if (leftover != null) leftover.onStop();
        // Clears both singletons through reflection, so getInstance builds new managers for this
        // test's application.
        for (Class<?> manager : new Class<?>[]{BluetoothManager.class, UartReaderManager.class}) {
            Field stale = manager.getDeclaredField("instance");
            stale.setAccessible(true);
            stale.set(null, null);
        }
        // Resets the static scanning flag, so the new scanner is free to start.
        UartScanManager.mScanning = false;
        UartService service = Robolectric.buildService(UartService.class).create().get();
        // Makes bindService for UartService return this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class), service.onBind(null));
        Realm.init(app);
        // Realm needs a default configuration before the managers use it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        Settings.currentAccount = new Gson().fromJson("{\"id\":42}", Account.class);
        Settings.existsSavedSession = false;

        // A manager left by an earlier test's activity listens on that test's application.
        ReflectionHelpers.setStaticField(BluetoothManager.class, "instance", null);
        // BluetoothManager is created from a started activity before the reader manager asks for
        // it.
        BluetoothManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());

        // Bluetooth is off when the reader manager starts: scanning begins once it is turned on.
        UartReaderManager manager = UartReaderManager.getInstance(app);
        manager.initUser(new MessageHandler.onHandlerCallback() {
            public boolean onEntry(EntryRPSModel model) { entry = model; return true; }
            public boolean isAllowedDataExchange(long time) { return true; }
            public void onMove(ExitRPSModel model) { }
            public void onExit(CompletedModel model) { exit = model; }
            public void onError() { }
        });
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        // A gate named for entry, serving parking 7 in ENTRY mode, comes into range and is found
        // by the scan.
        GateReader entryGate = GateReader.inRange(app, "ParkPass entry", 7, GateReader.Mode.ENTRY);
        runUntil(() -> entry != null);
        // The gate received a request whose bytes 1 to 8 hold account id 42.
        assertEquals(42, MessageUtils.getLong(entryGate.getRequest(), 1));
        assertEquals(7, entry.getParkingID());
        // The start time is in seconds and must fall within a minute of the clock now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - entry.getStartedAt()) < 60);
        // The card data is taken from the gate's reply at offsets 10 to 57.
        assertArrayEquals(Arrays.copyOfRange(entryGate.getReply(), 10, 58), entry.getData());
        assertTrue(Settings.existsSavedSession);
        // No device is still connected once the entry exchange is over.
        assertEquals(0, service.getCountConnectedDevices());

        // The exit gate only lets out a ticket it knows: the one the entry gate gave.
        GateReader exitGate = GateReader.inRange(app, "ParkPass exit", 7, GateReader.Mode.EXIT).setDebt(150);
        runUntil(() -> exit != null);
        // The exit gate received a request of type 1.
        assertEquals(1, exitGate.getRequest()[0]);
        assertEquals(7, exit.getParking());
        assertEquals(150, exit.getDebt());
        assertEquals(0, exit.getCode());
        // The exit reports the session id saved at entry.
        assertEquals(Settings.sessionID, exit.getSessionID());
        // Stops the manager so its scanner timer does not keep running into later tests.
        manager.onStop();
        Settings.existsSavedSession = false;
    }

    /** A new reader manager with Bluetooth on, its service served but not yet bound. */
    static UartReaderManager freshManager(Application app) {
        UartReaderManager leftover = ReflectionHelpers.getStaticField(UartReaderManager.class, "instance");
        // Stops any earlier manager before replacing the services it used.
        if (leftover != null) leftover.onStop();
        ReflectionHelpers.setStaticField(BluetoothManager.class, "instance", null);
        UartService service = Robolectric.buildService(UartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class), service.onBind(null));
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The service binds only once the main looper runs, so a test that calls this without
        // idling has an unbound manager.
        return UartReaderManager.getInstance(app);
    }

    @Test
    public void stopAllConnectionsBeforeTheServiceIsBound() {
        UartReaderManager manager = freshManager(RuntimeEnvironment.getApplication());
        // Must not throw while no service is bound.
        manager.onStopAllConnection();
        manager.onStop();
    }

    @Test
    public void aStoppedManagerIsMadeAgainAndBound() {
        Application app = RuntimeEnvironment.getApplication();
        UartReaderManager manager = freshManager(app);
        // Idling the looper completes the bind.
        shadowOf(Looper.getMainLooper()).idle();
        manager.onStop();
        // After onStop, getInstance builds a new manager, and idling binds it again.
        UartReaderManager again = UartReaderManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(manager, again);
        assertNotNull(again.getService());
        again.onStop();
    }

    @Test
    public void theOtherReaderStaysActiveWhenOneDisconnects() {
        Application app = RuntimeEnvironment.getApplication();
        UartReaderManager manager = freshManager(app);
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Connection events come as local broadcasts with the device address as an extra. Two
        // readers connect, then the first disconnects.
        broadcasts.sendBroadcast(new Intent("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED").putExtra("address", "C0:FF:EE:00:00:01"));
        broadcasts.sendBroadcast(new Intent("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED").putExtra("address", "C0:FF:EE:00:00:02"));
        broadcasts.sendBroadcast(new Intent("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED").putExtra("address", "C0:FF:EE:00:00:01"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C0:FF:EE:00:00:02", BaseUartReaderManager.addressAcitveDevice);
        manager.onStop();
    }

    /** The scanner's timer runs on its own thread, so real time passes beside the looper's. */
    static void runUntil(BooleanSupplier done) {
        // At most 300 rounds of 100 ms of looper time plus 5 ms of real sleep, which is 30 s of
        // looper time, before the final assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
