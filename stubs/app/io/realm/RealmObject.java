// Stand-in for Realm's RealmObject: the base of the classes kept in the in-memory Realm store.
package io.realm;

public abstract class RealmObject {
}
