// Stand-in for the ad library com.bfy.adlibrary (impl.RewardVideoAdCallBack): what a reward video reports.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isLoadSuccess);

    void onErrorRewardVideo(boolean isShowFail, String msg, int errorCode, boolean b);

    void onGetReward(boolean isShowSuccess, int errorCode, String msg, int type, String s1);

    void onCloseRewardVideo(boolean isPlayComplete);
}
