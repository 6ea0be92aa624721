/*
 * First step of password recovery: the user picks a country, types an email or phone account, and
 * presses a button to request a verification code. The button checks the input and, unless a
 * captcha has already passed since the last resume, reveals a card holding a local captcha page in
 * a Tencent X5 WebView. The page reports back through JsBridge, which posts messages to mHandler
 * on the main thread. The handler resets the page, hides the card and, on success, calls
 * sendVerifyCode. The view model's verifyCode LiveData then opens step two. isVerify is shared by
 * the bridge, onClick, onResume and showToast.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ForgetPwdStepOneActivity extends LifecycleActivity<AccountViewModel> {

    @BindView(R.id.tencent_webview)
    WebView mWebView;

    @BindView(R.id.tv_countries)
    TextView mTvCountry;

    @BindView(R.id.et_username)
    EditText mEtUserName;

    @BindView(R.id.cardview)
    CardView mCardView;

    /**
     * Starts as the launching intent's "result_data" extra and is replaced by each country picker
     * result. Used for phone validation, the code request and step two.
     */
    private Country selectCountry;

    /**
     * Set by sendVerifyCode just before each request: 2 for email, 1 for a phone valid in the
     * selected country, otherwise 3. The same value is forwarded to step two.
     */
    private int accType;

    /**
     * True once the captcha page has reported a result. onResume and showToast set it back to
     * false, so the next button press shows the captcha card again.
     */
    private boolean isVerify = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_step_one;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_activity_forgetpwd));
        initWebView();
        initCountry();
        // Any positive value counts as sent. The account is read from the field when the result
        // arrives, not when the request was made, so an edit in between changes what step two
        // receives.
        mViewModel.verifyCode.observe(this, integer -> {
            if (integer > 0) {
                ToastUtil.myToastShow(mContext, getString(R.string.tip_send_sms_check));
                Intent intent = new Intent(mContext, ForgetPwdStepTwoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userAcc", mEtUserName.getText().toString());
                bundle.putInt("accType", accType);
                bundle.putParcelable("country", selectCountry);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initCountry() {
        // The caller must supply this extra, because the next lines dereference it without a null
        // check.
        selectCountry = getIntent().getParcelableExtra("result_data");
        // Shows the Chinese country name when the language string contains "zh", and the English
        // name otherwise. onActivityResult repeats this choice.
        if (UIUtils.getLanguage().contains("zh")) {
            mTvCountry.setText(selectCountry.getCountryCh());
        } else {
            mTvCountry.setText(selectCountry.getCountryEn());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes pauseTimers from onPause. The reload gives a fresh captcha, and clearing isVerify
        // means returning from step two needs a new captcha.
        mWebView.resumeTimers();
        mWebView.reload();
        isVerify = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.pauseTimers();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true); //载入的网页是否应用概览模式

        // With no cache, every load and reload of the captcha page fetches its content again
        // instead of reusing stored copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView. Returning true tells the view the
                // load has been handled here.
                view.loadUrl(url);
                return true;
            }
        });

        //设置JSBridge
        settings.setJavaScriptEnabled(true);
        // The page script reaches this object as jsBridge and calls getData on a result and close
        // when dismissed.
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");
        mWebView.loadUrl("file:///android_asset/tencent_yz.html");
    }

    public class JsBridge {
        @JavascriptInterface
        public void getData(String method) {
            LogUtil.a("图形验证结果" + method);
            isVerify = true;
            // Message 1 means the captcha succeeded and leads to the code request. The method
            // argument is only logged.
            mHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void close(String method) {
            // Any message other than 1 only hides the card.
            mHandler.sendEmptyMessage(4);
        }
    }


    /**
     * Bound to the main looper so that the WebView and card changes below run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message before branching, so the next time the card is shown the page
            // is a fresh, uncached captcha.
            mWebView.clearCache(true);
            mWebView.onResume();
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
    public void showToast(String code, String message) {
        // An error reported through showToast clears isVerify, so the user must pass the captcha
        // again before the next request.
        super.showToast(code, message);
        isVerify = false;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        String userAcc = mEtUserName.getText().toString();

        if (CommanRegexUtils.isEmail(userAcc)) {
            this.accType = 2;
        } else if (CommanRegexUtils.validataPhonNumb(selectCountry.getCountryCode(), userAcc)) {
            this.accType =1;
        } else {
            this.accType =3;
        }
        String language = UIUtils.getLanguage();
        // The outcome is delivered through verifyCode, which is observed in initComponent.
        mViewModel.sendVerifyCode("SF02", selectCountry.getCountryCode(), userAcc, accType, 2, language);
    }

    @OnClick({R.id.btn_request_verifycode, R.id.tv_countries})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request_verifycode:
                // Checks run in order: country chosen, account non-empty, account is an email or a
                // phone valid for the selected country. Each failure shows a toast and stops.
                if (selectCountry == null) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_country_empty));
                    return;
                }
                String userAcc = mEtUserName.getText().toString();
                if (TextUtils.isEmpty(userAcc)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_account_empty));
                    return;
                }


                if (!CommanRegexUtils.isEmail(userAcc) && !CommanRegexUtils.validataPhonNumb(selectCountry.getCountryCode(), userAcc)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_account));
                    return;
                }
                // Pressing the button only reveals the captcha. The code request itself is sent
                // from mHandler after the page reports success. When isVerify is already true, the
                // press does nothing.
                if (!isVerify) {
                    mCardView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_countries:
                Intent intent = new Intent(this, CountrySelectActivity.class);
                // CountrySelectActivity.RESULT_DATA doubles as the request code checked in
                // onActivityResult.
                startActivityForResult(intent, CountrySelectActivity.RESULT_DATA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_DATA matches the request code used when opening the country picker.
        if (resultCode == RESULT_OK && requestCode == CountrySelectActivity.RESULT_DATA) {
            selectCountry = data.getParcelableExtra("result_data");
            if (UIUtils.getLanguage().contains("zh")) {
                mTvCountry.setText(selectCountry.getCountryCh());
            } else {
                mTvCountry.setText(selectCountry.getCountryEn());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued bridge messages so the handler cannot touch the WebView after it is
        // destroyed below.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroyDrawingCache();
            mWebView.freeMemory();
            mWebView.clearCache(true);
            // The WebView is detached from its parent before destroy, then the field is nulled so
            // later code cannot reuse it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and above, session and persistent cookies are removed and flushed. Older
        // versions sync through CookieSyncManager, which is created first at the top of this
        // block.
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
        // Also clears the X5 SDK's own WebView caches before the activity finishes tearing down.
        QbSdk.clearAllWebViewCache(mContext, true);
        super.onDestroy();
    }
}
