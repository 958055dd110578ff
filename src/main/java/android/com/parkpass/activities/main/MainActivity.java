/*
 * Hosts the app's main screen: a three-tab bottom bar (history, map, menu) over a fragment
 * container, with MainPresenter doing the fragment swaps, network calls and EventBus handling.
 * onCreate builds the presenter, sets up the bar, shows the map and asks for location permission.
 * Tab taps call back into the presenter and also broadcast a change_tab event. The presenter flips
 * parking state through setParkingActive, which rebuilds the bar items and recolours the middle
 * tab. While resumed, the presenter is subscribed to EventBus and NFC reader mode is on; activity
 * results are split between location-settings handling and the Bluetooth manager.
 */
package android.com.parkpass.activities.main;

import android.app.Activity;
import android.com.parkpass.R;
import android.com.parkpass.databinding.ActivityMainBinding;
import android.com.parkpass.fragments.IOnBackPressed;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.services.BluetoothManager;
import android.com.parkpass.services.map.MapLocationManager;
import android.com.parkpass.services.session.SessionPopupManager;
import android.com.parkpass.utils.PermissionUtils;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.ViewUtils;
import android.com.parkpass.utils.ZendeskHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AppCompatActivity {


    BluetoothManager bluetoothManager;
    MainPresenter  presenter;

    ActivityMainBinding binding;

    /**
     * Static handle to the most recently created activity, assigned at the end of onCreate;
     * getInstance returns null until then, and each later activity replaces it.
     */
    private static MainActivity instance;

    /**
     * Whether a parking session is running; updateActiveColor reads it to pick the middle tab's
     * accent.
     */
    boolean parkingActive = false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initViews, which configures the bottom bar through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The presenter must exist before initViews, since initViews asks it to show the map
        // fragment.
        presenter = new MainPresenter(this);

        initViews();

        PermissionUtils.checkLocationPermission(this);

        bluetoothManager = BluetoothManager.getInstance(this);

        instance = this;
    }

    void initViews() {

        initBottomNavigation();

        presenter.showFragmentMap();

        ZendeskHelper.init(this);

    }

    public static MainActivity getInstance() {
        return instance;
    }

    void initBottomNavigation() {


        // Items are added before index 1 is selected, so the middle (parking/map) tab starts
        // selected.
        initBottomNavigationItems(false);

        int selectedSize = ViewUtils.convertSpToPixels(12, this);
        int normalSize = ViewUtils.convertSpToPixels(12, this);

        binding.bottomNavigation.setTitleTextSize(selectedSize, normalSize);
        binding.bottomNavigation.setColored(true);
        binding.bottomNavigation.setCurrentItem(1);
        binding.bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#F44336"));

        binding.bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {

            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {


                // A re-tap on the current tab skips the fragment swap, but the tab is still
                // recorded, broadcast and recoloured below.
                if (!wasSelected) {

                    switch (position) {


                        case 0:

                            presenter.showFragmentHistory();
                            break;

                        case 1:
                            presenter.showFragmentMap();

                            // Selecting map or menu clears Settings.needOpenDebtSession; selecting
                            // history leaves it as it is.
                            Settings.needOpenDebtSession = false;
                            break;
                        case 2:
                            presenter.showFragmentMenu();
                            Settings.needOpenDebtSession = false;
                            break;
                    }

                }

                SessionPopupManager.setCurrentTab(position);
                // Subscribers receive the tab index as a string, e.g. "2" for the menu tab.
                EventBus.getDefault().post(new MessageEvent("change_tab", String.valueOf(position)));

                updateActiveColor(position);

                return true;
            }
        });
    }

    void openTab(int index) {
        binding.bottomNavigation.setCurrentItem(index);
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // A fragment implementing IOnBackPressed gets the first chance: returning true consumes
        // the press, false falls through to the default back handling.
        if (fragment instanceof IOnBackPressed) {
            if (!((IOnBackPressed) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so the presenter only reacts to session, tab and
        // error events while this screen is in the foreground.
        EventBus.getDefault().register(presenter);

        hideKeyboard(this);
        registerNfc();

    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(presenter);

    }

    private void registerNfc() {


        try {
            // getDefaultAdapter returns null on devices without NFC, and the resulting exception
            // is caught so onResume carries on; otherwise reader mode polls only for NFC-A tags
            // while this activity is in front.
            NfcAdapter.getDefaultAdapter(this).enableReaderMode(this, null, NfcAdapter.FLAG_READER_NFC_A, null);
        } catch (Exception e) {

        }

    }

    private void unregisterNfc() {
        NfcAdapter.getDefaultAdapter(this).disableForegroundDispatch(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Tag-discovered intents end here without reaching super; every other intent takes the
        // default path.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            return;
        }


        super.onNewIntent(intent);
    }


    public void setNotificationHistory(boolean hasNotification) {

        // Badge on item 0 (history): a single space shows a badge with no text, an empty string
        // removes it.
        binding.bottomNavigation.setNotification(hasNotification ? " " : "", 0);
    }


    /**
     * onParking only changes the middle item's label, between menu_parking and menu_on_parking;
     * all three items use colorPrimary as their colour.
     */
    void initBottomNavigationItems(boolean onParking) {


        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.menu_history, R.drawable.history_active, R.color.colorPrimary);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(onParking ? R.string.menu_on_parking : R.string.menu_parking, R.drawable.parkings_active, R.color.colorPrimary);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.menu_menu, R.drawable.menu_active, R.color.colorPrimary);


        // Adding items
        binding.bottomNavigation.addItem(item1);
        binding.bottomNavigation.addItem(item2);
        binding.bottomNavigation.addItem(item3);

    }

    public void setParkingActive(boolean active) {

        parkingActive = active;

        // Items are cleared first because initBottomNavigationItems appends; without this the bar
        // would grow by three items on each call.
        binding.bottomNavigation.removeAllItems();
        initBottomNavigationItems(active);

        // The selected index is kept, so only the label and accent change; e.g. active=true while
        // on tab 1 turns the accent green.
        updateActiveColor(binding.bottomNavigation.getCurrentItem());
    }

    void updateActiveColor(int position) {

        boolean isParking = false;

        // Green only for the middle tab during an active session; e.g. position 0 with
        // parkingActive true still gets white.
        if (position == 1 && parkingActive) {
            isParking = true;
        }


        binding.bottomNavigation.setAccentColor(getResources().getColor(isParking ? R.color.colorGreen : R.color.colorWhite));
        binding.bottomNavigation.invalidate();

    }


    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputManager =
                (InputMethodManager) activity.
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();

        // When no view has focus, a new View is created so getWindowToken is called on a non-null
        // object.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the location-settings request code is handled here; every other request code goes
        // to the Bluetooth manager.
        if (requestCode == MapLocationManager.REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:

                    // With settings accepted, the location manager is asked again to show its GPS
                    // dialog and get the position.
                    MapLocationManager.getInstance(this).showGpsDialogAndGetLocation();
                    // location settings are ok
                    break;
                case Activity.RESULT_CANCELED:
                    // location settings are not ok
                    Toast.makeText(this, R.string.hint_location_not_enabled, Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            bluetoothManager.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the UART reader when the activity is destroyed; see closeUartConnections.
        presenter.closeUartConnections();
    }

    public void showProgress(boolean isVisible) {

        if (!isVisible) {
            binding.progressGif.clearAnimation();
        } else {
            // Showing sets the progress image each time; hiding only clears any animation, and the
            // container's visibility below does the actual showing or hiding.
            binding.progressGif.setImageResource(R.mipmap.progress);
        }

        binding.containerGif.setVisibility(isVisible ? View.VISIBLE : View.GONE);


    }

}
