package com.lantalio.aduz.ayo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lantalio.aduz.ayo.util.MessageEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies the layout id to the base class, opens the default Realm before initView, and
 * closes it and unregisters EventBus when the activity is destroyed. The activity twin of BaseFragment.
 */
public abstract class BaseActivity extends BFYBaseActivity {

    protected Realm realm;

    @Override
    protected int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        // Opened before initView so subclasses can query realm there.
        realm = Realm.getDefaultInstance();
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // The check turns this into a no-op for activities that never called createEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 防止快速点击
     */
    private static long lastClickTime;

    /**
     * Static, so one 500 ms window is shared by every activity and adapter. Rejected clicks do
     * not move lastClickTime.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 为给定 id 的控件添加点击监听
     */
    public void addClick(int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    /**
     * 自定义点击事件
     */
    public interface ClickListener {
        void onClick(View v);
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 传递过来的数据，以及初始化控件等等
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Hook for broadcasts a screen handles; subclasses override it and call super.
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    /**
     * 统计事件: there is no analytics service here, so the event name is logged.
     */
    protected void tencentAnalyze(String event) {
        Log.i("tencentAnalyze", event);
    }

    /**************************   progress dialog   *********************************/
    private Dialog progressDialog;
    private TextView progressText;

    /**
     * Shows one progress dialog with the text, or updates the text while it is open. A context
     * that is not an activity (VoiceUtil passes the Application) shows it on the top activity.
     */
    public void showDialog(Context context, String text) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressText.setText(text);
            return;
        }
        Activity host = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (host == null) host = this;
        LinearLayout content = new LinearLayout(host);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(20);
        content.setPadding(padding, padding, padding, padding);
        content.setGravity(android.view.Gravity.CENTER);
        content.addView(new ProgressBar(host));
        progressText = new TextView(host);
        progressText.setText(text);
        content.addView(progressText);
        progressDialog = new Dialog(host);
        progressDialog.setContentView(content);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**************************   EventBus start   *********************************/
    private OnEventBusListener onEventBusListener;

    protected interface OnEventBusListener {
        void onMessageEvent(MessageEvent messageEvent);
    }

    /**
     * Registration happens only here, so onMessageEvent is delivered only after a listener is set.
     */
    protected void createEventBus(OnEventBusListener onEventBusListener) {
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    public void postEventBus(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    /**
     * Delivered on the main thread, so the listener may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent messageEvent) {
        onEventBusListener.onMessageEvent(messageEvent);
    }

    /**************************   EventBus end   **********************************/
}
