/*
 * Exercises the Realm-backed storage singletons. These are SessionStorageManager's single
 * current-session row, with its listener and rollback on a failed write, SessionRealm's order
 * list, ParkingStorageManager and HistorySessionManager updating rows in place, and
 * LogsStoreManager with Timber and the clearing of week-old lines. Before each test account 42 is
 * signed in. Afterwards Timber trees are removed, the account is cleared and the session row is
 * reset with onAddNew.
 */
package android.com.parkpass.services.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.com.parkpass.models.Account;
import android.com.parkpass.models.CreateSessionModel;
import android.com.parkpass.models.DebtSessionModel;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.log.LogItem;
import android.com.parkpass.models.realm.OrderRealm;
import android.com.parkpass.models.realm.SessionRealm;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.TimberLoggings;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.RealmList;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class StorageManagersTest {
    private final Gson gson = new Gson();
    private Context context;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        Settings.currentAccount = gson.fromJson("{\"id\":42}", Account.class);
    }

    @After
    public void forget() {
        Timber.uprootAll();
        Settings.currentAccount = null;
        // Resets the current session, so the next test starts from a completed row.
        SessionStorageManager.getInstance(context).onAddNew();
    }

    @Test
    public void currentSessionIsOneRowAndAFailedWriteLeavesItAsItWas() {
        SessionStorageManager storage = SessionStorageManager.getInstance(context);
        storage.onAddNew();
        assertNotNull(storage.getCurrentSession());
        // A fresh row from onAddNew counts as completed.
        assertTrue(storage.isCompleted());

        // A one-element array lets the lambda count calls.
        int[] notified = {0};
        SessionStorageListener listener = () -> notified[0]++;
        storage.subscribe(listener);
        // Session id "42&1000", parking 7 (stored as the string "7") and start 1000 give a row in
        // state 1, and the listener is called once.
        storage.onCreate(new CreateSessionModel("42&1000", 7, 1000));
        storage.unsubscribe(listener);
        SessionRealm session = storage.getCurrentSession();
        assertEquals("42&1000", session.getId());
        assertEquals("7", session.getParkingId());
        assertEquals(1, session.getState());
        assertEquals(1, notified[0]);
        assertFalse(storage.isCompleted());

        DebtSessionModel debt = gson.fromJson("{\"id\":\"s-1\",\"debt\":150.5,\"state\":2,\"duration\":600,\"started_at\":1000,"
                + "\"orders\":[{\"id\":1,\"sum\":100,\"authorized\":true},{\"id\":2,\"sum\":50.5}]}", DebtSessionModel.class);
        // Orders of 100 (authorized) and 50.5 (not authorized) are stored with the debt, so not
        // all orders are paid.
        storage.onUpdate(debt);
        assertEquals(150.5f, storage.getCurrentSession().getDebt(), 0);
        assertEquals(2, storage.getCurrentSession().getOrders().size());
        assertFalse(storage.isAllPaidOrders());

        // Without an account the new row cannot be keyed: the delete before it is undone too.
        Settings.currentAccount = null;
        storage.onCreate(debt);
        // The row keeps its old id and both orders.
        assertEquals("42&1000", storage.getCurrentSession().getSessionId());
        assertEquals(2, storage.getCurrentSession().getOrders().size());

        // The orders are the same two, one of them unauthorized, yet after onSetState(15, false)
        // isAllPaidOrders reports true.
        storage.onSetState(15, false);
        assertTrue(storage.isAllPaidOrders());
    }

    @Test
    public void ordersAreSetOnANewSessionAndKeptWhenItsOwnListIsSetAgain() {
        SessionRealm session = new SessionRealm("42&1", "1", 1);
        RealmList<OrderRealm> orders = new RealmList<>();
        orders.add(new OrderRealm(7, 100, true, true));
        session.setOrders(orders);
        // Setting a session's own order list again keeps its one order.
        session.setOrders(session.getOrders());
        assertEquals(1, session.getOrders().size());
    }

    @Test
    public void parkingsAreUpdatedInPlaceAndUnknownOnesAreAbsent() {
        ParkingStorageManager parkings = ParkingStorageManager.getInstance(context);
        parkings.onAddAll(Collections.singletonList(gson.fromJson("{\"id\":9001,\"name\":\"Тверская\",\"address\":\"Тверская, 1\","
                + "\"free_places\":5,\"currency\":\"RUB\",\"approved\":true}", ParkingModel.class)));
        // The same id with an empty address and 2 free places keeps the stored address, updates
        // the free places and adds no second row.
        parkings.onAdd(gson.fromJson("{\"id\":9001,\"name\":\"Тверская\",\"address\":\"\",\"free_places\":2,\"currency\":\"RUB\","
                + "\"approved\":true}", ParkingModel.class));

        ParkingModel stored = parkings.getParking(9001);
        assertEquals("Тверская, 1", stored.getAddress());
        assertEquals(2, stored.getFreePlaces());
        assertTrue(stored.isApproved());
        assertEquals("RUB", stored.currency);
        assertNull(parkings.getParking(9999));
        int copies = 0;
        for (ParkingModel parking : parkings.getAllParking()) if (parking.getId() == 9001) copies++;
        assertEquals(1, copies);
    }

    @Test
    public void historyPagesLoadedAgainUpdateTheirRows() {
        HistorySessionManager history = HistorySessionManager.getInstance(context);
        List<HistorySessionModel> page = gson.fromJson("[{\"id\":\"h-1\",\"parking\":{\"id\":7,\"name\":\"Тверская\",\"currency\":\"RUB\"},"
                + "\"debt\":100,\"state\":3,\"started_at\":1000,\"duration\":600}]", new TypeToken<List<HistorySessionModel>>() {}.getType());
        history.onAddAll(page);
        // The same id loaded again updates debt to 0, state to 4 and duration to 900, leaving one
        // row.
        history.onAddAll(gson.fromJson("[{\"id\":\"h-1\",\"parking\":{\"id\":7,\"name\":\"Тверская\",\"currency\":\"RUB\"},"
                + "\"debt\":0,\"state\":4,\"started_at\":1000,\"duration\":900}]", new TypeToken<List<HistorySessionModel>>() {}.getType()));

        int copies = 0;
        for (HistorySessionModel session : history.getAllHistorySessions()) {
            if (!"h-1".equals(session.getId())) continue;
            copies++;
            assertEquals(0f, session.getDebt(), 0);
            assertEquals(900, session.getDuration());
            assertEquals(7, session.getParkingId());
            assertEquals("RUB", session.getCurrency());
        }
        assertEquals(1, copies);
        // An unknown id gives null.
        assertNull(history.getHistorySession(404));
    }

    @Test
    public void logLinesAreKeptForUploadAndWeekOldOnesCleared() {
        LogsStoreManager logs = LogsStoreManager.getInstance(context);
        logs.clearLogs();
        // After a clear, getAllLogs returns null rather than an empty list.
        assertNull(logs.getAllLogs());

        Timber.uprootAll();
        // The TimberLoggings tree stores each Timber line in LogsStoreManager, so the error below
        // becomes one of the two lines counted.
        Timber.plant(new TimberLoggings(context));
        Timber.e("reader error %d", 5);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        LogItem old = new LogItem();
        // Eight days before today counts as older than a week, so clearOldLogs removes it.
        old.day = today - 8;
        old.message = "old";
        logs.onAdd(old);
        assertEquals(2, logs.getAllLogs().size());

        logs.clearOldLogs();
        List<LogItem> kept = logs.getAllLogs();
        assertEquals(1, kept.size());
        // The kept line was stored with level "ERROR", today's day of the year and the formatted
        // message.
        assertEquals("ERROR", kept.get(0).level);
        assertEquals(today, kept.get(0).day);
        assertTrue(kept.get(0).message.contains("reader error 5"));
    }
}
