/*
 * Lets the user turn message push on and off: a master switch, three Tuya push types (alarm,
 * family, notify) and a system-message switch sent through the view model. initComponent wires all
 * five switches to one listener, hides the per-type section, shows a loading dialog and starts
 * four asynchronous status reads whose callbacks set the switches. It sets the system switch at
 * once from the stored user info. Toggling a switch writes its new state back, and the master
 * switch also shows or hides the per-type section.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.SwitchButton;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

public class MsgSettingActivity extends LifecycleActivity<AccountViewModel> implements SwitchButton.OnCheckedChangeListener {
    @BindView(R.id.switch_button_open_msg_push)
    SwitchButton mControlButton;
    @BindView(R.id.switch_button_open_warnning)
    SwitchButton mWarnningButton;
    @BindView(R.id.switch_button_open_sb)
    SwitchButton mSbButton;
    @BindView(R.id.switch_button_open_notify)
    SwitchButton mNotifyButton;
    @BindView(R.id.switch_button_open_sys)
    SwitchButton mSysButton;
    @BindView(R.id.layout_msg_details)
    LinearLayout view_msg_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_msg_setting));
        // One listener serves all five switches; onCheckedChanged tells them apart by view id.
        mControlButton.setOnCheckedChangeListener(this::onCheckedChanged);
        mWarnningButton.setOnCheckedChangeListener(this::onCheckedChanged);
        mSbButton.setOnCheckedChangeListener(this::onCheckedChanged);
        mNotifyButton.setOnCheckedChangeListener(this::onCheckedChanged);
        mSysButton.setOnCheckedChangeListener(this::onCheckedChanged);
        // The per-type section stays hidden until the master switch is turned on in
        // onCheckedChanged.
        view_msg_layout.setVisibility(View.GONE);
        // The master-status fetch closes this dialog, whether it succeeds or fails.
        showDialog(getString(R.string.load_ing));
        getPushStatus();
        // These reads run asynchronously alongside the master read, so their results may arrive in
        // any order.
        getPushStatusByType(PushType.PUSH_ALARM);
        getPushStatusByType(PushType.PUSH_FAMILY);
        getPushStatusByType(PushType.PUSH_NOTIFY);
        // The user JSON saved under USERINFO must be present and hold sysMsg, because the parsed
        // bean and that field are both dereferenced.
        UserBean userBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        // Only "1" checks the system switch; any other value leaves it off.
        if (userBean.getSysMsg().equals("1")) {
            mSysButton.setChecked(true);
        } else {
            mSysButton.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isOn) {
        switch (view.getId()) {
            case R.id.switch_button_open_msg_push:
                setPushStatus(isOn);
                if (isOn) {
                    view_msg_layout.setVisibility(View.VISIBLE);
                } else {
                    view_msg_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_button_open_warnning:
                setPushStatusByType(PushType.PUSH_ALARM, isOn);
                break;
            case R.id.switch_button_open_sb:
                setPushStatusByType(PushType.PUSH_FAMILY, isOn);
                break;
            case R.id.switch_button_open_notify:
                setPushStatusByType(PushType.PUSH_NOTIFY, isOn);
                break;
            case R.id.switch_button_open_sys:
                // The switch maps to 1 for on and 0 for off before it is passed with "SF08".
                int status = isOn ? 1 : 0;
                mViewModel.switchSysMsg("SF08", status);
                break;
        }
    }

    public void setPushStatusByType(PushType type, boolean status) {
        TuyaHomeSdk.getPushInstance().setPushStatusByType(type, status, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Only logs whether the SDK reported the typed setting as applied; the switch is
                // not reverted either way.
                LogUtil.d("涂鸦消息推送开关设置状态类型" + type + (aBoolean ? "成功" : "失败"));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.d("涂鸦消息推送开关设置失败" + "code: " + errorCode + "error:" + errorMessage);
            }
        });
    }

    public void setPushStatus(boolean status) {
        TuyaHomeSdk.getPushInstance().setPushStatus(status, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.d("涂鸦消息推送总开关设置状态" + (aBoolean ? "成功" : "失败"));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The switch was not applied; the user is told why.
                showToast(errorMessage);
            }
        });
    }

    /**
     * Reads the master push flag, which the SDK returns as a string.
     */
    public void getPushStatus() {
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                closeDialog();
                LogUtil.d("总开关状态" + pushStatusBean.getIsPushEnable());
                // Only "1" checks the master switch; any other value leaves it unchanged.
                if (pushStatusBean.getIsPushEnable().equals("1")) {
                    mControlButton.setChecked(true);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Closes the dialog and tells why; the switches stay as they are.
                showToast(errorMessage);
            }
        });
    }

    /**
     * Reads one push type's state; a failed read leaves that type's switch as it was.
     */
    public void getPushStatusByType(PushType type) {
        TuyaHomeSdk.getPushInstance().getPushStatusByType(type, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Maps each requested type back to its own switch and sets that switch to the
                // SDK's boolean.
                switch (type){
                    case PUSH_ALARM:
                        mWarnningButton.setChecked(aBoolean);
                        break;
                    case PUSH_FAMILY:
                        mSbButton.setChecked(aBoolean);
                        break;
                    case PUSH_NOTIFY:
                        mNotifyButton.setChecked(aBoolean);
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

}
