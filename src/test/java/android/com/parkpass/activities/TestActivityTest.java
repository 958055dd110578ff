/*
 * Runs TestActivity against a local key-exchange server whose address is passed in system
 * properties. It then checks that both ends derived the same shared secret and that the client's
 * hello carried no private key.
 */
package android.com.parkpass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.KeyExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void keyExchangeWithTheTestServerAgreesOnTheSharedSecret() throws Exception {
        // try-with-resources closes the server when the test ends, even after a failed assertion.
        try (KeyExchangeServer server = new KeyExchangeServer()) {
            System.setProperty("keyexchange.host", "127.0.0.1");
            System.setProperty("keyexchange.port", String.valueOf(server.getPort()));
            Robolectric.buildActivity(TestActivity.class).setup();
            // Polls up to 200 times at 50 ms, about 10 seconds, for the client's secret to reach
            // the server.
            for (int i = 0; i < 200 && server.clientShared == null; i++) {
                Thread.sleep(50);
            }
            assertNotNull(server.serverShared);
            assertEquals(server.serverShared, server.clientShared);
            // Only the public key leaves the phone.
            assertFalse(server.hello.has("cPrivate"));
        }
    }
}
