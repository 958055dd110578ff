/*
 * Pairs a map position, given as a LatLng, with a text label; both are fixed at construction and
 * exposed only through getters.
 */
package android.com.parkpass.models.map;

import com.google.android.gms.maps.model.LatLng;

public class MarkerModel {
    LatLng location;
    String text;

    public MarkerModel(LatLng location, String text) {
        this.location = location;
        this.text = text;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getText() {
        return text;
    }
}
