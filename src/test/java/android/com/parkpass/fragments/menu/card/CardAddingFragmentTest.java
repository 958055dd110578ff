/*
 * Tests the menu screen's cards page opened straight into adding a card, the way the intent extras
 * "fragment" and "addingCard" ask for. pageThen waits for the adding fragment to sit in
 * menuContainer, checks the title and hands its WebView to followPage with one step of the payment
 * page. A failed step must return to the cards list with the empty state. A submitted card must
 * end on success, with one card listed and its number stored masked. A second test rebuilds the
 * cards fragment's view and checks that no second payment page opens and that no presenter stays
 * registered on the EventBus.
 */
package android.com.parkpass.fragments.menu.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.utils.Settings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CardAddingFragmentTest extends BackendTest {
    MenuActivity activity;

    Fragment top() {
        // Whichever fragment fills the menu container right now, or null if none does.
        return activity.getSupportFragmentManager().findFragmentById(R.id.menuContainer);
    }

    /** The payment page as its WebView shows it: the address loaded, then where the user's step leads. */
    String pageThen(String step) throws Exception {
        waitFor(() -> top() instanceof CardAddingFragment);
        assertEquals("Привязка карты", activity.getSupportActionBar().getTitle());
        // followPage returns the address the page ends on, which callers test by its ending.
        return followPage(top().getView().findViewById(R.id.webView), step);
    }

    /** The cards screen opened for adding one, as the parking popup opens it: the payment page at once. */
    ActivityController<MenuActivity> openAdding(String phone) throws Exception {
        signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("fragment", R.id.cardMenu).putExtra("addingCard", true);
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    @Test
    public void cancelledThenLinkedThroughThePaymentPage() throws Exception {
        ActivityController<MenuActivity> controller = openAdding("+79990000301");
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // A failed step ends on "/fail"; the app then returns to the cards fragment with its empty
        // state visible.
        assertTrue(pageThen("/fail").endsWith("/fail"));
        waitFor(() -> top() instanceof CardFragment && activity.findViewById(R.id.noCardContainer).getVisibility() == View.VISIBLE);
        assertEquals("Банковские карты", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noCardContainer).getVisibility());

        activity.findViewById(R.id.buttonAddCard).performClick();
        // Submitting card details leads the page to "/success", and the list then fills with the
        // new card.
        assertTrue(pageThen("/submit?pan=5555555555554444&exp=12/99").endsWith("/success"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(top() instanceof CardFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.noCardContainer).getVisibility());
        // The stored number keeps only the first six and last four digits.
        assertEquals("555555******4444", Settings.currentAccount.getCards().get(0).getNumber());
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewMadeAgainOpensNoSecondPageAndKeepsOnePresenter() throws Exception {
        ActivityController<MenuActivity> controller = openAdding("+79990000302");
        waitFor(() -> top() instanceof CardAddingFragment);
        FragmentManager manager = activity.getSupportFragmentManager();
        CardFragment cards = null;
        for (Fragment f : manager.getFragments()) if (f instanceof CardFragment) cards = (CardFragment) f;
        // The presenter as it was before the fragment's view is rebuilt.
        CardPresenter first = cards.presenter;
        // Detaching and attaching destroys and recreates the fragment's view but not the fragment
        // itself; commitNow applies each step at once.
        manager.beginTransaction().detach(cards).commitNow();
        manager.beginTransaction().attach(cards).commitNow();
        // Runs posted main-thread work, so a second payment page would already be added by the
        // time the pages are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment f : manager.getFragments()) if (f instanceof CardAddingFragment) pages++;
        assertEquals(1, pages);
        controller.pause().stop().destroy();
        // After destroy, neither the first presenter nor the one held now may still be registered
        // on the process-wide default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(first) || EventBus.getDefault().isRegistered(cards.presenter));
    }
}
