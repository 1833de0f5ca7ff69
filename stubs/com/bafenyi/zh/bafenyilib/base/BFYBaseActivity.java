// Stand-in for the vendor SDK com.bafenyi.zh.bafenyilib (base.BFYBaseActivity): an AppCompatActivity that
// draws under a transparent status bar, inflates getBaseLayoutId(), binds ButterKnife (the committed
// *_ViewBinding classes) and then calls initBaseView. The swipe-back switch is accepted; this stand-in offers no
// swipe-back gesture of its own.
package com.bafenyi.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BFYBaseActivity extends AppCompatActivity {

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();
    private Unbinder unbinder;

    protected abstract int getBaseLayoutId();

    protected abstract void initBaseView(Bundle savedInstanceState);

    /** Whether the layout keeps clear of the status bar (padded below it). */
    protected boolean fitsSystemWindows() {
        return true;
    }

    /** Whether the status bar icons are dark, for light pages. */
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        setContentView(getBaseLayoutId());
        ViewGroup content = findViewById(android.R.id.content);
        content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows());
        unbinder = ButterKnife.bind(this);
        initBaseView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    /** The swipe-back switch of the page. */
    public static class SwipeBackLayout {
        public void setEnableGesture(boolean enable) {
        }
    }
}
