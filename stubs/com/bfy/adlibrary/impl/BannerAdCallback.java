// Stand-in for the ad library com.bfy.adlibrary (impl.BannerAdCallback): what a banner ad reports.
package com.bfy.adlibrary.impl;

public interface BannerAdCallback {
    void onShow();

    void onHide();
}
