package com.lantalio.aduz.ayo.util;

import android.content.Context;

/**
 * The device's OAID lookup. This build carries no OAID provider (the handset makers' SDK is not
 * available), so every lookup fails, reported off the main thread as the SDK would.
 */
public class DemoHelper2 {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);

        void OnFaild(String errMsg);
    }

    private final AppIdsUpdater appIdsUpdater;

    public DemoHelper2(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        new Thread(() -> appIdsUpdater.OnFaild("未集成OAID SDK，无法获取OAID")).start();
    }
}
