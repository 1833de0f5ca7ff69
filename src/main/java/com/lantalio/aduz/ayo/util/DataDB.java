/*
 * Stores three kinds of records in a single Realm table, told apart by the type field: 0 for user
 * events, 2 for background settings and 3 for font settings. Each save helper builds an unmanaged
 * object, stamps create_date with the current milliseconds, and writes it inside its own
 * transaction. Each query helper filters on type first. The list queries then sort the results,
 * and the single-record lookups match an exact create_date. Fields that belong to the other kinds
 * stay at their defaults, so a background record has a null name and a font record has isOpen 0.
 */
package com.lantalio.aduz.ayo.util;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.Date;

// 保存信息的数据库
public class DataDB extends RealmObject {
    // 创建时间
    private Long create_date;
    // 事件
    private String name;
    // 时间
    private String time;
    // 提醒时间
    private String timeRemind;
    //备注
    private String note;
    // 界面样式
    private int theme;
    // 界面颜色
    private int color;
    // 是否无限
    private boolean isLifetime;
    // 年年显示
    private boolean isTodayYear;
    // 年年显示时间
    private String year;
    // type是类型， 0是用户发的信息 2是背景数据 3字体数据
    private int type;

    // 背景数据的数据
    // 是否使用背景
    private int isOpen;
    // 背景是否可以使用
    private boolean canUse;

    // 字体数据的数据
    // 字体是第几个
    private int fontNumber;
    // 字体是否可以使用
    private boolean fontCanUse;

    /**
     * Realm needs a public no-argument constructor to build managed instances, and the save
     * helpers below also use it to build the object before filling it.
     */
    public DataDB(){
    }

    // 是否一生
    public boolean isLifetime() {
        return isLifetime;
    }

    public boolean isTodayYear() {
        return isTodayYear;
    }

    public void setLifetime(boolean lifetime) {
        isLifetime = lifetime;
    }

