/*
 * Realm entity that pairs the path of an audio file with the text recognised from it. insertForDB
 * builds an unmanaged object and writes it in its own transaction.
 */
package com.lantalio.aduz.ayo.util;

import io.realm.Realm;
import io.realm.RealmObject;

public class DataDBSound extends RealmObject {
    private String filePath; // 音乐的位置
    private String text;        // 语音识别的内容
    public DataDBSound() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getText() {
        // Null and empty both come back as "", so callers never get null from this getter.
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** 储存 */
    public static void insertForDB(Realm realm, String filePath, String text) {
        DataDBSound dataDBSound = new DataDBSound();
        dataDBSound.setFilePath(filePath);
        dataDBSound.setText(text);
        realm.beginTransaction();
        // Plain insert on a class with no key, so each call adds a new row even when filePath
        // repeats.
        realm.insert(dataDBSound);
        realm.commitTransaction();
    }
}
