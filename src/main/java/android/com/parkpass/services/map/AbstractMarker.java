/*
 * Holds a map point for marker clustering. The position is fixed in the constructor, while free
 * places, approval and marker options are changed later through setters, and the clustering
 * library reads the position through getPosition.
 */
package android.com.parkpass.services.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A point on the map that the cluster manager groups: its position, free places, approval and the
 * options of its own marker.
 */
public abstract class AbstractMarker implements ClusterItem {
    private double latitude;
    private double longitude;
    /**
     * Package-private, unlike the other fields, so classes in this package can also set it without
     * the setter.
     */
    int freePlaces;
    private boolean approved;
    private MarkerOptions marker;

    public AbstractMarker(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFreePlaces() {
        return freePlaces;
    }

    public void setFreePlaces(int freePlaces) {
        this.freePlaces = freePlaces;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public MarkerOptions getMarker() {
        return marker;
    }

    public void setMarker(MarkerOptions marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng from the two stored doubles on each call.
        return new LatLng(latitude, longitude);
    }

}
