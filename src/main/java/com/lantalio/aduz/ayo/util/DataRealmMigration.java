/*
 * Upgrades the Realm schema when the stored file is opened. Coming from version 0, it adds the
 * DataDBSound table with String fields filePath and text, unless that table already exists. Any
 * other old version passes through without changes.
 */
package com.lantalio.aduz.ayo.util;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Objects;

// realm数据库更新
public class DataRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        Log.e("aafasqw","asf= "+oldVersion);
        // 更新DataDBSound
        if (oldVersion == 0) {
            // 检查DataDBSound是否存在
            if (schema.get("DataDBSound") == null) {
                // requireNonNull turns a null from create into an immediate NullPointerException
                // instead of a failure on addField.
                Objects.requireNonNull(schema.create("DataDBSound"))
                        .addField("filePath", String.class)
                        .addField("text", String.class);
            }
        }
    }
}
