/*
 * Lists the door devices shared with this user in a pull-to-refresh list, with each one's online
 * state, share-rule summary and a single control button, and opens the device panel when a row is
 * tapped. The host supplies devices through setDeviceList and the timeout manager through
 * setDeviceOperateTimeoutManager. Share rules come from HomeViewModel.getShareList into
 * mShareList, which replaces receiveRule and rewrites each device's category text. While binding,
 * the button's command is kept per device in equipmentStore, and sendCMD reads it back and
 * publishes it as dp 102. Devices whose category code is not "1" first go through checkCanOp, and
 * mDevOpStatus passes the device id back to sendCMD.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.baselibrary.adapter.BaseAdapter;
import com.belsaren.android.baselibrary.adapter.BaseHolder;
import com.belsaren.android.baselibrary.base.LifecycleFragment;
import com.belsaren.android.baselibrary.bean.EquipmentShareBean;
import com.belsaren.android.baselibrary.bean.EquipmentShareRuler;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.service.DeviceOperateTimeoutManager;
import com.belsaren.android.smartdoor.viewmodel.HomeViewModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareEquipmentFragment extends LifecycleFragment<HomeViewModel> {
    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;

    /**
     * Backing list shared with the adapter; setDeviceList refills it in place instead of replacing
     * it, so the adapter keeps the same reference.
     */
    private List<DeviceBean> mList = new ArrayList<>();
    private BaseAdapter baseAdapter;
    private UserBean mUserBean;
    /**
     * Per-device button state, keyed by device id (every call passes getDevId()): the command the
     * button currently shows and the last direction seen while the door was moving.
     */
    private EquipmentStore equipmentStore = new EquipmentStore();
    /**
     * Used by sendCMD on every command, so the host must set it before the first button tap.
     */
    private DeviceOperateTimeoutManager deviceOperateTimeoutManager;

    /**
     * Share rules from the last share-list response, matched to devices where getOutDiNo() equals
     * the device id.
     */
    private List<EquipmentShareBean> receiveRule = new ArrayList<>();

    /**
     * Creates the fragment with no arguments.
     */
    public static ShareEquipmentFragment getInstance() {
        ShareEquipmentFragment shareEquipmentFragment = new ShareEquipmentFragment();

        return shareEquipmentFragment;
    }

    @Override
    protected void initComponent() {
        // receiveRule is still empty here, so this call stops at its guard and never reaches the
        // adapter, which is only created below.
        refreshDeviceRule();
        initRecyleView();
        // User details stored as JSON under USERINFO; the row click copies them into the panel
        // bundle.
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        baseAdapter = new BaseAdapter<DeviceBean>(mContext, mList, R.layout.item_equipment_status_layout, R.layout.no_equipment_layout) {
            @Override
            protected void onBindData(BaseHolder holder, DeviceBean bean, int postion) {
                holder.setImageView(ShareEquipmentFragment.this.mContext, R.id.iv_equipment_logo, bean.getIconUrl());
                holder.setText(R.id.tv_equipment_name, bean.getName());
                if (bean.getIsShare()) {
                    holder.setText(R.id.tv_equipment_from, getString(R.string.tip_equipment_from_share));
                } else {
                    holder.setText(R.id.tv_equipment_from, "");
                }
                if (bean.getIsOnline()) {
                    holder.setText(R.id.tv_equipment_status, getString(R.string.tip_equipment_status_online));
                } else {
                    holder.setText(R.id.tv_equipment_status, getString(R.string.tip_equipment_status_offline));
                }
                // The category holds the rule text written by refreshDeviceRule, and an empty
                // value hides the rule label; the category must be non-null for this check.
                if (!bean.getCategory().equals("")) {
                    holder.getView(R.id.tv_share_rule).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_share_rule, bean.getCategory());
                    Log.e("+bean.getCategory()+", bean.getCategory());
                } else {
                    holder.getView(R.id.tv_share_rule).setVisibility(View.GONE);
                }

                LogUtil.d("smartdoor_android","设备状态" + bean.getDps().get("10"));
                // dp "103" must be present on every bound device and hold an Integer for this
                // cast. A missing dp "10" reads as "null", a state no branch knows.
                String  state = String.valueOf(bean.getDps().get("10"));
                ImageView  iv_device_op = holder.getView(R.id.iv_device_op);
                int curPercent = (int) bean.getDps().get("103");
                // Both values are read before the branches below overwrite them, so the stop
                // branch sees the command that was shown before this bind.
                String displayDoorControl = equipmentStore.getDisplayDoorControl(bean.getDevId());
                String lastDoorControl = equipmentStore.getLastDoorControl(bean.getDevId());
                LogUtil.d("smartdoor_android","按钮切换监听displayDoorControl=" + equipmentStore.getDisplayDoorControl(bean.getDevId()) + " code=" + state);

                // The button shows the next command the door will accept
                if (state.equals("state_closing") || state.equals("state_opening")) {
                    // While the door moves the button offers pause, and the direction is
                    // remembered so that a later stop can offer the opposite command.
                    iv_device_op.setImageResource(R.drawable.icon_device_pause);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_pause");
                    if (state.equals("state_closing")) {
                        equipmentStore.setLastDoorControl(bean.getDevId(), "door_close");
                    } else {
                        equipmentStore.setLastDoorControl(bean.getDevId(), "door_open");
                    }

                } else if(state.equals("full_close")) {
                    // A fully closed door offers open, and a fully open door offers close.
                    iv_device_op.setImageResource(R.drawable.icon_device_open);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_open");
                }else if(state.equals("full_open")) {
                    iv_device_op.setImageResource(R.drawable.icon_device_close);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_close");
                } else if (state.equals("stop") && displayDoorControl.equals("door_pause")) {
                    if (lastDoorControl.equals("door_open")) {
                        equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_close");
                        iv_device_op.setImageResource(R.drawable.icon_device_close);
                    } else if (lastDoorControl.equals("door_close")) {
                        equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_open");
                        iv_device_op.setImageResource(R.drawable.icon_device_open);
                    }
                } else if (TextUtils.isEmpty(displayDoorControl)) {

                    // With no stored command yet, as on a first bind, the position in dp 103
                    // decides: 100 offers close, and any other value, such as 40, offers open.
                    if (curPercent == 100) {
                        equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_close");
                        iv_device_op.setImageResource(R.drawable.icon_device_close);
                    } else {
                        equipmentStore.setDisplayDoorControl(bean.getDevId(), "door_open");
                        iv_device_op.setImageResource(R.drawable.icon_device_open);
                    }
                } else {
                    // Any other state keeps the stored command, and a recycled row must show it.
                    iv_device_op.setImageResource(displayDoorControl.equals("door_pause") ? R.drawable.icon_device_pause
                            : displayDoorControl.equals("door_close") ? R.drawable.icon_device_close : R.drawable.icon_device_open);
                }

                // An online device with category code "1" sends at once; any other online device
                // first asks the view model through checkCanOp, whose approval comes back through
                // mDevOpStatus to sendCMD. An offline device only shows a toast.
                iv_device_op.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getIsOnline()) {
                            if (!bean.getCategoryCode().equals("1")) {
                                mViewModel.checkCanOp("SF35", bean.getDevId());
                            } else {
                                sendCMD(bean.getDevId());
                            }
                        }else {
                            ToastUtil.showToast(getContext(),  getContext().getString(R.string.k_device_offline));
                        }
                    }
                });

                // Opens the device panel with the user's session details and the per-device
                // settings read from preferences.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbsPanelCallerService service = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                        Bundle bundle = new Bundle();
                        // Starts as "No"; any rule for this device whose type is not 1 turns it to
                        // "Yes", and a later type-1 rule does not reset it.
                        bundle.putString("isLimitedShare", "No");
                        for (int i = 0; i < receiveRule.size(); i++) {
                            EquipmentShareBean equipmentShareBean = receiveRule.get(i);
                            if (equipmentShareBean.getOutDiNo().equals(bean.getDevId())) {
                                if (equipmentShareBean.getRuleType() == 1) {
                                } else {
                                    bundle.putString("isLimitedShare", "Yes");
                                }
                            }
                        }
                        bundle.putString("url", "https://panel.example/");
                        bundle.putString("userId", mUserBean.getUserId());
                        bundle.putString("tuyaUserId", mUserBean.getTuyaUserId());
                        bundle.putString("token", mUserBean.getAppToken());
                        bundle.putString("defHome", mUserBean.getDefHome());
                        bundle.putString("countryCode", mUserBean.getCountryCode());
                        bundle.putString("userAcc", mUserBean.getUserAcc());
                        bundle.putString("countryCh", SPUtils.getInstance().getString(ConstantPramas.COUNTRY_NAME));
                        // The stored value is a string parsed with Integer.valueOf and defaults to
                        // "0"; a non-numeric value throws NumberFormatException.
                        bundle.putInt("totalTime", Integer.valueOf(SPUtils.getInstance().getString("key_deviceId_" + bean.getDevId(), "0")));
                        bundle.putString("commonSave", SPUtils.getInstance().getString("common_save", ""));
                        service.goPanelWithCheckAndTip(getActivity(), bean.getDevId(), bundle);


                    }
                });
            }

            @Override
            protected void onBindEmptyData(BaseHolder holder) {
                // The add button in the empty-list layout is hidden on this screen.
                holder.getView(R.id.btn_add).setVisibility(View.GONE);
            }
        };
        mRecyclerView.setAdapter(baseAdapter);
        mViewModel.mShareList.observe(this, new Observer<EquipmentShareRuler>() {
            @Override
            public void onChanged(EquipmentShareRuler equipmentShareRuler) {
                // Ends the pull-to-refresh spinner even when the response is null.
                mRecyclerView.refreshComplete();
                if(equipmentShareRuler == null){return;}
                // A response without a receive list has no rules; receiveRule stays a list, since
                // setDeviceList and the row click call size() on it.
                receiveRule = equipmentShareRuler.getReceiveRule() != null ? equipmentShareRuler.getReceiveRule() : new ArrayList<>();
                // Rewrites the category text of the devices already in mList against the new
                // rules.
                refreshDeviceRule();
            }
        });


        // Receives the device id once checkCanOp allows the operation, then publishes the stored
        // command.
        mViewModel.mDevOpStatus.observe(this, new Observer<String>() { @Override
        public void onChanged(String devId) {
            sendCMD(devId);
        }
        });
        refreshRules();
    }

    /**
     * Publish results are only logged; the button icon changes only when the list is bound again
     * with the device's new state.
     */
    IResultCallback mIResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            LogUtil.d("smartdoor_android", "设备控制失败 code=" + code + " error " + error);

        }

        @Override
        public void onSuccess() {
            LogUtil.d("smartdoor_android", "设备控制成功");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_equipment;
    }

    private void initRecyleView() {
        // Only pull-to-refresh is used, and each pull reloads the share rules.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshRules();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /**
     * Requests the share list; the response arrives later in mShareList and is handled by the
     * observer set in initComponent.
     */
    public void refreshRules() {
        LogUtil.d("smartdoor_android","刷新设备列表:" + "refreshRules share");
        mViewModel.getShareList("SF25");
    }

    /**
     * Returns the live list behind the adapter, so a caller's changes show on the next notify.
     */
    public List<DeviceBean> getDevicesList() {
        return mList;
    }

    /**
     * New DeviceBean objects carry no rule text, so rules that are already loaded are applied
     * again after the copy; with an empty list or no rules the adapter is only notified.
     */
    public void setDeviceList(List<DeviceBean> devicesList) {

        mList.clear();
        mList.addAll(devicesList);
        baseAdapter.setData(mList);
        baseAdapter.notifyDataSetChanged();
        if (mList.size() == 0) {

            return;
        }

        if (receiveRule.size() != 0) {
            refreshDeviceRule();
        }
    }

    public void setDeviceOperateTimeoutManager(DeviceOperateTimeoutManager deviceOperateTimeoutManager) {

        this.deviceOperateTimeoutManager = deviceOperateTimeoutManager;

    }

    // Writes a readable description of each device's share rule into its category
    private void refreshDeviceRule() {
        // A device with no matching rule keeps its current category, and a device with several
        // matching rules ends with the text of the last one.
        if (receiveRule != null && receiveRule.size() > 0) {
            for (DeviceBean mainListBean : mList) {
                for (int i = 0; i < receiveRule.size(); i++) {
                    EquipmentShareBean equipmentShareBean = receiveRule.get(i);
                    if (mainListBean.getDevId().equals(equipmentShareBean.getOutDiNo())){
                    // Type 2: getEndStr() holds two timestamps joined by "&"; characters 5–9 and
                    // 11–15 of each are joined with a space, and the two halves with " - ". Each
                    // half needs at least 16 characters, and a string without "&" throws
                    // ArrayIndexOutOfBoundsException.
                    if (equipmentShareBean.getRuleType() == 2) {
                        String[] periods = equipmentShareBean.getEndStr().split("&");
                        String concatStart = periods[0].substring(5, 10) + " " + periods[0].substring(11, 16);
                        String concatEnd = periods[1].substring(5, 10) + " " + periods[1].substring(11, 16);
                        mainListBean.setCategory(concatStart + " - " + concatEnd);
                    } else if (equipmentShareBean.getRuleType() == 3) {
                            if (equipmentShareBean.getStartStr().equals("1,2,3,4,5,6,7")) {
                                if (UIUtils.getLanguage().contains("zh")) {
                                    String[] time  = equipmentShareBean.getEndStr().split("&");
                                    mainListBean.setCategory(time[0].substring(11, 16) + " - " + time[1].substring(11, 16) + " (每天)");
                                } else {
                                    String[] time  = equipmentShareBean.getEndStr().split("&");
                                    mainListBean.setCategory(time[0].substring(11, 16) + " - " + time[1].substring(11, 16) + " (every day)");
                                }
                            } else {
                                String week = getWeek(equipmentShareBean.getStartStr());
                                String[] time  = equipmentShareBean.getEndStr().split("&");
                                mainListBean.setCategory(time[0].substring(11, 16)+ " - " + time[1].substring(11,16) + " (" + week + ")");
                            }

                    } else if (equipmentShareBean.getRuleType() == 1) {
                        mainListBean.setCategory("");

                    } else {
                        mainListBean.setCategory("");

                    }
                }}
            }

            baseAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Turns comma-separated day codes into names in the given order (7 is Sunday, 1 is Monday),
     * using Chinese when the language contains "zh"; for example "1,3,7" gives "Mon Wed Sun".
     * Unknown codes are skipped, and trim removes the leading space.
     */
    private String getWeek(String week) {
        String week_of_day = "";
        String[] days = week.split(",");
        if (UIUtils.getLanguage().contains("zh")) {
            for (int i = 0;i<days.length;i++){
                if (days[i].equals("7")){
                    week_of_day += " 周日";
                }else if (days[i].equals("1")){
                    week_of_day += " 周一";
                }else if (days[i].equals("2")){
                    week_of_day += " 周二";
                }else if (days[i].equals("3")){
                    week_of_day += " 周三";
                }else if (days[i].equals("4")){
                    week_of_day += " 周四";
                }else if (days[i].equals("5")){
                    week_of_day += " 周五";
                }else if (days[i].equals("6")){
                    week_of_day += " 周六";
                }
            }
        } else {
            for (int i = 0;i<days.length;i++){
                if (days[i].equals("7")){
                    week_of_day += " Sun";
                }else if (days[i].equals("1")){
                    week_of_day += " Mon";
                }else if (days[i].equals("2")){
                    week_of_day += " Tues";
                }else if (days[i].equals("3")){
                    week_of_day += " Wed";
                }else if (days[i].equals("4")){
                    week_of_day += " Thur";
                }else if (days[i].equals("5")){
                    week_of_day += " Fri";
                }else if (days[i].equals("6")){
                    week_of_day += " Sat";
                }
            }

        }
        return  week_of_day.trim();
    }

    /**
     * Starts the timeout for devId, then publishes the stored button command as dp 102, for
     * example {"102":"door_open"}. If the store holds none of the three commands, nothing is
     * published, but the timeout has already started.
     */
    private void sendCMD(String devId) {
        Map map = new HashMap();
        ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        deviceOperateTimeoutManager.startOperateDevice(devId);
        String displayDoorControl = equipmentStore.getDisplayDoorControl(devId);
        if(displayDoorControl.equals("door_pause")){
            map.put("102", "door_pause");
            mDevice.publishDps(new Gson().toJson(map), mIResultCallback);
        }else if(displayDoorControl.equals("door_open")){
            map.put("102", "door_open");
            mDevice.publishDps(new Gson().toJson(map), mIResultCallback);
        }else if(displayDoorControl.equals("door_close")){
            map.put("102", "door_close");
            mDevice.publishDps(new Gson().toJson(map), mIResultCallback);
        }

    }



}
