/*
 * Exercises the subscription screens against the backend: the offers screen for one parking, the
 * "my subscriptions" list opened through MenuActivity, and the history. The main test buys a term
 * with auto-renewal, turns renewal off and pays an earlier refused purchase. It then moves the
 * server clock a month forward to find both subscriptions in the history, and moves the clock back
 * afterwards. Other tests check that a second account on the phone does not keep the first one's
 * stored subscription, that a failed offers load hides the progress, and that a purchase started
 * offline shows the failure dialog. texts flattens a screen's visible labels so that a whole
 * screen can be compared with one list.
 */
package android.com.parkpass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.models.realm.ParkingRealm;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.utils.Settings;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest extends BackendTest {
    /**
     * Used for both sign-ins of the main test, before and after the clock moves.
     */
    static final String PHONE = "+79994000003";

    /**
     * Walks the tree depth-first in child order. A hidden view drops its whole subtree, and
     * CompoundButtons such as switches are skipped even though they are TextViews, so only labels
     * are collected.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && !(view instanceof CompoundButton)) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Waits for the payment's outcome after its processing dialog, and closes it as the user does. */
    static String paymentOutcome(Dialog before) throws Exception {
        // Waits for a dialog other than the one passed in that has a title view; passing null
        // accepts the first titled dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.titleDialog) != null);
        Dialog outcome = ShadowDialog.getLatestDialog();
        String title = ((TextView) outcome.findViewById(R.id.titleDialog)).getText().toString();
        outcome.findViewById(R.id.imageDialog).performClick();
        return title;
    }

    static MenuActivity mySubscriptions() {
        // The "fragment" extra tells MenuActivity which screen to open; the subscription menu id
        // opens the list directly.
        return Robolectric.buildActivity(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("fragment", R.id.subscriptionMenu)).setup().get();
    }

    static JsonArray subscriptions(String query) throws Exception {
        // The query is appended straight to the path, so "" gives the plain list; the entries are
        // read from "result".
        return call("GET", "api/v1/account/subscription/list/" + query, null, Settings.accessToken).getAsJsonArray("result");
    }

    @Test
    public void anotherAccountOnThePhoneDoesNotKeepTheLastOnesSubscription() throws Exception {
        // Template for buying a subscription through the API alone: the first %d is the sum and
        // the second is the parking id.
        String pay = "{\"idts\":\"full\",\"duration\":30,\"sum\":%d,\"parking_id\":%d}";
        // The same manager object is read across both sign-ins, so what it holds after the second
        // list load shows whether the first account's entry survived.
        SubscriptionManager stored = SubscriptionManager.getInstance(RuntimeEnvironment.getApplication());
        // No parking is stored, as on a new phone before the map has loaded them: the list still shows.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(ParkingRealm.class));
        signIn("+79994000004");
        linkCard("/success");
        // Pays on the server side only; the app learns of it when the list is opened.
        call("POST", "api/v1/parking/subscription/pay/", String.format(pay, 5000, 1), Settings.accessToken);
        mySubscriptions();
        waitFor(() -> stored.getSubscriptionByParkingId(1) != null);
        assertTrue(stored.getSubscriptionByParkingId(1) != null);
        signIn("+79994000005");
        linkCard("/success");
        call("POST", "api/v1/parking/subscription/pay/", String.format(pay, 7000, 2), Settings.accessToken);
        mySubscriptions();
        waitFor(() -> stored.getSubscriptionByParkingId(2) != null);
        // Parking 1 belonged to the first account, so once the second account's list has loaded
        // its entry must be gone.
        assertNull(stored.getSubscriptionByParkingId(1));
    }

    @Test
    public void offersBoughtMySubscriptionsProlongedAndPaidThenHistory() throws Exception {
        signIn(PHONE);
        // Bought before a bank card was linked: the payment was refused.
        call("POST", "api/v1/parking/subscription/pay/", "{\"idts\":\"full\",\"duration\":30,\"sum\":5000,\"parking_id\":1}", Settings.accessToken);
        linkCard("/submit?pan=4111111111111111&exp=12/40");
        storeParking(1);

        // The parking's offers: one card per kind, the first kind's terms below; the first term is bought with auto-renewal.
        SubscriptionsActivity offers = offers(1);
        RecyclerView terms = offers.findViewById(R.id.variantsRecyclerView);
        // Terms load asynchronously, and at least one bound row means the list is ready.
        waitFor(() -> terms.getChildCount() > 0);
        assertEquals("Абонементы, ТЦ «Северный»", offers.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Дневной", "Въезд с 8:00 до 20:00 без оплаты по часам", "ТЦ «Северный»",
                "Круглосуточный", "Въезд и стоянка в любое время", "ТЦ «Северный»"), texts(offers.findViewById(R.id.picker)));
        assertEquals(Arrays.asList("1 месяц", "3 000 ₽", "Купить", "3 месяца", "8 000 ₽", "Купить"), texts(terms));
        // Buying the first term, one month for 3 000 ₽, switches the screen to the payment summary
        // that holds sumValue.
        terms.getChildAt(0).findViewById(R.id.buyButton).performClick();
        waitFor(() -> offers.findViewById(R.id.sumValue) != null);
        assertEquals(Arrays.asList("Дневной", "Въезд с 8:00 до 20:00 без оплаты по часам", "ТЦ «Северный»", "Срок действия", "1 месяц",
                "К оплате", "3 000 ₽", "Банковская карта", "**** 1111", "Оплатить"), texts(offers.findViewById(R.id.container)));
        ((CompoundButton) offers.findViewById(R.id.autoTitle)).setChecked(true);
        offers.findViewById(R.id.payButton).performClick();
        // No dialog is open before this payment, so null lets any titled dialog count.
        assertEquals("Оплачено", paymentOutcome(null));
        waitFor(offers::isFinishing);
        assertTrue(offers.isFinishing());

        // My subscriptions: the refused one first, then the bought one, whose auto-renewal is turned off.
        MenuActivity menu = mySubscriptions();
        RecyclerView picker = menu.findViewById(R.id.picker);
        // Two entries: the refused purchase and the one just bought.
        waitFor(() -> picker.getChildCount() == 2);
        // The first card is in view, so status_value belongs to the refused purchase.
        assertEquals("Не оплачен", ((TextView) menu.findViewById(R.id.status_value)).getText().toString());
        picker.smoothScrollToPosition(1);
        // Views are looked up by id on the activity, so waiting for the 3 000 ₽ sum shows that the
        // bought card is the one now found.
        waitFor(() -> ((TextView) menu.findViewById(R.id.sum_value)).getText().toString().equals("3 000 ₽"));
        CompoundButton prolong = menu.findViewById(R.id.prolong_switch);
        // Renewal was switched on at purchase, so the switch is on and the next-renewal row is
        // visible.
        assertEquals(true, prolong.isChecked());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.next_prolong).getVisibility());
        // Turning the switch off sends the change to the server; the toast confirms it, and the
        // server's second entry is then checked.
        prolong.setChecked(false);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Автопродление успешно выключено", ShadowToast.getTextOfLatestToast());
        assertFalse(subscriptions("").get(1).getAsJsonObject().get("prolongation").getAsBoolean());
        // Paying again pays the refused one.
        Dialog before = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.pay_button).performClick();
        assertEquals("Оплачено", paymentOutcome(before));
        // Paying again targets the refused first entry, whose server state is then expected to be
        // 4.
        assertEquals(4, subscriptions("").get(0).getAsJsonObject().get("state").getAsInt());

        // A month later both have run out and are in the history.
        backend.passTime(31 * 86400);
        try {
            signIn(PHONE);
            Activity later = mySubscriptions();
            // With both subscriptions expired, the active list is empty and its empty container
            // shows.
            waitFor(() -> later.findViewById(R.id.emptySubsContainer).getVisibility() == View.VISIBLE);
            shadowOf(later).clickMenuItem(R.id.action_history_subs);
            // The history opens from the options menu, and two rows are expected, one for each
            // expired subscription.
            waitFor(() -> later.findViewById(R.id.recyclerView) != null && ((RecyclerView) later.findViewById(R.id.recyclerView)).getChildCount() == 2);
            RecyclerView history = later.findViewById(R.id.recyclerView);
            // The 5 000 ₽ round-the-clock subscription is first, and only the leading labels of
            // each row are compared.
            assertEquals(Arrays.asList("Круглосуточный", "5 000 ₽", "Въезд и стоянка в любое время", "ТЦ «Северный»"),
                    texts(history.getChildAt(0)).subList(0, 4));
            assertEquals(Arrays.asList("Дневной", "3 000 ₽"), texts(history.getChildAt(1)).subList(0, 2));
        } finally {
            backend.passTime(-31 * 86400);
        }
    }

    static SubscriptionsActivity offers(long parkingId) {
        // parkingID is passed as a long extra together with the display name.
        return Robolectric.buildActivity(SubscriptionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubscriptionsActivity.class)
                .putExtra("parkingName", "ТЦ «Северный»").putExtra("parkingID", parkingId)).setup().get();
    }

    @Test
    public void offersNotLoadedHideTheProgress() throws Exception {
        signIn("+79994000004");
        SubscriptionsActivity offers = offers(999);
        // Loading offers for parking 999 is expected to fail with this toast.
        waitFor(() -> "Не удалось загрузить абонементы!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress indicator must be gone, not left spinning.
        assertEquals(View.GONE, offers.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void purchaseStartFailingOfflineShowsTheFailure() throws Exception {
        signIn("+79994000005");
        storeParking(1);
        SubscriptionsActivity offers = offers(1);
        RecyclerView terms = offers.findViewById(R.id.variantsRecyclerView);
        waitFor(() -> terms.getChildCount() > 0);
        terms.getChildAt(0).findViewById(R.id.buyButton).performClick();
        waitFor(() -> offers.findViewById(R.id.payButton) != null);
        // Cutting the network after the summary is shown makes the purchase start fail; finally
        // restores the network even if the wait times out.
        offline(true);
        try {
            offers.findViewById(R.id.payButton).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.titleDialog) != null);
        } finally {
            offline(false);
        }
        // The failure title comes from the app's string resource, and the dialog is expected to
        // stay open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_pay_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleDialog)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
