/*
 * Drives the login screen against the back end. Digits are tapped on the on-screen keypad, the
 * code is read from the back end's last SMS, and the card page in the WebView is followed to a
 * chosen step. The tests share process-wide Settings fields, which signedOut clears before each
 * one. They observe the flow by running the main looper until the expected fragment, toast, view
 * state or started activity appears, and each test closes its screen through the controller.
 */
package android.com.parkpass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.fragments.login.InputCardFragment;
import android.com.parkpass.fragments.login.InputCodeFragment;
import android.com.parkpass.utils.Settings;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {
    /**
     * Indexed by digit value, so KEYS[3] is the id of the key for 3.
     */
    static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    Application app;
    ActivityController<LoginActivity> controller;
    LoginActivity activity;

    /**
     * Settings keeps the account and tokens in static fields that outlive a test, so each test
     * starts signed out.
     */
    @Before
    public void signedOut() {
        app = RuntimeEnvironment.getApplication();
        Settings.currentAccount = null;
        Settings.accessToken = null;
        Settings.refreshToken = null;
        Settings.token = null;
    }

    void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Each character becomes an index by subtracting '0', so '7' taps KEYS[7]. Only digits are
     * valid input.
     */
    void type(String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    Fragment in(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The dialogs shown over this login screen (presenters of earlier tests' screens may show theirs). */
    long dialogsShown() {
        // distinct drops dialogs recorded more than once. The loop unwraps each dialog's context
        // until it reaches this activity or a context that wraps nothing further.
        return ShadowDialog.getShownDialogs().stream().distinct().filter(d -> {
            Context context = d.getContext();
            while (context instanceof ContextWrapper && context != activity) context = ((ContextWrapper) context).getBaseContext();
            return context == activity;
        }).count();
    }

    /** The fragment's view made again, as when it comes back from the back stack. */
    void remakeView(Fragment fragment) {
        // Detaching and then attaching with commitNow destroys and creates the fragment's view at
        // once, while the fragment object itself stays.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void phoneThenWrongAndRightCodeThenCardThenMain() throws Exception {
        open();
        type("9990000201");
        // The ten typed digits appear grouped as (999) 000-02-01, without the country code.
        assertEquals("(999) 000-02-01", ((TextView) activity.findViewById(R.id.phoneNumber)).getText().toString());
        waitFor(() -> in(R.id.container) instanceof InputCodeFragment);
        assertEquals("Код отправлен на номер +7 (999) 000-02-01",
                ((TextView) activity.findViewById(R.id.titlePhoneNumber)).getText().toString());

        String code = smsCode("+79990000201");
        // Picks a wrong code that cannot equal the real one: 22222 if the SMS code is 11111,
        // otherwise 11111.
        type(code.equals("11111") ? "22222" : "11111");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Неверный код", ShadowToast.getTextOfLatestToast());
        assertNull(Settings.accessToken);

        // Five taps of delete clear the five digits of the wrong code before the real one is
        // typed.
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.keyDelete).performClick();
        type(code);
        waitFor(() -> in(R.id.loginFragment) instanceof InputCardFragment);
        assertNotNull(Settings.accessToken);
        assertEquals("+79990000201", Settings.currentAccount.getPhone());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginFragment).getVisibility());

        WebView webView = activity.findViewById(R.id.webView);
        // The card form is submitted with a number and an expiry, as a user would type them.
        followPage(webView, "/submit?pan=4111111111111111&exp=12/99");
        waitFor(() -> activity.findViewById(R.id.goneButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.skipButton).getVisibility());
        // While the success button shows, no activity has been started yet, because the main
        // screen follows only after a delay.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Three seconds on the looper's clock let the delayed start of the main screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        waitFor(Settings::haveAttachedCards);
        // The account fetched after linking shows the card masked, keeping the first six and last
        // four digits.
        assertEquals("411111******1111", Settings.currentAccount.getCards().get(0).getNumber());
        controller.pause().stop().destroy();
    }

    @Test
    public void resendToAnotherPhoneWithACardGoesStraightToMain() throws Exception {
        // the other phone already has a card
        signIn("+79990000212");
        linkCard("/submit?pan=4111111111111111&exp=12/99");
        // signIn filled the statics for the other phone, so they are cleared again before the
        // screen opens.
        signedOut();

        open();
        type("9990000211");
        waitFor(() -> in(R.id.container) instanceof InputCodeFragment);
        TextView resend = activity.findViewById(R.id.resendCode);
        // The resend label counts down from 59 s. After 61 s of looper time it reads without a
        // number.
        assertEquals("Отправить код повторно через 59 с", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Отправить код повторно", resend.getText().toString());

        // Tapping the phone title opens a dialog prefilled with the current number, used to send
        // the code to another phone.
        activity.findViewById(R.id.titlePhoneNumber).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.getCustomView().findViewById(R.id.phoneText);
        assertEquals("+7 (999) 000-02-11", field.getText().toString());
        field.setText("9990000212");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Смс с кодом успешно отправлено", ShadowToast.getTextOfLatestToast());
        assertEquals("Код отправлен на номер +7 (999) 000-02-12",
                ((TextView) activity.findViewById(R.id.titlePhoneNumber)).getText().toString());
        // The title keeps the new number after its view is made again.
        remakeView(in(R.id.container));
        assertEquals("Код отправлен на номер +7 (999) 000-02-12",
                ((TextView) activity.findViewById(R.id.titlePhoneNumber)).getText().toString());

        type(smsCode("+79990000212"));
        // With a card already linked to that phone, the card step is skipped and the main screen
        // starts, so the login fragment container stays empty.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(in(R.id.loginFragment));
        assertEquals("+79990000212", Settings.currentAccount.getPhone());
        controller.pause().stop().destroy();
    }

    @Test
    public void codeScreenLeftBeforeTheAccountArrives() throws Exception {
        open();
        type("9990000221");
        waitFor(() -> in(R.id.container) instanceof InputCodeFragment);
        type(smsCode("+79990000221"));
        // Back closes the login screen while the tokens and the account are on their way.
        controller.pause().stop().destroy();
        // The tokens and the account still reach Settings after the activity is destroyed.
        waitFor(() -> Settings.currentAccount != null);
        assertEquals("+79990000221", Settings.currentAccount.getPhone());
    }

    @Test
    public void cardScreenMadeAgainAnswersAFailedPageOnce() throws Exception {
        signIn("+79990000231");
        open();
        // The card fragment is opened directly, since the user is already signed in.
        activity.openInputCardFragment();
        waitFor(() -> in(R.id.loginFragment) instanceof InputCardFragment);
        remakeView(in(R.id.loginFragment));
        // The dialogs already shown over this screen form the baseline.
        long shown = dialogsShown();
        followPage(activity.findViewById(R.id.webView), "/fail");
        // A condition that already holds makes waitFor just idle the looper once, which delivers
        // the page's outcome.
        waitFor(() -> true);
        // Exactly one more dialog appears, not one for each time the view was made.
        assertEquals(shown + 1, dialogsShown());
        controller.pause().stop().destroy();
    }
}
