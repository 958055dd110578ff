// Stand-in for Realm's RealmMigration: changes the schema of an older store.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
