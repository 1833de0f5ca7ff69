/*
 * Shows the settings screen: a row of option cards plus a "more apps" picture banner. The binding
 * class sets cardMoreApp and bannerMore and routes every card tap to onClick. The banner uses
 * pictures already held in BFYConfig when there are any; otherwise it requests them once and fills
 * the banner from BFYConfig when the reply succeeds. Most taps open a web page or screen, and each
 * such tap is skipped when a matching page is already on top.
 */
package com.lantalio.aduz.ayo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.lantalio.aduz.ayo.AboutActivity;
import com.lantalio.aduz.ayo.MainActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.util.CommonUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.cardMoreApp)
    LinearLayout cardMoreApp;
    @BindView(R.id.bannerMore)
    Banner bannerMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BFYMethod.setShowMoreApp(cardMoreApp);
        getMoreAppBanner();
    }

    //获取更多应用banner
    private void getMoreAppBanner() {

        // When cached pictures exist, the banner starts at once and the network request is
        // skipped.
        if (BFYConfig.getMoreAppPics() != null && BFYConfig.getMoreAppPics().size() > 0) {
            bannerMore.setVisibility(View.VISIBLE);
            // Requires the host activity to be a MainActivity, because the cast throws
            // ClassCastException otherwise.
            bannerMore.setPages(BFYConfig.getMoreAppPics(), new CustomViewHolder((MainActivity) requireActivity()))
                    .setBannerStyle(0).start();
            return;
        }
        // The reply list is only checked for null; the pages come from BFYConfig.getMoreAppPics()
        // after the request.
        BFYRequest.getMoreAppPic((isSuccess, list) -> {
            // isAdded() prevents requireActivity() from throwing IllegalStateException when the
            // reply arrives after the fragment has detached.
            if (isAdded() && isSuccess && list != null) {
                // When CommonUtil.isShowAd() is false, the banner stays hidden even though the
                // pictures loaded.
                if (!CommonUtil.isShowAd()) {
                    return;
                }
                // View changes are posted to the UI thread, so they run there whatever thread
                // delivers the reply.
                requireActivity().runOnUiThread(() -> {
                    bannerMore.setVisibility(View.VISIBLE);
                    bannerMore.setPages(BFYConfig.getMoreAppPics(), new CustomViewHolder((MainActivity) requireActivity()))
                            .setBannerStyle(0).start();
                });
            }
        });
    }

    //设置Banner图片视图类
    private static class CustomViewHolder implements BannerViewHolder<String> {

        /**
         * This activity is the context for opening the "more apps" page when a banner picture is
         * tapped.
         */
        private BFYBaseActivity activity;

        CustomViewHolder(BFYBaseActivity myActivity) {
            activity = myActivity;
        }

        @Override
        public View createView(Context context, int position, String pic) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            // 图片加载
            ImageView imageView = view.findViewById(R.id.ivBanner);
            // Only the top-left and top-right corners are rounded, with a 4dp radius turned into
            // pixels; the bottom corners stay square.
            RoundedCornersTransformation transformationTop = new RoundedCornersTransformation(SizeUtils.dp2px(4), 0,
                    RoundedCornersTransformation.CornerType.TOP_LEFT);
            RoundedCornersTransformation transformationTopRight = new RoundedCornersTransformation(SizeUtils.dp2px(4), 0,
                    RoundedCornersTransformation.CornerType.TOP_RIGHT);
            MultiTransformation multi = new MultiTransformation<>(transformationTop, transformationTopRight);
            Glide.with(context).load(pic).apply(RequestOptions.bitmapTransform(multi)).into(imageView);
            imageView.setOnClickListener(v -> {
                // A tap while a WebActivity is already on top does nothing, so repeated taps don't
                // stack web pages.
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl(activity, UrlType.UrlTypeMoreApp);
            });
            return view;
        }
    }

    //点击事件
    @OnClick({R.id.cardScore, R.id.cardFeedback, R.id.cardMoreApp, R.id.cardShare, R.id.cardAbout})
    protected void onClick(View view) {
        // Score and share run on every tap. Feedback and "more apps" are skipped while a
        // WebActivity is on top.
        switch (view.getId()) {
            case R.id.cardScore:
                //点击事件--评分
                BFYMethod.score(requireActivity());
                break;
            case R.id.cardShare:
                //点击事件--分享
                BFYMethod.share(requireActivity());
                break;
            case R.id.cardFeedback:
                //意见反馈
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl(requireActivity(), UrlType.UrlTypeFeedBack);
                break;
            case R.id.cardMoreApp:
                //点击事件--更多应用
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl(requireActivity(), UrlType.UrlTypeMoreApp);
                break;
            // About is skipped when AboutActivity is already the top activity.
            case R.id.cardAbout:
                //关于
                if (ActivityUtils.getTopActivity() instanceof AboutActivity) return;
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
        }
    }
}
