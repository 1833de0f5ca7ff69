/*
 * Carries one public hasLock flag, set by the constructor.
 */
package com.lantalio.aduz.ayo.bean;

public class UnlockEvent {
    public boolean hasLock;

    public UnlockEvent(boolean hasLock) {
        this.hasLock = hasLock;
    }
}
