/*
 * Drives the card-debt payment screen against the backend test server. It signs in, links a bank
 * card and stores parking 1 as the active one, then types card numbers into the screen and checks
 * the toast shown for each failure case before a known card shows its debt, number and parking
 * name. Paying then shows a processing dialog and a success dialog; closing that dialog finishes
 * the activity, and the server then reports zero debt. The expected sum comes from debt(), which
 * asks the server directly, so the check follows whatever debt the backend holds.
 */
package android.com.parkpass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.utils.Settings;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends BackendTest {

    /** The card's debt as the parking's server counts it now. */
    static int debt() throws Exception {
        // Posts card 100200 and parking 1 with the signed-in user's token, so it only works after
        // signIn, and reads the "debt" field of the JSON reply.
        return call("POST", "api/v1/parking/rps/cards/debt/", "{\"card_id\":\"100200\",\"parking_id\":1}", Settings.accessToken)
                .get("debt").getAsInt();
    }

    @Test
    public void aParkingCardsDebtIsFoundByItsNumberAndPaid() throws Exception {
        signIn("+79994000002");
        linkCard("/submit?pan=4111111111111111&exp=12/40");
        // The parking popup the activity is opened from keeps the parking and makes it the active one.
        storeParking(1);
        Settings.activeParkingID = 1;

        // setup() takes the activity through create, start and resume, so its views can be found
        // right away.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        TextView number = activity.findViewById(R.id.cardNumber);
        number.setText("");
        activity.findViewById(R.id.payButton).performClick();
        // The toast appears only after the click is handled, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Введите номер карты!", ShadowToast.getTextOfLatestToast());
        number.setText("10020");
        activity.findViewById(R.id.payButton).performClick();
        // Five digits, one short of the six-digit known card, gives the wrong-number toast;
        // waiting for the exact text keeps the previous toast, still the latest, from matching.
        waitFor(() -> "Неверный номер карты!".equals(ShadowToast.getTextOfLatestToast()));
        number.setText("999999");
        activity.findViewById(R.id.payButton).performClick();
        // A six-digit number the server does not know passes the local check but fails the debt
        // request.
        waitFor(() -> "Ошибка получения задолженности по карте!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ошибка получения задолженности по карте!", ShadowToast.getTextOfLatestToast());

        number.setText("100200");
        activity.findViewById(R.id.payButton).performClick();
        // valueCardNumber exists only once the debt has loaded and the confirmation views are
        // shown, so its presence marks that step.
        waitFor(() -> activity.findViewById(R.id.valueCardNumber) != null);
        // The sum is compared with the server's live debt followed by a space and the rouble sign.
        assertEquals(debt() + " ₽", ((TextView) activity.findViewById(R.id.sum)).getText().toString());
        assertEquals("100200", ((TextView) activity.findViewById(R.id.valueCardNumber)).getText().toString());
        assertEquals("ТЦ «Северный»", ((TextView) activity.findViewById(R.id.valueParking)).getText().toString());

        // The same button now starts the payment of the shown debt.
        activity.findViewById(R.id.payButton).performClick();
        // A processing dialog until the status poll finds the card paid, then the success dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.titleDialog) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Оплачено", ((TextView) success.findViewById(R.id.titleDialog)).getText().toString());
        // Clicking the dialog's image closes it as the user does, which finishes the activity.
        success.findViewById(R.id.imageDialog).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(0, debt());
    }
}
