/*
 * Opens the main screen after sign-in and checks its three bottom tabs. The screen starts on the
 * map tab, tapping the first and third tabs shows the history and menu fragments, and back from
 * the menu returns to the map without finishing the activity. shown reads whichever fragment is in
 * the container, and each step waits for it because fragment changes land after the click.
 */
package android.com.parkpass.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.fragments.history.HistoryFragment;
import android.com.parkpass.fragments.map.MapFragment;
import android.com.parkpass.fragments.menu.MenuFragment;

import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {
    MainActivity activity;

    /**
     * Fragment transactions are committed asynchronously, so callers poll this instead of reading
     * it once right after a click.
     */
    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void historyMapAndMenuTabs() throws Exception {
        serveReaderService();
        signIn("+79990000401");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AHBottomNavigation tabs = activity.findViewById(R.id.bottomNavigation);
        assertEquals(3, tabs.getItemsCount());
        // The three titles are joined with spaces, so one assertion checks both their text and
        // their order.
        assertEquals("История Парковки Меню", tabs.getItem(0).getTitle(activity) + " "
                + tabs.getItem(1).getTitle(activity) + " " + tabs.getItem(2).getTitle(activity));
        waitFor(() -> shown() instanceof MapFragment);
        // Index 1, the middle tab, is the map.
        assertEquals(1, tabs.getCurrentItem());

        tabs.getViewAtPosition(0).performClick();
        waitFor(() -> shown() instanceof HistoryFragment);
        assertTrue(shown() instanceof HistoryFragment);

        tabs.getViewAtPosition(2).performClick();
        waitFor(() -> shown() instanceof MenuFragment);
        assertTrue(shown() instanceof MenuFragment);

        // back on the menu tab leads to the map tab
        activity.onBackPressed();
        waitFor(() -> shown() instanceof MapFragment);
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(!activity.isFinishing());
        // Takes the activity through the rest of its lifecycle so it is torn down at the end of
        // the test.
        controller.pause().stop().destroy();
    }
}
