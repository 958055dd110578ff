/*
 * Drives the tutorial screen through its three cards with the next button. On each card it checks
 * the title and the filled indicator dot, and that nothing has been launched yet. The third press
 * must start the login screen, finish the tutorial and leave it marked as watched, both in the
 * in-memory flag and in stored settings. An indicator built directly in code is then checked to
 * fill the dot for the state it is given.
 */
package android.com.parkpass.activities.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.custom.IndicatorView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest extends BackendTest {

    @Test
    public void threeCardsThenLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the closing assertion can only pass if going through the cards sets
        // the flag again.
        Settings.watchedTutorial = false;
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        String[] titles = {"Парковка без билета", "Привяжите карту", "Следите за временем"};
        for (int card = 0; card < 3; card++) {
            int current = card;
            // The pager moves after a click rather than at once, so the test waits for this card
            // to be current before it reads its view holder; `current` is a copy because the
            // lambda needs an effectively final value.
            waitFor(() -> activity.getScroll().getCurrentItem() == current);
            View item = activity.getScroll().findViewHolderForAdapterPosition(card).itemView;
            assertEquals(titles[card], ((TextView) item.findViewById(R.id.titleText)).getText().toString());
            // the card's dot is filled
            assertEquals(View.VISIBLE, ((ViewGroup) indicator.getChildAt(card)).getChildAt(1).getVisibility());
            // Peeking leaves the queue of started activities untouched, so this check holds for
            // every card before the third press.
            assertNull(shadowOf(app).peekNextStartedActivity());
            activity.findViewById(R.id.nextButton).performClick();
        }
        // getNextStartedActivity takes the intent off the queue, unlike the peek used inside the
        // loop.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Both the static field and the value persisted under the key "watchedTutorial" must be
        // true.
        assertTrue(Settings.watchedTutorial && Settings.getBoolean(app, "watchedTutorial"));

        // An indicator built in code has its three dots too and follows the state.
        IndicatorView built = new IndicatorView(activity);
        // State 1 is the second card, so dot 1's child 1, the filled layer, must become visible.
        built.onSetState(1);
        assertEquals(View.VISIBLE, ((ViewGroup) built.getChildAt(1)).getChildAt(1).getVisibility());
    }
}
