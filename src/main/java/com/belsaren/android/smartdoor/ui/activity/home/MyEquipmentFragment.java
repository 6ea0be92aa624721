/*
 * Lists the user's devices, each with an online or offline status and one open, close or pause
 * button, and sends the chosen door command to the device. Each bind reads the device's state data
 * points, picks the command the button will send next, and records it in equipmentStore along with
 * the last movement direction. sendCMD later publishes whatever command is stored there. Shared
 * devices that need a permission check go through the view model first, and its mDevOpStatus
 * result triggers the send. Share rules are fetched on start and on pull-to-refresh, then matched
 * to devices by id and written into each device's category.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belsaren.android.baselibrary.uitls.DateUtil;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.service.DeviceOperateTimeoutManager;
import com.belsaren.android.smartdoor.ui.activity.fitNet.ConfigNetActivity;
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

/**
 * 我的设备
 */
public class MyEquipmentFragment extends LifecycleFragment<HomeViewModel> {

    /**
     * Set by MyEquipmentFragment_ViewBinding from the layout's recycleview; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;

    private BaseAdapter baseAdapter;
    /**
     * Backing list given to the adapter; setDeviceList clears and refills this same instance, so
     * the adapter and getDevicesList both see each update.
     */
    private List<DeviceBean> mList = new ArrayList<>();

    /**
     * Parsed from stored login JSON in initComponent; the row click reads its fields to fill the
     * panel bundle.
     */
    private UserBean mUserBean;

    /**
     * Holds, per device id, the command the row button shows and will send, and the direction of
     * the last movement; both binding and sendCMD use it.
     */
    private EquipmentStore equipmentStore = new EquipmentStore();

    /**
     * Set from outside through setDeviceOperateTimeoutManager; sendCMD calls it on every send, so
     * it must be set before any command goes out.
     */
    private DeviceOperateTimeoutManager deviceOperateTimeoutManager;

    /**
     * Share rules this user received; each share-list response replaces them and refreshDeviceRule
     * reapplies them to mList.
     */
    private List<EquipmentShareBean> receiveRule = new ArrayList<>();

    /**
     * Creates the fragment with no arguments; all setup happens in initComponent.
     */
    public static MyEquipmentFragment getInstance(){
        MyEquipmentFragment fragment = new MyEquipmentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_equipment;
    }

