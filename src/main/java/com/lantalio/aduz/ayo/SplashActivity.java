/*
 * Runs the launch screen. Two asynchronous start-up callbacks, CommonUtil.initDaHangHaiParams and
 * BFYMethod.getTenseCity, must both report before loadSplash runs, and whichever arrives second
 * posts it to the UI thread. loadSplash shows a notice dialog on first install or after a version
 * change, may request permissions, and unless the user refuses then reaches startInitData. That
 * waits up to 8 seconds for MyApplication's isInit flag before startSplash sets up the ad library.
 * startSplash either waits up to 10 seconds to show a splash ad or waits one second, and
 * startToMain then opens MainActivity and finishes this screen.
 */
package com.lantalio.aduz.ayo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lantalio.aduz.ayo.app.MyApplication;
import com.lantalio.aduz.ayo.util.AdConfig;
import com.lantalio.aduz.ayo.util.AdUtil;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DialogClickInterface;
import com.lantalio.aduz.ayo.util.NotifyUtil;

public class SplashActivity extends BaseActivity {

    //权限数组
    private final String[] generalPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            // 获取设备信息
            Manifest.permission.READ_PHONE_STATE
    };

    @BindView(R.id.splashContainer)
    FrameLayout container;
    @BindView(R.id.skipView)
    TextView skipView;
    /**
     * Set on the first loadSplash call, so a second trigger from the other start-up callback
     * returns early.
     */
    private boolean isStartLoad;

    /**
     * Each timer is set to null once its stage has run, so a late tick cannot start that stage
     * again.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimerAd;

    private boolean intoMain;

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Turns off the swipe-back gesture so the splash cannot be dismissed by swiping.
        getSwipeBackLayout().setEnableGesture(false);
        // Marks params ready, and starts the splash only if the tense-city callback has already
        // reported.
        CommonUtil.initDaHangHaiParams(new CommonUtil.IDaHangHaiParamsCallback() {
            @Override
            public void onResult(boolean success) {
                initParams = true;
                if (initTenseCity) {
                    runOnUiThread(() -> loadSplash());
                }
            }
        });
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET",
                "yingyongbao", new BFYMethodListener.ITenseCityCallback() {
                    @Override
                    public void onShowResult(boolean isShow, boolean isTense, String msg, String code) {
                        // If params are already in, load now; otherwise leave initTenseCity for
                        // the params callback to find.
                        if (initParams){
                            runOnUiThread(() -> loadSplash());
                        }else {
                            initTenseCity = true;
                        }
                    }
                });
    }

    /**
     * Handshake flags shared by the two callbacks in initView.
     */
    private boolean initParams;
    private boolean initTenseCity;
    private void loadSplash() {
        // A null container means the views are no longer bound, so nothing is loaded.
        if (container == null) return;
        if (isStartLoad) return;//避免重复加载
        isStartLoad = true;
        // True only when the remote value is exactly "true"; a missing key gives "" and so false.
        MyApplication.getInstance().isApplyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        String version = PreferenceUtil.getString("app_version","");
        // No stored version, or one different from the running version name, shows the notice
        // dialog again before any SDK is started.
        if (!TextUtils.isEmpty(version) && version.equals(AppUtils.getAppVersionName())){
            //已记录当前版本号，直接初始化
            MyApplication.getInstance().initAllSdk();
            startInitData();
        } else {
            //版本更新了，或者第一次安装app，弹出提示
            NotifyUtil.showNoticeDialog(this, new DialogClickInterface() {
                @Override
                public void onKnow() {
                    MyApplication.getInstance().initAllSdk();
                    // The version is stored only after the user agrees, so refusing brings the
                    // dialog back on the next launch.
                    PreferenceUtil.put("app_version", AppUtils.getAppVersionName());//记录版本号
                    // Without the remote permission flag, no permission is asked for and
                    // phone-state consent is stored as false.
                    if (!MyApplication.getInstance().isApplyInitPermission) {
                        //设备信息设为false
                        PreferenceUtil.put("PhoneState", false);
                        startInitData();
                    } else {
                        requestPermission();
                    }
                }

                @Override
                public void onRefused() {
                    //拒绝
                    finish();
                }
            });
        }
    }

    private void requestPermission() {
        //请求权限
        if (!NotifyUtil.checkPermission(this, generalPermission)) {
            ActivityCompat.requestPermissions(this, generalPermission, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            startInitData();
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode  int
     * @param permissions  String[]
     * @param grantResults int[]
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (container == null) {
            return;
        }
        // An interrupted request delivers empty arrays. It counts as a refusal, so 1315 still
        // goes on to startInitData below.
        if (permissions.length == 0 && requestCode != 1315) {
            return;
        }
        if (requestCode == 1315) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                //同意获取设备信息权限
                PreferenceUtil.put("PhoneState", true);
            }
            startInitData();
        }
    }

    /**
     * 初始化数据
     */
    private void startInitData() {
        // isInit is polled every 500 ms for up to 8000 ms, about 16 checks, and onFinish runs if
        // it never turns true.
        if (MyApplication.getInstance().isInit){
            startSplash();
        }else {
            countDownTimer = new CountDownTimer(8000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (MyApplication.getInstance().isInit){
                        // The null check means a tick arriving after the timer was cleared does
                        // not call startSplash again.
                        if (countDownTimer != null){
                            startSplash();
                            countDownTimer.cancel();
                        }
                        countDownTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // On timeout, "error" is stored under "oaid_" and isInit is forced true so the
                    // flow goes on without waiting.
                    SPStaticUtils.put("oaid_","error");
                    MyApplication.getInstance().isInit = true;
                    startSplash();
                }
            };
            countDownTimer.start();
        }
    }

    private void startSplash() {
        // Passes the stored phone-state consent, which is false if it was never recorded.
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState",false));
        BFYMethod.report(this,"");
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android",
                false, BFYConfig.getOtherParamsForKey("adJson", ""), false);

        if (CommonUtil.isShowAd()){
            countDownTimerAd = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks return early until the ad library reports it is initialised; after
                    // 10000 ms of such ticks onFinish goes straight to main.
                    if (BFYAdMethod.isNotInitAd() || !BFYAdMethod.isTTInit()){
                        return;
                    }
                    if (countDownTimerAd != null){
                        // A VIP user or a true BFYConfig.getTenseCity value is passed on to
                        // AdUtil.showSplashAd.
                        boolean isVip = CommonUtil.getVip() || BFYConfig.getTenseCity();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdUtil.showSplashAd(SplashActivity.this, container, isVip, new AdConfig.SplashCallBack() {
                                    @Override
                                    public void skipNextPager() {
                                        startToMain();
                                    }
                                });
                            }
                        });
                        // Cancelling stops onFinish from firing, so from here MainActivity is
                        // reached through skipNextPager.
                        countDownTimerAd.cancel();
                    }
                    countDownTimerAd = null;
                }

                @Override
                public void onFinish() {
                    startToMain();
                }
            };
            countDownTimerAd.start();
        }else {
            // With ads off, MainActivity opens after a fixed one-second delay.
            new Handler().postDelayed(() -> startToMain(), 1000);
        }
    }

    private void startToMain() {
        // Returns when MainActivity is already on top, so a repeated call does not open a second
        // one.
        if (ActivityUtils.getTopActivity() instanceof MainActivity) return;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are consumed so the user cannot leave the splash by key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                //禁用返回键
                //禁用home键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
