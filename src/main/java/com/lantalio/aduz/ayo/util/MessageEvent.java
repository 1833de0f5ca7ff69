package com.lantalio.aduz.ayo.util;

/**
 * EventBus message carrying one int code, posted by postEventBus.
 */
public class MessageEvent {
    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getMessage() {
        return code;
    }
}
