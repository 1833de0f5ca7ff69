/*
 * Shows the about screen: initView places a new AboutFragment into the flAbout container of
 * activity_about_host.
 */
package com.lantalio.aduz.ayo;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lantalio.aduz.ayo.fragment.AboutFragment;

/**
 * Hosts AboutFragment, opened from SettingFragment.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flAbout, new AboutFragment());
        // Unlike commit, this does not throw once the activity's state is saved, but the change
        // may then be lost.
        transaction.commitAllowingStateLoss();
    }
}
