/*
 * Checks that after sign-in, opening MainActivity registers the Firebase token with the test
 * backend as an "android" device. It also checks that push messages reaching
 * ParkpassMessagingService produce a notification only when they carry a title and body. push
 * builds the intent Firebase would deliver and runs one start command of a new service. The
 * backend, sign-in, wait and reader service helpers come from BackendTest.
 */
package android.com.parkpass.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.com.parkpass.BackendTest;
import android.com.parkpass.activities.SplashActivity;
import android.com.parkpass.activities.main.MainActivity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParkpassMessagingServiceTest extends BackendTest {

    /** A push message as Firebase hands it to the app's messaging service. */
    static void push(Application app, String... extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, ParkpassMessagingService.class);
        intent.putExtra("from", "/topics/parkpass");
        // Extras are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // Creates the service and runs one start command with flags 0 and start id 1.
        Robolectric.buildService(ParkpassMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushTokenRegisteredAndMessagesShownAsNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        serveReaderService();
        signIn("+79990001601");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Registration is asynchronous, so the test waits until the backend holds the token.
        waitFor(() -> backend.devicesOf("+79990001601").containsKey(token));
        assertEquals(Map.of(token, "android"), backend.devicesOf("+79990001601"));
        main.pause().stop().destroy();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(app, "session", "42");
        // A data-only message shows no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        push(app, "gcm.notification.title", "Парковка", "gcm.notification.body", "Сессия завершена");
        push(app, "gcm.notification.title", "Оплата", "gcm.notification.body", "Долг оплачен");
        // After two messages with a title and body only one notification remains, and it shows the
        // second message's text.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Оплата", shadowOf(shown).getContentTitle());
        assertEquals("Долг оплачен", shadowOf(shown).getContentText());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // Tapping the notification opens SplashActivity.
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}
