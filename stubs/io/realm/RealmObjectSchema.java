// Stand-in for the Realm database (io.realm.RealmObjectSchema): a class in a migration's schema.
// Fields need no declaring for the in-memory store, which reads the model classes, so this is a no-op.
package io.realm;

public class RealmObjectSchema {
    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}
