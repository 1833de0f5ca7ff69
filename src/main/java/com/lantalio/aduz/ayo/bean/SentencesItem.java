/*
 * Gson maps the snake_case keys begin_time, end_time, text and channel_id onto private fields.
 * They are exposed through getters only.
 */
package com.lantalio.aduz.ayo.bean;

import com.google.gson.annotations.SerializedName;

public class SentencesItem {

    @SerializedName("end_time")
    private int endTime;

    @SerializedName("begin_time")
    private int beginTime;

    @SerializedName("text")
    private String text;

    @SerializedName("channel_id")
    private int channelId;

    public int getEndTime() {
        return endTime;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public String getText() {
        return text;
    }

    public int getChannelId() {
        return channelId;
    }
}
