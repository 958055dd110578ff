/*
 * Realm-stored form of one subscription: a RealmObject whose public fields and getter/setter pairs
 * let it be written to and read back from the local Realm database. Its fields parallel those of
 * SubscriptionItemModel, with three differences: the nested Parking becomes parkingId and
 * parkingName, snake_case names become camelCase, and there is no unlimited flag. No method does
 * more than read or write a single field.
 */
package android.com.parkpass.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SubscriptionRealm extends RealmObject {
    /**
     * Realm requires primary key values to be unique within this class, so two objects with the
     * same id cannot both be stored. A plain insert of a duplicate fails, while an update-style
     * write replaces the existing row.
     */
    @PrimaryKey
    public int id; //assign idПодписки
    public String name; //assign имя подписки
    public String description; //assign описание подписки
    public boolean prolongation; //assign продлять автоматически или нет
    public int sum; //assign цена
    public String errorMessage; //assign ошибка
    /**
     * Kept as a raw int; nothing in this class gives its values a meaning.
     */
    public int state;
    public boolean active; //assign подписка активна (true) или нет (false)
    public String data;
    public int parkingId; //assign парковка
    public String parkingName; //assign имя парковки
    public int duration; //assign длительность
    /**
     * startedAt and expiredAt are longs, unlike the int started_at and expired_at of
     * SubscriptionModel, and this class does no unit conversion on them.
     */
    public long startedAt; //assign начало
    public long expiredAt; //assign конец

    /**
     * Realm needs a public no-argument constructor to create managed instances, so keep this one
     * even if other constructors are added.
     */
    public SubscriptionRealm() {
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isProlongation() {
        return prolongation;
    }

    public void setProlongation(boolean prolongation) {
        this.prolongation = prolongation;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getParkingId() {
        return parkingId;
    }

    public void setParkingId(int parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
