package android.com.parkpass.fragments.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.models.realm.ParkingRealm;
import android.com.parkpass.models.ui.HistoryDateModel;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.adapters.HistoryAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import io.realm.Realm;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends BackendTest {
    Application app;
    MainActivity activity;
    ActivityController<MainActivity> main;

    /** The main screen's presenters stay subscribed to the EventBus, a process-wide one, until it closes. */
    @After
    public void closeMainScreen() {
        if (main != null) main.pause().stop().destroy();
    }

    /** A session through a gate reader as the app reports it: created at the entry, completed at the exit. */
    static String session(String token, long parking, long startedAt, String reader) throws Exception {
        String id = call("POST", "api/v1/account/session/create/", "{\"session_id\":\"" + reader + "\",\"parking_id\":"
                + parking + ",\"started_at\":" + startedAt + "}", token).get("id").getAsString();
        call("POST", "api/v1/account/session/complete/", "{\"id\":\"" + reader + "\",\"parking_id\":" + parking
                + ",\"completed_at\":" + (startedAt + 3600) + ",\"sum\":0}", token);
        return id;
    }

    /** The visible texts of a view, in layout order. */
    static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    /** Opens the main screen as the app starts it. */
    void openMain() throws Exception {
        app = RuntimeEnvironment.getApplication();
        serveReaderService();
        // The session manager of an earlier test's application would not start afresh as the app does.
        Field stale = SessionManager.class.getDeclaredField("instance");
        stale.setAccessible(true);
        stale.set(null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
    }

    /** The history tab's list once it holds the given number of rows. */
    RecyclerView historyWith(int rows) throws Exception {
        ((AHBottomNavigation) view(R.id.bottomNavigation)).setCurrentItem(0);
        waitFor(() -> view(R.id.recyclerView) != null);
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** A signed-in user with a card and one paid session yesterday at parking 1, with no current session stored. */
    void oneSessionYesterday(String phone) throws Exception {
        signIn(phone);
        linkCard("/success");
        session(Settings.accessToken, 1, System.currentTimeMillis() / 1000 - 86400, "yesterday");
        SessionStorageManager.getInstance(RuntimeEnvironment.getApplication()).onAddNew();
    }

    /** A view of the session details, null while they are closed. */
    View details(int id) {
        return view(R.id.aboutSessionFragment).findViewById(id);
    }

    @Test
    public void historyByDatePagedWithDetailsReceiptSupportAndPay() throws Exception {
        signIn("+79994000001");
        String token = Settings.accessToken;
        SessionStorageManager.getInstance(RuntimeEnvironment.getApplication()).onAddNew();
        Settings.needOpenDebtSession = false;
        long now = System.currentTimeMillis() / 1000;
        // Five days ago without a card: closed with a debt. Then twelve paid ones, three a day.
        String unpaid = session(token, 2, now - 5 * 86400, "unpaid");
        linkCard("/submit?pan=4111111111111111&exp=12/40");
        String newest = null;
        for (int i = 11; i >= 0; i--) newest = session(token, 1 + i % 2, now - (i / 3 + 1) * 86400, "paid" + i);

        openMain();
        // The map follows the current session, the one with the debt, and fetches its parking.
        SessionStorageManager storage = SessionStorageManager.getInstance(app);
        waitFor(() -> unpaid.equals(storage.getCurrentSession().getId()) && storage.getCurrentSession().getParkingName() != null);
        ((AHBottomNavigation) view(R.id.bottomNavigation)).setCurrentItem(0);

        // The first page holds ten sessions, the current one goes on top of them, and showing the
        // end of the list brings the second page: by day, newest first, the current one under its day.
        waitFor(() -> view(R.id.recyclerView) != null);
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 5 + 11);
        list.scrollToPosition(15);
        waitFor(() -> list.getAdapter().getItemCount() == 5 + 13);
        List<String> expected = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
        for (int d = 1; d <= 4; d++) {
            expected.add(day.format(new Date((now - d * 86400) * 1000)));
            for (int i = 0; i < 3; i++) expected.add((d + i) % 2 == 1 ? "ТЦ «Северный» 100 ₽" : "Бизнес-центр «Река» 150 ₽");
        }
        expected.add(day.format(new Date((now - 5 * 86400) * 1000)));
        expected.add("Бизнес-центр «Река» 150 ₽ Оплатить");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            waitFor(() -> true);
            List<String> t = texts(list.findViewHolderForAdapterPosition(i).itemView, new ArrayList<>());
            rows.add(t.size() == 1 ? t.get(0) : String.join(" ", t.subList(0, 2)) + (t.contains("Оплатить") ? " Оплатить" : ""));
        }
        assertEquals(expected, rows);

        list.scrollToPosition(0);
        waitFor(() -> true);
        // The newest session's details; its receipt opens in the browser; a support mail names it.
        list.getChildAt(1).performClick();
        waitFor(() -> details(R.id.sendBillButton) != null && details(R.id.sendBillButton).getVisibility() == View.VISIBLE);
        assertEquals("ТЦ «Северный»", ((TextView) details(R.id.nameParking)).getText().toString());
        assertEquals("100 ₽", ((TextView) details(R.id.debtParking)).getText().toString());
        assertEquals(View.GONE, details(R.id.payContainer).getVisibility());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        details(R.id.sendBillButton).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        try (InputStream in = new URL(receipt.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Сессия " + newest));
        }
        details(R.id.complainButton).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Сессия " + newest, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        details(R.id.closeButton).performClick();
        waitFor(() -> details(R.id.nameParking) == null);

        // The unpaid session is paid from its details.
        list.scrollToPosition(17);
        waitFor(() -> true);
        list.findViewHolderForAdapterPosition(17).itemView.performClick();
        waitFor(() -> details(R.id.payContainer) != null && details(R.id.payContainer).getVisibility() == View.VISIBLE);
        details(R.id.payButton).performClick();
        waitFor(() -> storage.getCurrentSession().getId() == null);
        assertFalse(call("GET", "api/v1/account/session/debt/", null, token).has("id"));
        assertEquals(View.GONE, details(R.id.payContainer).getVisibility());

        // A header put in above the rows: a row under it still opens its own session.
        details(R.id.closeButton).performClick();
        list.scrollToPosition(0);
        waitFor(() -> details(R.id.nameParking) == null);
        ((HistoryAdapter) list.getAdapter()).onAdd(0, new HistoryDateModel("01.01.2000"));
        waitFor(() -> true);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        waitFor(() -> details(R.id.nameParking) != null);
        assertEquals(texts(row, new ArrayList<>()).get(0), ((TextView) details(R.id.nameParking)).getText().toString());
    }

    @Test
    public void historyShowsASessionWhoseParkingIsNotStoredYet() throws Exception {
        oneSessionYesterday("+79994000002");
        Settings.needOpenDebtSession = false;
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(ParkingRealm.class));
        openMain();
        // As on a first launch, the parkings the map loads are not stored yet when the history comes.
        waitFor(() -> ParkingStorageManager.getInstance(app).getParking(1) != null);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(ParkingRealm.class));
        RecyclerView list = historyWith(2);
        list.scrollToPosition(1);
        waitFor(() -> true);
        List<String> row = texts(list.findViewHolderForAdapterPosition(1).itemView, new ArrayList<>());
        assertEquals(List.of("ТЦ «Северный»", "100 ₽"), row.subList(0, 2));
    }

    @Test
    public void debtSessionAskedForWithNoCurrentSessionOpensTheListOnly() throws Exception {
        oneSessionYesterday("+79994000003");
        openMain();
        // The debt popup's "more" asks for the current session's details, but none is stored.
        Settings.needOpenDebtSession = true;
        historyWith(2);
        assertEquals(2, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(Settings.needOpenDebtSession);
        assertNull(details(R.id.nameParking));
    }
}
