/*
 * Hosts the app's four bottom tabs. Each time a tab is chosen it swaps a fresh fragment into
 * flContent and highlights only that tab's icon and label. It opens one Realm instance for its
 * lifetime and keeps a live query of all MonoResult records; that query decides whether the record
 * tab shows CreateFragment (nothing stored and no sound count) or HistoryFragment. It also shows
 * an update badge and a privacy-policy red dot driven by remote config, plays a full-screen video
 * ad for non-VIP users, and requires a double press of back to exit. Activity and permission
 * results are routed to the history or create fragment.
 */
package com.lantalio.aduz.ayo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.lantalio.aduz.ayo.app.MyApplication;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.bean.UnlockEvent;
import com.lantalio.aduz.ayo.fragment.SettingFragment;
import com.lantalio.aduz.ayo.fragment.CalendarFragment;
import com.lantalio.aduz.ayo.fragment.CreateFragment;
import com.lantalio.aduz.ayo.fragment.HistoryFragment;
import com.lantalio.aduz.ayo.fragment.TimeFragment;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.MediaUtil;
import com.lantalio.aduz.ayo.util.TaskUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements TaskUtil.WatchAdCallback {

    @BindView(R.id.ivTabTime)
    ImageView ivTabTime;
    @BindView(R.id.tvTabTime)
    TextView tvTabTime;
    @BindView(R.id.ivTabMono)
    ImageView ivTabMono;
    @BindView(R.id.tvTabMono)
    TextView tvTabMono;
    @BindView(R.id.ivTabCalendar)
    ImageView ivTabCalendar;
    @BindView(R.id.tvTabCalendar)
    TextView tvTabCalendar;
    @BindView(R.id.ivTabSetting)
    ImageView ivTabSetting;
    @BindView(R.id.tvTabSetting)
    TextView tvTabSetting;
    @BindView(R.id.red_point)
    TextView red_point;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.ban_click)
    ConstraintLayout ban_click;

    /**
     * Last HistoryFragment put into flContent; the reference stays set after another tab replaces
     * it.
     */
    private HistoryFragment historyFragmentW;
    private CreateFragment createFragment;
    private FragmentManager fragmentManager;
    private RealmResults<MonoResult> results;
    private TaskUtil taskUtil;
    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press never exits.
     */
    private long lastClickTime;
    private Realm realm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both config values must parse as integers or parseInt throws. A remote update code above
        // the installed code sets isOldUpdate, which also stops onResume from updating the red
        // dot.
        int updateVersionCode = Integer.parseInt(BFYConfig.getUpdateVersion());
        MyApplication.isOldUpdate = updateVersionCode > Integer.parseInt(BFYConfig.getAppVersionCode());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        if (MyApplication.isOldUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }


        getSwipeBackLayout().setEnableGesture(false);

        // Realm and results must exist before selectPager below, which reads results.isEmpty();
        // taskUtil and fragmentManager are also set before it.
        realm = Realm.getDefaultInstance();
        searchDatabase();

        taskUtil = new TaskUtil(this, this);
        fragmentManager = getSupportFragmentManager();
        selectPager(R.id.lnTabMono);
        showNewInsertAd();

    }

    private void showNewInsertAd() {
        // VIP users skip the ad; the callbacks ignore every outcome, so a failed or closed ad
        // changes nothing here.
        if (CommonUtil.getVip()) return;
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void onRewardSuccessShow() {

            }

            @Override
            public void OnClose() {
            }

            @Override
            public void error(boolean outTime, String errorMessage, int errorCode) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The dot shows while the remote PrivacyPolicy value differs from the one saved in
        // preferences, and hides once they match; with isOldUpdate set, its visibility is left
        // unchanged.
        if (!MyApplication.isOldUpdate)
            red_point.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void searchDatabase() {
        // RealmResults from findAll is a live, auto-updating view on this thread, so later isEmpty
        // checks see records added or deleted since.
        results = realm.where(MonoResult.class).findAll();
        if (results != null) results.size();
    }

    public void pushSound() {
        // Stores true under a preference flag, then rebuilds the record tab with a new fragment.
        PreferenceUtil.put("asf13as8", true);
        selectPager(R.id.lnTabMono);
    }

    public void showNullSound() {
        // Acts only once a HistoryFragment has been created by selectPager or changeToHistory.
        if (historyFragmentW != null) {
            historyFragmentW.showNullSound();
        }
    }

    @OnClick({R.id.lnTabTime, R.id.lnTabMono, R.id.lnTabCalendar, R.id.lnTabSetting})
    protected void onClick(View v) {
        selectPager(v.getId());
    }

    /**
     * Resets every tab to its normal look, highlights the chosen one and replaces flContent with a
     * new fragment instance, so a tab's earlier fragment state is not reused. Any id other than
     * the four tabs leaves all tabs reset and commits an empty transaction.
     */
    private void selectPager(int resId) {
        resetTabState();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (resId) {
            case R.id.lnTabTime:
                // Switching to any tab except the record tab stops MediaUtil playback.
                MediaUtil.stop();
                ivTabTime.setImageResource(R.mipmap.ic_tab_time_s);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.tv_FB4C58));
                transaction.replace(R.id.flContent, new TimeFragment());
                break;
            case R.id.lnTabMono:
                ivTabMono.setImageResource(R.mipmap.ic_tab_mono_s);
                tvTabMono.setTextColor(ContextCompat.getColor(this, R.color.tv_FB4C58));
                // CreateFragment is shown only when no MonoResult is stored and getSoundNum
                // returns 0; if either is present, HistoryFragment is chosen.
                if (results.isEmpty() && CommonUtil.getSoundNum() == 0) {
                    createFragment = new CreateFragment();
                    transaction.replace(R.id.flContent, createFragment);
                } else {
                    historyFragmentW = new HistoryFragment();
                    transaction.replace(R.id.flContent, historyFragmentW);
                }
                break;
            case R.id.lnTabCalendar:
                MediaUtil.stop();
                ivTabCalendar.setImageResource(R.mipmap.ic_tab_calendar_s);
                tvTabCalendar.setTextColor(ContextCompat.getColor(this, R.color.tv_FB4C58));
                transaction.replace(R.id.flContent, new CalendarFragment());
                break;
            case R.id.lnTabSetting:
                MediaUtil.stop();
                ivTabSetting.setImageResource(R.mipmap.ic_tab_setting_s);
                tvTabSetting.setTextColor(ContextCompat.getColor(this, R.color.tv_FB4C58));
                transaction.replace(R.id.flContent, new SettingFragment());
                break;
        }
        // commitAllowingStateLoss lets the swap run even after state has been saved, at the cost
        // of the change being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void changeToHistory() {
        selectPager(R.id.lnTabMono);
    }

    /**
     * Makes the same choice as the record tab in selectPager, but the HistoryFragment receives the
     * date as its "date" argument; when CreateFragment is chosen, the date is dropped. MediaUtil
     * is not stopped here.
     */
    public void changeToHistory(String date) {
        resetTabState();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ivTabMono.setImageResource(R.mipmap.ic_tab_mono_s);
        tvTabMono.setTextColor(ContextCompat.getColor(this, R.color.tv_FB4C58));
        if (results.isEmpty() && CommonUtil.getSoundNum() == 0) {
            createFragment = new CreateFragment();
            transaction.replace(R.id.flContent, createFragment);
        } else {
            historyFragmentW = new HistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("date", date);
            historyFragmentW.setArguments(bundle);
            transaction.replace(R.id.flContent, historyFragmentW);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1588 triggers goSoundPush for any request code, but only when a
        // HistoryFragment exists.
        if (resultCode == 1588) {
            Log.e("asf", "1");
            if (historyFragmentW != null) {
                historyFragmentW.goSoundPush();
            }
        }
        // For request 1024 the result code is ignored. RecordActivity starts only if both
        // RECORD_AUDIO and MANAGE_EXTERNAL_STORAGE are granted; otherwise a toast is shown.
        if (requestCode == 1024) {
            if (XXPermissions.isGrantedPermission(this, Manifest.permission.RECORD_AUDIO) && XXPermissions.isGrantedPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                startActivity(new Intent(this, RecordActivity.class));
            } else {
                ToastUtils.showLong(R.string.permission);
            }
        }
    }

    /**
     * Puts all four tabs into the unselected icon and grey text, so that exactly one is
     * highlighted after selectPager.
     */
    private void resetTabState() {
        ivTabTime.setImageResource(R.mipmap.ic_tab_time_n);
        ivTabMono.setImageResource(R.mipmap.ic_tab_mono_n);
        ivTabCalendar.setImageResource(R.mipmap.ic_tab_calendar_n);
        ivTabSetting.setImageResource(R.mipmap.ic_tab_setting_n);

        tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.tv_c5));
        tvTabMono.setTextColor(ContextCompat.getColor(this, R.color.tv_c5));
        tvTabCalendar.setTextColor(ContextCompat.getColor(this, R.color.tv_c5));
        tvTabSetting.setTextColor(ContextCompat.getColor(this, R.color.tv_c5));
    }

    public void showTaskDescriptionDialog(boolean isWatchAd) {
        taskUtil.showFirstTaskDialog(isWatchAd);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the last CreateFragment created, if any, whichever tab is
        // showing.
        if (createFragment != null) {
            createFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWatchBeginUse(boolean sound) {
        // Nothing happens when sound is true.
        if (!sound) {
            // When sound is false, logs an analytics event and posts UnlockEvent(true) on the
            // default EventBus for any subscriber.
            tencentAnalyze("click_unlock_battery_detect");
            EventBus.getDefault().post(new UnlockEvent(true));
        }
    }

    @Override
    public void onWatchDoneAd() {

    }

    @Override
    public void onBackPressed() {
        // Two presses less than 1000 ms apart exit. A press at 5000 ms followed by one at 5600 ms
        // gives 600 and exits; a second press at 6200 ms instead gives 1200, restarts the timer
        // and shows the toast again.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            super.onBackPressed();
        } else {
            lastClickTime = System.currentTimeMillis();
            ToastUtils.showLong(R.string.toast_exist_app);
        }
    }

    /**
     * Shrinks the view to 90% over 50 ms on touch down and restores it on touch up; returning
     * false lets normal click handling run.
     */
    private void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });

    }

}
