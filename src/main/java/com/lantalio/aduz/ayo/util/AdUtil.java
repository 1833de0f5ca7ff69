/*
 * Wraps BFYAdMethod for banner and splash ads. Banner closing is remembered through the
 * application's bannerString: closing appends the key, and any later call with that key hides the
 * close button and shows no ad. VIP users get no banner. The splash wrapper passes on only
 * skipNextPager.
 */
package com.lantalio.aduz.ayo.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.lantalio.aduz.ayo.app.MyApplication;

public class AdUtil {
    /**
     * 展示轮询广告
     * activity
     * adview 广告显示位置
     */
    public static void showBannerAd(Activity activity, ViewGroup adview, View vClose, String key) {
        // The check is a substring test on the appended string. When it matches, only the close
        // button is hidden and adview is left as it is.
        if (MyApplication.getInstance().bannerString.contains(key)) {
            vClose.setVisibility(View.GONE);
            return;
        }
        //关闭当前的banner
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vClose != null) {
                    vClose.setVisibility(View.GONE);
                }
                if (adview != null) {
                    adview.setVisibility(View.GONE);
                }
                //添加关闭标签
                MyApplication.getInstance().bannerString += key;
            }
        });
        //之前关闭过按钮 就不展示了
        if (MyApplication.getInstance().bannerString.contains(key)) {
            return;
        }

        // VIP users get no ad request, but the close listener is still set.
        if (CommonUtil.getVip()) return;

        // adJson defaults to an empty string. onShow reveals the close button, and onHide hides
        // both views.
        BFYAdMethod.showBannerAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), adview, new BannerAdCallback() {
            @Override
            public void onShow() {
                if (vClose != null) {
                    vClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHide() {
                if (vClose != null) {
                    vClose.setVisibility(View.GONE);
                }
                if (adview != null) {
                    adview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 展示闪屏广告
     */
    public static void showSplashAd(Activity activity, ViewGroup adview, boolean showAd, final AdConfig.SplashCallBack callBack) {
        // Nothing happens when the activity is finishing, so callBack is never called in that
        // case.
        if (activity.isFinishing()) return;
        // The splashAd parameter defaults to "one". Errors, clicks and show events are ignored,
        // and callBack must not be null.
        BFYAdMethod.showSplashAd(activity, adview, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                showAd,BFYConfig.getOtherParamsForKey("splashAd", "one") , new SplashAdCallBack() {
                    @Override
                    public void OnError(boolean isJumpMain, String msg, int errorCode) {
                    }

                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void OnShow(boolean nb) {

                    }

                    @Override
                    public void skipNextPager() {
                        callBack.skipNextPager();
                    }
                });
    }

}
