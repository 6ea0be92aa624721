/*
 * Gets an activation token for the user's default home through the Tuya SDK, then sends the user
 * to the system Wi-Fi settings. The home id comes from user JSON saved in SPUtils. When the user
 * comes back, onResume checks the connected network and, once a token is held, forwards it to
 * AddEquipmentByHotWifiActivity. tuyaToken is the only state shared between the asynchronous token
 * callback and onResume.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.NetUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

public class HotWiFiActivity extends BaseActivity {
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * Read once in initComponent. Its default-home id must parse as a long, or startDualActivator
     * throws NumberFormatException.
     */
    private UserBean mUserBean;
    /**
     * Null until a token request succeeds, and onResume forwards nothing while it is null. Each
     * later success replaces it.
     */
    private String tuyaToken;

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.tip_connect_device_hot));
        String json = SPUtils.getInstance().getString(ConstantPramas.USERINFO, "");
        //发起配网
        mUserBean = new Gson().fromJson(json, UserBean.class);
        // The request starts as soon as the screen is built, so the Wi-Fi settings open without a
        // tap when it succeeds.
        startDualActivator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_wi_fi;
    }

    @OnClick(R.id.btn_next)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // A tap repeats the whole flow: it fetches a fresh token and opens the Wi-Fi settings
            // again.
            startDualActivator();
        }
    }

    /**
     * The result arrives through a callback. On success the token is stored before the settings
     * open, so it is ready when the user returns. On failure only a toast appears and any earlier
     * token is kept.
     */
    public void startDualActivator() {
        TuyaHomeSdk.getActivatorInstance()
                .getActivatorToken(Long.parseLong(mUserBean.getDefHome()), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                tuyaToken = token;
                //进行WiFi切换
                onWifiSetting();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Next asks again.
                ToastUtil.myToastShow(mContext, getString(R.string.network_error));
            }
        });
    }

    private void onWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // resolveActivity returns null when no app handles the action. In that case nothing starts
        // and the user stays on this screen.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent1.resolveActivity(getPackageManager()) != null) {
                startActivity(intent1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing happens unless Wi-Fi is the active network. On mobile data or with no connection
        // the user simply stays here.
        if (NetUtil.isWifiActive(mContext)) {
            String wifiSSID = NetUtil.getWifiSSID(mContext);
            // Only network names containing "SmartLife-" or "SL-" count as the device hotspot; any
            // other network leaves the user here. onResume runs on every return, so each return
            // while connected starts the next screen again, once the token has arrived.
            if (tuyaToken != null && !TextUtils.isEmpty(wifiSSID) && (wifiSSID.contains("SmartLife-") || wifiSSID.contains("SL-"))) {
                Intent intent = new Intent(mContext, AddEquipmentByHotWifiActivity.class);
                // The next screen receives the token under the extra key "tuyaToken".
                intent.putExtra("tuyaToken", tuyaToken);
                startActivity(intent);
            }
        }
    }
}