    @Override
    protected void initComponent() {
        // Reads the user info JSON from shared preferences, defaulting to an empty string when
        // nothing is stored.
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO,""), UserBean.class);

        initRecyleView();

        // The adapter uses the second layout to show an add-device prompt when the list is empty.
        baseAdapter = new BaseAdapter<DeviceBean>(mContext,mList,R.layout.item_equipment_status_layout,R.layout.no_equipment_layout) {
            @Override
            protected void onBindData(BaseHolder holder, DeviceBean bean, int position) {
                holder.setImageView(mContext,R.id.iv_equipment_logo,bean.getIconUrl());
                holder.setText(R.id.tv_equipment_name,bean.getName());
                // Shared devices get a source label; own devices clear it, since a recycled row
                // may still carry the old text.
                if(bean.getIsShare()){
                    holder.setText(R.id.tv_equipment_from,getString(R.string.tip_equipment_from_share));
                }else {
                    holder.setText(R.id.tv_equipment_from,"");
                }

                holder.setVisibility(R.id.tv_share_rule, View.GONE);

                if(bean.getIsOnline()){
                    holder.setText(R.id.tv_equipment_status,getString(R.string.tip_equipment_status_online));
                }else {
                    holder.setText(R.id.tv_equipment_status,getString(R.string.tip_equipment_status_offline));
                }

                // Each bound device must carry an Integer under "103"; a missing key or another
                // type throws while binding. A missing "10" reads as "null", a state no branch
                // knows.
                LogUtil.d("smartdoor_android","设备状态"+bean.getDps().get("10"));

                String state = String.valueOf(bean.getDps().get("10"));
                ImageView IvDevStatus = holder.getView(R.id.iv_device_op);
                int percent = (Integer) bean.getDps().get("103");
                // Both values are read before this bind updates the store, so the stop branch
                // below compares against the control chosen on an earlier bind.
                String displayControl = equipmentStore.getDisplayDoorControl(bean.getDevId());
                String lastControl = equipmentStore.getLastDoorControl(bean.getDevId());

                LogUtil.d("smartdoor_android","按钮切换监听displayDoorControl="+equipmentStore.getDisplayDoorControl(bean.getDevId())+" code="+state);

                //正在开门或正在关门显示为暂停按钮
                if(state.equals("state_closing") || state.equals("state_opening") ){
                    // While the door moves, the button becomes pause and the direction is
                    // recorded, so that after a stop the button can offer the opposite move.
                    IvDevStatus.setImageResource(R.drawable.icon_device_pause);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_pause");
                    if(state.equals("state_closing")){
                        equipmentStore.setLastDoorControl(bean.getDevId(),"door_close");
                    }else {
                        equipmentStore.setLastDoorControl(bean.getDevId(),"door_open");
                    }
                }else {
                    // Fully closed offers open and fully open offers close, whatever was stored
                    // before.
                    if(state.equals("full_close")){
                        //全关
                        IvDevStatus.setImageResource(R.drawable.icon_device_open);
                        equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_open");
                    }else if(state.equals("full_open")){
                        //全开
                        IvDevStatus.setImageResource(R.drawable.icon_device_close);
                        equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_close");
                    }else if(state.equals("stop") && displayControl.equals("door_pause")){
                        //暂停且暂停按钮
                        if(lastControl .equals("door_open") ){
                            //如果上次是开门为关，显示关门按钮
                            equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_close");
                            // Example: the door was opening (last door_open) and the user paused;
                            // the state now reads "stop" while the stored control is still
                            // door_pause, so the row switches to close.
                            IvDevStatus.setImageResource(R.drawable.icon_device_close);
                        }else if(lastControl .equals("door_close") ){
                            //如果上次是关门为开，显示开门按钮
                            equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_open");
                            // Mirror case: a paused close offers open next.
                            IvDevStatus.setImageResource(R.drawable.icon_device_open);
                        }
                    }
                    else if(TextUtils.isEmpty(displayControl)){
                        // With nothing stored yet, the value under "103" decides: exactly 100
                        // offers close, and any other value, such as 40, offers open.
                        if(percent==100){
                            equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_close");
                            IvDevStatus.setImageResource(R.drawable.icon_device_close);
                        }else {
                            equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_open");
                            IvDevStatus.setImageResource(R.drawable.icon_device_open);
                        }
                    }else {
                        // Any other state keeps the stored control, and a recycled row must show it.
                        IvDevStatus.setImageResource(displayControl.equals("door_pause") ? R.drawable.icon_device_pause
                                : displayControl.equals("door_close") ? R.drawable.icon_device_close : R.drawable.icon_device_open);
                    }
                }


                // Offline devices only get a toast, and no command is sent.
                IvDevStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //离线设备不可控制
                        if(!bean.getIsOnline()){
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.k_device_offline));
                        }else {
                            //如果是共享设备，权限共享设备，可操作
                            if(bean.getIsShare() && !bean.getCategoryCode().equals("1")){
                                // Shared devices whose category code is not "1" need a permission
                                // check first; the view model answers through mDevOpStatus, whose
                                // observer calls sendCMD with the device id.
                                mViewModel.checkCanOp("SF35",bean.getDevId());
                            }else {
                                sendCMD(bean.getDevId());
                            }
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the device panel through the panel service, passing the user's
                        // session fields and stored settings in a bundle.
                        AbsPanelCallerService panelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());

                        Bundle bundle = new Bundle();
                        bundle.putString("isLimitedShare", "No");
                        bundle.putString("url","https://portal.example/");
                        bundle.putString("userId",mUserBean.getUserId());
                        bundle.putString("tuyaUserId",mUserBean.getTuyaUserId());
                        bundle.putString("token",mUserBean.getAppToken());
                        bundle.putString("defHome",mUserBean.getDefHome());
                        bundle.putString("countryCode",mUserBean.getCountryCode());
                        bundle.putString("userAcc",mUserBean.getUserAcc());
                        bundle.putString("countryCh",SPUtils.getInstance().getString(ConstantPramas.COUNTRY_NAME));
                        // Stored per device as a string under "key_deviceId_" plus the id,
                        // defaulting to "0"; a non-numeric stored value makes Integer.valueOf
                        // throw NumberFormatException.
                        bundle.putInt("totalTime",Integer.valueOf(SPUtils.getInstance().getString("key_deviceId_"+bean.devId,"0")));
                        bundle.putString("commonSave",SPUtils.getInstance().getString("common_save",""));
                        panelCallerService.goPanelWithCheckAndTip(getActivity(), bean.devId,bundle);
                    }
                });
            }


            @Override
            protected void onBindEmptyData(BaseHolder holder) {
                // Only the empty layout has this add button; it opens network configuration so a
                // device can be added.
                holder.getView(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ConfigNetActivity.class));
                    }
                });
            }
        };

        mRecyclerView.setAdapter(baseAdapter);

        //请求共享列表信息
        mViewModel.getShareList("SF25");

        mViewModel.mShareList.observe(this, new Observer<EquipmentShareRuler>() {
            @Override
            public void onChanged(EquipmentShareRuler equipmentShareRuler) {
                // The refresh spinner is stopped before the null check, so a null response still
                // ends the pull-to-refresh.
                mRecyclerView.refreshComplete();
                if (equipmentShareRuler == null) return;

                // A response without a receive list has no rules; setDeviceList calls size() on it.
                receiveRule = equipmentShareRuler.getReceiveRule() != null ? equipmentShareRuler.getReceiveRule() : new ArrayList<>();
                refreshDeviceRule();
            }
        });

        // Receives a device id once checkCanOp allows the operation; the send then uses that
        // device's current stored control.
        mViewModel.mDevOpStatus.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String devId) {
                sendCMD(devId);
            }
        });
    }

    private void initRecyleView() {
        // Paging is off; pull-to-refresh re-requests the share list with the same "SF25" code used
        // at startup.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //请求共享设备列表信息
                mViewModel.getShareList("SF25");
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Receives the result of each publish; both outcomes are only logged and leave equipmentStore
     * unchanged.
     */
    IResultCallback mIResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            LogUtil.d("smartdoor_android","设备控制失败 code="+ code+" error "+error);
        }

        @Override
        public void onSuccess() {
            LogUtil.d("smartdoor_android","设备控制成功");
        }
    };

    /**
     * Publishes the stored control under data point "102" as a JSON map; for example, a stored
     * door_open sends {"102":"door_open"}. Timeout tracking starts before the branch, and a stored
     * value other than the three known commands sends nothing.
     */
    private void sendCMD(String devId) {
        Map<String, Object> m = new HashMap<>();
        ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        deviceOperateTimeoutManager.startOperateDevice(devId);

        String displayControl = equipmentStore.getDisplayDoorControl(devId);
        if(displayControl.equals("door_pause")){
            //点击暂停按钮
            m.put("102", "door_pause");
            mDevice.publishDps(new Gson().toJson(m),mIResultCallback);
        }else if(displayControl.equals("door_open")){
            m.put("102", "door_open");
            mDevice.publishDps(new Gson().toJson(m),mIResultCallback);
        }else if(displayControl.equals("door_close")){
            m.put("102", "door_close");
            mDevice.publishDps(new Gson().toJson(m),mIResultCallback);
        }
    }

    public List<DeviceBean> getDevicesList() {
        return mList;
    }

    /**
     * Replaces the list contents in place and redraws; if rules are already loaded they are
     * reapplied to the new devices, and an empty list skips that step.
     */
    public void setDeviceList(List<DeviceBean> list) {
        mList.clear();
        mList.addAll(list);
        baseAdapter.setData(mList);
        baseAdapter.notifyDataSetChanged();

        if(mList.size()==0){
            return;
        }
        if(receiveRule.size()!=0){
            refreshDeviceRule();
        }
    }

    public void setDeviceOperateTimeoutManager(DeviceOperateTimeoutManager deviceOperateTimeoutManager) {
        this.deviceOperateTimeoutManager = deviceOperateTimeoutManager;
    }

    /**
     * 刷新设备共享规则显示
     */
    private void refreshDeviceRule(){
        // Every device is compared with every rule by id; if several rules match one device, the
        // last one in receiveRule sets the category.
        if(receiveRule != null && receiveRule.size()>0){
            for(DeviceBean deviceBean: mList){
                for(EquipmentShareBean equipmentShareBean: receiveRule){
                    if(deviceBean.getDevId().equals(equipmentShareBean.getOutDiNo())){
                        if(equipmentShareBean.getRuleType()==2){
                            // A type 2 rule holds two date strings joined by "&". Each is
                            // converted by DateUtil.DateZone, and the label uses the whole start
                            // plus only the second space-separated token of the end, so the
                            // converted end must contain a space.
                            String[] dateArray = equipmentShareBean.getEndStr().split("&");
                            String startDate = DateUtil.DateZone(dateArray[0]);
                            String endDate = DateUtil.DateZone(dateArray[1]);
                            String[] endData = endDate.split(" ");
                            deviceBean.setCategory(getString(R.string.tip_equipment_single)+startDate+"-"+ endData[1]);
                        }else if(equipmentShareBean.getRuleType()==3){
                            deviceBean.setCategory(getString(R.string.tip_equipment_forever));
                        }
                        else if(equipmentShareBean.getRuleType()==1){
                            // Type 1 appends the rule's start string to the weekly label
                            // unchanged.
                            deviceBean.setCategory(getString(R.string.tip_equipment_week)+equipmentShareBean.getStartStr());
                        }else {
                            // Unknown rule types clear the category, so a stale label does not
                            // remain.
                            deviceBean.setCategory("");
                        }
                    }
                }
            }
            // Redraws once after all devices are updated.
            baseAdapter.notifyDataSetChanged();
        }
    }
}
