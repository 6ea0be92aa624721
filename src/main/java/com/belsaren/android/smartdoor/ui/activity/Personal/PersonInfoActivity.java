/*
 * Shows and edits the signed-in user's profile. It loads a saved user record from shared
 * preferences, fills the text views, and pushes every edit back to the view model as one full
 * update. An avatar change goes through the photo picker, shows the local image, uploads the file
 * and then saves the returned URL. A password change first shows a captcha page in an embedded
 * WebView; its JavaScript callback sends a verification code and opens the code-entry screen.
 * Logout unbinds the push token, calls the view model, then clears stored session data and returns
 * to login.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.ActivityManager;
import com.belsaren.android.baselibrary.uitls.CommanRegexUtils;
import com.belsaren.android.baselibrary.uitls.DeviceIdUtil;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.service.OssService;
import com.belsaren.android.smartdoor.service.UploadFileListener;
import com.belsaren.android.smartdoor.ui.activity.InputVerifyCodeActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.view.CircleImageView;
import com.belsaren.android.smartdoor.view.SelectPicPopupWindow;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.devio.takephoto.uitl.TFileUtils;

/**
 * Receives the photo picker's results and permission checks, and the upload service's callbacks,
 * all on this activity. Every background result reaches the views through mHandler.
 */
public class PersonInfoActivity extends LifecycleActivity<AccountViewModel> implements TakePhoto.TakeResultListener, InvokeListener , UploadFileListener {
    private static final String TAG = PersonInfoActivity.class.getName();
    @BindView(R.id.iv_avater)
    CircleImageView  mIvAvater ;
    @BindView(R.id.tv_userphone)
    TextView  tvUserPhone ;
    @BindView(R.id.tv_email)
    TextView  tvEmails ;

    @BindView(R.id.tv_username)
    TextView  tvUserName ;
    @BindView(R.id.tv_familyname)
    TextView  tvFamilyName ;
    @BindView(R.id.tv_nickname)
    TextView  mTvNickName ;

    @BindView(R.id.tv_province)
    TextView  tvProvince ;
    @BindView(R.id.tv_city)
    TextView  tvCity ;
    @BindView(R.id.tv_district)
    TextView  tvDistrict ;
    @BindView(R.id.tv_country)
    TextView  tvCountry ;
    @BindView(R.id.tv_addressdetails)
    TextView  tvAddressDetails ;
    @BindView(R.id.tv_homename)
    TextView  tvHomeName ;



    @BindView(R.id.cardview)
    CardView  mCardView ;
    @BindView(R.id.tencent_webview)
    WebView mWebView ;
    /**
     * Created lazily by getTakePhoto() and wrapped in a permission-checking proxy; use the getter,
     * not this field, so the proxy always exists.
     */
    private TakePhoto takePhoto;

    /**
     * Holds a picker call that is waiting for a runtime permission, so onRequestPermissionsResult
     * can resume it.
     */
    private InvokeParam invokeParam;
    private UserBean mUserBean ;
    private OssService mService;
    private String province ;
    private String city ;
    private String district ;
    private String addrres ;
    SelectPicPopupWindow mSelectPicPopupWindow ;
    /**
     * Set by sendVerifyCode (1 phone, 2 email, 3 other) and read later by the verifyCode observer
     * when it builds the code-entry intent.
     */
    private int  accType ;
    /**
     * Main-looper handler that every callback goes through, so view and WebView work runs on the
     * UI thread. what=1 shows a local image, 2 saves an uploaded URL, 3 follows a passed captcha,
     * 4 follows a closed captcha.
     */
    Handler  mHandler =new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the activity is already destroyed, since Glide and the views
            // must not be touched after that.
            if(isDestroy((Activity) mContext)){
                return ;
            }

