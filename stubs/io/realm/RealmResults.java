// Stand-in for the Realm database (io.realm.RealmResults): an auto-updating list; every read
// re-runs its query (and sort), so it sees writes made after it was created.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Re-runs its query on every read; sort ignores its order argument and always sorts ascending,
 * unlike Realm, which honours the Sort value it is given.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final String sortField; // null: insertion order

    RealmResults(RealmQuery<E> query, String sortField) {
        this.query = query;
        this.sortField = sortField;
    }

    @SuppressWarnings("unchecked")
    private List<E> rows() {
        List<E> rows = query.find();
        if (sortField != null) {
            Comparator<E> byField = (a, b) -> {
                Object x = Store.read(a, sortField), y = Store.read(b, sortField);
                if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
                return ((Comparable<Object>) x).compareTo(y);
            };
            Collections.sort(rows, byField);
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return rows.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, fieldName);
    }
}
