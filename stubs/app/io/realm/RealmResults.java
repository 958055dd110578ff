// Stand-in for Realm's RealmResults: the objects a query found in the in-memory store.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Deletes the found objects from the store; must run inside a transaction. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        realm.deleteRows(clazz, this);
        clear();
        return any;
    }
}
