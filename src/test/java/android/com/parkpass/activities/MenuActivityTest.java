/*
 * Opens the menu tab's screens the way a tap on a MenuFragment row does, and checks them against
 * the back end, which signIn, linkCard and call prepare and query. Each row tap happens in a bare
 * AppCompatActivity hosting MenuFragment, and the started intent, whose "fragment" extra is the
 * row's id, then builds a MenuActivity. Settings fields and the session store are process-wide, so
 * reset clears them before each test. Results are awaited by running the main looper through
 * waitFor until a toast, a view or a value appears.
 */
package android.com.parkpass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.tutorial.TutorialActivity;
import android.com.parkpass.fragments.menu.MenuFragment;
import android.com.parkpass.fragments.menu.account.AccountFragment;
import android.com.parkpass.fragments.menu.card.CardFragment;
import android.com.parkpass.fragments.menu.help.HelpFragment;
import android.com.parkpass.fragments.menu.settings.SettingsFragment;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.CreateSessionModel;
import android.com.parkpass.services.realm.LogsStoreManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Settings;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 11-13: the menu tab's account, cards, settings, about and help screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends BackendTest {
    Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric makes no manifest providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Clears the account and the pending e-mail that earlier tests left in Settings, and calls
        // onAddNew on the session store before each test.
        Settings.currentAccount = null;
        Settings.newEmail = null;
        SessionStorageManager.getInstance(app).onAddNew();
    }

    /** Taps a row of the menu tab and opens the MenuActivity it starts. */
    MenuActivity open(int row) {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        ((ViewGroup) main.findViewById(row)).getChildAt(0).performClick();
        // The row's first child took the click, and the started intent must carry the row's own id
        // as its "fragment" extra.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(row, intent.getIntExtra("fragment", 0));
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    static Fragment shown(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.menuContainer);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equals can be called on
        // the result without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The screen's profile picture is the uploaded photo: its blue, in the 300 px square the app sent. */
    static boolean showsAvatar(Activity activity) {
        Drawable image = ((ImageView) activity.findViewById(R.id.profileImage)).getDrawable();
        if (!(image instanceof BitmapDrawable)) return false;
        Bitmap avatar = ((BitmapDrawable) image).getBitmap();
        // The test photo is filled with 0xff3366cc, whose blue channel is 0xcc. The centre pixel
        // (150, 150) of a 300 x 300 image is sampled, and a tolerance of 8 allows small colour
        // shifts on the way through upload and download.
        return avatar.getWidth() == 300 && avatar.getHeight() == 300 && Math.abs(Color.blue(avatar.getPixel(150, 150)) - 0xcc) < 8;
    }

    static JsonObject me(String token) throws Exception {
        // Reads the account straight from the back end, bypassing the app.
        return call("GET", "api/v1/account/me/", null, token);
    }

    static JsonArray cards() throws Exception {
        return me(Settings.accessToken).getAsJsonArray("cards");
    }

    static long defaultCard() throws Exception {
        // Scans the card list for the card flagged is_default and returns its id, or -1 when none
        // is flagged. Each cards() call asks the back end again.
        for (int i = 0; i < cards().size(); i++)
            if (cards().get(i).getAsJsonObject().get("is_default").getAsBoolean())
                return cards().get(i).getAsJsonObject().get("id").getAsLong();
        return -1;
    }

    /** Drags a row of the list across most of its width, as a finger does. */
    static void swipe(RecyclerView list, int position, boolean right) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch starts at the row's vertical centre and the list's horizontal centre.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of width/25 each carry the finger 40% of the list width, for example from
            // x 540 to 972 on a 1080 px list. The events are 10 ms apart and the up event comes at
            // 110 ms.
            x += (right ? 1 : -1) * list.getWidth() / 25f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void accountIsShownEditedGivenAnAvatarAndLoggedOut() throws Exception {
        signIn("+79990001101");
        String token = Settings.accessToken;
        // The first name is set through the back end before the screen opens, so the screen has to
        // load it.
        call("POST", "api/v1/account/me/", "{\"first_name\":\"Пётр\"}", token);
        MenuActivity menu = open(R.id.profileMenu);
        waitFor(() -> text(menu, R.id.nameText).equals("Пётр"));
        // The ID line groups its digits in four blocks of four, followed by the rest.
        assertTrue(text(menu, R.id.idText).matches("ID: \\d{4} \\d{4} \\d{4} \\d{4} \\d+"));
        assertEquals("+7(999) 000-11-01", text(menu, R.id.phoneText));

        menu.findViewById(R.id.editButton).performClick();
        // Edit mode enables the fields.
        assertTrue(menu.findViewById(R.id.nameText).isEnabled());
        ((TextView) menu.findViewById(R.id.nameText)).setText("Иван");
        ((TextView) menu.findViewById(R.id.emailText)).setText("ivan@example.org");
        menu.findViewById(R.id.saveButton).performClick();
        // Once the save is done, Settings.newEmail is set and the success toast is shown.
        waitFor(() -> Settings.newEmail != null && ShadowToast.showedToast(app.getString(R.string.text_success_change)));
        assertEquals("Иван", me(token).get("first_name").getAsString());
        // The back end mails a confirmation link to the new address.
        assertTrue(backend.lastMessageTo("ivan@example.org").contains("email/confirm/"));

        // The avatar: the cropper picks and cuts a photo, its result reaches the account screen.
        menu.findViewById(R.id.iconImage).performClick();
        // The avatar tap starts the cropper for a result. Its intent is used both to build the
        // cropper and to hand the cropper's result back.
        Intent crop = shadowOf(menu).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 640 x 480 PNG in one colour is the photo that gets picked.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper's own picking request is answered with the file's URI.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The cropper's result code and intent reach the account screen as the reply to its crop
        // request.
        shadowOf(menu).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> toast().equals(app.getString(R.string.text_photo_success_change)));
        // The upload has reached the back end once the account has an avatar field.
        assertTrue(me(token).has("avatar"));
        // The back end serves it at its HTTPS media address: with the account kept as the account screens
        // keep it, the settings and profile screens show it (the profile once storage may be read).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The account is reloaded into Settings so the screens opened next find the avatar's
        // address.
        Settings.currentAccount = new Gson().fromJson(me(token), Account.class);
        MenuActivity settings = open(R.id.settingsMenu), profile = open(R.id.profileMenu);
        waitFor(() -> showsAvatar(settings) && showsAvatar(profile));
        assertTrue(showsAvatar(settings) && showsAvatar(profile));

        // Logging out finishes the screen and starts the tutorial.
        shadowOf(menu).clickMenuItem(R.id.action_log_out);
        waitFor(menu::isFinishing);
        assertEquals(TutorialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The stored access token is removed.
        assertEquals(null, Settings.getString(app, "accessToken"));
        // The back end no longer accepts the old token and answers with code 102.
        assertEquals(102, me(token).get("code").getAsInt());
    }

    @Test
    public void cardsAreMadeDefaultDeletedAndShown() throws Exception {
        signIn("+79990001201");
        // Three cards are linked through the payment page's success step.
        linkCard("/success");
        linkCard("/success");
        linkCard("/success");
        // Ids and card data are read before the screen changes anything, so they can be compared
        // later.
        long first = cards().get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject second = cards().get(1).getAsJsonObject(), third = cards().get(2).getAsJsonObject();
        MenuActivity menu = open(R.id.cardMenu);
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // Waits for one row per card once the list has loaded.
        waitFor(() -> list.getChildCount() == 3);

        // A swipe to the right makes the card default, a swipe to the left deletes it.
        swipe(list, 1, true);
        // The swipe right ends with a dialog over the screen, and by then the second card is the
        // default.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(second.get("id").getAsLong(), defaultCard());
        // A swipe left on the first row deletes the first card, and the list drops to two rows.
        swipe(list, 0, false);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, cards().size());
        // The deleted card's id no longer appears in the account's card JSON.
        assertTrue(cards().toString().indexOf("\"id\":" + first + ",") < 0);

        // The row that moved up opens its own card.
        list.getLayoutManager().findViewByPosition(0).performClick();
        // Running the looper completes the fragment transaction to the card's details.
        shadowOf(Looper.getMainLooper()).idle();
        String secondPan = second.get("pan").getAsString();
        // The details show the number as four stars and the last four digits of the pan.
        assertEquals("**** " + secondPan.substring(secondPan.length() - 4), text(menu, R.id.numberCard));
        // Back returns to the card list for the next row.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The details of the last card: made default there, then deleted from its menu.
        list.getLayoutManager().findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String pan = third.get("pan").getAsString();
        assertEquals("**** " + pan.substring(pan.length() - 4), text(menu, R.id.numberCard));
        // The details show the expiry as 12/99.
        assertEquals("12/99", text(menu, R.id.dateCard));
        menu.findViewById(R.id.buttonDefault).performClick();
        waitFor(() -> toast().equals(app.getString(R.string.title_card_set_default)));
        assertEquals(third.get("id").getAsLong(), defaultCard());
        // Deleting from the details' menu returns to CardFragment with one row left, and the
        // remaining second card is the default again.
        shadowOf(menu).clickMenuItem(R.id.action_delete_card);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shown(menu) instanceof CardFragment);
        assertEquals(second.get("id").getAsLong(), defaultCard());

        // The only card left is kept.
        swipe(list, 0, false);
        // A swipe left on the only card is refused with a toast, and the back end still has one
        // card.
        waitFor(() -> toast().equals(app.getString(R.string.text_remove_single_card)));
        assertEquals(1, cards().size());
    }

    @Test
    public void settingsAboutAndHelp() throws Exception {
        signIn("+79990001301");
        call("POST", "api/v1/account/me/", "{\"first_name\":\"Пётр\",\"last_name\":\"Иванов\"}", Settings.accessToken);
        MenuActivity menu = open(R.id.settingsMenu);
        // The settings header joins first and last name, and shows the phone with a space after
        // +7, unlike the profile screen's +7(999).
        waitFor(() -> text(menu, R.id.nameAccount).equals("Пётр Иванов"));
        assertEquals("+7 (999) 000-13-01", text(menu, R.id.contactsAccount));

        // Navigator: checking Google picks it, unchecking it falls back to Yandex.
        CompoundButton yandex = menu.findViewById(R.id.yandexNavigator), google = menu.findViewById(R.id.googleNavigator);
        google.performClick();
        // The navigator choice is stored as an int: 1 when the google button is checked, and 0
        // when unchecking it falls back to yandex.
        assertEquals(1, Settings.getInt(app, "navigator"));
        assertTrue(!yandex.isChecked() && google.isChecked());
        google.performClick();
        assertEquals(0, Settings.getInt(app, "navigator"));
        assertTrue(yandex.isChecked() && !google.isChecked());

        // A Timber line gives the log store something to send.
        timber.log.Timber.i("a line for the logs");
        menu.findViewById(R.id.logsButton).performClick();
        waitFor(() -> toast().equals("Логи успешно отправлены!"));
        // After sending, the log store is empty and returns null.
        assertEquals(null, LogsStoreManager.getInstance(app).getAllLogs());

        menu.findViewById(R.id.accountButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The account button swaps in AccountFragment. Back returns to SettingsFragment and
        // restores its title.
        assertTrue(shown(menu) instanceof AccountFragment);
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(menu) instanceof SettingsFragment);
        assertEquals(app.getString(R.string.menu_settings2), menu.getSupportActionBar().getTitle());

        // A running session is stopped after the confirmation.
        String id = call("POST", "api/v1/account/session/create/", "{\"session_id\":\"r1\",\"parking_id\":1}", Settings.accessToken).get("id").getAsString();
        SessionStorageManager.getInstance(app).onCreate(new CreateSessionModel(id, 1, System.currentTimeMillis() / 1000));
        MenuActivity again = open(R.id.settingsMenu);
        View suspend = again.findViewById(R.id.suspendContainer);
        assertEquals(View.VISIBLE, suspend.getVisibility());
        // The stop button asks for confirmation, and the dialog's positive button confirms it.
        again.findViewById(R.id.stopSessionButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> suspend.getVisibility() == View.GONE);
        // The server no longer reports it as the running session.
        assertTrue(!call("GET", "api/v1/account/session/debt/", null, Settings.accessToken).has("id"));
        // Once the session is gone the block stays hidden.
        SessionStorageManager.getInstance(app).onAddNew();
        // With the local session cleared, a new settings screen keeps the suspend block hidden.
        assertEquals(View.GONE, open(R.id.settingsMenu).findViewById(R.id.suspendContainer).getVisibility());

        MenuActivity about = open(R.id.aboutMenu);
        // The about screen shows the app's version.
        assertEquals("Версия 2.3.0", text(about, R.id.version));
        about.findViewById(R.id.userContractButton).performClick();
        // Each document button opens a dialog titled with that document's name.
        assertEquals(app.getString(R.string.title_contract), ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        about.findViewById(R.id.privacyPolicyButton).performClick();
        assertEquals(app.getString(R.string.title_privacy), ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        // Help: without an e-mail the user is asked for one; with it the help page opens.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        ((ViewGroup) main.findViewById(R.id.helpMenu)).getChildAt(0).performClick();
        // An account without an e-mail gets a dialog asking for one instead of the help page.
        assertEquals(app.getString(R.string.zendesk_title_need_email), ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        Settings.currentAccount = new Gson().fromJson("{\"id\":1,\"email\":\"ivan@example.org\"}", Account.class);
        ((ViewGroup) main.findViewById(R.id.helpMenu)).getChildAt(0).performClick();
        // With an e-mail present, the help row starts a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // The help list: a row shows its answer, the last one opens the help page.
        MenuActivity help = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // HelpFragment is added by hand to a MenuActivity built without a "fragment" extra.
        help.getSupportFragmentManager().beginTransaction().add(R.id.menuContainer, new HelpFragment()).commitNow();
        ListView rows = help.findViewById(R.id.listView);
        shadowOf(rows).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        String[] entries = app.getResources().getStringArray(R.array.help_array);
        // Clicking row 0 shows entry 1 of help_array as the answer text.
        assertEquals(entries[1], text(help, R.id.helpText));
        shadowOf(rows).performItemClick(rows.getAdapter().getCount() - 1);
        // The last row opens the help page with a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void helpOpensWithNoAccountLoggedIn() {
        // reset left Settings.currentAccount null here, and the help row still starts the view
        // intent directly, with no e-mail dialog.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        ((ViewGroup) main.findViewById(R.id.helpMenu)).getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void cardsLoadOfflineBeforeAnyAccountWasSaved() throws Exception {
        // The account is set in memory only, while the saved copy is cleared, and the back end is
        // then taken off the network.
        Settings.currentAccount = new Gson().fromJson("{\"id\":1}", Account.class);
        Settings.saveObject(app, null, "currentAccount");
        offline(true);
        try {
            org.robolectric.android.controller.ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class,
                    new Intent(app, MenuActivity.class).putExtra("fragment", R.id.cardMenu)).setup();
            // Waits until Settings.currentAccount becomes null after the card screen starts
            // loading offline.
            waitFor(() -> Settings.currentAccount == null);
            // The list shows no cards.
            assertEquals(0, ((RecyclerView) menu.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            menu.pause().stop().destroy();
        } finally {
            // The finally block puts the back end back on its port even if an assertion fails, so
            // later tests can reach it.
            offline(false);
        }
    }
}
