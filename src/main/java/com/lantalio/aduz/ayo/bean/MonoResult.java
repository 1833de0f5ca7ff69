package com.lantalio.aduz.ayo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.com_lantalio_aduz_ayo_bean_MonoResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model that is also Parcelable. Reads and writes go through realmGet$/realmSet$ so a
 * managed proxy can serve them from the database.
 */
public class MonoResult extends RealmObject implements Parcelable, com_lantalio_aduz_ayo_bean_MonoResultRealmProxyInterface {
    public String date;
    public String time;
    public boolean isNotice; //是否开启提醒
    public String noticeTimeStr; //提醒时间
    public int noticeTime; //提醒时间
    public int backgroundPosition;
    public String event;  //事件
    public long createTime; //创建时间
    public long selectTime; //选择的时间
    public int state;

    /**
     * Realm needs this no-arg constructor. Context is injected only when the instance is a Realm
     * proxy.
     */
    public MonoResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in MonoResult(Parcel) field for field, starting
        // with createTime, not declaration order. Add new fields at the same spot in both.
        dest.writeLong(this.realmGet$createTime());
        dest.writeString(this.realmGet$date());
        dest.writeString(this.realmGet$time());
        // The boolean is sent as one byte, 1 or 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.realmGet$isNotice() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$noticeTimeStr());
        dest.writeInt(this.realmGet$noticeTime());
        dest.writeInt(this.realmGet$backgroundPosition());
        dest.writeString(this.realmGet$event());
        dest.writeLong(this.realmGet$selectTime());
        dest.writeInt(this.realmGet$state());
    }


    /**
     * Objects created here via CREATOR are plain new instances, not attached to any Realm, so
     * edits to them are not saved.
     */
    protected MonoResult(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$createTime(in.readLong());
        this.realmSet$date(in.readString());
        this.realmSet$time(in.readString());
        this.realmSet$isNotice(in.readByte() != 0);
        this.realmSet$noticeTimeStr(in.readString());
        this.realmSet$noticeTime(in.readInt());
        this.realmSet$backgroundPosition(in.readInt());
        this.realmSet$event(in.readString());
        this.realmSet$selectTime(in.readLong());
        this.realmSet$state(in.readInt());
    }

    public static final Creator<MonoResult> CREATOR = new Creator<MonoResult>() {
        @Override
        public MonoResult createFromParcel(Parcel source) {
            return new MonoResult(source);
        }

        @Override
        public MonoResult[] newArray(int size) {
            return new MonoResult[size];
        }
    };

    /**
     * Plain field accessors; a managed proxy subclass overrides these to hit the database.
     */
    @Override
    public int realmGet$backgroundPosition() {
        return backgroundPosition;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$event() {
        return event;
    }

    @Override
    public boolean realmGet$isNotice() {
        return isNotice;
    }

    @Override
    public int realmGet$noticeTime() {
        return noticeTime;
    }

    @Override
    public String realmGet$noticeTimeStr() {
        return noticeTimeStr;
    }

    @Override
    public long realmGet$selectTime() {
        return selectTime;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$backgroundPosition(int backgroundPosition) {
        this.backgroundPosition = backgroundPosition;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$event(String event) {
        this.event = event;
    }

    @Override
    public void realmSet$isNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    @Override
    public void realmSet$noticeTime(int noticeTime) {
        this.noticeTime = noticeTime;
    }

    @Override
    public void realmSet$noticeTimeStr(String noticeTimeStr) {
        this.noticeTimeStr = noticeTimeStr;
    }

    @Override
    public void realmSet$selectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }
}
