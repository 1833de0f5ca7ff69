// Stand-in for the Realm database (io.realm.Sort): sort order for RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING
}
