// Stand-in for the ad library com.bfy.adlibrary (BFYAdMethod): there is no ad network. initAd marks the
// library initialised; every ad "ends" at once, reported through its callback on the main thread: the
// splash ad skips to the next page, the banner hides, the full-screen ad closes, and a reward video
// shows and closes as fully watched.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {

    private static boolean initialised;

    public static void initAd(Context context, String appName, boolean isFirst, String adJson, boolean isApplication) {
        initialised = true;
    }

    public static boolean isNotInitAd() {
        return !initialised;
    }

    public static boolean isTTInit() {
        return initialised;
    }

    public static void setOAID(String id) {
    }

    public static void setIsRequestAndroidId(boolean request) {
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean showAd, String splashAd, SplashAdCallBack callBack) {
        post(callBack::skipNextPager);
    }

    public static void showBannerAd(Activity activity, boolean show, String adServer, String adJson,
                                    ViewGroup container, BannerAdCallback callback) {
        post(callback::onHide);
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        post(callback::OnClose);
    }

    public static void showRewardVideoAd(Activity activity, boolean show, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        post(() -> callBack.onShowRewardVideo(true));
        post(() -> callBack.onCloseRewardVideo(true));
    }

    /** Nothing is held, so nothing to release. */
    public static void onDestroy() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