    public void setTodayYear(boolean todayYear) {
        isTodayYear = todayYear;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getTimeRemind() {
        return timeRemind;
    }

    public String getNote() {
        return note;
    }

    public int getTheme() {
        return theme;
    }

    public int getColor() {
        return color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeRemind(String timeRemind) {
        this.timeRemind = timeRemind;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** 保存数据 */
    public static void saveMessage(Realm realm, String name, String time, String timeRemind, String note
            , int theme, int color, boolean isLifetime, boolean isTodayYear, String year) {
        DataDB dataDB = new DataDB();
        // Assigned directly because type has no setter. All event queries filter on 0, so an event
        // saved with any other value would never be listed.
        dataDB.type = 0;
        // This millisecond stamp is the only key that getTheMomentDate can look up by. Two saves
        // in the same millisecond get equal values.
        dataDB.setCreate_date(System.currentTimeMillis());
        dataDB.setName(name);
        dataDB.setTime(time);
        dataDB.setTimeRemind(timeRemind);
        dataDB.setNote(note);
        dataDB.setTheme(theme);
        dataDB.setColor(color);
        dataDB.setLifetime(isLifetime);
        dataDB.setTodayYear(isTodayYear);
        dataDB.setYear(year);
        // The object is still unmanaged while the setters run, so only the insert itself has to
        // sit inside the transaction.
        realm.beginTransaction();
        realm.insertOrUpdate(dataDB);
        realm.commitTransaction();
    }

    /** 获取数据 */
    public static RealmResults<DataDB> getAllDate(Realm realm) {
        RealmQuery<DataDB> query = realm.where(DataDB.class).equalTo("type",0);
        // time is a String, so the sort is lexicographic. For example, "10:00" sorts before "9:00"
        // unless the values are zero-padded.
        return query.findAll().sort("time", Sort.ASCENDING);
    }

    public static RealmResults<DataDB> getAllDateLifetime(Realm realm) {
        // Uses the same filter and order as getAllDate, restricted further to records with
        // isLifetime set to true.
        return realm.where(DataDB.class).equalTo("type", 0)
                .equalTo("isLifetime", true).findAll().sort("time", Sort.ASCENDING);
    }

    /** 当年当天 */
    public static RealmResults<DataDB> getAllDateTodayYear(Realm realm) {
        // Gives the current year as four digits. The query matches it against the stored year
        // string exactly, so only isTodayYear records saved with that same string are returned.
        String thisYear = new SimpleDateFormat("yyyy").format(new Date());
        RealmQuery<DataDB> query = realm.where(DataDB.class).equalTo("type",0)
                .equalTo("year", thisYear).equalTo("isTodayYear",true);
        return query.findAll().sort("time", Sort.ASCENDING);
    }

    /** 按创建时间获取数据 */
    public static DataDB getTheMomentDate(Realm realm, Long create_date) {
        // first() needs at least one match. If several events share this create_date, the first
        // one in result order is returned.
        return realm.where(DataDB.class).equalTo("type", 0).equalTo("create_date", create_date)
                .findAll().first();
    }

    /** 是否有数据 */
    public static boolean isHave(Realm realm, int type) {
        // Loads every record of the given type only to check the count, so the result is true as
        // soon as one exists.
        RealmQuery<DataDB> query = realm.where(DataDB.class).equalTo("type",type);
        return query.findAll().size() > 0;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    //---------------------------------以下为背景数据-------------------------------------------------

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public static void saveOpenBackground(Realm realm, int isOpen, boolean canUse) {
        DataDB dataDB = new DataDB();
        // Type 2 marks a background record. Only isOpen and canUse are filled, and the event
        // fields stay null or default.
        dataDB.type = 2;
        dataDB.setCreate_date(System.currentTimeMillis());
        dataDB.setIsOpen(isOpen);
        dataDB.setCanUse(canUse);
        realm.beginTransaction();
        realm.insertOrUpdate(dataDB);
        realm.commitTransaction();
    }

    public static RealmResults<DataDB> getOpenBackground(Realm realm) {
        // Sorted by creation time, so the oldest background record comes first.
        return realm.where(DataDB.class).equalTo("type", 2).findAll()
                .sort("create_date", Sort.ASCENDING);
    }

    public static DataDB getTheOpenBackground(Realm realm, Long create_date) {
        // Looks up a record by create_date as getTheMomentDate does, but among background records
        // only.
        return realm.where(DataDB.class).equalTo("type", 2).equalTo("create_date", create_date)
                .findAll().first();
    }

    //---------------以下是字体--------------------------------------------------
    public int getFontNumber() {
        return fontNumber;
    }

    public boolean isFontCanUse() {
        return fontCanUse;
    }

    public void setFontNumber(int fontNumber) {
        this.fontNumber = fontNumber;
    }

    public void setFontCanUse(boolean fontCanUse) {
        this.fontCanUse = fontCanUse;
    }

    public static void saveFont(Realm realm, int fontNumber, boolean canUse) {
        DataDB dataDB = new DataDB();
        // Type 3 marks a font record. It shares the table, and only fontNumber and fontCanUse are
        // filled.
        dataDB.type = 3;
        dataDB.setCreate_date(System.currentTimeMillis());
        dataDB.setFontNumber(fontNumber);
        dataDB.setFontCanUse(canUse);
        realm.beginTransaction();
        realm.insertOrUpdate(dataDB);
        realm.commitTransaction();
    }

    public static RealmResults<DataDB> getOpenFont(Realm realm) {
        return realm.where(DataDB.class).equalTo("type", 3).findAll()
                .sort("create_date", Sort.ASCENDING);
    }

    public static DataDB getTheMomentFont(Realm realm, Long create_date) {
        // Looks up a record by create_date as getTheMomentDate does, but among font records only,
        // and likewise needs a match for first().
        return realm.where(DataDB.class).equalTo("type", 3).equalTo("create_date", create_date)
                .findAll().first();
    }

    /** 创建时间 */
    public Long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Long create_date) {
        this.create_date = create_date;
    }
}
