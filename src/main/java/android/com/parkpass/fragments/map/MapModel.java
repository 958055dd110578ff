/*
 * Loads parking and subscription data for the map screen and feeds markers to MapPresenter. The
 * constructor injects the API and analytics, starts a full parking download into local storage,
 * saves the download time in Settings, and starts a paged subscription download. As the camera
 * moves, setBounds fetches markers for an enlarged area, but only when the view leaves the area
 * already fetched. If the network fails, stored parkings are used instead. The presenter's app and
 * context must be set before this model is built, because the constructor reads them right away.
 */
package android.com.parkpass.fragments.map;

import android.com.parkpass.models.ParkingListModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.subs.SubscriptionItemListModel;
import android.com.parkpass.network.ApiUtils;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.SubscriptionManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.map.MapLocationManager;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.utils.Settings;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapModel {
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;

    MapPresenter presenter;
    SubscriptionManager subscriptionManager;
    /**
     * Cursor for the subscription pages. It is null before the first request and after the last
     * page.
     */
    String nextPage = null;
    ParkingStorageManager parkingStorageManager;

    private List<ParkingModel> markerModels;
    /**
     * Area of the last marker request, already enlarged by getNewBounds. It is null until the
     * first call to setBounds.
     */
    private LatLngBounds bounds;

    public MapModel(MapPresenter presenter) {
        this.presenter = presenter;
        // Injection must come before downloadAllParking, which uses api.
        presenter.app.getNetComponent().inject(this);
        parkingStorageManager = ParkingStorageManager.getInstance(presenter.app);

        downloadAllParking();
        Settings.lastTimeUpdatedAllParkings = new Date().getTime();
        Settings.saveLong(presenter.context, Settings.lastTimeUpdatedAllParkings, "lastTimeUpdatedAllParkings");

        subscriptionManager = SubscriptionManager.getInstance(presenter.context);
        downloadSubscriptions();
    }

    void setMarkers(List<ParkingModel> markerModels) {
        this.markerModels = markerModels;
    }

    public List<ParkingModel> getMarkers() {
        return markerModels;
    }

    /**
     * The stored bounds are updated before the request is sent. If the request fails, the same
     * area is not asked for again until the view moves outside it.
     */
    public void setBounds(LatLngBounds bounds) {
        if (isGoingBounds(this.bounds, bounds)) {
            LatLngBounds bl = getNewBounds(bounds);
            this.bounds = bl;
            downloadMarkers((float) bl.southwest.latitude, (float) bl.southwest.longitude, (float) bl.northeast.latitude, (float) bl.northeast.longitude);
        }
    }

    void downloadAllParking() {
        api.getAllParkings().enqueue(new Callback<ParkingListModel>() {
            @Override
            public void onResponse(Call<ParkingListModel> call, Response<ParkingListModel> response) {
                if (response.isSuccessful()) {
                    // Responses with an error status are dropped without a log; only a network
                    // failure is logged.
                    parkingStorageManager.onAddAll(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ParkingListModel> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    void downloadMarkers(float by1, float bx1, float by2, float bx2) {
        // The corners are passed to ApiUtils.getCoords in the order north latitude, west
        // longitude, south latitude, east longitude.
        Map<String, String> map = ApiUtils.getCoords(by2, bx1, by1, bx2);
        api.getListParkings(map).enqueue(new Callback<ParkingListModel>() {
            @Override
            public void onResponse(Call<ParkingListModel> call, Response<ParkingListModel> response) {
                if (response.isSuccessful()) {
                    setMarkers(response.body().getResult());
                    presenter.setMarkersOnMap();
                }

                Log.i("park_pass", "DownloadMarkers");
            }

            @Override
            public void onFailure(Call<ParkingListModel> call, Throwable t) {
                // On a network failure the map shows every stored parking, not just those in the
                // requested area.
                List<ParkingModel> localParking = parkingStorageManager.getAllParking();
                if(localParking != null) {
                    setMarkers(localParking);
                    presenter.setMarkersOnMap();
                }
                Log.e("park_pass", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    public void sendLocationAnalytics() {
        // Starting value for the nearest-parking search, so parkings at a greater distance are
        // never chosen.
        float minDistance = 10000000;
        ParkingModel parkingModel = null;
        LatLng latLng = MapLocationManager.getInstance(presenter.app).getMyLocation();

        if (getMarkers() != null && !getMarkers().isEmpty() && latLng != null) {

            for (ParkingModel model : getMarkers()) {
                LatLng latLng2 = new LatLng(model.getLatitude(), model.getLongitude());
                float dist = MapLocationManager.getDistanceBetween(latLng, latLng2);

                // Using <= means that, when distances tie, the later parking in the list wins.
                if (dist <= minDistance) {
                    minDistance = dist;
                    parkingModel = model;
                }
            }
        }else{
            // Nothing is sent when there are no markers yet or no known location.
            return;
        }

        if (parkingModel != null) {
            String distance = String.valueOf(minDistance);
            analyticsManager.sendEvent(EventType.LOCATION, AnalyticsEventBuilder.getLocation(""+parkingModel.getId(), distance));
        }
    }

    void downloadParking(ParkingModel parkingModel) {
        api.getParking(String.valueOf(parkingModel.getId())).enqueue(new Callback<ParkingModel>() {
            @Override
            public void onResponse(Call<ParkingModel> call, Response<ParkingModel> response) {
                if (response.isSuccessful()) {
                    // On success the fresh data is shown, the free-place count on the current
                    // marker is updated, and the parking is stored for offline use. An error
                    // status falls back to the model that was passed in.
                    presenter.showParking(response.body());
                    presenter.mapMarkerManager.updateMarker(response.body().getFreePlaces());
                    parkingStorageManager.onAdd(response.body());
                }else{
                    presenter.showParking(parkingModel);
                }

                Log.i("park_pass", "downloadParking success");
            }

            @Override
            public void onFailure(Call<ParkingModel> call, Throwable t) {
                // On a network failure the stored copy is preferred over the model that was passed
                // in.
                ParkingModel localParking = parkingStorageManager.getParking(parkingModel.getId());
                if(localParking != null)
                    presenter.showParking(localParking);
                else
                    presenter.showParking(parkingModel);
                Log.e("park_pass", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Grows the box by half its span on each side, so it becomes twice as tall and twice as wide.
     * For example, latitudes 10.0–10.2 and longitudes 20.0–20.4 become 9.9–10.3 and 19.8–20.6.
     */
    LatLngBounds getNewBounds(LatLngBounds bounds) {
        float hor = (float) (bounds.northeast.longitude - bounds.southwest.longitude);
        float vert = (float) (bounds.northeast.latitude - bounds.southwest.latitude);

        LatLng l1 = new LatLng(bounds.southwest.latitude - vert / 2, bounds.southwest.longitude - hor / 2);
        LatLng l2 = new LatLng(bounds.northeast.latitude + vert / 2, bounds.northeast.longitude + hor / 2);

        return new LatLngBounds(l1, l2);
    }

    /**
     * Returns true when there is no earlier box, or when any edge of the new view lies outside the
     * old box. A view that is fully contained triggers no download.
     */
    boolean isGoingBounds(LatLngBounds old, LatLngBounds now) {
        if (old == null)
            return true;

        return !((old.southwest.latitude <= now.southwest.latitude) &&
                (old.northeast.latitude >= now.northeast.latitude) &&
                (old.southwest.longitude <= now.southwest.longitude) &&
                (old.northeast.longitude >= now.northeast.longitude));

    }

    void downloadSubscriptions() {
        // Read before the request, because the callback overwrites nextPage before it is passed to
        // addSubscriptions.
        final boolean firstPage = nextPage == null;
        api.getListSubscriptions(nextPage).enqueue(new Callback<SubscriptionItemListModel>() {
            @Override
            public void onResponse(Call<SubscriptionItemListModel> call, Response<SubscriptionItemListModel> response) {

                if (response.isSuccessful()) {
                    nextPage = response.body().getNext();
                    subscriptionManager.addSubscriptions(response.body().getResult(), firstPage);
                    // Each successful page with a next cursor requests the following page, until
                    // the cursor is null. A failure stops the chain after recording the exception.
                    if (nextPage != null) {
                        downloadSubscriptions();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionItemListModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }
}
