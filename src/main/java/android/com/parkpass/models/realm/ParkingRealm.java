/*
 * Realm-stored parking place holding an id, a name, a description, an address, float coordinates,
 * a free-place count and several flags. The getters and setters read and write fields directly,
 * except getFreePlaces, which reports zero whenever the notParking flag is set. currency and
 * acquiring are public fields with no accessors.
 */
package android.com.parkpass.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ParkingRealm extends RealmObject {
    /**
     * Realm keeps id unique among stored ParkingRealm objects, so each id stands for exactly one
     * stored parking.
     */
    @PrimaryKey
    long id;
    String name;
    String description;
    String address;
    float latitude;
    float longitude;
    int free_places;
    boolean approved;
    boolean notParking;
    /**
     * Both Rps fields keep an is prefix in their names, but their setters drop it, as in
     * setRpsCardAvailable.
     */
    boolean isRpsCardAvailable;
    boolean isRpsSubscriptionAvailable;
    public String currency;
    public String acquiring;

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

    /**
     * The notParking flag overrides the stored count. With free_places at 12 and notParking true,
     * callers get 0, but the field keeps 12, so clearing the flag brings 12 back.
     */
    public int getFreePlaces() {
        if (isNotParking()) {
            return 0;
        }
        return free_places;
    }

    public boolean isNotParking() {
        return notParking;
    }

    public void setNotParking(boolean notParking) {
        this.notParking = notParking;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * Writes the raw count only; getFreePlaces can still hide it behind notParking.
     */
    public void setFree_places(int free_places) {
        this.free_places = free_places;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isRpsCardAvailable() {
        return isRpsCardAvailable;
    }

    public void setRpsCardAvailable(boolean rpsCardAvailable) {
        isRpsCardAvailable = rpsCardAvailable;
    }

    public boolean isRpsSubscriptionAvailable() {
        return isRpsSubscriptionAvailable;
    }

    public void setRpsSubscriptionAvailable(boolean rpsSubscriptionAvailable) {
        isRpsSubscriptionAvailable = rpsSubscriptionAvailable;
    }
}
