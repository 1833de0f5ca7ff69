// Stand-in for the ad library com.bfy.adlibrary (impl.FullScreenVideoAdCallback): what a full-screen ad reports.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void OnClose();

    void error(boolean outTime, String errorMessage, int errorCode);
}
