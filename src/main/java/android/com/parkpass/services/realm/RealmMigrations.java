package android.com.parkpass.services.realm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Runs the steps from oldVersion on, one after another, so a device several versions behind gets
 * each of them; newVersion is not read.
 */
public class RealmMigrations implements RealmMigration {

	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
		RealmSchema schema = realm.getSchema();

		// Logs the schema version being migrated from.
		Log.i("park_pass", "Realm Version " + oldVersion);

		// Version 1 lacks the parking class, so that step creates it; later steps add fields to
		// the stored classes, which schema.get returns (schema.create throws for a class that exists).
		if(oldVersion == 1) {
			schema.create("ParkingRealm");
			oldVersion++;
		}
		if (oldVersion == 2){
			RealmObjectSchema sessionRealm = schema.get("SessionRealm");
			sessionRealm.addField("isOffline", boolean.class);
			sessionRealm.addField("duration", long.class);
			RealmObjectSchema historyRealm = schema.get("SessionHistoryRealm");
			historyRealm.addField("duration", long.class);
			oldVersion++;
		}
		if (oldVersion == 3){
			// From version 3, ParkingRealm gets the approved flag.
			schema.get("ParkingRealm").addField("approved", boolean.class);
			oldVersion++;
		}
		if (oldVersion == 4){
			schema.get("ParkingRealm").addField("isRpsCardAvailable", boolean.class);
			oldVersion++;
		}
		if (oldVersion == 5){
			schema.get("ParkingRealm").addField("isRpsSubscriptionAvailable", boolean.class);
			schema.get("SessionRealm").addField("isSubscriptionAvailable", boolean.class);
			oldVersion++;
		}
		if (oldVersion == 6){
			// Version 6 adds currency fields to parkings, sessions and history sessions.
			RealmObjectSchema parkingFields = schema.get("ParkingRealm");
			parkingFields.addField("currency", String.class);
			parkingFields.addField("acquiring", String.class);
			RealmObjectSchema sessionFields = schema.get("SessionRealm");
			sessionFields.addField("parkingCurrency", String.class);
			RealmObjectSchema historyFields = schema.get("SessionHistoryRealm");
			historyFields.addField("parkingCurrency", String.class);
		}
	}
}
