/*
 * Tests the map tab against the test backend, with the phone placed at a chosen point. openMap
 * resets the location singleton, grants fine location, plants a last known GPS fix and waits for
 * the location manager to report it. Only then does it sign in and open the main screen, waiting
 * until the Google map exists, its camera stands on that point and parking markers have loaded.
 * The helpers read the camera, collect marker ids from the presenter's model, tap screen points
 * worked out from the map projection, zoom out step by step and wait for a popup. The tests cover
 * camera moves, clustering, the parking popup and the intents it starts, and each main screen is
 * torn down after its test.
 */
package android.com.parkpass.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.com.parkpass.BackendTest;
import android.com.parkpass.R;
import android.com.parkpass.activities.SubscriptionsActivity;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.services.map.MapLocationManager;
import android.com.parkpass.utils.Settings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest extends BackendTest {
    ActivityController<MainActivity> main;
    MapFragment map;

    /** Signs in, puts the phone at the given place and opens the main screen on its map tab there. */
    void openMap(String phone, double latitude, double longitude) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes the next getInstance build a fresh manager for this
        // test instead of reusing one from an earlier test in the same process.
        ReflectionHelpers.setStaticField(MapLocationManager.class, "instance", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow hands this fix back as the last known GPS location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The phone knows where it is before the map opens.
        MapLocationManager.getInstance(app);
        // Waits until the location manager reports the planted latitude, so the map opens already
        // knowing where the phone is.
        waitFor(() -> MapLocationManager.getInstance(app).getMyLocation().latitude == latitude);
        serveReaderService();
        signIn(phone);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The map fragment is registered under its class name as the tag.
        map = (MapFragment) main.get().getSupportFragmentManager().findFragmentByTag(MapFragment.class.getName());
        // All three must hold: the map is ready, the camera has moved to the planted latitude and
        // at least one parking marker is loaded.
        waitFor(() -> map.googleMap != null && camera().target.latitude == latitude && parkings().size() > 0);
    }

    @After
    public void closeMap() {
        // Null when openMap failed before building the activity; otherwise pause, stop and destroy
        // run in the order the lifecycle needs.
        if (main != null) main.pause().stop().destroy();
    }

    CameraPosition camera() {
        return map.googleMap.getCameraPosition();
    }

    List<Long> parkings() {
        List<Long> ids = new ArrayList<>();
        // The markers list is null before the first load, which gives an empty id list.
        if (map.presenter.model.getMarkers() != null)
            for (ParkingModel parking : map.presenter.model.getMarkers()) ids.add(parking.getId());
        return ids;
    }

    /** A finger tap just above a place on the map (markers stand on their point). */
    void tapMapAt(double latitude, double longitude) {
        // The projection follows the current camera, so the same coordinates give a different
        // pixel after any zoom or move.
        Point at = map.googleMap.getProjection().toScreenLocation(new LatLng(latitude, longitude));
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one pixel make a tap; it lands 8 px higher because a
        // marker is drawn above its point.
        map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y - 8, 0));
        map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y - 8, 0));
    }

    /** Zooms out from 14 to 10, a level at a time, until the area loaded holds every parking. */
    void zoomOutToAllParkings() throws InterruptedException {
        // From zoom 14: 13 loads parkings 1 and 2, 12 loads four, and two more presses reach 10
        // with no load to wait for.
        map.binding.zoomMinusButton.performClick();
        waitFor(() -> parkings().equals(List.of(1L, 2L)));
        map.binding.zoomMinusButton.performClick();
        waitFor(() -> parkings().size() == 4);
        map.binding.zoomMinusButton.performClick();
        map.binding.zoomMinusButton.performClick();
        assertEquals(10, camera().zoom, 0);
    }

    View popupShowing(int viewId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The popup must exist, be showing and contain the wanted view, which tells apart the
        // parking popup from the wish popup.
        waitFor(() -> {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(viewId) != null;
        });
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    static String text(View popup, int id) {
        // Assumes the id names a TextView in that popup.
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void parkingsAroundMeReloadedAsTheCameraMoves() throws Exception {
        openMap("+79990000601", 55.7450, 37.5660);
        // The camera stands at my location; only the parking near it is loaded.
        assertEquals(14, camera().zoom, 0);
        // At zoom 14 around (55.7450, 37.5660), parking 2 is the only one in the loaded area.
        assertEquals(List.of(2L), parkings());

        // Each zoom button press moves the camera by one level, checked here without waiting: 14
        // to 15, then back.
        map.binding.zoomPlusButton.performClick();
        assertEquals(15, camera().zoom, 0);
        map.binding.zoomMinusButton.performClick();
        zoomOutToAllParkings();

        // At zoom 10 three parkings share one cluster: a tap on it zooms in two levels around it.
        tapMapAt((55.7702 + 55.7448 + 55.7766) / 3, (37.5951 + 37.5652 + 37.6555) / 3);
        // The tap hits the three parkings' mean point; the cluster tap adds two levels, 10 to 12,
        // and centres near (55.7702+55.7448+55.7766)/3 ≈ 55.7639.
        assertEquals(12, camera().zoom, 0);
        assertEquals(55.7639, camera().target.latitude, 0.0001);

        // My location brings the camera back to zoom 14 on the planted longitude.
        map.binding.myLocationButton.performClick();
        assertEquals(14, camera().zoom, 0);
        assertEquals(37.5660, camera().target.longitude, 0.0001);
    }

    @Test
    public void parkingPopupSubscriptionsDirectionsAndWish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.defaultNavigator = 0;
        // A stub browser activity with an http VIEW filter lets the directions intent resolve in
        // the shadow package manager.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        openMap("+79990000701", 55.7702, 37.5951);

        // Tapping parking 1's own point opens its popup, waited for by its directions button.
        tapMapAt(55.7702, 37.5951);
        View popup = popupShowing(R.id.buttonGetDirections);
        assertEquals("ТЦ «Северный»", text(popup, R.id.nameParking));
        assertEquals("Москва, ул. Полевая, 12", text(popup, R.id.addressParking));
        assertEquals("120", text(popup, R.id.freePlacesParking));
        assertEquals("Первые 15 мин. бесплатно, далее 100 ₽ за каждый начатый час, не более 800 ₽ в сутки", text(popup, R.id.tariffParking));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.payContainer).getVisibility());
        // Opening the popup records the tapped parking as the active one.
        assertEquals(1L, Settings.activeParkingID);

        popup.findViewById(R.id.subscriptionsButton).performClick();
        // Other activities may have been started before, so the queue is drained until the
        // subscriptions intent appears, or null if it never does.
        Intent subscriptions = shadowOf(app).getNextStartedActivity();
        while (subscriptions != null && !SubscriptionsActivity.class.getName().equals(subscriptions.getComponent().getClassName()))
            subscriptions = shadowOf(app).getNextStartedActivity();
        assertNotNull(subscriptions);
        assertEquals("ТЦ «Северный»", subscriptions.getStringExtra("parkingName"));
        assertEquals(1L, subscriptions.getLongExtra("parkingID", 0));

        // Directions still lead to the popup's parking after zooming out has drawn clusters.
        tapMapAt(55.7702, 37.5951);
        popup = popupShowing(R.id.buttonGetDirections);
        // Zooming out after the popup is open redraws the markers as clusters; the directions must
        // still point at the parking the popup was opened for.
        zoomOutToAllParkings();
        popup.findViewById(R.id.buttonGetDirections).performClick();
        assertEquals("http://maps.google.com/maps?daddr=55.770199,37.595100", shadowOf(app).getNextStartedActivity().getDataString());

        // A parking not yet working with the app takes a wish instead.
        tapMapAt(55.8120, 37.5590);
        // This parking's popup carries the wish button instead of the directions button, so the
        // wait looks for that view.
        popup = popupShowing(R.id.buttonWantParking);
        assertEquals("Парк «Дубки»", text(popup, R.id.nameParking));
        popup.findViewById(R.id.buttonWantParking).performClick();
        // The toast only appears after the wish has been sent, hence the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ваше желание было учтено", ShadowToast.getTextOfLatestToast());
    }
}
