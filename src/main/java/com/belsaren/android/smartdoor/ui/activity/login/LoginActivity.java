/*
 * Login screen that picks a default country, lets the user change it, checks the account and
 * password, and on success stores the session and signs into the home SDK before opening the main
 * screen. initComponent seeds selectCountry from the device region, then may replace it from a
 * last known or live location fix through getLocation, getAddress and mLocationListener. The
 * reverse geocode runs on a worker thread and writes its result back on the UI thread. The view
 * model's login_result LiveData carries the login response; its observer caches user, token and
 * country in SPUtils and calls loginTuya, which finishes the activity only on success.
 * selectCountry is the state shared by the login, register and forgot-password paths.
 */
package com.belsaren.android.smartdoor.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.king.slidebar.CountrySelectActivity;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.AudioBindThirdSource;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.helper.UPushAlias;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.CommanRegexUtils;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.forgetpwd.ForgetPwdStepOneActivity;
import com.belsaren.android.smartdoor.ui.activity.register.RegisterStepOneActivity;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录注册
 */
public class LoginActivity extends LifecycleActivity<AccountViewModel> {
    /**
     * Request code for the permission dialog in getPersimmions, and also the message code mHandler
     * reacts to; onRequestPermissionsResult compares against it.
     */
    private static final int ACCESS_FINE_LOCATION = 1;
    @BindView(R.id.tv_countries)
    TextView mTvCountry;
    @BindView(R.id.tv_secret)
    TextView mTvSecret;
    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPwd;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.imageView_eye)
    ImageView imageView_eye;
    /**
     * Country used for phone validation, login, register and forgot-password. initCountry sets it
     * before anything reads it; location or the country picker may replace it later.
     */
    private Country selectCountry;
    /**
     * True while the password is masked; the eye icon flips it together with the transformation
     * method.
     */
    private boolean isHideFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initComponent() {
        onlyTitleBar(getString(R.string.title_activity_login));
        initPrivicy();
        // Called with null, so the device region picks China or the United States and the label is
        // filled before any location lookup.
        initCountry(null);
        // getSDKVersionNumber returns 0 when parsing fails, so this branch also covers that case;
        // it only relabels the default country, with no location lookup.
        if (getSDKVersionNumber() <= Build.VERSION_CODES.FROYO) {
            String language = UIUtils.getLanguage();
            if (language.contains("zh")) {
                mTvCountry.setText(selectCountry.getCountryCh());
            } else {
                mTvCountry.setText(selectCountry.getCountryEn());
            }
        } else {
            // Location is looked up only when all three permissions are already granted; otherwise
            // the region default stays.
            if (EasyPermissions.hasPermissions(this, permissions)) {
                getLocation(mContext);
            }
        }
        // Fires when the view model posts the login response; a null value is ignored.
        mViewModel.login_result.observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                if (userBean != null) {
                    //登录成功,缓存用户信息和国家信息
                    SPUtils.getInstance().put(ConstantPramas.USERINFO, new Gson().toJson(userBean));
                    SPUtils.getInstance().put(ConstantPramas.USERTOKEN, userBean.getAppToken());
                    // The saved password entry is set to an empty string on each successful login.
                    SPUtils.getInstance().put(ConstantPramas.ACCOUNT_PWD, "");
                    String language = UIUtils.getLanguage();
                    if (language.contains("zh")) {
                        SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, selectCountry.getCountryCh());
                    } else {
                        SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, selectCountry.getCountryEn());
                    }
                    // The country name follows the UI language, but the dialing code is stored as
                    // is, e.g. "86" for China.
                    SPUtils.getInstance().put(ConstantPramas.COUNTRY_CODE, selectCountry.getCountryCode());
                    SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);//登录成功
                    // The dialog is closed and the main screen opened only inside loginTuya's
                    // callbacks, so an empty user id leaves this screen as it is.
                    loginTuya(userBean.getUserId());
                    //友盟埋点
                    MobclickAgent.onProfileSignIn(userBean.getUserAcc());
                }
            }
        });

        // Caches the static resources as JSON; a null result keeps any earlier cache.
        mViewModel.staticRes.observe(this, new Observer<StaticResource>() {
            @Override
            public void onChanged(StaticResource staticResource) {
                if (staticResource != null) {
                    SPUtils.getInstance().put(ConstantPramas.STATIC_RES, new Gson().toJson(staticResource));
                }
            }
        });
        // Starts the request for code "SF06" whose result the observer above stores.
        mViewModel.staticResource("SF06");
    }

    //请求权限
    private String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    //检查权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        // Any result for this request code, granted or not, goes on to getLocation; other codes
        // only refresh the label from the current selectCountry.
        if (requestCode == ACCESS_FINE_LOCATION) {
            getLocation(mContext);
        } else {
            String language = UIUtils.getLanguage();
            if (language.contains("zh")) {
                mTvCountry.setText(selectCountry.getCountryCh());
            } else {
                mTvCountry.setText(selectCountry.getCountryEn());
            }
        }
    }

    /**
     * Reads the cached bind source, treating unreadable JSON as none. Only when there is none does
     * it observe bindSource and ask the view model to fetch it, caching a non-null reply.
     */
    private void lodBindSource() {
        AudioBindThirdSource audioBindThirdSource = null;
        try {
            audioBindThirdSource = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.BIND_SOURCE), AudioBindThirdSource.class);
        } catch (Exception e) {
            audioBindThirdSource = null;
        }
        if (audioBindThirdSource == null) {
            //没有缓存去请求
            mViewModel.bindSource.observe(LoginActivity.this, new Observer<AudioBindThirdSource>() {
                @Override
                public void onChanged(AudioBindThirdSource audioBindThirdSource) {
                    if (audioBindThirdSource != null) {
                        SPUtils.getInstance().put(ConstantPramas.BIND_SOURCE, new Gson().toJson(audioBindThirdSource));
                    }
                }
            });
            mViewModel.checkBindSource();
        }
    }

    /**
     * 登录到tuya
     */
    private void loginTuya(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // Passes the fixed value "1" first and the app user id as both account and secret. On
            // success it opens MainActivity, starts push and finishes; on error it toasts and
            // stays on this screen.
            TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("1", userId, userId, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    closeDialog();
                    LogUtil.d("tuya login successful");
                    startActivity(new Intent(mContext, MainActivity.class));
                    MyApp.getInstance().initPush();
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_login_faild));
                    closeDialog();
                }
            });
        }
    }

    /**
     * Sets userId as the push alias of type "TUYA_SMART" for the given context.
     */
    public void bindAccount(Context context, String userId) {
        UPushAlias.setAlias(context, userId, "TUYA_SMART");
    }

    /**
     * 初始默认国家
     */
    private void initCountry(List<Country> countries) {
        //判断本地缓存中有没有国家列表
        String country = UIUtils.getCountry();//地区语言
        // With no list, a device region containing "CN" gives China (code "86"), and anything else
        // gives the United States (code "1").
        if (countries == null || countries.size() == 0) {
            if (country.contains("CN")) {
                selectCountry = new Country();
                selectCountry.setCcId("CCA7F8C3ADAF405387E207BE5A59171B");
                selectCountry.setCountryArea("CN");
                selectCountry.setCountryCh("中国");
                selectCountry.setCountryCode("86");
                selectCountry.setCountryEn("China");
                selectCountry.setCountrySm("CN");
            } else {
                selectCountry = new Country();
                selectCountry.setCcId("5B26446CD4A745ECB6457ABB30B93880");
                selectCountry.setCountryArea("US");
                selectCountry.setCountryCh("美国");
                selectCountry.setCountryCode("1");
                selectCountry.setCountryEn("United States");
                selectCountry.setCountrySm("US");
            }
        } else {
            selectCountry = null;
            // With a list, the first entry whose short code equals the region exactly is taken,
            // e.g. region "US" matches countrySm "US".
            for (Country c : countries) {
                if (c.getCountrySm().equals(country)) {
                    LogUtil.d("smartdoor_android", "遍历到当前国家" + country);
                    selectCountry = c;
                    break;
                }
            }
            // No match falls back to the United States, and only in that case is the full list
            // saved to SPUtils.
            if (selectCountry == null) {
                LogUtil.d("smartdoor_android", "未遍历到当前国家" + country);
                selectCountry = new Country();
                selectCountry.setCcId("5B26446CD4A745ECB6457ABB30B93880");
                selectCountry.setCountryArea("US");
                selectCountry.setCountryCh("美国");
                selectCountry.setCountryCode("1");
                selectCountry.setCountryEn("United States");
                selectCountry.setCountrySm("US");
                //全球国家和区域都保存
                SPUtils.getInstance().put(ConstantPramas.COUNTRY_LIST, new Gson().toJson(countries));
            }
        }
        // The label shows the Chinese name when the UI language contains "zh" and the English name
        // otherwise; the same rule recurs throughout this class.
        String language = UIUtils.getLanguage();
        if (language.contains("zh")) {
            mTvCountry.setText(selectCountry.getCountryCh());
        } else {
            mTvCountry.setText(selectCountry.getCountryEn());
        }
    }

    @OnClick({R.id.tv_countries, R.id.btn_login, R.id.btn_register, R.id.imageView_eye, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles between plain and masked text; the icon shows the state just entered.
            case R.id.imageView_eye:
                //是否显示密码
                if (isHideFirst) {
                    imageView_eye.setImageResource(R.drawable.ic_content_visible);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                    isHideFirst = false;
                } else {
                    imageView_eye.setImageResource(R.drawable.ic_content_invisible);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Changing the transformation method can reset the cursor, so it is put back at
                // the end of the text, e.g. position 8 after 8 characters.
                int position = mEtPwd.getText().toString().length();
                mEtPwd.setSelection(position);
                break;
            case R.id.tv_countries:
                Intent intent = new Intent(this, CountrySelectActivity.class);
                // The request code is the picker's own RESULT_DATA, so onActivityResult can
                // recognise the reply.
                startActivityForResult(intent, CountrySelectActivity.RESULT_DATA);
                break;
            case R.id.tv_forget_pwd:
                //取消et焦点
                mEtUserName.clearFocus();
                Intent intentForget = new Intent(mContext, ForgetPwdStepOneActivity.class);
                // The current country goes along under "result_data", the same key the picker's
                // reply uses.
                intentForget.putExtra("result_data", selectCountry);
                startActivity(intentForget);
                break;
            // Login and register both pass the agreement check first.
            case R.id.btn_login:
                checkAgreementBeforeLoginAndRegist(true);
                break;
            case R.id.btn_register:
                //取消et焦点
                mEtUserName.clearFocus();
                checkAgreementBeforeLoginAndRegist(false);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing proceeds until the agreement box is ticked; register hands the country and
     * agreed=true to its first step.
     */
    private void checkAgreementBeforeLoginAndRegist(Boolean isLogin) {
        if (checkBox.isChecked()) {
            if (isLogin) {
                doLogin();
            } else {
                Intent intent = new Intent(mContext, RegisterStepOneActivity.class);
                intent.putExtra("result_data", selectCountry);
                intent.putExtra("agreed", true);
                startActivity(intent);
            }
        } else {
            ToastUtil.myToastShow(mContext, getString(R.string.k_ask_agreement_policy_agree));
        }
    }

    //登录
    private void doLogin() {
        // Acceptance of the agreement is saved before validation, so it is kept even when the
        // checks below stop the login.
        SPUtils.getInstance().put(ConstantPramas.APP_PRIVACT_POLICY_AFFIRM, true);
        if (selectCountry == null) {
            ToastUtil.myToastShow(mContext, getString(R.string.tip_country_empty));
            return;
        }
        String account = mEtUserName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.myToastShow(mContext, getString(R.string.tip_account_empty));
            return;
        }
        // The account must be an email or a phone number valid for the selected dialing code, e.g.
        // a number checked against "86" when China is chosen.
        if (!CommanRegexUtils.isEmail(account) && !CommanRegexUtils.validataPhonNumb(selectCountry.getCountryCode(), account)) {
            ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_account));
            return;
        }
        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.myToastShow(mContext, getString(R.string.tip_password_empty));
            return;
        }
        //开始登录
        int type = 0;
        // Type 2 marks email and 1 marks phone; email is tested first, so an account passing both
        // checks is sent as email.
        if (CommanRegexUtils.isEmail(account)) {
            //邮箱
            type = 2;
        } else if (CommanRegexUtils.validataPhonNumb(selectCountry.getCountryCode(), account)) {
            type = 1;

        } else {
            type = 3;
        }
        // The device ANDROID_ID, model and formatted time zone go with the login request for code
        // "SF03".
        String id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        String timeZone = getTimeZone();
        mViewModel.login("SF03", selectCountry, account, type, pwd, id, android.os.Build.MODEL, timeZone, "", "");
    }

    /**
     * 获取时区(显示成东八区格式)
     */
    public String getTimeZone() {
        // Uses the raw offset, which excludes daylight saving: 28800000 ms gives "GMT+08:00", and
        // -12600000 ms gives "GMT-03:30" (3 hours, remainder 1800000 ms = 30 minutes).
        TimeZone tz = TimeZone.getDefault();
        String sign = tz.getRawOffset() < 0 ? "-" : "+";
        int rawOffset = Math.abs(tz.getRawOffset());
        int hours = rawOffset / 3600000;
        int minute = rawOffset % 3600000 / 60000;
        return "GMT" + sign + String.format("%1$02d", hours) + ":" + String.format("%1$02d", minute);
    }

    /**
     * 设置点击内容
     */
    private void initPrivicy() {
        // LinkMovementMethod lets the clickable spans receive taps.
        mTvSecret.setMovementMethod(LinkMovementMethod.getInstance());
        List<String> parts = new ArrayList<>();
        parts.add(getString(R.string.privacy_user_protocol));
        parts.add(getString(R.string.privacy_policy_protocol));
        String text = getResources().getString(R.string.privacy_policy);
        // getClickableSpan receives the full policy sentence and the two link texts to mark inside
        // it.
        mTvSecret.setText(UIUtils.getClickableSpan(this, text, parts));
    }

    //获取国家选择的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectCountry unchanged; an OK reply replaces it with the
        // parcelable under "result_data".
        if (resultCode == RESULT_OK) {
            if (requestCode == CountrySelectActivity.RESULT_DATA) {
                selectCountry = data.getParcelableExtra("result_data");
                String language = UIUtils.getLanguage();
                if (language.contains("zh")) {
                    mTvCountry.setText(selectCountry.getCountryCh());
                } else {
                    mTvCountry.setText(selectCountry.getCountryEn());
                }
            }
        }
    }

    /**
     * Kept so the listener can be removed in getAddress or onDestroy; getAddress sets it to null
     * once a fix is handled.
     */
    private LocationManager locationManager;
    /**
     * The provider chosen by getLocation, with network preferred over GPS; if neither is enabled
     * now, it keeps the value from an earlier call.
     */
    private String locationProvider;

    /**
     * 获取地理位置
     */
    private void getLocation(Context context) {
        //获取地理位置管理器
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        }
        // With no provider, the United States is applied and its name saved, and no location is
        // read.
        if (locationProvider != null) {
            //获取Location
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // A cached fix is used at once. Otherwise updates are requested every 10 s with no
            // distance threshold, until the first fix reaches mLocationListener.
            if (location != null) {
                //不为空,根据经纬度解析地址
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                getAddress(latitude, longitude);
            } else {
                //监视地理位置变化
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    locationManager.requestLocationUpdates(locationProvider, 10000, 0, mLocationListener);
                }
            }
        } else {
            //没有可用的位置提供器,默认美国
            selectCountry = new Country();
            selectCountry.setCcId("5B26446CD4A745ECB6457ABB30B93880");
            selectCountry.setCountryArea("US");
            selectCountry.setCountryCh("美国");
            selectCountry.setCountryCode("1");
            selectCountry.setCountryEn("United States");
            selectCountry.setCountrySm("US");
            String language = UIUtils.getLanguage();
            if (language.contains("zh")) {
                mTvCountry.setText(selectCountry.getCountryCh());
                SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, selectCountry.getCountryCh());
            } else {
                mTvCountry.setText(selectCountry.getCountryEn());
                SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, selectCountry.getCountryEn());
            }
        }
    }

    /**
     * Runs on the main looper; a message whose what equals ACCESS_FINE_LOCATION retries
     * getLocation, and other codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACCESS_FINE_LOCATION:
                    getLocation(mContext);
                    break;
            }
        }
    };

    /**
     * 根据经纬度获取地理位置
     */
    public void getAddress(double latitude, double longitude) {
        // Updates stop on the first handled fix, so later fixes do not geocode again; clearing
        // locationManager also tells onDestroy there is nothing left to remove.
        if (locationManager != null) {
            //不需要时，移除监听器
            locationManager.removeUpdates(mLocationListener);
            locationManager = null;
        }
        if (mLocationListener != null) {
            mLocationListener = null;
        }
        Geocoder geocoder = new Geocoder(LoginActivity.this);
        // The lookup may go to the network, so it runs off the main thread; the result is used on it.
        new Thread(() -> {
            List<Address> addressList = null;
            try {
                // Asks for at most one address; an IOException leaves the list null, which ends in
                // the United States default.
                addressList = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<Address> addresses = addressList;
            runOnUiThread(() -> {
                String country = "";
                String countryCode = "";
                // The codes of all returned addresses are joined, e.g. "CN" for a single Chinese
                // result, and only then checked with contains.
                if (addresses != null && addresses.size() > 0) {
                    for (int i = 0; i < addresses.size(); i++) {
                        Address address = addresses.get(i);
                        country += address.getCountryName();
                        countryCode += address.getCountryCode();
                    }
                }
                List<Country> countries = new ArrayList<>();
                if (countryCode.contains("CN")) {
                    Country country1 = new Country();
                    country1.setCountryCode("86");
                    country1.setCountryArea("CN");
                    country1.setCountryEn("China");
                    country1.setCountryCh("中国");
                    country1.setCcId("CCA7F8C3ADAF405387E207BE5A59171B");
                    country1.setCountrySm("CN");
                    countries.add(country1);
                } else if (countryCode.contains("US")) {
                    Country country1 = new Country();
                    country1.setCountryCode("1");
                    country1.setCountryArea("US");
                    country1.setCountryEn("United States");
                    country1.setCountryCh("美国");
                    country1.setCcId("5B26446CD4A745ECB6457ABB30B93880");
                    country1.setCountrySm("US");
                    countries.add(country1);
                } else {
                    Country country1 = new Country();
                    country1.setCountryCode("1");
                    country1.setCountryArea("US");
                    country1.setCountryEn("United States");
                    country1.setCountryCh("美国");
                    country1.setCcId("5B26446CD4A745ECB6457ABB30B93880");
                    country1.setCountrySm("US");
                    countries.add(country1);
                }
                // Only a code containing "CN" selects China; any other country, or no result at
                // all, ends as the United States.
                if (countryCode.contains("CN")) {
                    selectCountry = new Country();
                    selectCountry.setCcId("CCA7F8C3ADAF405387E207BE5A59171B");
                    selectCountry.setCountryArea("CN");
                    selectCountry.setCountryCh("中国");
                    selectCountry.setCountryCode("86");
                    selectCountry.setCountryEn("China");
                    selectCountry.setCountrySm("CN");
                } else {
                    selectCountry = new Country();
                    selectCountry.setCcId("5B26446CD4A745ECB6457ABB30B93880");
                    selectCountry.setCountryArea("US");
                    selectCountry.setCountryCh("美国");
                    selectCountry.setCountryCode("1");
                    selectCountry.setCountryEn("United States");
                    selectCountry.setCountrySm("US");
                }
                String language = UIUtils.getLanguage();
                // This stores only the displayed name, not the dialing code, unlike the login
                // observer.
                if (language.contains("zh")) {
                    mTvCountry.setText(selectCountry.getCountryCh());
                    SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, selectCountry.getCountryCh());
                } else {
                    mTvCountry.setText(selectCountry.getCountryEn());
                    SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, selectCountry.getCountryEn());
                }
            });
        }).start();
    }

    /*权限管理*/
    private void getPersimmions() {
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, when coarse location is not granted, asks for all three
            // entries of PERMISSIONS_STORAGE under ACCESS_FINE_LOCATION; the answer arrives in
            // onRequestPermissionsResult.
            List<String> permissions = new ArrayList<>();
            try {
                //粗略定位权限(获取地理位置)
                int hasCoarseLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    //弹出权限申请对话框
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, ACCESS_FINE_LOCATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取系统API版本
     */
    public static int getSDKVersionNumber() {
        // Parses the string SDK level; a value that is not a number gives 0.
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    //权限要申请的数组
    private static String[] PERMISSIONS_STORAGE = {
            //网络状态
            Manifest.permission.ACCESS_NETWORK_STATE,
            //访问系统精准定位权限(获取地理位置)
            Manifest.permission.ACCESS_FINE_LOCATION,
            //访问系统粗略定位权限(获取地理位置)
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * 位置监听监听器
     */
    LocationListener mLocationListener = new LocationListener() {
        // Each new fix is reverse geocoded; getAddress removes this listener on the first one.
        @Override
        public void onLocationChanged(Location location) {
            //如果地理位置发生变化,重新解析地址
            getAddress(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Closed before a fix arrived (getAddress sets it to null): stop the updates.
            locationManager.removeUpdates(mLocationListener);
        }
    }

}
