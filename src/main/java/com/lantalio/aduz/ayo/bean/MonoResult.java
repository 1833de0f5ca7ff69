/*
 * Record holding a date, a time, reminder settings, a background position, an event text, creation
 * and selected times, and a state. It is stored through Realm and also passed between components
 * as a Parcelable.
 */
package com.lantalio.aduz.ayo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * Realm model that is also Parcelable.
 */
public class MonoResult extends RealmObject implements Parcelable {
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
     * Realm needs this no-arg constructor.
     */
    public MonoResult() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: createTime first, then date
        // through state. A new field has to be added at the same position in both methods.
        dest.writeLong(this.createTime);
        dest.writeString(this.date);
        dest.writeString(this.time);
        // The boolean is written as the byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isNotice ? (byte) 1 : (byte) 0);
        dest.writeString(this.noticeTimeStr);
        dest.writeInt(this.noticeTime);
        dest.writeInt(this.backgroundPosition);
        dest.writeString(this.event);
        dest.writeLong(this.selectTime);
        dest.writeInt(this.state);
    }


    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch would shift every later
     * value, for example an int read where a string was written.
     */
    protected MonoResult(Parcel in) {
        this.createTime = in.readLong();
        this.date = in.readString();
        this.time = in.readString();
        this.isNotice = in.readByte() != 0;
        this.noticeTimeStr = in.readString();
        this.noticeTime = in.readInt();
        this.backgroundPosition = in.readInt();
        this.event = in.readString();
        this.selectTime = in.readLong();
        this.state = in.readInt();
    }

    /**
     * Android rebuilds a MonoResult from a Parcel through this CREATOR, which calls the protected
     * constructor.
     */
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
}
