/*
 * Shows parking markers on a Google map through a marker-clustering manager and keeps one selected
 * marker highlighted. The constructor sets up a custom renderer and routes the map's camera-idle
 * and marker-click events into the cluster manager. Item clicks then move the camera, pass the
 * clicked ParkingMarker to the optional callback and swap the highlight. lastClickedMarker and
 * lastParkingMarker together hold the current selection, which resetLastMarker, updateMarker and
 * getLastMarker read; onReturn from the renderer drops it. Callers add or clear items and then
 * call cluster() to redraw.
 */
package android.com.parkpass.services.map;

import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.ViewUtils;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.MarkerView;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

public class MapMarkerManager implements CallbackInterface<Boolean> {

    private GoogleMap map;
    private ClusterManager<AbstractMarker> clusterManager;
    /**
     * The selection: the drawn Marker and its item are always set and cleared together.
     */
    private Marker lastClickedMarker;
    private ParkingMarker lastParkingMarker;
    private Context context;
    private IconRendered iconRendered;
    private CallbackInterface<ParkingMarker> callback;

    public MapMarkerManager(Context context, GoogleMap map){
        this.context = context;
        this.map = map;
        clusterManager = new ClusterManager<>(context, map);
        iconRendered = new IconRendered(context, map, clusterManager);
        // The renderer calls back into onReturn through this listener, which drops the selection.
        iconRendered.setChangeListener(this);
        clusterManager.setRenderer(iconRendered);
        initListeners();
    }

    public void setCallback(CallbackInterface callback){
        this.callback = callback;
    }

    void initListeners(){
        // Without these two, the cluster manager gets neither camera changes to recluster on nor
        // marker taps to dispatch to the listeners below.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<AbstractMarker>() {
            @Override
            public boolean onClusterItemClick(AbstractMarker abstractMarker) {
                map.animateCamera(CameraUpdateFactory.newLatLng(abstractMarker.getPosition()));
                // Assumes every clustered item is a ParkingMarker; another AbstractMarker type
                // would throw ClassCastException here.
                ParkingMarker parkingMarker = (ParkingMarker)abstractMarker;
                if(callback != null){
                    callback.onReturn(parkingMarker);
                }
                Marker marker = iconRendered.getMarker(abstractMarker);
                // Tapping the selected marker again leaves the icons unchanged. Otherwise the old
                // selection is redrawn with its normal background and the new one as active.
                if(lastClickedMarker != marker) {
                    if (lastClickedMarker != null) {
                        setMarkerIcon(lastClickedMarker, lastParkingMarker, MarkerView.BackgroundType.DEFAULT);
                    }
                    setMarkerIcon(marker, parkingMarker, MarkerView.BackgroundType.ACTIVE);
                    lastClickedMarker = marker;
                    lastParkingMarker = parkingMarker;
                }
                // Returning true consumes the tap, so the map's default marker-click behaviour
                // does not run.
                return true;
            }
        });
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<AbstractMarker>() {
            @Override
            public boolean onClusterClick(Cluster<AbstractMarker> cluster) {
                float currentZoom = map.getCameraPosition().zoom;
                // Zooms in two levels on the cluster centre, e.g. from zoom 12 to 14.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), currentZoom + 2));
                return true;
            }
        });
    }

    @Override
    public void onReturn(Boolean b) {
        // Only clears the references; no icon is redrawn, and the Boolean is ignored.
        removeLastMarker();
    }

    void removeLastMarker(){
        lastClickedMarker = null;
        lastParkingMarker = null;
    }

    /**
     * Redraws the selected marker as not active but keeps the selection, so a later updateMarker
     * draws it active again.
     */
    public void resetLastMarker(){
        if(lastClickedMarker != null){
            setMarkerIcon(lastClickedMarker, lastParkingMarker, MarkerView.BackgroundType.DEFAULT);
        }
    }

    /**
     * Writes the new count straight into the selected item and redraws it as active; does nothing
     * when nothing is selected.
     */
    public void updateMarker(int freePlaces){
        if(lastParkingMarker == null) return;
        lastParkingMarker.freePlaces = freePlaces;
        setMarkerIcon(lastClickedMarker, lastParkingMarker, MarkerView.BackgroundType.ACTIVE);
    }

    /**
     * Needs a selection: lastParkingMarker is null before the first item click and after onReturn.
     */
    public ParkingModel getLastMarker(){
        return lastParkingMarker.getParkingModel();
    }

    /**
     * Builds a fresh view and bitmap on each call. ACTIVE always wins; otherwise an approved
     * parking with zero free places turns GREY. For example, approved with 0 places and DEFAULT
     * gives GREY, while unapproved with 0 places stays DEFAULT.
     */
    void setMarkerIcon(Marker marker, ParkingMarker parkingMarker, MarkerView.BackgroundType backgroundType){
        MarkerView markerView = new MarkerView(context);
        markerView.setText(StringUtils.getParkingTitle(parkingMarker.isApproved(), parkingMarker.getFreePlaces()));
        if(backgroundType == MarkerView.BackgroundType.ACTIVE){
            markerView.setBackgroundType(backgroundType);
        } else {
            MarkerView.BackgroundType type = (parkingMarker.getFreePlaces() == 0 && parkingMarker.isApproved())
                    ? MarkerView.BackgroundType.GREY : backgroundType;
            markerView.setBackgroundType(type);
        }
        Bitmap bitmap = ViewUtils.createDrawableFromView(context, markerView);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        // A failure while setting the icon is reported to Crashlytics and not rethrown, so click
        // handling carries on.
        try {
            marker.setIcon(bitmapDescriptor);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void addItem(AbstractMarker marker){
        clusterManager.addItem(marker);
    }

    public void clearClusterManager(){
        clusterManager.clearItems();
    }

    /**
     * Recomputes clusters from the current items and redraws them; addItem and clearClusterManager
     * show on the map only after this runs.
     */
    public void cluster(){
        clusterManager.cluster();
    }
}
