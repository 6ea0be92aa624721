/*
 * Pairs a device found by an earlier scan with the user's default home using the Tuya multi-mode
 * activator. initComponent reads the scanned device from the "deviceBean" extra and the user
 * record from shared preferences, then starts pairing when fromType is 1. startDualActivator first
 * requests an activator token for the default home, and only inside that callback builds the
 * pairing request from the device fields, the Wi-Fi extras and the token. Success opens
 * MainActivity with "refresh" set, while a token or pairing failure opens TimeOutActivity.
 * onDestroy stops pairing for the scanned device's uuid.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.modle.EquipmentBean;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

public class AddEquipmentActivity extends BaseActivity{
    @BindView(R.id.iv_scan_gif)
    ImageView mImageView;
    @BindView(R.id.iv_sb_searched)
    ImageView iv_sb_searched;
    @BindView(R.id.iv_sb_uploaded)
    ImageView iv_sb_uploaded;
    @BindView(R.id.iv_sb_inited)
    ImageView iv_sb_inited;

    /**
     * Read from the "deviceBean" Parcelable extra; it supplies type, uuid, address and mac for
     * pairing, and onDestroy reads its uuid, so every caller must pass it.
     */
    private EquipmentBean mScanDeviceBean;
    /**
     * Parsed by Gson from the JSON saved under USERINFO; its default home string goes through
     * Long.parseLong twice, which throws NumberFormatException for a non-numeric value.
     */
    private UserBean mUserBean;
    private String PARAM_FROMTYPE = "prama_fromType";
    /**
     * Only 1 starts pairing; any other value leaves the screen showing just the title and the scan
     * animation.
     */
    private int fromType = 1;
    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_btn_add_equipment));

        // Plays the sb_scan drawable as an animated GIF in the scan image.
        Glide.with(mContext).asGif().load(R.drawable.sb_scan).into(mImageView);
        mScanDeviceBean = getIntent().getParcelableExtra("deviceBean");
        // A missing extra falls back to 1, so pairing starts unless the caller passes another
        // value.
        fromType = getIntent().getIntExtra(PARAM_FROMTYPE, 1);
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        if(fromType==1){
            startDualActivator();
        }
    }

    public void startDualActivator() {
        // Lights the "searched" step before the token request, since the device is already known
        // from the scan.
        iv_sb_searched.setImageResource(R.drawable.icon_sb_searched);

        TuyaHomeSdk.getActivatorInstance().getActivatorToken(Long.parseLong(mUserBean.getDefHome()), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // Unlike the other pairing screens, the Wi-Fi name and password come from intent
                // extras rather than shared preferences.
                String ssid = getIntent().getStringExtra("wifi_name");
                String password = getIntent().getStringExtra("wifi_pwd");
                MultiModeActivatorBean creatorBean = new MultiModeActivatorBean();
                creatorBean.deviceType = mScanDeviceBean.getDeviceType();
                creatorBean.uuid = mScanDeviceBean.getUuid();
                creatorBean.address = mScanDeviceBean.getAddress();
                creatorBean.mac = mScanDeviceBean.getMac();
                creatorBean.ssid = ssid;
                creatorBean.pwd = password;
                creatorBean.token = token;
                creatorBean.homeId = Long.parseLong(mUserBean.getDefHome());
                creatorBean.timeout = 100000;

                TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(creatorBean, new IMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        // Only success sets refresh=true on the MainActivity intent.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("refresh", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                        // Every failure code and message lead to the same timeout page.
                        Intent intent = new Intent(mContext, TimeOutActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Without a token pairing cannot start: the same way out as a pairing failure.
                Intent intent = new Intent(mContext, TimeOutActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equipment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops by uuid through a fresh activator, so it runs whether pairing succeeded, failed or
        // never started because fromType was not 1.
        TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(mScanDeviceBean.getUuid());
    }
}
