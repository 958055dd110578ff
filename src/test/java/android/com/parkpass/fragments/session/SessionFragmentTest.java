/*
 * Tests parking sessions driven through simulated gate readers on the main screen. The first test
 * enters through a reader and checks the backend session, the stored session, the session screen's
 * texts, the bottom tab title, and that the success sound's player is released. The second test
 * leaves the session unpaid by removing the card, stops the session through its dialogs and sees
 * an exit gate resume it. With the debt still unpaid the exit is refused, and once a new card pays
 * it the car leaves. The third test checks that a move reader refusing with a code shows only that
 * code's error. shownText reads a view's text from the latest dialog, empty when none is showing.
 */
package android.com.parkpass.fragments.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.com.parkpass.GateTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.services.SoundVibrateManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Settings;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import gatereader.GateReader;

@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest extends GateTest {

    @Test
    public void entryThroughAGateReaderOpensTheSessionScreen() throws Exception {
        // Each test signs in its own phone number, so sessions from one test do not show up in
        // another.
        MainActivity activity = start("+79990000801");
        pass(GateReader.Mode.ENTRY, 1);
        until(() -> sessionScreen() != null && sessionScreen().isResumed()
                && "ТЦ «Северный»".equals(sessionScreen().binding.nameParking.getText().toString()));

        JsonObject session = currentSession();
        // The backend reports the entered session in state 3, and the locally stored current
        // session has the same id.
        assertEquals(3, session.get("state").getAsInt());
        assertEquals(session.get("id").getAsString(), SessionStorageManager.getInstance(app).getCurrentSession().getId());
        SessionFragment screen = sessionScreen();
        assertEquals("ВЫ НА ПАРКОВКЕ 0 МИН", screen.binding.timeParking.getText().toString());
        assertEquals("0 ₽", screen.binding.debtParking.getText().toString());
        assertEquals("Москва, ул. Полевая, 12", screen.binding.addressText.getText().toString());
        // Bottom tab 1 is retitled while a session is running.
        assertEquals("На парковке", ((AHBottomNavigation) activity.findViewById(R.id.bottomNavigation)).getItem(1).getTitle(activity));

        // The success sound's player is let go once it has played.
        Field player = SoundVibrateManager.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // The player is read from a private field of the sound manager singleton.
        MediaPlayer sound = (MediaPlayer) player.get(SoundVibrateManager.getInstance(app));
        // END is the state a MediaPlayer reaches after release().
        until(() -> shadowOf(sound).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void stopResumeDebtAndExitThroughAGateReader() throws Exception {
        MainActivity activity = start("+79990000802");
        // The bank no longer holds the card: what the session costs stays unpaid.
        call("POST", "api/v1/account/card/delete", "{\"id\":\"" + Settings.currentAccount.getCards().get(0).getId() + "\"}", token);
        // Entry at parking 2 with no card left: the debt container shows and the cost, 150 ₽,
        // stays unpaid.
        pass(GateReader.Mode.ENTRY, 2);
        until(() -> sessionScreen() != null && sessionScreen().isResumed()
                && sessionScreen().binding.debtContainer.getVisibility() == View.VISIBLE);
        assertEquals("150 ₽", sessionScreen().binding.debtParking.getText().toString());

        // Stop: open the details, confirm, pick a cause.
        sessionScreen().binding.collapseButton.performClick();
        // One second of looper time lets the details finish expanding, so the end button is
        // actually shown before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sessionScreen().binding.endSessionButton.isShown());
        sessionScreen().binding.endSessionButton.performClick();
        // Two dialogs in turn, first the confirmation and then the cause; idling lets each one
        // appear before its positive button is pressed.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        }
        until(() -> sessionScreen() == null);
        // The backend holds no current session any more, and the saved-session flag is cleared
        // locally too.
        assertFalse(currentSession().has("id"));
        assertFalse(Settings.existsSavedSession);

        // An exit gate does not let a stopped session out: the app resumes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The exit gate answers a stopped session by resuming it instead of letting the car out,
        // so the session screen opens again.
        assertEquals(3, pass(GateReader.Mode.EXIT, 2).getReply()[2]);
        until(() -> sessionScreen() != null && sessionScreen().isResumed());
        assertFalse(currentSession().get("is_suspended").getAsBoolean());

        // With the debt unpaid the app does not start the exchange.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // An exit reader comes into range at parking 2 while the debt is unpaid: the not-paid
        // message must show and no request may reach the reader.
        GateReader exit = GateReader.inRange(app, "ParkPass exit", 2, GateReader.Mode.EXIT);
        until(() -> shownText(R.id.textDialog).equals(activity.getString(R.string.error_text_not_paid)));
        assertNull(exit.getRequest());
        // The refusal leaves no exchange timeout behind to report a reader error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven more seconds of looper time pass with the refusal still on screen and no
        // reader-error dialog in its place.
        assertNotEquals(activity.getString(R.string.error_text_reader), shownText(R.id.textDialog));

        // A new card pays the debt, and the waiting gate lets the car out.
        linkCard("/success");
        // With a new card linked, paying the debt lets the exit reader, still in range, get its
        // reply.
        sessionScreen().binding.payButton.performClick();
        until(() -> exit.getReply() != null);
        // Both the screen and the stored current session must be gone before the finished session
        // is read.
        until(() -> sessionScreen() == null && SessionStorageManager.getInstance(app).getCurrentSession().getId() == null);
        JsonObject session = lastSession();
        // The finished session ends in state 10 and keeps its 150 debt on record.
        assertEquals(10, session.get("state").getAsInt());
        assertEquals(150, session.get("debt").getAsInt());
        assertFalse(Settings.existsSavedSession);
    }

    @Test
    public void aMoveReaderRefusingWithACodeShowsItsErrorOnly() throws Exception {
        MainActivity activity = start("+79990000803");
        pass(GateReader.Mode.ENTRY, 1);
        until(() -> sessionScreen() != null && sessionScreen().isResumed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // setCode(1) makes the move reader refuse; the expected message is error_text_reader_code
        // filled in with that same 1.
        GateReader move = GateReader.inRange(app, "ParkPass move", 1, GateReader.Mode.MOVE).setCode(1);
        until(() -> move.getReply() != null && shownText(R.id.textDialog).equals(activity.getString(R.string.error_text_reader_code, 1)));
        // The exchange's timeout finds it answered: no reader error follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // When the exchange's timeout fires it finds the exchange already answered, so the code
        // error is not replaced by the general reader error.
        assertNotEquals(activity.getString(R.string.error_text_reader), shownText(R.id.textDialog));
    }

    static String shownText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog, it is hidden or the view is missing, so callers can
        // compare without a null check.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
