// Stand-in for the Realm database (io.realm.DynamicRealm): the realm a migration receives; only its
// schema is used here.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
