/*
 * Shows a web page inside the activity, chosen by the pageValue extra: terms of use, the privacy
 * policy with the statistics app id appended, or a page titled with the app name. AgentWeb hosts
 * the web view inside lnWeb. The chrome client drives the layout's progress bar, and the web view
 * client shows the bar when a page starts and hides it when it finishes. Resume, pause and destroy
 * are forwarded to AgentWeb's web lifecycle.
 */
package com.lantalio.aduz.ayo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.AppUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class NetWebActivity extends BaseActivity {

    private AgentWeb agentWeb;

    @BindView(R.id.tvTitle)
    TextView tvPageTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.lnWeb)
    LinearLayout lnWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Any value other than 1, 2 or 3, including the default of -1 when the extra is absent,
        // leaves the title unchanged and loads an empty url.
        int pageValue = getIntent().getIntExtra("pageValue", -1);
        String url = "";
        switch (pageValue) {
            case 1:
                tvPageTitle.setText(R.string.terms_of_use);
                url = "https://h5.docs-host.example/privacy/service-protocol.html";
                break;
            case 2:
                tvPageTitle.setText(R.string.privacy_policy);
                url = "https://h5.docs-host.example/privacy/index-cn.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
            case 3:
                tvPageTitle.setText(AppUtils.getAppName());
                url = "https://game.hdbaichuan.cn/show.htm?app_key=YOUR_APP_KEY";
                break;
        }

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(lnWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他页面时,弹窗质询用户前往其他应用
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @OnClick({R.id.ivPageBack})
    protected void onClick() {
        finish();
    }

    /**
     * Progress arrives as 0 to 100 and goes straight into progressBar; the null checks here and
     * below cover callbacks that arrive after unbind has cleared the bound fields.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) { // 网页加载进度
            Log.i("webViewActivity", "onProgressChanged: " + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("webViewActivity", "onPageStarted: ");
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("webViewActivity", "onPageFinished: ");
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each forwarded call runs after the activity's own and relies on agentWeb having been
        // built in initView.
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    protected boolean fitsSystemWindows() {
        return true;
    }
}
