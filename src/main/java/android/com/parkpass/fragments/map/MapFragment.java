/*
 * Shows the parking map inside a MapView and connects it to MapPresenter and the shared
 * MapLocationManager. onCreateView builds the presenter, starts the map and, on API 23 and later,
 * asks for location permission. When the map is ready, the camera is placed at the known location
 * or a fixed fallback, and the presenter sets up and draws markers and listens for camera changes.
 * The MapView lifecycle is forwarded by hand from the fragment callbacks. The presenter is
 * registered on the default EventBus only between onResume and onPause. The first location fix
 * after startup also triggers a single analytics report through the presenter.
 */
package android.com.parkpass.fragments.map;

import android.Manifest;
import android.com.parkpass.R;
import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.databinding.FragmentMapBinding;
import android.com.parkpass.fragments.IOnBackPressed;
import android.com.parkpass.services.map.MapLocationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

public class MapFragment extends Fragment implements IOnBackPressed {
    /**
     * Guards the analytics report so it is sent only for the first location callback; later
     * callbacks only move the camera.
     */
    private boolean firstMoveToMyLocation = true;
    private static final int LOCATION_PERMISSION_CODE = 5;
    /**
     * Window in milliseconds within which a second back press closes the activity.
     */
    private static final int TIME_INTERVAL = 2000;
    /**
     * Time of the last back press in epoch milliseconds. It starts at 0, so the first press always
     * shows the hint.
     */
    private long backPressed;
    FragmentMapBinding binding;
    public GoogleMap googleMap;
    MapPresenter presenter;

    public MapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false);
        // The presenter must exist before initMap and initViews, which hand it to the map and the
        // buttons as a listener.
        presenter = new MapPresenter(this);

        initMap();
        initViews();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }

        return binding.getRoot();
    }


    void initViews(){
        binding.zoomMinusButton.setOnClickListener(presenter);
        binding.zoomPlusButton.setOnClickListener(presenter);
        binding.myLocationButton.setOnClickListener(presenter);
    }

    void initMap() {
        // The MapView is started right away, rather than waiting for the fragment's own onResume,
        // so getMapAsync can deliver the map.
        binding.mapView.onCreate(null);
        binding.mapView.onResume();

        // Map initialization is posted to the main looper, so it runs after onCreateView returns;
        // googleMap stays null until onMapReady.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure here is only printed, and getMapAsync is still attempted.
                    MapsInitializer.initialize(getActivity().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                binding.mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;

                        // Fallback camera target when no location is known yet
                        LatLng start = new LatLng(55.751244, 37.618423);

                        LatLng myLocation = MapLocationManager.getInstance(getActivity()).getMyLocation();
                        if (myLocation != null)
                            start = myLocation;

                        // The location manager gets the map before moveToMyLocation is called
                        // below, since it needs the map to move the camera.
                        MapLocationManager.getInstance(getActivity()).setGoogleMap(googleMap);

                        CameraPosition position = new CameraPosition.Builder()
                                .target(start)
                                .zoom(14)
                                .build();


                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                        // Marker manager setup happens only now, because it needs googleMap, and
                        // it must come before the first setMarkersOnMap.
                        presenter.initMapMarkerManager();
                        presenter.setMarkersOnMap();

                        googleMap.setOnCameraChangeListener(presenter);

                        MapLocationManager.getInstance(getActivity()).moveToMyLocation();

                        // Set again here, replacing the listener registered at the end of initMap,
                        // so that location callbacks arriving after the map is ready use this one.
                        MapLocationManager.getInstance(getActivity()).setLastLocationListener(
                                new MapLocationManager.MyLocationListener() {
                                    @Override
                                    public void returnLastLocation() {
                                        MapLocationManager.getInstance(getActivity()).moveToMyLocation();
                                        if(firstMoveToMyLocation) {
                                            firstMoveToMyLocation = false;
                                            presenter.initSendAnalytics();
                                        }
                                    }
                                });
                    }
                });
            }
        });

        // Registered at once, so a location fix that arrives before the map is ready is still
        // handled.
        MapLocationManager.getInstance(getActivity()).setLastLocationListener(new MapLocationManager.MyLocationListener() {
            @Override
            public void returnLastLocation() {
                MapLocationManager.getInstance(getActivity()).moveToMyLocation();
                if(firstMoveToMyLocation) {
                    firstMoveToMyLocation = false;
                    presenter.initSendAnalytics();
                }
            }
        });

    }

    void showZoomButtons(boolean visible) {
        binding.zoomButtonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Views are changed inside runOnUiThread, and nothing happens if the fragment is detached.
     * count + "" turns the number into text, because setText with an int would be read as a string
     * resource id.
     */
    void showEntryHint(final boolean show, final int count) {
        try {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.deviceImage.setVisibility(show ? View.VISIBLE : View.GONE);
                        binding.deviceCount.setVisibility(show ? View.VISIBLE : View.GONE);
                        binding.deviceCount.setText(count + "");
                    }
                });
        } catch (Exception ex) {
            Log.e("MapFragment", ex.getLocalizedMessage());
        }
    }

    void updateEntryHint(final int count) {
        if (getActivity() != null) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable, because the fragment may detach
                        // between posting and running.
                        if (getActivity() != null)
                            binding.deviceCount.setText(count + "");
                    }
                });
            } catch (Exception ex) {
                Log.e("MapFragment", ex.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        // Paired with the unregister in onPause, so the presenter gets bus events only while the
        // fragment is resumed.
        EventBus.getDefault().register(presenter);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
        EventBus.getDefault().unregister(presenter);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapView.onLowMemory();
    }

    /*
     * ******************************************************************************************
     *
     *  Permissions
     *
     * ****************************************************************************************
     */

    void checkPermissions() {
        // The request is made only when both fine and coarse location are denied; holding either
        // one skips it.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_CODE) {
            // Only the first result is checked, which is fine location in the requested array. The
            // GPS dialog is shown after a 2000 ms delay on the main thread.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MapLocationManager.getInstance(getActivity()).showGpsDialogAndGetLocation();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Relies on MainActivity's static instance and does nothing when it is null; the main activity
     * is finished once the login activity has started.
     */
    public void openLoginActivity() {
        if (MainActivity.getInstance() != null) {
            Intent intent = new Intent(MainActivity.getInstance(), LoginActivity.class);
            MainActivity.getInstance().startActivity(intent);
            MainActivity.getInstance().finish();
        }
    }

    /**
     * Always returns true, so the activity never handles back itself. For example, presses 1500 ms
     * apart close it, and presses 2500 ms apart only show the toast again.
     */
    @Override
    public boolean onBackPressed() {
        if (backPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            getActivity().finish();
            return true;
        }
        else {
            Toast.makeText(getActivity(), "Для закрытия приложения нажмите кнопку назад еще раз", Toast.LENGTH_SHORT).show();
            backPressed = System.currentTimeMillis();
            return true;
        }
    }

    public void showProgressConnecting(boolean visible) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().showProgress(visible);
        }
    }
}
