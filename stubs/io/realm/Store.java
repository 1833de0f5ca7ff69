// Stand-in for the Realm database (io.realm): the in-memory storage behind one RealmConfiguration.
// Realm's native library does not load on the JVM, so rows are kept as model objects in a list.
// Reads take the list's monitor; write transactions also hold a lock so writers on different
// threads run one at a time, and a transaction keeps a copy of every row so cancel can undo it.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    private final List<RealmObject> rows = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private List<RealmObject[]> before; // each row with a copy of its fields, taken at begin

    void begin() {
        writeLock.lock();
        synchronized (rows) {
            before = new ArrayList<>();
            for (RealmObject row : rows) before.add(new RealmObject[]{row, copy(row)});
        }
    }

    void commit() {
        before = null;
        writeLock.unlock();
    }

    void cancel() {
        synchronized (rows) {
            for (RealmObject row : rows) row.store = null;
            rows.clear();
            for (RealmObject[] pair : before) {
                copyFields(pair[1], pair[0]);
                add(pair[0]);
            }
        }
        commit();
    }

    void add(RealmObject row) {
        synchronized (rows) {
            row.store = this;
            rows.add(row);
        }
    }

    void remove(RealmObject row) {
        synchronized (rows) {
            rows.removeIf(r -> r == row);
            row.store = null;
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<E> out = new ArrayList<>();
        synchronized (rows) {
            for (RealmObject row : rows) if (row.getClass() == clazz) out.add((E) row);
        }
        return out;
    }

    /** Value of the model's declared field with this name (the name used in queries). */
    static Object read(Object row, String name) {
        for (Class<?> c = row.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + row.getClass().getSimpleName());
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    /** A detached object with the same field values. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E row) {
        E copy = (E) newInstance(row.getClass());
        copyFields(row, copy);
        return copy;
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    f.set(to, f.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
