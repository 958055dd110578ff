/*
 * Checks where the splash screen sends the user. It goes to the tutorial when that has not been
 * watched, to login once it has been watched but no usable session exists, and to the main screen
 * after sign-in; a token the server rejects also leads to login. Each routing check starts a fresh
 * splash activity and reads the intent it starts.
 */
package android.com.parkpass.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.com.parkpass.BackendTest;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.activities.tutorial.TutorialActivity;
import android.com.parkpass.utils.Settings;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends BackendTest {

    /**
     * getNextStartedActivity removes the intent it returns from the application's queue, so each
     * call sees only the activity its own splash screen started.
     */
    String routedTo() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void routesByTheStoredTokens() throws Exception {
        // No settings are set yet, so the tutorial comes first.
        assertEquals(TutorialActivity.class.getName(), routedTo());

        Settings.watchedTutorial = true;
        assertEquals(LoginActivity.class.getName(), routedTo());

        signIn("+79990000001");
        assertEquals(MainActivity.class.getName(), routedTo());
    }

    @Test
    public void aRejectedTokenLeadsBackToLogin() throws Exception {
        Settings.watchedTutorial = true;
        Settings.accessToken = "revoked";
        assertEquals(LoginActivity.class.getName(), routedTo());
    }
}
