// Stand-in for the Realm database (io.realm.RealmQuery): equalTo conditions on the model's declared
// fields, read by name through reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Filters the store's rows by stored field/value pairs on each find; unlike Realm, which rejects
 * an unknown field at equalTo, this throws only when a row is read, never on an empty store.
 */
public class RealmQuery<E extends RealmObject> {
    private final Store store;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>(); // {field name, value}

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    /** Live results: they re-run a copy of this query on every read. */
    public RealmResults<E> findAll() {
        RealmQuery<E> copy = new RealmQuery<>(store, clazz);
        copy.conditions.addAll(conditions);
        return new RealmResults<>(copy, null);
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> find() {
        List<E> found = new ArrayList<>();
        for (E row : store.rows(clazz)) if (matches(row)) found.add(row);
        return found;
    }

    private boolean matches(E row) {
        for (Object[] condition : conditions) {
            Object actual = Store.read(row, (String) condition[0]);
            Object wanted = condition[1];
            boolean same = actual instanceof Number && wanted instanceof Number
                    ? ((Number) actual).longValue() == ((Number) wanted).longValue()
                    : Objects.equals(actual, wanted);
            if (!same) return false;
        }
        return true;
    }
}
