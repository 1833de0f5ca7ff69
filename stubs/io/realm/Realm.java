// Stand-in for the Realm database (io.realm.Realm): Realm's native library does not load on the
// JVM, so this works on an in-memory store kept by each RealmConfiguration (see Store). Objects
// from createObject and queries are the stored ("managed") objects, so edits made to them inside
// a transaction are what the store holds; insert stores a copy; copyFromRealm gives a detached copy.
// Each instance counts as open until close(); a closed instance can no longer be used, as in Realm.
package io.realm;

import android.content.Context;

public class Realm {
    private static volatile RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        store = configuration.store;
        configuration.openInstances.incrementAndGet();
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** The instances of this configuration opened and not yet closed, on every thread. */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return configuration.openInstances.get();
    }

    public synchronized void close() {
        if (!closed) configuration.openInstances.decrementAndGet();
        closed = true;
    }

    private synchronized void checkIfValid() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    /** Runs the block in a transaction: committed when it returns, cancelled if it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        E object = Store.newInstance(clazz);
        store.add(object);
        return object;
    }

    public void insert(RealmObject object) {
        checkIfValid();
        store.add(Store.copy(object));
    }

    /** No model here has a primary key, so there is never an entry to update: this inserts. */
    public void insertOrUpdate(RealmObject object) {
        insert(object);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        checkIfValid();
        return Store.copy(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(store, clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
