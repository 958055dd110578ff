// Stand-in for Realm's database (its native library is Android-only): an in-memory object store, one per process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object lock = new Object();
    private static final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private static final RealmSchema schema = new RealmSchema();
    private static RealmConfiguration defaultConfiguration;
    private static Long storedVersion;
    private static Realm defaultInstance;

    // Open write transaction: the tables and objects as they were before it touched them.
    private static Thread writer;
    private static Map<Class<?>, List<RealmObject>> tablesBefore;
    private static Map<RealmObject, Object[]> valuesBefore;

    /**
     * Does nothing, since this store needs no native library or files; Realm.init loads Realm's
     * native code and prepares a default configuration.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        synchronized (lock) {
            // Migration runs here, when the configuration is set, and for any change of version,
            // up or down; Realm migrates when the file is first opened and rejects a version lower
            // than the stored one.
            if (storedVersion != null && storedVersion != configuration.schemaVersion) {
                if (configuration.deleteRealmIfMigrationNeeded || configuration.migration == null) {
                    // Without a migration the data is dropped; Realm deletes it only when
                    // deleteRealmIfMigrationNeeded is set.
                    tables.clear();
                } else {
                    configuration.migration.migrate(new DynamicRealm(schema), storedVersion, configuration.schemaVersion);
                }
            }
            storedVersion = configuration.schemaVersion;
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (lock) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
            }
            // One instance serves every thread and needs no close; Realm hands out a
            // reference-counted instance per thread.
            if (defaultInstance == null) defaultInstance = new Realm();
            return defaultInstance;
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (lock) {
            if (writer != null) {
                throw new IllegalStateException("A transaction is already open on this Realm");
            }
            writer = Thread.currentThread();
            tablesBefore = new LinkedHashMap<>();
            valuesBefore = new IdentityHashMap<>();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                rollback();
                throw e;
            } finally {
                writer = null;
                tablesBefore = null;
                valuesBefore = null;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        synchronized (lock) {
            checkInTransaction();
            Field key = primaryKey(clazz);
            if (key == null) {
                throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
            }
            if (find(clazz, key, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            E object = newObject(clazz);
            set(key, object, primaryKeyValue);
            table(clazz).add(object);
            return object;
        }
    }

    public void insertOrUpdate(RealmObject object) {
        synchronized (lock) {
            checkInTransaction();
            List<RealmObject> table = table(object.getClass());
            for (RealmObject row : table) {
                if (row == object) return;
            }
            RealmObject copy = copy(object);
            Field key = primaryKey(object.getClass());
            RealmObject existing = key == null ? null : find(object.getClass(), key, get(key, object));
            if (existing != null) {
                table.set(table.indexOf(existing), copy);
            } else {
                table.add(copy);
            }
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (lock) {
            checkInTransaction();
            table(clazz).clear();
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        synchronized (lock) {
            List<E> copies = new ArrayList<>();
            // Copies any object given, stored or not; Realm's copyFromRealm accepts only valid
            // managed objects and throws IllegalArgumentException otherwise.
            for (E object : objects) copies.add(copy(object));
            return copies;
        }
    }

    // ------------------------- used by RealmQuery and RealmResults ------------------------- //

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (lock) {
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    // An object a query hands out inside a transaction may be changed: keep its values for a rollback.
    <E extends RealmObject> E handOut(E object) {
        synchronized (lock) {
            if (writer != null) remember(object);
            // The stored object itself is returned, so its fields can be set outside a transaction
            // too; Realm throws IllegalStateException when a managed object is changed outside
            // one.
            return object;
        }
    }

    void deleteRows(Class<?> clazz, List<? extends RealmObject> objects) {
        synchronized (lock) {
            checkInTransaction();
            List<RealmObject> table = table(clazz);
            for (RealmObject object : objects) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) table.remove(i--);
                }
            }
        }
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName());
    }

    // ------------------------- store ------------------------- //

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        if (writer != null && !tablesBefore.containsKey(clazz)) {
            tablesBefore.put(clazz, new ArrayList<>(table));
        }
        return table;
    }

    private RealmObject find(Class<?> clazz, Field key, Object value) {
        for (RealmObject row : table(clazz)) {
            Object rowValue = get(key, row);
            if (rowValue == null ? value == null : RealmQuery.same(rowValue, value)) return row;
        }
        return null;
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing the Realm is only possible inside a transaction");
        }
    }

    // The values an object had when the open transaction first handed it out.
    private void remember(RealmObject object) {
        if (valuesBefore.containsKey(object)) return;
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(fields.get(i), object);
            values[i] = value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value;
        }
        valuesBefore.put(object, values);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rollback() {
        tables.putAll(tablesBefore);
        for (Map.Entry<RealmObject, Object[]> entry : valuesBefore.entrySet()) {
            List<Field> fields = fields(entry.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                Object value = entry.getValue()[i];
                if (value instanceof ArrayList && !(value instanceof RealmList)) {
                    RealmList list = new RealmList();
                    list.addAll((List) value);
                    value = list;
                }
                set(fields.get(i), entry.getKey(), value);
            }
        }
    }

    private <E extends RealmObject> E newObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class && get(field, object) == null) {
                    set(field, object, new RealmList<>());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getSimpleName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object) {
        E copy = newObject((Class<E>) object.getClass());
        for (Field field : fields(object.getClass())) {
            // Only objects inside a RealmList are copied; a field holding a single RealmObject
            // keeps the same instance, where Realm copies linked objects too.
            Object value = get(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? copy((RealmObject) item) : item);
                }
                value = list;
            } else if (value == null && field.getType() == RealmList.class) {
                continue;
            }
            set(field, copy, value);
        }
        return copy;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void set(Field field, Object object, Object value) {
        try {
            if (value instanceof Number && field.getType() != value.getClass()) {
                Number number = (Number) value;
                if (field.getType() == long.class || field.getType() == Long.class) value = number.longValue();
                else if (field.getType() == int.class || field.getType() == Integer.class) value = number.intValue();
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
