/*
 * Carries one public isUpdate flag, set by the constructor.
 */
package com.lantalio.aduz.ayo.bean;

public class UpdateEvent {
    public boolean isUpdate;

    public UpdateEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
