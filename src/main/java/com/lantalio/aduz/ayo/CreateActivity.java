/*
 * Puts a CreateFragment into clRootView, passes permission results on to it, and uses TaskUtil for
 * a task dialog whose outcome comes back through the WatchAdCallback methods. When onWatchBeginUse
 * reports that the dialog was not closed, it sends an analytics event and posts UnlockEvent(true)
 * on the default event bus.
 */
package com.lantalio.aduz.ayo;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lantalio.aduz.ayo.bean.UnlockEvent;
import com.lantalio.aduz.ayo.fragment.CreateFragment;
import com.lantalio.aduz.ayo.util.TaskUtil;

import org.greenrobot.eventbus.EventBus;

public class CreateActivity extends BaseActivity implements TaskUtil.WatchAdCallback {
    private CreateFragment createFragment;
    private TaskUtil taskUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        createFragment = new CreateFragment();
        transaction.replace(R.id.clRootView, createFragment);
        // commitAllowingStateLoss does not throw if the state was already saved, but then the
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
        taskUtil = new TaskUtil(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only once initView has created the fragment.
        if (createFragment != null)
        createFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showTaskDescriptionDialog(boolean isUnlock) {
        // taskUtil is created in initView, so this method must not be called before initView.
        taskUtil.showFirstTaskDialog(isUnlock);
    }


    @Override
    public void onWatchDoneAd() {

    }

    @Override
    public void onWatchBeginUse(boolean isClose) {
        if (!isClose) {
            tencentAnalyze("click_unlock_battery_detect");
            EventBus.getDefault().post(new UnlockEvent(true));

        }
    }
}
