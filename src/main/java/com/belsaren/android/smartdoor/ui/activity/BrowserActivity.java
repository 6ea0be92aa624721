package com.belsaren.android.smartdoor.ui.activity;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.smartdoor.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Answers the action "sfBrowserActivity": shows the page of extra "url", titled by extra
 * "fromType" (1 user agreement, 2 privacy policy, 3 feedback question, 5 system message, 6 manual
 * setup tip).
 */
public class BrowserActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(titleOf(getIntent().getIntExtra("fromType", 1))));
        mWebView = findView(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of in another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private int titleOf(int fromType) {
        switch (fromType) {
            case 2:
                return R.string.title_browser_privacy;
            case 3:
                return R.string.title_browser_question;
            case 5:
                return R.string.title_browser_sys_msg;
            case 6:
                return R.string.title_browser_manual;
            default:
                return R.string.title_browser_agreement;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
