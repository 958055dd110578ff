package android.com.parkpass.services.realm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Only the branch that matches oldVersion runs; newVersion is not read.
 */
public class RealmMigrations implements RealmMigration {

	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
		RealmSchema schema = realm.getSchema();

		// Logs the schema version being migrated from.
		Log.i("park_pass", "Realm Version " + oldVersion);

		// Each branch creates the named classes with the listed fields. schema.create throws if a
		// class of that name already exists.
		if(oldVersion == 1) {
			schema.create("ParkingRealm");
		} else if (oldVersion == 2){
			RealmObjectSchema sessionRealm = schema.create("SessionRealm");
			sessionRealm.addField("isOffline", boolean.class);
			sessionRealm.addField("duration", long.class);
			RealmObjectSchema historyRealm = schema.create("SessionHistoryRealm");
			historyRealm.addField("duration", long.class);
		} else if (oldVersion == 3){
			// From version 3, ParkingModel gets the approved flag.
			schema.create("ParkingModel").addField("approved", boolean.class);
		} else if (oldVersion == 4){
			schema.create("ParkingModel").addField("isRpsCardAvailable", boolean.class);
		} else if (oldVersion == 5){
			schema.create("ParkingModel").addField("isRpsSubscriptionAvailable", boolean.class);
			schema.create("SessionRealm").addField("isSubscriptionAvailable", boolean.class);
		} else if (oldVersion == 6){
			// Version 6 adds currency fields to parkings, sessions and history sessions.
			RealmObjectSchema parkingFields = schema.create("ParkingModel");
			parkingFields.addField("currency", String.class);
			parkingFields.addField("acquiring", String.class);
			RealmObjectSchema sessionFields = schema.create("SessionRealm");
			sessionFields.addField("parkingCurrency", String.class);
			RealmObjectSchema historyFields = schema.create("SessionHistoryRealm");
			historyFields.addField("parkingCurrency", String.class);
		}
	}
}
