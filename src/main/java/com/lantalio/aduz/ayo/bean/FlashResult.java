/*
 * Gson maps the JSON keys duration, sentences, latency and completed onto private fields. Values
 * are read only through getters, and sentences stays null when its key is absent.
 */
package com.lantalio.aduz.ayo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlashResult {

    @SerializedName("duration")
    private int duration;

    @SerializedName("sentences")
    private List<SentencesItem> sentences;

    @SerializedName("latency")
    private int latency;

    @SerializedName("completed")
    private boolean completed;

    public int getDuration() {
        return duration;
    }

    public List<SentencesItem> getSentences() {
        return sentences;
    }

    public int getLatency() {
        return latency;
    }

    public boolean isCompleted() {
        return completed;
    }
}
