/*
 * Pairs a device in EZ (TY_EZ) mode with the user's default home. initComponent creates a
 * 100-second countdown and loads the user record, then startDualActivator requests a token for
 * that home. Only when the token arrives does initActivatorBuilder start the countdown, read the
 * saved Wi-Fi name and password, and start a multi-device activator. A token failure or a pairing
 * error shows a toast and returns to MainActivity, success returns with the refresh flag, and an
 * expired countdown opens TimeOutActivity. onDestroy stops the activator and cancels the
 * countdown.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

//EZ配网
public class AddEquipmentByWifiActivity extends BaseActivity{
    @BindView(R.id.iv_scan_gif)
    ImageView mImageView;
    @BindView(R.id.iv_sb_searched)
    ImageView iv_sb_searched;
    @BindView(R.id.iv_sb_uploaded)
    ImageView iv_sb_uploaded;
    @BindView(R.id.iv_sb_inited)
    ImageView iv_sb_inited;

    /**
     * Null until the token callback runs, so a screen closed before then skips the stop in
     * onDestroy.
     */
    private ITuyaActivator mTuyaActivator;
    /**
     * Created in initComponent but started only after a token arrives, so time spent fetching the
     * token is not part of the 100 seconds.
     */
    private TimeCount mTimeCount;
    /**
     * Parsed from the JSON under USERINFO; getDefHome must hold a numeric string, or
     * Long.parseLong throws NumberFormatException.
     */
    private UserBean mUserBean;
    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_btn_add_equipment));
        // 100000 ms with 1000 ms ticks gives 100 seconds from the moment initActivatorBuilder
        // starts it.
        mTimeCount = new TimeCount(100000, 1000);
        Glide.with(mContext).asGif().load(R.drawable.sb_scan).into(mImageView);
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        startDualActivator();
    }

    /**
     * Only onFinish acts; the per-second ticks are ignored.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Runs only if neither listener branch cancelled the timer first.
            startActivity(new Intent(mContext, TimeOutActivity.class));
            finish();
        }
    }

    //开始配网
    public void startDualActivator() {
        iv_sb_searched.setImageResource(R.drawable.icon_sb_searched);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(Long.parseLong(mUserBean.getDefHome()), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String tuyaToken) {
                // Pairing waits for this callback, which chains token retrieval and activator
                // setup in that order.
                initActivatorBuilder(tuyaToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // No token, no pairing: the same way out as a pairing error.
                ToastUtil.myToastShow(mContext,"配网失败");
                // The countdown has not started yet on this path, so nothing needs cancelling.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });

    }

    public void initActivatorBuilder(String token) {
        mTimeCount.start();
        // Both values fall back to an empty string when nothing was saved under these keys.
        String wifiName = SPUtils.getInstance().getString(ConstantPramas.WiFi_NAME, "");
        String wifiPwd = SPUtils.getInstance().getString(ConstantPramas.WiFi_PWD, "");

        // Built over several statements; the settings are the same as a single chain.
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(wifiName)
                .setContext(mContext)
                .setPassword(wifiPwd);
        builder.setActivatorModel(ActivatorModelEnum.TY_EZ);
        builder.setTimeOut(100L)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                closeDialog();
                LogUtil.d("smartdoor_android","设备配网失败");
                ToastUtil.myToastShow(mContext,"配网失败");
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Cancels before finish so the countdown cannot later open TimeOutActivity.
                mTimeCount.cancel();
                finish();
            }

            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                LogUtil.d("smartdoor_android","设备配网成功");
                closeDialog();
                Intent intent = new Intent(mContext, MainActivity.class);
                // Only success sets refresh=true when returning to MainActivity.
                intent.putExtra("refresh", true);
                startActivity(intent);
                mTimeCount.cancel();
                finish();
            }

            @Override
            public void onStep(String step, Object data) {
                LogUtil.d("smartdoor_android","设备配网"+step+" "+data.toString());
                // Only the "device_find" step updates the screen, by lighting the "uploaded" icon.
                if (step.equals("device_find")) {
                    iv_sb_uploaded.setImageResource(R.drawable.icon_sb_uploaded);
                }
            }
        });
        // Uses newMultiActivator, whereas the hotspot screen uses newActivator; start then begins
        // EZ pairing.
        mTuyaActivator= TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        //开始配网
        mTuyaActivator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equipment;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairing and the timer go on through a pause and end with the screen, so a closed
        // screen never reaches the timeout page.
        if(mTuyaActivator!=null){
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
        mTimeCount.cancel();
    }

}
