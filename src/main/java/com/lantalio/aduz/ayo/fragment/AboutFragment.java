/*
 * Shows the app's About screen: app name, a version line that stays hidden until a burst of quick
 * taps on the root layout, and rows that open privacy policy, terms of use, precautions and
 * contact screens or run an update check. Two badges are kept in step with outside state: the
 * update badge follows MyApplication.isOldUpdate, and the privacy badge compares the remote
 * privacy value in BFYConfig with the copy last saved in PreferenceUtil. Both badges are set in
 * initView and set again on every onResume.
 */
package com.lantalio.aduz.ayo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lantalio.aduz.ayo.BuildConfig;
import com.lantalio.aduz.ayo.CallUsActivity;
import com.lantalio.aduz.ayo.NetWebActivity;
import com.lantalio.aduz.ayo.PrecautionsActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.app.MyApplication;

public class AboutFragment extends BaseFragment {
    @BindView(R.id.ll_about)
    ConstraintLayout ll_about;
    @BindView(R.id.iv_policy_red)
    ImageView iv_policy_red;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvAppName)
    TextView tvAppName;
    /**
     * Time in milliseconds of the previous tap on the root layout, used by isClickFiveTimes to
     * measure the gap between taps.
     */
    private long ClickTime;
    /**
     * Number of taps in the current run of quick taps; isClickFiveTimes resets it to 0 after a
     * slow tap or after it fires.
     */
    private int times = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Runs before any onResume so the update badge is already right when the view first
        // appears.
        showUpdateTips();
        tvAppName.setText(AppUtils.getAppName());
        // Joins the localized version label, the app version name and the value BFYMethod returns
        // for BuildConfig.relyVersion, separated by a space and a slash.
        tvVersion.setText(String.format("%s %s / %s", getString(R.string.version), AppUtils.getAppVersionName(), BFYMethod.getRelyVersion(BuildConfig.relyVersion)));
        // INVISIBLE rather than GONE keeps the version line's space in the layout, so revealing it
        // later does not move other views.
        tvVersion.setVisibility(View.INVISIBLE);

        // The root layout acts as a hidden trigger; once shown, the version line is never hidden
        // again while this view lives.
        ll_about.setOnClickListener(v -> {
            if (isClickFiveTimes()) {
                tvVersion.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.flUpdate, R.id.flCallUs, R.id.flTermsOfUse, R.id.flPrecautions, R.id.flPrivacyPolicy})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.flPrivacyPolicy:
                // Returns early when the target screen is already on top, so repeated taps do not
                // stack copies of the same activity.
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) {
                    return;
                }
                // Saves the current remote privacy value under the key that onResume compares
                // against, so the red dot stays hidden until the remote value changes again.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")));
                iv_policy_red.setVisibility(View.GONE);
                // pageValue 2 opens NetWebActivity on the privacy policy page; the terms-of-use
                // row below passes 1.
                startActivity(new Intent(requireContext(), NetWebActivity.class).putExtra("pageValue", 2));
                break;
            case R.id.flTermsOfUse:
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) {
                    return;
                }
                startActivity(new Intent(requireContext(), NetWebActivity.class).putExtra("pageValue", 1));
                break;
            case R.id.flPrecautions:
                if (ActivityUtils.getTopActivity() instanceof PrecautionsActivity) {
                    return;
                }
                startActivity(new Intent(requireContext(), PrecautionsActivity.class));
                break;
            case R.id.flCallUs:
                if (ActivityUtils.getTopActivity() instanceof CallUsActivity) {
                    return;
                }
                startActivity(new Intent(requireContext(), CallUsActivity.class));
                break;
            case R.id.flUpdate:
                // Result arrives in a callback: the "none" type means the installed build is
                // current and only a toast is shown; any other type starts BFYMethod.updateApk.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type == com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showShort(this.getResources().getString(R.string.toast_latest_version));
                    } else {
                        BFYMethod.updateApk(requireContext());
                    }
                });
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both badges are recomputed here because their sources can change while the user is on
        // another screen. The privacy dot shows only when the saved copy differs from the remote
        // value.
        showUpdateTips();
        //显示隐私政策是否更新小红点
        iv_policy_red.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
    }

    private void showUpdateTips() {
        // Global flag held by MyApplication; this fragment only reads it.
        if (MyApplication.isOldUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 版本信息 点击五次显示
     */
    private boolean isClickFiveTimes() {
        long NewClickTime = System.currentTimeMillis();
        // A tap counts toward the run only if it comes less than 400 ms after the previous one;
        // any slower tap starts a new run at 0.
        if (Math.abs(NewClickTime - ClickTime) < 400) {
            times++;
        } else {
            times = 0;
        }
        // Updated on every tap, counted or not, so each gap is measured from the tap just before
        // it.
        ClickTime = NewClickTime;
        // The first tap of a run only sets the counter to 0, so it reaches 5 on the sixth quick
        // tap. Example: taps 0, 300, 600, 900, 1200 and 1500 ms apart give counts 0,1,2,3,4,5, and
        // the last one returns true and resets the count.
        if (times >= 5) {
            times = 0;
            return true;
        } else {
            return false;
        }
    }


}
