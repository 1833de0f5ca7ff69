/*
 * Application-wide startup: onCreate records the singleton, initializes the utility library and
 * Realm, runs the BFYConfig setup with a cached or freshly fetched oaid, then installs the default
 * Realm configuration. The oaid is kept in SPStaticUtils under the key "oaid_".
 * initOaidAndDaHangHai writes that key, and initAllSdk reads it to hand the value to BFYAdMethod.
 * isInit turns true once BFYConfig has been initialized with an oaid value; on the fetch path that
 * happens later, on the main thread. initAllSdk is public and is not called from this class.
 */
package com.lantalio.aduz.ayo.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.czt.mp3recorder.Mp3RecorderUtil;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DataRealmMigration;
import com.lantalio.aduz.ayo.util.DemoHelper2;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null until onCreate has run.
     */
    private static MyApplication instance;
    public static boolean isOldUpdate = false;
    public String bannerString = "";
    public boolean isApplyInitPermission = false;
    private String aoid = "";
    public boolean isInit = false;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before initOaidAndDaHangHai, whose SPStaticUtils and AppUtils calls come from this
        // same utility library.
        Utils.init(this);
        Realm.init(this);
        initOaidAndDaHangHai();
        //配置
        RealmConfiguration config = new RealmConfiguration
                .Builder()
                .schemaVersion(1)
                .migration(new DataRealmMigration())// 设置数据库升级
                .build();
        // Realm.init has already run; every later open of the default Realm uses schema version 1,
        // and DataRealmMigration upgrades older files.
        Realm.setDefaultConfiguration(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(base);
    }

    //大航海
    public void initDaHangHai() {
        // Uses the BFYConfig.init overload without an oaid argument, the same call made first in
        // initOaidAndDaHangHai.
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);
    }

    //初始化oaid和大航海
    private void initOaidAndDaHangHai() {
        // An empty string means no oaid was ever stored. A failed fetch stores "error", so the
        // next launch takes the else branch and passes "error" instead of fetching again.
        String oaid = SPStaticUtils.getString("oaid_", "");
        if (oaid.equals("")) {
            // Initializes at once without an oaid, then again with one when the asynchronous
            // lookup answers.
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);
            new DemoHelper2(new DemoHelper2.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    // Caching the ids makes later launches take the else branch and lets
                    // initAllSdk pass them to the ad library.
                    SPStaticUtils.put("oaid_", ids);
                    aoid = ids;
                    // Posting to the main looper runs the re-initialization and the isInit update
                    // on the main thread, whichever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", aoid, instance);
                        isInit = true;
                    });
                }

                @Override
                public void OnFaild(String errMsg) {
                    // The "error" sentinel makes initAllSdk skip setOAID.
                    aoid = "error";
                    SPStaticUtils.put("oaid_", aoid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", aoid, instance);
                        isInit = true;
                    });
                }
            }).getDeviceIds(this);
        } else {
            // Cached path: a single initialization with the stored value, which may be "error",
            // and isInit is set synchronously.
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", SPStaticUtils.getString("oaid_", ""), instance);
            isInit = true;
        }
    }


    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }


    public void initAllSdk() {
        // Both an empty value (never fetched) and "error" (failed fetch) leave the ad library's
        // OAID unset.
        String OaId = SPStaticUtils.getString("oaid_", "");
        if (!TextUtils.isEmpty(OaId)) {
            if (!OaId.equals("error")) {
                BFYAdMethod.setOAID(OaId);
            }
        }


        //控制是否获取 AndroidId
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true"));

        // Runs after the OAID and Android ID settings, so both are already in place when initAd is
        // called.
        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_" + "android", true, CommonUtil.getLocalJson(), true);
        Mp3RecorderUtil.init(this, false);


    }
}
