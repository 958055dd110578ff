/*
 * Keeps the user's last known location and draws and animates a position marker on a GoogleMap, as
 * a single shared instance. On first use, the constructor prepares the marker bitmap and starts
 * the location flow. That flow connects a new GoogleApiClient and checks location settings. On
 * success it feeds the last known fix into onLocationChanged and notifies the listener. If the
 * check needs the user, it opens the resolution dialog. Once the client connects, onConnected
 * subscribes for periodic updates, which also arrive in onLocationChanged. setGoogleMap must be
 * called before markers can be drawn. onLocationChanged only records the location while the map is
 * null, but moveToMyLocation and setMarkerOnMap use the map directly.
 */
package android.com.parkpass.services.map;

import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.utils.ViewUtils;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.annotation.Nullable;

public class MapLocationManager implements LocationListener, GoogleApiClient.ConnectionCallbacks {
  /**
   * Request code for the settings dialog; the activity's result handler is given this same value.
   */
  public final static int REQUEST_CHECK_SETTINGS = 100;

  /**
   * The context from the first call is kept for the life of the instance; contexts passed later
   * are ignored.
   */
  public static MapLocationManager getInstance(Context context) {
    if (instance == null) {
      instance = new MapLocationManager(context);
    }
    return instance;
  }

  private static MapLocationManager instance;

  private Context context;
  private GoogleApiClient googleApiClient;
  private LocationRequest locationRequest;

  private GoogleMap googleMap;
  private Marker positionMarker;
  private MyLocationListener lastLocationListener;

  /**
   * Holds the default coordinates until the first non-null fix replaces them, so getMyLocation
   * returns these before any fix.
   */
  private LatLng myLocation = new LatLng(55.751244, 37.618423); //Moscow, Russia

  private Bitmap smallMarker;

  public void setGoogleMap(GoogleMap googleMap) {
    this.googleMap = googleMap;
  }

  public void setLastLocationListener(MyLocationListener lastLocationListener) {
    this.lastLocationListener = lastLocationListener;
  }

  private MapLocationManager(Context context) {
    this.context = context;
    // Builds the marker bitmap once at 36 by 36 and reuses it for every position marker.
    smallMarker = ViewUtils.getBitmapSized(
      context,
      R.drawable.ic_my_location,
      36,
      36
    );
    // The settings check and client connection start as soon as the instance is created.
    showGpsDialogAndGetLocation();
  }

  public void moveToMyLocation() {
    LatLng myPosition = getMyLocation();

    if (myPosition != null) {
      setMarkerOnMap(myPosition);
      // Centers the camera on the position at zoom level 14.
      CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(myPosition, 14);
      googleMap.animateCamera(cu);
    } else {
      showGpsDialogAndGetLocation();
    }
  }

  public void showGpsDialogAndGetLocation() {
    // Each call builds and connects a new client and replaces the reference in googleApiClient,
    // which onConnected and the settings callback then use.
    googleApiClient = new GoogleApiClient.Builder(context)
      .addConnectionCallbacks(this)
      .addApi(LocationServices.API)
      .build();
    googleApiClient.connect();

    // The same request is used later by onConnected, so updates come about every 1000 ms at high
    // accuracy.
    locationRequest = LocationRequest.create()
      .setInterval(1000)
      .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
      .addLocationRequest(locationRequest);

    builder.setAlwaysShow(true);

    PendingResult<LocationSettingsResult> result =
      LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
      @Override
      public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SUCCESS:
            try {
              // getLastLocation can return null; onLocationChanged ignores null, and the listener
              // below is still notified. A SecurityException skips both steps.
              Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
              onLocationChanged(currentLocation);

              if (lastLocationListener != null) {
                lastLocationListener.returnLastLocation();
              }
            } catch (SecurityException ex) {
              // ignore the error.
            }
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            try {
              // Shows the dialog from the static MainActivity instance; the outcome returns there
              // with REQUEST_CHECK_SETTINGS.
              status.startResolutionForResult(MainActivity.getInstance(), REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
              // Ignore the error.
            }
            break;
        }
      }
    });
  }

  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {
      double lati = location.getLatitude();
      double longi = location.getLongitude();

      // The stored location is updated before the map check, so fixes that arrive before
      // setGoogleMap are still kept.
      myLocation = new LatLng(lati, longi);
      if (googleMap == null) {
        return;
      }

      // On the first fix, the marker is created at the new position, so the animation below starts
      // and ends at the same point.
      if (positionMarker == null) {
        setMarkerOnMap(new LatLng(location.getLatitude(), location.getLongitude()));
      }
      animateMarker(positionMarker, location);
    }
  }

  /**
   * Removes any previous marker so only one position marker is on the map; googleMap must be set
   * before this runs.
   */
  void setMarkerOnMap(LatLng point) {
    if (positionMarker != null) {
      positionMarker.remove();
    }

    positionMarker = googleMap.addMarker(new MarkerOptions()
      .position(point)
      .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
      .anchor(0.5f, 0.5f)
      .flat(true));
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    try {
      if (googleApiClient.isConnected()) {
        // Registers this object for periodic fixes, which then flow into onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
      }
    } catch (SecurityException e) {
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  @Override
  public void onConnectionSuspended(int reason) {

  }

  public LatLng getMyLocation() {
    return myLocation;
  }

  // Moves the marker linearly to the new location over 500 ms, one step per ~16 ms frame.
  void animateMarker(final Marker marker, final Location location) {
    // The Handler uses the calling thread's Looper, so every animation step runs on that thread.
    final Handler handler = new Handler();
    final long start = SystemClock.uptimeMillis();
    final LatLng startLatLng = marker.getPosition();
    final Interpolator interpolator = new LinearInterpolator();

    handler.post(new Runnable() {
      @Override
      public void run() {
        long elapsed = SystemClock.uptimeMillis() - start;
        // For example, at 250 ms elapsed t is 0.5 and the marker sits halfway between the points;
        // from 500 ms on, t is 1 and the marker reaches the target.
        float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / 500));
        double lng = t * location.getLongitude() + (1 - t) * startLatLng.longitude;
        double lat = t * location.getLatitude() + (1 - t) * startLatLng.latitude;
        marker.setPosition(new LatLng(lat, lng));

        // The step is posted again only while t is below 1, so the loop ends at the target
        // position.
        if (t < 1.0) {
          handler.postDelayed(this, 16);
        }
      }
    });
  }

  /**
   * Returns -1 if either point is null or the calculation throws; otherwise it returns the
   * distance in meters from Location.distanceTo.
   */
  public static float getDistanceBetween(LatLng p1, LatLng p2) {
    if (p1 == null || p2 == null) {
      return -1;
    }

    try {
      Location locationStart = new Location("Loc1");
      locationStart.setLatitude(p1.latitude);
      locationStart.setLongitude(p1.longitude);

      Location locationEnd = new Location("Loc2");
      locationEnd.setLatitude(p2.latitude);
      locationEnd.setLongitude(p2.longitude);

      return Math.abs(locationStart.distanceTo(locationEnd));
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Called after the settings check succeeds and the last known location has been applied.
   */
  public interface MyLocationListener {
    void returnLastLocation();
  }

}
