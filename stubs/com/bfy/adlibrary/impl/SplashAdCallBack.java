// Stand-in for the ad library com.bfy.adlibrary (impl.SplashAdCallBack): what a splash ad reports.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnError(boolean isJumpMain, String msg, int errorCode);

    void OnClick();

    void OnShow(boolean nb);

    void skipNextPager();
}
