/*
 * Base for the app's fragments built on BFYBaseFragment, which calls getBaseLayoutId and
 * initBaseView; subclasses provide getLayoutId and initView and may use the realm field. It also
 * adds a click throttle shared by all fragments, a helper that binds one listener to several
 * activity views, and opt-in EventBus support. A subclass calls createEventBus with a listener,
 * and each MessageEvent then reaches that listener on the main thread.
 */
package com.lantalio.aduz.ayo.fragment;

import android.os.Bundle;
import android.view.View;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.lantalio.aduz.ayo.util.MessageEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies the layout id to the base class, opens the default Realm before initView, and
 * closes it and unregisters EventBus when the view is destroyed.
 */
public abstract class BaseFragment extends BFYBaseFragment {

    /**
     * Valid from initBaseView until onDestroyView; it must not be used outside that span because
     * onDestroyView closes it.
     */
    protected Realm realm;

    @Override
    protected int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        // Opened before initView so a subclass can already query the database in initView.
        realm = Realm.getDefaultInstance();
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed every time the view is destroyed; a recreated view gets a fresh instance from
        // initBaseView.
        realm.close();
        // The check is needed because only fragments that called createEventBus are registered,
        // and unregistering an unregistered subscriber fails.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 防止快速点击
     */
    private static long lastClickTime;
    /**
     * Static, so one timestamp is shared by every fragment. lastClickTime moves only on accepted
     * clicks. Example: clicks at 0, 300 and 600 ms return false, true and false, because the 300
     * ms click does not reset the 500 ms window.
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
            // Ids are looked up in the whole activity, not just this fragment's view; a missing id
            // makes findViewById return null and this line throw.
            requireActivity().findViewById(id).setOnClickListener(clickListener::onClick);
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

    /**************************   EventBus start   *********************************/
    private OnEventBusListener onEventBusListener;
     protected interface OnEventBusListener {
        void onMessageEvent(MessageEvent messageEvent);
    }

    protected void createEventBus(OnEventBusListener onEventBusListener) {
        // Registers before storing the listener; onMessageEvent below relies on this listener, so
        // fragments should not register by other means.
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    public void postEventBus(int code) {
        // Goes to every registered subscriber, which can include this fragment itself.
        EventBus.getDefault().post(new MessageEvent(code));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent messageEvent) {
        // Receives every MessageEvent on the main thread and passes it to the listener stored by
        // createEventBus.
        onEventBusListener.onMessageEvent(messageEvent);
    }

    /**************************   EventBus end   **********************************/


}
