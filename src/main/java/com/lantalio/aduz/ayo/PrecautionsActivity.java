/*
 * Static precautions screen: it shows activity_precaution fitted to system windows, needs no setup
 * in initView, and closes when the back icon is tapped.
 */
package com.lantalio.aduz.ayo;

import android.os.Bundle;

import butterknife.OnClick;

public class PrecautionsActivity extends BaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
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
        return R.layout.activity_precaution;
    }

}
