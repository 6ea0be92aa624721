/*
 * Launch screen that decides where the app goes first. Without a stored privacy consent it fetches
 * static resources for "SF06", caches them as JSON under STATIC_RES, and shows the privacy dialog;
 * cancelling exits the app, confirming stores consent and continues. With consent, gotoMain starts
 * app initialisation and then, on a background thread, routes to the welcome guide if FIRST_OPEN
 * is not set, otherwise to MainActivity if a login succeeded, or LoginActivity if not, and
 * finishes. The permission callbacks and the return from the settings screen repeat that same
 * routing.
 */
package com.belsaren.android.smartdoor.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.ActivityManager;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends LifecycleActivity<AccountViewModel> implements EasyPermissions.PermissionCallbacks {
    /**
     * Log tag used for the routing message below.
     */
    public static final String TAG="smartdoor_android";
    private final int RC_LOCATION = 201;
    private static final int ACCESS_FINE_LOCATION = 1;
    public Context mContext;
    /**
     * The network-state and two location permissions that getPersimmions requests together in one
     * request.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //无标题的功能
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置为全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initComponent() {
        mContext=this;
        // On first launch the consent flag is false, so the static resources are fetched and the
        // policy is shown; once a user confirms, later launches go straight to gotoMain.
        if (SPUtils.getInstance().getBoolean(ConstantPramas.AGREE_PRIVACE,false)){
            gotoMain();
        }else {
            // Caches each non-null result as JSON, which MainActivity later parses to get the
            // store URL.
            mViewModel.staticRes.observe(this, new Observer<StaticResource>() {
                @Override
                public void onChanged(StaticResource staticResource) {
                    if(staticResource!=null){
                        SPUtils.getInstance().put(ConstantPramas.STATIC_RES,new Gson().toJson(staticResource));
                    }
                }
            });
            mViewModel.staticResource("SF06");
            showPrivatePolicy();
        }
    }

    /**
     * 隐私协议
     */
    private void showPrivatePolicy() {
        // Shows the app name and policy text; the listener decides between leaving and continuing.
        UIUtils.secretUi(this, getString(R.string.local_app_name), getResources().getString(R.string.privacy_policy_content), new UIUtils.IPriviceOnClickListener() {
            @Override
            public void onCancel() {
                // Exits every activity tracked by ActivityManager and then finishes this one.
                ActivityManager.getInstance().exit();
                finish();
            }
            @Override
            public void onConfirm() {
                SPUtils.getInstance().put(ConstantPramas.AGREE_PRIVACE,true);
                gotoMain();
            }
        });
    }

    private void gotoMain(){
        // Runs the application-wide initialisation, which happens only after consent has been
        // given.
        MyApp.getInstance().startInit();

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // The routing runs on a new thread; any exception it throws is printed and not passed on.
        new  Thread(){
            @Override
            public void run() {
                try {
                    methodRequiresPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * EasyPermissions calls this method again when all permissions requested with RC_LOCATION are
     * granted.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresPermission() {
        // FIRST_OPEN is set by WelcomeGuideActivity, so the guide is shown until the user has
        // passed through it once.
        if(!SPUtils.getInstance().getBoolean(ConstantPramas.FIRST_OPEN)){//第一次打开应用
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
            return;
        }
        // With a stored successful login the user skips the login screen; the flag defaults to
        // false, so unknown state leads to login.
        if(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS,false)){//直接跳转首页
            startActivity(new Intent(this, MainActivity.class));
        }else{//跳转到登录界面
            startActivity(new Intent(this, LoginActivity.class));
        }
        LogUtil.d(TAG,"进入首页");
        finish();
    }

    /**
     * The routing is the same whether permissions are granted or denied, so the user reaches the
     * next screen either way.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(!SPUtils.getInstance().getBoolean(ConstantPramas.FIRST_OPEN)){//第一次打开应用
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
            return;
        }
        if(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS,false)){//直接跳转首页
            startActivity(new Intent(this, MainActivity.class));
        }else{//跳转到登录界面
            startActivity(new Intent(this, LoginActivity.class));
        }
        LogUtil.d(TAG,"进入首页");
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if(!SPUtils.getInstance().getBoolean(ConstantPramas.FIRST_OPEN)){//第一次打开应用
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
            return;
        }
        if(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS,false)){//直接跳转首页
            startActivity(new Intent(this, MainActivity.class));
        }else{//跳转到登录界面
            startActivity(new Intent(this, LoginActivity.class));
        }
        LogUtil.d(TAG,"进入首页");
        finish();
    }

    /**
     * AppSettingsDialog uses DEFAULT_SETTINGS_REQ_CODE for the system settings screen; on return
     * the routing runs again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从设置页面返回
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            methodRequiresPermission();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,  permissions,grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and any method annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    /**
     * On Android 6.0 and later, if coarse location is not granted, requests all three permissions
     * at once with request code 1.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            try {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, ACCESS_FINE_LOCATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
