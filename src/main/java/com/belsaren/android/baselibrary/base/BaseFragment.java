/*
 * Base fragment that inflates getLayoutId into mView, binds ButterKnife to it, and then runs
 * initComponent and asyncForData from onViewCreated. Loading dialogs and toasts go through
 * DialogUtil and ToastUtil with the context captured in onCreate. On the session-expired code,
 * showToast logs out of Tuya, closes all activities tracked by ActivityManager, blanks the stored
 * login values and starts the login action.
 */
package com.belsaren.android.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.ActivityManager;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.view.IBaseView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

/**
 * description: 基类Fragment
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Inflated without a check, so it must be a real layout id; unlike BaseActivity, 0 is not
     * skipped.
     */
    protected abstract int getLayoutId();
    //初始化组件
    protected abstract void initComponent();
    //请求数据
    protected void asyncForData() {
    }
    //对外暴露View层的对象用于对UI的操作
    protected View mView;
    /**
     * Taken from getContext() in onCreate, so it is null before then.
     */
    public Context mContext;
    public static final String TAG = "smartdoor_android";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // attaches the view.
        mView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super is not called; the hooks run once the view exists and is bound.
        initWidgets();
    }

    /**
     * Subclasses can override this to change or extend the hook order.
     */
    protected void initWidgets() {
        initComponent();
        asyncForData();
    }

    @Override
    public void showLoading(String message) {
        // Same fallback to load_ing as BaseActivity, but the dialog uses mContext from onCreate.
        if (!TextUtils.isEmpty(message))
            DialogUtil.showProgressDialog(mContext,message);
        else
            DialogUtil.showProgressDialog(mContext,getResources().getString(R.string.load_ing));

        DialogUtil.setDialogCancelable(true);
    }

    @Override
    public void closeLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showToast(String code, String message) {
        // code must not be null. Code 0 shows the message, 00031 ends the session, and any other
        // code shows only the code.
        closeLoading();
        if(code.equals("0")){
            ToastUtil.showToast(mContext, message);
        }else if(code.equals("00031")){
            // Logs out of Tuya before the tip is shown, then clears the stored login values and
            // starts the login action.
            TuyaWrapper.onLogout(mContext);
            TuyaHomeSdk.onDestroy();
            ToastUtil.showToast(mContext, getString(R.string.tip_session_expired));
            ActivityManager.getInstance().exit();//退出全部界面
            SPUtils.getInstance().put(ConstantPramas.USERINFO, "");
            SPUtils.getInstance().put(ConstantPramas.USERTOKEN, "");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, "");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_CODE, "");
            SPUtils.getInstance().put(ConstantPramas.ACCOUNT_PWD, "");
            SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS,false);
            startActivity(new Intent("sfLoginActivity"));
        }else{
            ToastUtil.showCodeToast(mContext,code);
        }

    }
    @Override
    public void showToast(String message) {
        showToast("0",message);
    }
}
