/*
 * Passes gates through GateTest's start and pass helpers. It checks that an exit sets the rating
 * flag, that ENTER and EXIT events reach Amplitude's per-account SQLite store, and that logged
 * lines are kept in LogsStoreManager until a later gate pass uploads them. It also checks that
 * events sent after a sign-in are stored under the new account. analyticsEvents reads the raw
 * event JSON, and until retries while it is still empty.
 */
package android.com.parkpass.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.com.parkpass.GateTest;
import android.com.parkpass.models.log.LogItem;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.realm.LogsStoreManager;
import android.com.parkpass.utils.Settings;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import gatereader.GateReader;

@RunWith(RobolectricTestRunner.class)
public class RatingManagerTest extends GateTest {

    @Test
    public void anExitAsksForARatingWhileEventsAndLogsAreKeptAndSent() throws Exception {
        start("+79990000803");
        pass(GateReader.Mode.ENTRY, 1);
        until(() -> analyticsEvents().contains("\"event_type\":\"ENTER\""));
        assertFalse(Settings.isRated);

        // Sixteen seconds of looper time pass before each further gate, and the test relies on
        // that gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        pass(GateReader.Mode.EXIT, 1);
        // The exit both sets Settings.isRated and records an EXIT event.
        until(() -> Settings.isRated && analyticsEvents().contains("\"event_type\":\"EXIT\""));

        // The lines the app logged are kept; an error at the next gate sends them to the server.
        List<LogItem> kept = LogsStoreManager.getInstance(app).getAllLogs();
        // Remembers the oldest kept line. Its disappearance shows the logs were sent and cleared.
        String first = kept.get(0).id;
        assertTrue(kept.stream().anyMatch(item -> item.message.startsWith("UartReaderManager")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        pass(GateReader.Mode.EXIT, 1);
        until(() -> {
            List<LogItem> logs = LogsStoreManager.getInstance(app).getAllLogs();
            // getAllLogs returns null when nothing is stored, and that also counts as the logs
            // having been sent.
            return logs == null || logs.stream().noneMatch(item -> item.id.equals(first));
        });
    }

    @Test
    public void eventsAfterASignInAreKeptForTheAccount() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Analytics is created with no account, and sign-in follows, so the event must land in the
        // new account's database.
        Settings.currentAccount = null;
        AnalyticsManager analytics = new AnalyticsManager(app);
        signIn("+79990000804");
        analytics.sendEvent(EventType.OPEN_NAVIGATOR, AnalyticsEventBuilder.getParkingEvent("ТЦ «Северный»", false));
        until(() -> analyticsEvents().contains("\"event_type\":\"OPEN_NAVIGATOR\""));
    }

    /** The events Amplitude keeps for the signed-in account until it sends them. */
    String analyticsEvents() {
        // Amplitude keeps one database per account id, so this needs a signed-in account.
        File file = app.getDatabasePath("com.amplitude.api_" + Settings.currentAccount.getId());
        StringBuilder events = new StringBuilder();
        // A missing file or a failed query gives "", so the waiting check simply tries again.
        if (!file.exists()) return "";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT event FROM events", null)) {
            while (cursor.moveToNext()) events.append(cursor.getString(0)).append('\n');
        } catch (RuntimeException e) {
            return "";
        }
        return events.toString();
    }
}
