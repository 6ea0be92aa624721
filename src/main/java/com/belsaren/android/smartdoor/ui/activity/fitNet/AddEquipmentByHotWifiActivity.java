/*
 * Pairs a device in hotspot (TY_AP) mode, using a token the caller passes as "tuyaToken" and Wi-Fi
 * credentials saved in shared preferences. initComponent creates a 100-second countdown and starts
 * pairing at once. initActivatorBuilder starts that countdown, builds the activator and registers
 * a listener. The listener's error and success branches return to MainActivity, and only success
 * adds the refresh flag. The countdown opens TimeOutActivity if neither branch comes first, and
 * both branches cancel it. onDestroy cancels the countdown and stops the activator.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class AddEquipmentByHotWifiActivity extends BaseActivity{
    @BindView(R.id.iv_scan_gif)
    ImageView mImageView;
    @BindView(R.id.iv_sb_searched)
    ImageView iv_sb_searched;
    @BindView(R.id.iv_sb_uploaded)
    ImageView iv_sb_uploaded;
    @BindView(R.id.iv_sb_inited)
    ImageView iv_sb_inited;

    /**
     * Supplied by the caller; this screen never requests a token itself.
     */
    private String tuyaToken;
    /**
     * Null until initActivatorBuilder runs, which is why onDestroy checks it.
     */
    private ITuyaActivator mTuyaActivator;
    /**
     * Must exist before startDualActivator, because initActivatorBuilder calls start on it.
     */
    private TimeCount mTimeCount;
    @Override
    protected void initComponent() {
        normalTitleBar("添加设备");
        tuyaToken = getIntent().getStringExtra("tuyaToken");
        // 100000 ms total with a tick every 1000 ms gives a 100-second window; whichever comes
        // first, this timer or a listener callback, decides the next screen.
        mTimeCount = new TimeCount(100000, 1000);
        Glide.with(mContext).asGif().load(R.drawable.sb_scan).into(mImageView);
        startDualActivator();
    }

    /**
     * Only the end of the countdown matters; ticks do nothing.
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
            // Reached only when neither listener outcome cancelled the timer within 100 seconds.
            startActivity(new Intent(mContext, TimeOutActivity.class));
            finish();
        }
    }


    public void startDualActivator() {
        initActivatorBuilder(tuyaToken);
    }

    public void initActivatorBuilder(String token) {
        // The countdown starts here, before the activator is even built, so setup time counts
        // toward the 100 seconds.
        mTimeCount.start();
        LogUtil.d("smartdoor_android","initActivatorBuilder "+tuyaToken);
        iv_sb_searched.setImageResource(R.drawable.icon_sb_searched);
        // Both values fall back to an empty string when nothing was saved under these keys.
        String ssid = SPUtils.getInstance().getString(ConstantPramas.WiFi_NAME, "");
        String password = SPUtils.getInstance().getString(ConstantPramas.WiFi_PWD, "");
        LogUtil.d("smartdoor_android","ssid "+ssid);
        LogUtil.d("smartdoor_android","token "+token);
        ActivatorBuilder builder = new ActivatorBuilder()
                .setContext(mContext)
                .setSsid(ssid)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_AP)
                .setTimeOut(100L)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                closeDialog();
                // Errors go back to MainActivity without the refresh flag, unlike success.
                ToastUtil.myToastShow(mContext,"热点配网失败");
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Cancelling here, before finish, stops the countdown from opening TimeOutActivity
                // after pairing has already ended.
                mTimeCount.cancel();
                finish();
            }

            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                closeDialog();
                LogUtil.d("smartdoor_android","设备配网成功");
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("refresh", true);
                startActivity(intent);
                mTimeCount.cancel();
                finish();
            }

            @Override
            public void onStep(String step, Object data) {
                LogUtil.d("smartdoor_android","设备配网"+step+" "+data.toString());
                // Only the "device_find" step changes the screen, by lighting the "uploaded" icon;
                // other steps are only logged.
                if (step.equals("device_find")) {
                    iv_sb_uploaded.setImageResource(R.drawable.icon_sb_uploaded);
                }
            }
        });
        // Builds a single-device activator from the builder; nothing happens until start is
        // called.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
        //开始配网
        mTuyaActivator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equipment;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activator and the timer go on while the user is away (e.g. switching Wi-Fi) and
        // end with the screen, so a closed screen never opens TimeOutActivity.
        mTimeCount.cancel();
        if(mTuyaActivator!=null){
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
    }
}
