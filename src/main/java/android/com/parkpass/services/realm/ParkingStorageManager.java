/*
 * Caches parkings in Realm behind a lazily created shared instance that opens the default Realm
 * once. onAddAll and onAdd run createOrUpdateParking inside a transaction. It either creates a
 * ParkingRealm with the model's id or hands the existing one to updateParking. getParking and
 * getAllParking turn stored rows back into ParkingModel objects.
 */
package android.com.parkpass.services.realm;

import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.realm.ParkingRealm;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ParkingStorageManager {

    private static ParkingStorageManager instance;

    private Context context;
    /**
     * Usable only on the thread that first called getInstance, as Realm instances are confined to
     * the thread that opened them.
     */
    private Realm realm;

    private ParkingStorageManager(Context context){
        this.context = context;
        realm = Realm.getDefaultInstance();
    }

    /**
     * Later calls return the first instance and ignore the context they pass.
     */
    public static ParkingStorageManager getInstance(Context context){
        if(instance == null) instance = new ParkingStorageManager(context);
        return instance;
    }

    /**
     * One transaction covers the whole list: if any parking throws, none of the list is stored and
     * the error goes to Crashlytics.
     */
    public void onAddAll(final List<ParkingModel> parkings ) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (ParkingModel model : parkings) {
                        createOrUpdateParking(model);
                    }
                }
            });
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same path for a single parking, in its own transaction.
     */
    public void onAdd(final ParkingModel parking){
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    createOrUpdateParking(parking);
                }
            });
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ParkingModel getParking(long id){
        ParkingRealm onlyOne = realm.where(ParkingRealm.class).equalTo("id",id).findFirst();
        // An unknown id, or a stored parking with a null or empty name, is treated as absent.
        if(onlyOne == null || onlyOne.getName() == null || onlyOne.getName().isEmpty()) return null;
        return new ParkingModel(onlyOne);
    }

    public List<ParkingModel> getAllParking(){
        List<ParkingModel> parkingList = new ArrayList<>();
        ParkingRealm[] type = new ParkingRealm[0];
        RealmResults<ParkingRealm> results =
                realm.where(ParkingRealm.class).findAll();
        // Each managed row is wrapped in a new ParkingModel.
        ParkingRealm[] data = results.toArray(type);
        if(data != null && data.length > 0){
            for(ParkingRealm items : data){
                parkingList.add(new ParkingModel(items));
            }
            return parkingList;
        }
        // Returns null, not an empty list, when no parking is stored, unlike getAllHistorySessions
        // in HistorySessionManager.
        return  null;
    }

    /**
     * Needs an open transaction, as createObject throws outside one. A new record takes every
     * field from the model as given, including an empty address or description.
     */
    void createOrUpdateParking(ParkingModel model){
        ParkingRealm parking = realm.where(ParkingRealm.class).equalTo("id",model.getId()).findFirst();
        if(parking == null){
            ParkingRealm realmParking = realm.createObject(ParkingRealm.class, model.getId());
            realmParking.setName(model.getName());
            realmParking.setAddress(model.getAddress());
            realmParking.setDescription(model.getDescription());
            realmParking.setLatitude(model.getLatitude());
            realmParking.setLongitude(model.getLongitude());
            realmParking.setFree_places(model.getFreePlaces());
            realmParking.setApproved(model.isApproved());
            realmParking.setRpsCardAvailable(model.isRpsParkingCardAvailable());
            realmParking.setRpsSubscriptionAvailable(model.isSubscriptionAvailable());
            realmParking.currency = model.currency;
        } else {
            updateParking(parking, model);
        }
    }

    /**
     * Address and description are replaced only by non-empty values, so a stored address stays
     * when the model's is null or "". Name, coordinates, free places, both flags and currency are
     * always replaced.
     */
    void updateParking(ParkingRealm parking, ParkingModel model){
        if(model.getAddress() != null && !model.getAddress().isEmpty()){
            parking.setAddress(model.getAddress());
        }
        if(model.getDescription() != null && !model.getDescription().isEmpty()){
            parking.setDescription(model.getDescription());
        }
        parking.setName(model.getName());
        parking.setLatitude(model.getLatitude());
        parking.setLongitude(model.getLongitude());
        parking.setFree_places(model.getFreePlaces());
        parking.setApproved(model.isApproved());
        parking.setRpsCardAvailable(model.isRpsParkingCardAvailable());
        parking.setRpsSubscriptionAvailable(model.isSubscriptionAvailable());
        parking.currency = model.currency;
        realm.insertOrUpdate(parking);
    }
}
