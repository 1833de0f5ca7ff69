package com.lantalio.aduz.ayo;

import android.os.Bundle;

import butterknife.OnClick;

/**
 * Contact page: the text comes from the layout and the back button only closes it.
 */
public class CallUsActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.ivPageBack})
    protected void onClick() {
        finish();
    }

    @Override
    protected boolean fitsSystemWindows() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_us;
    }
}
