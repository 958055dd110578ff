// Stand-in for Realm's RealmQuery: conditions on field values, checked against the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, String.class, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // A null value matches nothing here; Realm's equalTo with null finds objects whose field
        // is null.
        return add(fieldName, Number.class, v -> v != null && same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, Number.class, v -> v != null && same(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return add(fieldName, Number.class, v -> ((Number) v).longValue() < value);
    }

    public RealmResults<E> findAll() {
        // A fixed list filled once; Realm's RealmResults are live and follow later changes.
        RealmResults<E> results = new RealmResults<>(realm, clazz);
        for (E row : realm.rows(clazz)) {
            if (matches(row)) results.add(realm.handOut(row));
        }
        return results;
    }

    /** The first matching object, or null when none matches. */
    public E findFirst() {
        for (E row : realm.rows(clazz)) {
            if (matches(row)) return realm.handOut(row);
        }
        return null;
    }

    static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored.equals(value);
    }

    private RealmQuery<E> add(String fieldName, Class<?> type, Condition condition) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> fieldType = field.getType();
        boolean numeric = fieldType.isPrimitive() ? fieldType != boolean.class : Number.class.isAssignableFrom(fieldType);
        if (type == Number.class ? !numeric : !type.isAssignableFrom(fieldType)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, it is " + fieldType.getSimpleName());
        }
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    private boolean matches(E row) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(Realm.get(fields.get(i), row))) return false;
        }
        return true;
    }
}
