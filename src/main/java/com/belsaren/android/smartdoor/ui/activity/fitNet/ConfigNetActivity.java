/*
 * Collects the Wi-Fi name and password for device pairing and, in the background, scans for nearby
 * BLE devices so the next step knows whether any were found. Each onResume checks location
 * permission; once it is held, setWifiInfo fills the fields from the current connection and any
 * saved password, and scanDevices starts a 60-second scan that appends devices, deduplicated by
 * id, to mConfigProductInfoBeanList. onPause stops that scan. The next button saves the trimmed
 * credentials and opens ScanEquipmentActivity with the list when it holds at least one device, or
 * ConfigRemindActivity otherwise. A banner offers to turn Bluetooth on when the adapter exists but
 * is off.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.NetUtil;
import com.belsaren.android.baselibrary.uitls.PermissionSettingPage;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.baselibrary.view.MessageDialog;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.modle.EquipmentBean;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ConfigNetActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed when opening the system network settings; coming back triggers onResume,
     * which refills the Wi-Fi fields from the new connection.
     */
    private static final int APP_NETWORK_SETTING = 2010;
    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;
    @BindView(R.id.iv_secret)
    ImageView mSwichtPwd;
    @BindView(R.id.rl_open_bluetooth)
    RelativeLayout mRlBlueTooth;
    @BindView(R.id.tv_router)
    TextView mTvRouter;
    //定位权限
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code for the location request; EasyPermissions hands it back to onPermissionsGranted
     * and onPermissionsDenied.
     */
    private final int RC_LOCATION = 201;
    /**
     * Set once the permission has been asked for, so a denial is not asked again on every resume.
     */
    private boolean mPermissionAsked = false;
    /**
     * Replaced with the SDK's operator on every scanDevices call; onPause uses it to stop the
     * running scan.
     */
    ITuyaBleOperator mBleOperator;
    /**
     * Devices seen by the scan, in arrival order. Entries are only ever added, never removed, so
     * devices from earlier scans on this screen stay in the list; the next button sends it to
     * ScanEquipmentActivity when it is not empty.
     */
    private ArrayList<EquipmentBean> mConfigProductInfoBeanList = new ArrayList<>();
    /**
     * Toggled by showPwd: while false the next click masks the password, while true the next click
     * shows it as plain text.
     */
    protected boolean isHidden = false;//初始化显示密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_net;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_confignet_device));
        initPrivicy();
    }

    private void initPrivicy() {
        // LinkMovementMethod is needed for the clickable span set below to receive taps.
        mTvRouter.setMovementMethod(LinkMovementMethod.getInstance());
        List<String> keys = new ArrayList<>();
        // The whole tip string is its own key, so the entire text becomes one clickable span.
        keys.add(getString(R.string.title_manual_setup_tip3));
        String formatText = getResources().getString(R.string.title_manual_setup_tip3);
        mTvRouter.setText(UIUtils.getClickableSpan(this, formatText, keys));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // mBleOperator is only assigned in scanDevices, so it stays null until location permission
        // has been granted once.
        if (mBleOperator != null) {
            mBleOperator.stopLeScan();
        }
    }

    @OnClick({R.id.iv_secret, R.id.rl_open_bluetooth, R.id.btn_next, R.id.iv_arrow_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_secret:
                showPwd(mEtWifiPwd, mSwichtPwd);
                break;
            case R.id.rl_open_bluetooth:
                //打开蓝牙
                openBlueTooth();
                break;
            case R.id.iv_arrow_right://跳到设置页面
                // Opens the network settings page so the user can pick another network; the fields
                // refresh in onResume on return.
                PermissionSettingPage.toNetSetting(this, APP_NETWORK_SETTING);
                break;
            case R.id.btn_next://下一步，
                // The connection check comes first, so an offline user is sent to settings before
                // the fields are looked at.
                if (!NetUtil.isWifiActive(mContext)) {
                    DialogUtil.showAppTipDialong(mContext, getString(R.string.dialog_title),
                            getString(R.string.not_connect_wifi), getString(R.string.txt_cancel),
                            getString(R.string.txt_go_connect), new MessageDialog.OnConfigOnclickListener() {
                                @Override
                                public void onConfigClick() {
                                    //跳转到WiFi
                                    PermissionSettingPage.toNetSetting(ConfigNetActivity.this, APP_NETWORK_SETTING);
                                }
                            }, null);
                } else if (mEtWifiName.getText().toString().isEmpty() ||
                        mEtWifiPwd.getText().toString().isEmpty()) {//2、判断输入的wifi名称密码是否为空
                    // The emptiness check uses the untrimmed text, so a value of only spaces
                    // passes here and is then saved and sent as an empty string.
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_input_wifissid));
                } else {
                    // Saved trimmed; setWifiInfo compares this saved name with the next connected
                    // SSID to decide whether to prefill the saved password.
                    SPUtils.getInstance().put(ConstantPramas.WiFi_NAME, mEtWifiName.getText().toString().trim());
                    SPUtils.getInstance().put(ConstantPramas.WiFi_PWD, mEtWifiPwd.getText().toString().trim());
                    // Picks the next screen by scan result: with at least one device found, e.g.
                    // two locks seen, ScanEquipmentActivity gets both credentials and the list;
                    // with none, ConfigRemindActivity gets only the credentials.
                    if(mConfigProductInfoBeanList.size()>0){
                        Intent intent = new Intent(mContext, ScanEquipmentActivity.class);
                        intent.putExtra("wifi_name", mEtWifiName.getText().toString().trim());
                        intent.putExtra("wifi_pwd", mEtWifiPwd.getText().toString().trim());
                        intent.putParcelableArrayListExtra("deviceBean", mConfigProductInfoBeanList);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext, ConfigRemindActivity.class);
                        intent.putExtra("wifi_name", mEtWifiName.getText().toString().trim());
                        intent.putExtra("wifi_pwd", mEtWifiPwd.getText().toString().trim());
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * Runs on every onResume, so each return to this screen refills both fields, overwriting
     * edits, and starts a new scan. onPermissionsGranted is empty, so after the user grants
     * permission the work happens when onResume runs again once the dialog closes. The permission
     * is asked for once per screen; after a denial, a grant in the system settings still counts
     * on the next return.
     */
    private void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //有权限后
            setWifiInfo();
          // Runs even when setWifiInfo returned early for lack of Wi-Fi, so the scan does not
          // depend on the connection.
          scanDevices();
        } else if (!mPermissionAsked) {
            mPermissionAsked = true;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.location_rationale), RC_LOCATION, permissions);
        }
    }

    public void setWifiInfo() {
        // Without Wi-Fi the fields are left untouched and the same go-connect dialog as the next
        // button is shown; since this runs on every resume, the dialog appears again each time the
        // user returns still offline.
        if (!NetUtil.isWifiActive(mContext)) {
            Log.d("smartdoor_android","setWifiInfo 显示");
            DialogUtil.showAppTipDialong(mContext, getString(R.string.dialog_title),
                    getString(R.string.not_connect_wifi), getString(R.string.txt_cancel),
                    getString(R.string.txt_go_connect), new MessageDialog.OnConfigOnclickListener() {
                        @Override
                        public void onConfigClick() {
                            //跳转到WiFi
                            PermissionSettingPage.toNetSetting(ConfigNetActivity.this, APP_NETWORK_SETTING);
                        }
                    }, null);
            return;
        } else {
            String wifiName = getConnectWifiSsid();
            // The platform reports the SSID wrapped in double quotes, e.g. "HomeNet" with its
            // quotes becomes HomeNet, which can then match the unquoted name saved by the next
            // button.
            wifiName = wifiName.replace("\"", "");
            String wifiPwd = "";
            // The saved password is reused only when the connected name equals the saved name
            // exactly; any other network gets an empty password field.
            if (wifiName.equals(SPUtils.getInstance().getString(ConstantPramas.WiFi_NAME))) {//为上次存储过得密码
                wifiPwd = SPUtils.getInstance().getString(ConstantPramas.WiFi_PWD);
            }
            mEtWifiName.setText(wifiName);
            mEtWifiPwd.setText(wifiPwd);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("SplashActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // A permanent denial can only be undone in the app settings, so that dialog is offered;
        // otherwise a toast explains why location is needed, and mPermissionAsked keeps the
        // request from repeating on this screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            ToastUtil.showToast(this, getString(R.string.location_rationale));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        methodRequiresPermission();
        chikcBlue();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied for RC_LOCATION.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only ever shows the banner; nothing here hides it again, only a successful openBlueTooth
     * does. On a device without an adapter the banner keeps the layout's default visibility.
     */
    public void chikcBlue() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {//如果蓝牙没打开，则弹出蓝牙
                mRlBlueTooth.setVisibility(View.VISIBLE);
            }

        }
    }

    public void openBlueTooth() {
        // Success means the enable request was accepted; the banner is hidden at once without
        // waiting for the adapter to report that it is on.
        if (turnOnBluetooth()) {
            ToastUtil.myToastShow(this, getString(R.string.open_bluetooth_success));
            mRlBlueTooth.setVisibility(View.GONE);
        } else {
            ToastUtil.myToastShow(this, getString(R.string.open_bluetooth_faild));
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter, otherwise the result of
     * BluetoothAdapter.enable().
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.enable();
        } else {
            return false;
        }
    }

    private void scanDevices() {
        //搜索设备
        LeScanSetting leScanSetting = new LeScanSetting.Builder()
                .setTimeout(60000)
                .addScanType(ScanType.SINGLE)
                .build();
        mBleOperator = TuyaHomeSdk.getBleOperator();
        mBleOperator.startLeScan(leScanSetting, new TyBleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean scanDeviceBean) {
                // Copies the scan fields into an EquipmentBean so the device can travel in the
                // Parcelable list extra; logo is set blank and isCheck to 0.
                EquipmentBean equipmentBean = new EquipmentBean();
                equipmentBean.setName(scanDeviceBean.getName());
                equipmentBean.setLogo("");
                equipmentBean.setIsCheck(0);
                equipmentBean.setUuid(scanDeviceBean.getUuid());
                equipmentBean.setMac(scanDeviceBean.getMac());
                equipmentBean.setAddress(scanDeviceBean.getAddress());
                equipmentBean.setDeviceType(scanDeviceBean.getDeviceType());
                equipmentBean.setId(scanDeviceBean.getId());
                equipmentBean.setData(scanDeviceBean.getData());
                equipmentBean.setProductId(scanDeviceBean.getProductId());
                equipmentBean.setConfigType(scanDeviceBean.getConfigType());
                equipmentBean.setFlag(scanDeviceBean.getFlag());
                equipmentBean.setProviderName(scanDeviceBean.getProviderName());
                equipmentBean.setIsbind(scanDeviceBean.getIsbind());
                //判断一下，防止重复添加
                boolean isExit = false;
                // Linear search by id: a device reported again, even by a later scan on this
                // screen, is kept only once, as its first entry.
                for (int i = 0; i < mConfigProductInfoBeanList.size(); i++) {
                    if (mConfigProductInfoBeanList.get(i).getId().equals(equipmentBean.getId())) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    mConfigProductInfoBeanList.add(equipmentBean);
                }
            }
        });
    }

    /**
     * 配网设备激活
     */
    public void getActivatorDeviceInfo(ScanDeviceBean scanDeviceBean) {
        // Looks up product details for one scanned device by product id, uuid and mac. On success
        // the bean takes the product's name and icon in place of the scan name and blank logo, and
        // is appended without the id check scanDevices uses; on error nothing is added.
        TuyaHomeSdk.getActivatorInstance().getActivatorDeviceInfo(scanDeviceBean.getProductId(), scanDeviceBean.getUuid(),
                scanDeviceBean.getMac(), new ITuyaDataCallback<ConfigProductInfoBean>() {
                    @Override
                    public void onSuccess(ConfigProductInfoBean configProductInfoBean) {
                        EquipmentBean equipmentBean = new EquipmentBean();
                        equipmentBean.setName(configProductInfoBean.getName());
                        equipmentBean.setLogo(configProductInfoBean.getIcon());
                        equipmentBean.setIsCheck(0);
                        equipmentBean.setUuid(scanDeviceBean.getUuid());
                        equipmentBean.setMac(scanDeviceBean.getMac());
                        equipmentBean.setAddress(scanDeviceBean.getAddress());
                        equipmentBean.setDeviceType(scanDeviceBean.getDeviceType());
                        equipmentBean.setId(scanDeviceBean.getId());
                        equipmentBean.setData(scanDeviceBean.getData());
                        equipmentBean.setProductId(scanDeviceBean.getProductId());
                        equipmentBean.setConfigType(scanDeviceBean.getConfigType());
                        equipmentBean.setFlag(scanDeviceBean.getFlag());
                        equipmentBean.setProviderName(scanDeviceBean.getProviderName());
                        equipmentBean.setIsbind(scanDeviceBean.getIsbind());
                        mConfigProductInfoBeanList.add(equipmentBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
    }

    private String getConnectWifiSsid() {
        // Reads the current connection through the application context's WifiManager; the whole
        // WifiInfo and the SSID are logged before returning.
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    /**
     * 设置是否显示密码
     */
    protected void showPwd(EditText et_psw, ImageView cb_show_pwd) {
        // Each call flips the mode: with isHidden false the text is masked and the closed-eye icon
        // shown, with it true the text is shown plainly with the open-eye icon.
        if (isHidden) {
            et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            cb_show_pwd.setImageResource(R.drawable.icon_eye_open);
        } else {
            et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            cb_show_pwd.setImageResource(R.drawable.icon_eye_close);
        }
        isHidden = !isHidden;
        et_psw.postInvalidate();
        // Places the cursor at the end of the password after the change so typing continues there.
        Spannable spanText = et_psw.getText();
        if (spanText instanceof Spannable) {
            Selection.setSelection(spanText, spanText.length());
        }
    }
}