            // Shows the compressed local file right away as a preview, before the upload finishes.
            if(msg.what==1){
                String path = (String) msg.obj;
                Glide.with(mContext).load(new File(path)).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mIvAvater);
            }else if(msg.what==2){
                // The upload succeeded. The URL goes into mUserBean before updateUserInfo(),
                // because that method reads the image from mUserBean and not from a view. It is
                // then also cached under USER_IMAGE.
                String imageUrl = (String) msg.obj;
                Glide.with(mContext).load(imageUrl).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mIvAvater);
                mUserBean.setUserImg(imageUrl);
                updateUserInfo();
                SPUtils.getInstance().put(ConstantPramas.USER_IMAGE,mUserBean.getUserImg());
            }else if(msg.what==3){
                 // The captcha passed. The cache is cleared and the page reloaded so it starts
                 // fresh next time, the card is hidden, and a code is requested.
                 mWebView.clearCache(true);
                 mWebView.onResume();
                 mWebView.reload();
                mCardView.setVisibility(View.GONE);
                sendVerifyCode();
            }else if(msg.what==4){
                // The captcha page was closed without passing; the card is hidden and the page
                // reset as in case 3, but no code is sent.
                mCardView.setVisibility(View.GONE);
                 mWebView.clearCache(true);
                 mWebView.onResume();
                 mWebView.reload();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker restores its saved state from the bundle before the base class's onCreate
        // runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_info_edit));
        initWebView();
        Gson gson = new Gson();
        // Assumes USERINFO holds a saved user record; every getter below needs a non-null result.
        mUserBean = gson.fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO,""),UserBean.class);
        mTvNickName.setText(mUserBean.getNickName());
        tvFamilyName.setText(mUserBean.getFirstName());
        tvUserName.setText(mUserBean.getLastName());
        tvHomeName.setText(mUserBean.getHomeName());
        tvUserPhone.setText(mUserBean.getUserPhone());
        tvEmails.setText(mUserBean.getUserMail());
        if(!TextUtils.isEmpty(mUserBean.getUserAddr())){
            // A stored address is "province;;city;;district;;details". split drops trailing empty
            // pieces: "A;;B;;;;" gives only ["A","B"], so district and details stay unset. The
            // length checks guard each index. A value without ";;" is shown whole as details.
            if(mUserBean.getUserAddr().contains(";;")){
                String[] addreses = mUserBean.getUserAddr().split(";;");
                String  province2 = "";
                String  city2 = "";
                String  district2 = "";
                String  addrres2 = "";
                if(addreses.length>0){
                    province2 = addreses[0];
                    province =  province2;
                    tvProvince.setText(province2);
                }

                if(addreses.length>1){
                    city2 = addreses[1];
                    city =  city2;
                    tvCity.setText(city2);
                }

                if(addreses.length>2){
                    district2 = addreses[2];
                    district =  district2;
                    tvDistrict.setText(district2);
                }

                if(addreses.length>3){
                    addrres2 = addreses[3];
                    addrres =  addrres2;
                    tvAddressDetails.setText(addrres2);
                }
            }else {
                tvAddressDetails.setText(mUserBean.getUserAddr());
            }
        }else {
            tvAddressDetails.setText("");
        }

        // The country name comes from its own preference key, not from the user record.
        tvCountry.setText(SPUtils.getInstance().getString(ConstantPramas.COUNTRY_NAME,""));
        // Runs once the logout call reports back. Stored session keys are blanked and the login
        // flag turned off, so the next start is signed out.
        mViewModel.logout_result.observe(this,integer -> {
            SPUtils.getInstance().put(ConstantPramas.USERINFO,"");
            SPUtils.getInstance().put(ConstantPramas.USERTOKEN,"");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME,"");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_CODE,"");
            SPUtils.getInstance().put(ConstantPramas.ACCOUNT_PWD,"");
            SPUtils.getInstance().put(ConstantPramas.USER_IMAGE,"");
            SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS,false);
            // All open activities are closed before login opens, so back cannot return to a
            // signed-in screen.
            ActivityManager.getInstance().exit();
            startActivity(new Intent(mContext, LoginActivity.class));
            TuyaWrapper.onLogout(mContext);
            TuyaHomeSdk.onDestroy();
            // This still works after USERINFO is blanked, because it reads the user id from the
            // in-memory mUserBean.
            unbindAccount();
            finish();
        });
        // The upload service gets the user's app token and this activity as its listener, which
        // routes results to uploadSuccess and uploadFaild.
        mService = OssService.initOSS(mContext, "https://oss-us-west-1.aliyuncs.com", "example-bucket",mUserBean.getAppToken() ,this );
        if(TextUtils.isEmpty(mUserBean.getUserImg())){
            mIvAvater.setImageResource(R.drawable.icon_default_head);
        }else {
            Glide.with(mContext).load(mUserBean.getUserImg()).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mIvAvater);
        }
        // A positive value means the code was sent. The code-entry screen gets the account, the
        // accType from sendVerifyCode, and a Country holding only the user's country code.
        mViewModel.verifyCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_send_sms_check));
                    Intent intent = new Intent(mContext, InputVerifyCodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userAcc", mUserBean.getUserAcc());
                    bundle.putInt("accType", accType);
                    Country country = new Country();
                    country.setCountryCode(mUserBean.getCountryCode());
                    bundle.putParcelable("country", country);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads a local captcha page into the WebView inside mCardView; the card stays hidden until
     * the modify-password row is tapped.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Loads every link inside this WebView and returns true, so navigation never leaves for an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient(){
            /**
             * 此方法拦截url请求
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url){
                webView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

        });
        //启用支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Exposes JsBridge to the page as window.jsBridge; the page reports a captcha result or a
        // close through it.
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");
        mWebView.loadUrl("file:///android_asset/tencent_yz.html");

    }

    /**
     * Works out the account type from the account string, then asks the view model to send a code.
     * The answer arrives through the verifyCode observer.
     */
    public void sendVerifyCode() {
        String language = UIUtils.getLanguage();
        String devType = "SF02";
        int showType = 2;
        String areaCode = SPUtils.getInstance().getString(ConstantPramas.COUNTRY_CODE, "");
        String userAcc = mUserBean.getUserAcc();

        // Email is tested first, then phone against the stored area code, and anything else falls
        // to type 3.
        if (CommanRegexUtils.isEmail(userAcc)) {
            accType = 2;
        } else if (CommanRegexUtils.validataPhonNumb(areaCode, userAcc)) {
            accType = 1;
        } else {
            accType = 3;
        }
        mViewModel.sendVerifyCode(devType, mUserBean.getCountryCode(), userAcc, accType, showType, language);
    }

    /**
     * Routes each row tap. Text rows open an edit dialog with a type number 1 to 10 that
     * showEditDialog maps back to one view; the avatar row opens the picker and the exit button
     * opens a confirmation dialog.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_nickname,R.id.tv_modify_pwd, R.id.tv_familyname, R.id.tv_username, R.id.tv_province,R.id.tv_city,R.id.tv_district,R.id.tv_addressdetails,R.id.tv_homename,R.id.tv_userphone,R.id.tv_email,R.id.btn_exit,R.id.avater_layout})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_exit:
                String deviceId = DeviceIdUtil.getDeviceId(mContext);
                exitDialog();
                break;
            case R.id.avater_layout:
                // The popup is created once and reused, sharing the same proxied picker.
                if (mSelectPicPopupWindow == null) {
                    // 实例化SelectPicPopupWindow
                    mSelectPicPopupWindow = new SelectPicPopupWindow(this,getTakePhoto(),1,true,null);
                }
                // 显示窗口
                mSelectPicPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.tv_nickname:
                showEditDialog(1);
                break;
            case R.id.tv_modify_pwd:
                // Only shows the captcha card; the rest of the password flow is driven by JsBridge
                // callbacks.
                mCardView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_familyname:
                showEditDialog(2);
                break;
            case R.id.tv_username:
                showEditDialog(3);
                break;
            case R.id.tv_userphone:
                showEditDialog(4);
                break;
            case R.id.tv_email:
                showEditDialog(5);
                break;

            case R.id.tv_addressdetails:
                showEditDialog(6);
                break;

            case R.id.tv_province:
                showEditDialog(7);
                break;

            case R.id.tv_city:
                showEditDialog(8);
                break;

            case R.id.tv_district:
                showEditDialog(9);
                break;

            case R.id.tv_homename:
                showEditDialog(10);
                break;

        }
    }

    /**
     * Removes the push alias bound to the user id. The callback ignores the result, so a failure
     * is silent.
     */
    private void unbindAccount() {
        PushAgent mPushAgent = PushAgent.getInstance(MyApp.getAppContext());
        String userid = mUserBean.getUserId();
        mPushAgent.deleteAlias(userid, "TUYA_SMART", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
    }


    /**
     * An accepted value is written into its text view, and then the whole profile is sent through
     * updateUserInfo(), so the views act as the record being saved.
     */
    public void showEditDialog(int type){
        DialogUtil.showEditDialog(mContext, type, (type1, content) -> {
            // Empty input changes nothing and sends no update.
            if(!content.isEmpty()){
                switch (type1){
                    case 1:
                        mTvNickName.setText(content);
                        break;
                    case 2:
                        tvFamilyName.setText(content);
                        break;
                    case 3:
                        tvUserName.setText(content);
                        break;
                    case 4:
                        String language = UIUtils.getLanguage();
                        String areaCode = SPUtils.getInstance().getString(ConstantPramas.COUNTRY_CODE, "");
                        Boolean isValad =  false;
                        if(CommanRegexUtils.validataPhonNumb(areaCode, content)){
                            isValad =  true;
                        }
                        // An invalid phone or email shows a toast and returns before the view is
                        // set, so no update is sent.
                        if(!isValad){
                            ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_phone));
                            return;
                        }
                        tvUserPhone.setText(content);
                        break;
                    case 5:
                        Boolean isRight =  false;
                        if (CommanRegexUtils.isEmail(content)) {
                            isRight =  true;
                        }
                        if(!isRight){
                            ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_email));
                            return;
                        }
                        tvEmails.setText(content);
                        break;
                    case 6:
                        tvAddressDetails.setText(content);
                        break;
                    case 7:
                        tvProvince.setText(content);
                        break;
                    case 8:
                        tvCity.setText(content);
                        break;
                    case 9:
                        tvDistrict.setText(content);
                        break;
                    case 10:
                        tvHomeName.setText(content);
                        break;
                }
                // Runs for every accepted type, including ones whose value is unchanged.
                updateUserInfo( );
            }
        });

    }

    /**
     * Rebuilds the full profile from the current view texts plus mUserBean's image URL and sends
     * it in one view-model call.
     */
    public void updateUserInfo() {
        StringBuffer  addressBufer = new StringBuffer();
        if(!TextUtils.isEmpty(tvProvince.getText().toString().trim())){
            addressBufer.append( tvProvince.getText().toString().trim());
        }
        // The three separators are always written, even when a part is empty. For example,
        // province "P" with only details "D" gives "P;;;;;;D", which initComponent splits back
        // into four parts.
        addressBufer.append(";;");
        if(!TextUtils.isEmpty(tvCity.getText().toString().trim())){
            addressBufer.append( tvCity.getText().toString().trim());
        }
        addressBufer.append(";;");
        if(!TextUtils.isEmpty(tvDistrict.getText().toString().trim())){
            addressBufer.append( tvDistrict.getText().toString().trim());
        }
        addressBufer.append(";;");
        addressBufer.append( tvAddressDetails.getText().toString().trim());
        String timeZone = getTimeZone();
        // The argument order follows the view model's updateUserInfo signature: nickname, image,
        // an empty value, time zone, email, first name, last name, phone, address, home name.
        mViewModel.updateUserInfo("SF08",mTvNickName.getText().toString().trim(),mUserBean.getUserImg(),"",timeZone,tvEmails.getText().toString().trim(),tvFamilyName.getText().toString().trim(),tvUserName.getText().toString().trim(),tvUserPhone.getText().toString().trim(),addressBufer.toString(),tvHomeName.getText().toString().trim());
    }

    /**
     * Formats the default zone's raw offset, which ignores daylight saving, as GMT±HH:MM.
     */
    public String getTimeZone() {
        //获取时区毫秒
        int offset = java.util.TimeZone.getDefault().getRawOffset();
        //设置符号位
        String symbol = "+";
        if (offset < 0) {
            symbol = "-";
        }
        //绝对值
        offset = Math.abs(offset);
        //时
        int hour = offset / (60 * 60 * 1000);
        //分
        int minute = offset % (60 * 60 * 1000) / (60 * 1000);
        // For example, -18000000 ms gives sign "-", 5 hours and 0 minutes, so "GMT-05:00".
        // 19800000 ms gives "GMT+05:30".
        return "GMT" + symbol + String.format("%1$02d", hour) + ":" + String.format("%1$02d", minute);
    }


    /**
     * The picker gets the result first, so camera or gallery returns reach takeSuccess/takeFail.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is turned into a permission type, and a stored waiting invokeParam is
        // resumed or dropped.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(PersonInfoActivity.this, type, invokeParam, this);
    }

    /**
     * The proxy runs invoke() before each picker method, so permissions are checked before the
     * camera or gallery opens.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /*****************TakePhoto接口重写部分********************************/
    @Override
    public void takeSuccess(TResult result) {
        // The preview is posted first, then the same compressed file is uploaded; uploadSuccess
        // finishes the change.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        Message  message = mHandler.obtainMessage();
        message.obj = result.getImage().getCompressPath();
        message.what = 1;
        mHandler.sendMessage(message);
        // The key is per user with a millisecond timestamp, so each upload makes a new object
        // instead of overwriting the last.
        String  imagePath = "belsaRenApp/userImage/"+mUserBean.getUserId()+"/"+System.currentTimeMillis()+".png";
        mService.asyncPutImage(imagePath, result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /****************TakePhoto接口重写部分End****************************/


    @Override
    public void uploadSuccess(String path,String imageUrl) {
           //清除临时文件
        TFileUtils.deleteTempFile(PersonInfoActivity.this);
        // imageUrl is the uploaded object's public URL, as the object store hands it back.
        Message  message = mHandler.obtainMessage();
        // Passes the URL to the main thread, where case 2 stores it and saves the profile.
        message.obj = imageUrl;
        message.what = 2;
        mHandler.sendMessage(message);
    }

    @Override
    public void uploadFaild() {
        // On failure only a dialog is closed; the local preview from case 1 stays on screen.
        closeDialog();
    }

    /**
     * Asks the user to confirm; only the confirm button starts logout.
     */
    private void exitDialog() {
        final AlertDialog exitDialog = new AlertDialog.Builder(this,R.style.DialogStyle).create();
        exitDialog.show();
        Window win = exitDialog.getWindow();
        // The content view is set after show(), since the dialog window's content is set up at
        // that point.
        win.setContentView(R.layout.public_exit_dialog);
        TextView content = win.findViewById(R.id.public_exit_content);
        TextView cancle = win.findViewById(R.id.public_exit_cancle);
        TextView submit = win.findViewById(R.id.public_exit_submit);
        content.setText(getResources().getString(R.string.tip_confirm_exit));
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // The push device token is unbound only when one was stored. Logout runs either
                // way, and its result reaches the logout_result observer.
                String devicetoken = SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN,"");
                String deviceId = DeviceIdUtil.getDeviceId(mContext);
                if(!TextUtils.isEmpty(devicetoken)){
                    mViewModel.unbindDeviceToken("SF29",devicetoken,0,deviceId);
                }
                mViewModel.logOut("SF10");
                MobclickAgent.onProfileSignOff();
            }
        });
    }

    /**
     * Its methods are called from page script; each only posts to mHandler so UI work stays on the
     * main thread.
     */
    public class JsBridge{
        @JavascriptInterface
        public void getData(String params)
        {
            LogUtil.a("图形验证结果"+params);
            // The captcha result is only logged; the message alone starts the code request.
            mHandler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void close(String params)
        {
            mHandler.sendEmptyMessage(4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes WebView timers paused in onPause and reloads the captcha page.
        mWebView.resumeTimers();
        mWebView.reload();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses WebView JavaScript timers while the screen is in the background.
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, and the field is nulled so later code
        // can tell it is gone.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroyDrawingCache();
            mWebView.freeMemory();
            mWebView.clearCache(true);
            // The view is detached from its parent before destroy().
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Clears session and stored cookies so no captcha page state outlives the screen; API 21+
        // flushes, older versions sync through the sync manager.
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(getApplicationContext());
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
            }
            cookieManager.removeAllCookie();
            com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
        }
        // Also clears the engine's whole cache.
        QbSdk.clearAllWebViewCache(mContext, true);

        super.onDestroy();
    }
}
