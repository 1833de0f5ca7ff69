/*
 * Gson maps status, result, flash_result, task_id and message onto private fields, with
 * flash_result nested as a FlashResult. Only getters exist. An absent key leaves an object field
 * null and leaves status at 0.
 */
package com.lantalio.aduz.ayo.bean;

import com.google.gson.annotations.SerializedName;

public class VoiceToTextBean {
    @SerializedName("status")
    private int status;
    @SerializedName("result")
    private String result;
    @SerializedName("flash_result")
    private FlashResult flashResult;
    @SerializedName("task_id")
    private String taskId;
    @SerializedName("message")
    private String message;

    public String getResult() {
        return result;
    }

    public FlashResult getFlashResult() {
        return flashResult;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
