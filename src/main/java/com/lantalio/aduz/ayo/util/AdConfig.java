/*
 * Declares callback interfaces for splash ads and reward-video ads, and holds no state.
 */
package com.lantalio.aduz.ayo.util;

public class AdConfig {

    //闪屏广告
    public interface SplashCallBack {
        void skipNextPager();
    }

    //激励视频广告
    public interface RewardVideoCallBack {
        void onSuccessGetReward(boolean isClickUpExperience);

        void adShow();
    }

}
