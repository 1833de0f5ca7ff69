// Stand-in for the Realm database (io.realm.RealmObject): base class of the app's models; an
// instance is managed while it sits in a store.
package io.realm;

public abstract class RealmObject {
    transient Store store; // the store holding this object, or null when detached

    public final void deleteFromRealm() {
        if (store == null) throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        store.remove(this);
    }
}
