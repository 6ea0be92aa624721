/*
 * Runs the first registration step: the user picks a country, types an email or phone number,
 * accepts the privacy terms and passes a graphic check hosted in a local web page, after which a
 * verification code is requested and step two opens. A tap on the request button validates the
 * input and shows the card holding the web view unless the check already passed. The page reports
 * through the jsBridge object, whose calls are posted to a main-looper handler that hides the card
 * and, on success, calls sendVerifyCode. The view model's verifyCode value then starts
 * RegisterStepTwoActivity with the account, its type and the country. isVerify marks a passed
 * check and is cleared on resume and on any error toast.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.slidebar.CountrySelectActivity;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.uitls.CommanRegexUtils;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class RegisterStepOneActivity extends LifecycleActivity<AccountViewModel> {
    @BindView(R.id.tencent_webview)
    WebView mWebView;
    @BindView(R.id.tv_countries)
    TextView mTvCountry;
    @BindView(R.id.tv_secret)
    TextView mTvSecret;
    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.cardview)
    CardView mCardView;
    /**
     * Set from the launching intent and again from the country picker; the request button and
     * sendVerifyCode both read it.
     */
    private Country selectCountry;
    /**
     * 2 for an email, 1 for a phone number valid for the country, 3 otherwise; set in
     * sendVerifyCode and forwarded to step two.
     */
    private int accType;
    /**
     * True once the web check reports success; while true, the request button does not show the
     * check again.
     */
    private boolean isVerify = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step_one;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_activity_register));
        initWebView();
        initPrivicy();
        initCountry();
        mViewModel.verifyCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null value is ignored, so only a real result opens step two.
                if (integer == null) {
                    return;
                }
                ToastUtil.myToastShow(mContext, getString(R.string.tip_send_sms_check));
                Intent mIntent = new Intent(mContext, RegisterStepTwoActivity.class);
                Bundle bundle = new Bundle();
                // Step two receives the account as currently typed, the type worked out in
                // sendVerifyCode and the chosen country.
                bundle.putString("userAcc", mEtUserName.getText().toString());
                bundle.putInt("accType", accType);
                bundle.putParcelable("country", selectCountry);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

    private void initCountry() {
        // The launching intent must carry a Country under result_data, since it is dereferenced
        // below without a null check.
        selectCountry = getIntent().getParcelableExtra("result_data");
        // Any language string containing zh shows the Chinese country name; all others show the
        // English one.
        if (UIUtils.getLanguage().contains("zh")) {
            mTvCountry.setText(selectCountry.getCountryCh());
        } else {
            mTvCountry.setText(selectCountry.getCountryEn());
        }
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link opens inside the same web view instead of being handed elsewhere.
                webView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        });
        settings.setJavaScriptEnabled(true);
        // The page calls getData and close on the object named jsBridge, which needs JavaScript
        // enabled as on the line above.
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");
        mWebView.loadUrl("file:///android_asset/tencent_yz.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        // Reloading resets the check page, and clearing isVerify forces a fresh check whenever the
        // screen comes back.
        mWebView.reload();
        isVerify = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeTimers in onResume so the page's timers stop while the screen is not
        // shown.
        mWebView.pauseTimers();
    }

    public void sendVerifyCode() {
        String mUserName = mEtUserName.getText().toString();
        // Email is tested first, so an input matching both rules counts as email.
        if (CommanRegexUtils.isEmail(mUserName)) {
            accType = 2;
        } else if (CommanRegexUtils.validataPhonNumb(selectCountry.getCountryCode(), mUserName)) {
            accType = 1;
        } else {
            accType = 3;
        }
        String language = UIUtils.getLanguage();
        // The country code, account, its type and the device language go to the view model; a
        // result comes back through verifyCode.
        mViewModel.sendVerifyCode("SF02", selectCountry.getCountryCode(), mUserName, accType, 1, language);
    }

    @OnClick({R.id.btn_request_verifycode, R.id.tv_countries})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request_verifycode:
                // Checks run in the order country, non-empty account, email or valid phone,
                // privacy box; the first that fails shows its toast and stops.
                if (selectCountry == null) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_country_empty));
                    return;
                }
                String userName = mEtUserName.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_account_empty));
                    return;
                }
                if (!CommanRegexUtils.isEmail(userName) && !CommanRegexUtils.validataPhonNumb(selectCountry.getCountryCode(), userName)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_account));
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_no_agree_privicy));
                    return;
                }
                // Showing the card reveals the check page; the code is requested only after the
                // page reports success, and if isVerify is already true the tap does nothing more.
                if (isVerify == false) {
                    mCardView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_countries:
                // Request code RESULT_DATA is matched in onActivityResult.
                startActivityForResult(new Intent(this, CountrySelectActivity.class), CountrySelectActivity.RESULT_DATA);
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String code, String error) {
        // Any error toast from the base class clears isVerify, so the next tap shows the check
        // again.
        super.showToast(code, error);
        isVerify = false;
    }

    private void initPrivicy() {
        // LinkMovementMethod lets the clickable spans in the privacy text receive taps.
        mTvSecret.setMovementMethod(LinkMovementMethod.getInstance());
        List<String> linkStrs = new ArrayList<>();
        List<String> textStrs = new ArrayList<>();
        linkStrs.add(getString(R.string.privacy_user_protocol));
        linkStrs.add(getString(R.string.privacy_policy_protocol));
        String str = getResources().getString(R.string.privacy_policy);
        // The two link texts are made clickable inside the privacy_policy string.
        mTvSecret.setText(UIUtils.getClickableSpan(RegisterStepOneActivity.this, str, linkStrs));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request leaves the current country unchanged.
        if (resultCode == RESULT_OK && requestCode == CountrySelectActivity.RESULT_DATA) {
            selectCountry = data.getParcelableExtra("result_data");

            if (UIUtils.getLanguage().contains("zh")) {
                mTvCountry.setText(selectCountry.getCountryCh());
            } else {
                mTvCountry.setText(selectCountry.getCountryEn());
            }
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void getData(String result) {
            // The result text is only logged; reaching this call is what counts as a passed check.
            LogUtil.a("图形验证结果" + result);
            isVerify = true;
            // what 1 means success and what 2 means closed; the handler does the view work on the
            // main looper.
            mHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void close(String result) {
            mHandler.sendEmptyMessage(2);
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both outcomes reload the page and hide the card; only what 1 goes on to request the
            // code.
            mWebView.reload();
            mWebView.reload();
            if (msg.what == 1) {
                mCardView.setVisibility(View.GONE);
                sendVerifyCode();
            } else {
                mCardView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing pending messages first keeps handleMessage from touching the web view after it
        // is destroyed and nulled below.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroyDrawingCache();
            mWebView.freeMemory();
            mWebView.clearCache(true);
            // The web view is detached from its parent before it is destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        //Cookie处理
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and above cookies are cleared and flushed through CookieManager; below that
        // they are cleared and synced through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
            }
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Clears the SDK's web view caches as well, before the base class finishes destruction.
        QbSdk.clearAllWebViewCache(mContext, true);
        super.onDestroy();
    }

}
