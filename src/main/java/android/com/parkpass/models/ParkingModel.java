/*
 * Describes one parking lot with its location, free places, currency, approval, and flags for
 * parking-card and subscription availability. It can be built empty, from a map marker's location
 * plus a free-place count, or from a ParkingRealm. Only approved has a setter, while currency and
 * acquiring are public fields.
 */
package android.com.parkpass.models;

import android.com.parkpass.models.map.MarkerModel;
import android.com.parkpass.models.realm.ParkingRealm;

public class ParkingModel {
    long id;
    String name;
    String description;
    String address;
    float latitude;
    float longitude;
    int free_places;
    public String currency;
    boolean approved;
    public String acquiring;
    boolean rps_parking_card_available;
    boolean rps_subscriptions_available;

    public ParkingModel() {}

    /**
     * Fills only latitude, longitude and free_places; the other fields keep their defaults, so id
     * is 0 and name is null.
     */
    public ParkingModel(MarkerModel marker, int free_places) {
        this();
        // The marker location gives doubles, which are narrowed to float here, so precision beyond
        // about seven significant digits is lost.
        this.latitude = (float) marker.getLocation().latitude;
        this.longitude = (float) marker.getLocation().longitude;
        this.free_places = free_places;
    }

    /**
     * Copies every field except acquiring, which keeps its default.
     */
    public ParkingModel(ParkingRealm parking) {
        this.id = parking.getId();
        this.name = parking.getName();
        this.description = parking.getDescription();
        this.latitude = parking.getLatitude();
        this.longitude = parking.getLongitude();
        this.address = parking.getAddress();
        this.free_places = parking.getFreePlaces();
        this.approved = parking.isApproved();
        this.rps_parking_card_available = parking.isRpsCardAvailable();
        this.rps_subscriptions_available = parking.isRpsSubscriptionAvailable();
        // Read as a public field of ParkingRealm rather than through a getter.
        this.currency = parking.currency;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getFreePlaces() {
        return free_places;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isRpsParkingCardAvailable() {
        return rps_parking_card_available;
    }

    public boolean isSubscriptionAvailable() {
        return rps_subscriptions_available;
    }
}
