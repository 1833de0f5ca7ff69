// Stand-in for the Realm database (io.realm.RealmMigration): schema upgrade step of a configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
