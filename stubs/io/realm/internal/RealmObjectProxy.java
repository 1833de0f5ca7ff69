// Stand-in for the Realm database (io.realm.internal.RealmObjectProxy): marks generated managed
// proxy classes. The in-memory stand-in generates none, so no model instance implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
