// Stand-in for the Realm database (io.realm.RealmConfiguration): each configuration owns one
// in-memory store. A new store has no older schema, so the migration never needs to run.
package io.realm;

import java.util.concurrent.atomic.AtomicInteger;

public class RealmConfiguration {
    final Store store = new Store();
    final AtomicInteger openInstances = new AtomicInteger();

    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
