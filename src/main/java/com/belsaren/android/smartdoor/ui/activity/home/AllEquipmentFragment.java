/*
 * Shows the user's own and shared devices as a pull-to-refresh list, one door-control button per
 * row, and opens a device panel when a row is tapped. Sharing rules arrive from HomeViewModel's
 * mShareList; refreshDeviceRule matches them to devices by id and writes a time-window label and
 * rule code onto each DeviceBean. When a row is bound, the device's dp "10" state picks the button
 * icon and records the matching control in EquipmentStore. A button press later sends that stored
 * control through sendCMD, either directly or, for limited shared devices, after checkCanOp when a
 * device id comes back on mDevOpStatus. setDeviceOperateTimeoutManager must be called before any
 * command is sent.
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
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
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
 * Holds the device list, the received rules and the per-device control state; the adapter rows
 * read all three, so each must be updated before the adapter is notified.
 */
public class AllEquipmentFragment extends LifecycleFragment<HomeViewModel> {
    public  static String TAG="REGISTER_DEBUG";
    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;
    /**
     * setDeviceList refills this list in place and hands it to the adapter, and getDevicesList
     * returns this same object rather than a copy.
     */
    private List<DeviceBean> mList = new ArrayList<>();
    /**
     * Starts empty so refreshDeviceRule and the row click work before any response arrives; the
     * mShareList observer never sets it to null.
     */
    private  List<EquipmentShareBean> receiveRule=new ArrayList<>();
    private BaseAdapter baseAdapter;
    private UserBean mUserBean;
    private  DeviceOperateTimeoutManager deviceOperateTimeoutManager;
    /**
     * Lives as long as the fragment, so control state written during one bind is still there on
     * later binds and when sendCMD runs.
     */
    private EquipmentStore equipmentStore=new EquipmentStore();
    /**
     * Shared by every publishDps call; it only logs, so a failed command does not change the list
     * or the button.
     */
    IResultCallback mIResultCallback= new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            LogUtil.d(TAG,"设备控制失败 code=" +code+" error "+error);
        }

        @Override
        public void onSuccess() {
            LogUtil.d(TAG,"设备控制成功");

        }
    };


    /**
     * Takes no arguments; all data arrives later through setDeviceList and the view-model
     * observers.
     */
    public static AllEquipmentFragment getInstance() {
        AllEquipmentFragment fragment = new AllEquipmentFragment();
        return fragment;
    }

    @Override
    protected void initComponent() {
        // Read once here; the row click builds its panel bundle from this object, so later changes
        // to the stored user info are not picked up.
        mUserBean= new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO,""), UserBean.class);
        initRecyleView();
        // Must run before any setDeviceList call, because setDeviceList and refreshDeviceRule use
        // baseAdapter.
        initAdapter();
        mViewModel.mShareList.observe(this, new Observer<EquipmentShareRuler>() {
            @Override
            public void onChanged(EquipmentShareRuler equipmentShareRuler) {
                // Called before the null check so the pull-to-refresh spinner stops even when the
                // response is null.
                mRecyclerView.refreshComplete();
                if(equipmentShareRuler==null)return;
                // A response without a receive list has no rules; the row click calls size() on it.
                receiveRule=equipmentShareRuler.getReceiveRule()!=null?equipmentShareRuler.getReceiveRule():new ArrayList<>();
                refreshDeviceRule();

            }
        });

        // The button click sends limited shared devices to checkCanOp instead of sendCMD; any
        // device id posted here goes straight to sendCMD, without the click's online check.
        mViewModel.mDevOpStatus.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String devId) {
                sendCMD(devId);
            }
        });
    }

    /**
     * Returns nothing: the result arrives asynchronously in the mShareList observer, which ends
     * the refresh and reapplies the rules.
     */
    public void refreshRules(){
        LogUtil.d(TAG,"刷新设备列表:refreshRules all");
        mViewModel.getShareList("SF25");
    }

    public List<DeviceBean> getDevicesList() {
        return mList;
    }

    /**
     * The list becomes deviceList followed by sharedDeviceList. The final notify is still needed
     * because refreshDeviceRule only notifies when rules exist.
     */
    public void setDeviceList(List<DeviceBean> deviceList,List<DeviceBean> sharedDeviceList) {
        // Cleared first so repeated calls replace the previous devices instead of appending to
        // them.
        mList.clear();
        mList.addAll(deviceList);
        mList.addAll(sharedDeviceList);
        baseAdapter.setData(mList);
        // Rules are reapplied so rows for devices that match a received rule get their label and
        // code.
        refreshDeviceRule();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Needed before the first command, since sendCMD calls startOperateDevice on this object
     * before publishing.
     */
    public void setDeviceOperateTimeoutManager(DeviceOperateTimeoutManager deviceOperateTimeoutManager) {
        this.deviceOperateTimeoutManager=deviceOperateTimeoutManager;
    }

    /**
     * For every device and every rule whose getOutDiNo equals the device id, writes a label and
     * the rule code onto the bean; when several rules match one device, the last one in the list
     * wins. With no rules it does nothing and leaves earlier labels in place.
     */
    private void refreshDeviceRule(){
        if(receiveRule!=null&&receiveRule.size()>0){
            for(DeviceBean bean:mList){

                for(EquipmentShareBean shareBean :receiveRule){
                    if(bean.getDevId().equals(shareBean.getOutDiNo())){

                        if(shareBean.getRuleType()==2){

                            // Type 2: endStr holds two timestamps joined by "&". For halves laid
                            // out as yyyy-MM-dd HH:mm:ss, substring(5,10) gives MM-dd and
                            // substring(11,16) gives HH:mm, so the label reads "MM-dd HH:mm -
                            // MM-dd HH:mm"; each half needs at least 16 characters.
                            String[] periods=shareBean.getEndStr().split("&");
                            String start=periods[0].substring(5,10)+" "+periods[0].substring(11,16);
                            String end=periods[1].substring(5,10)+" "+periods[1].substring(11,16);
                            bean.setCategory(start+" - "+end);

                        }else  if(shareBean.getRuleType()==3) {

                            // Type 3: startStr lists day numbers. Only this exact string gets the
                            // every-day suffix; the same days written in another order or with
                            // spaces go through getWeek instead. In both cases only the HH:mm part
                            // of each half is kept.
                            if(shareBean.getStartStr().equals("1,2,3,4,5,6,7")){
                                if(UIUtils.getLanguage().contains("zh")){
                                    String[] periods=shareBean.getEndStr().split("&");
                                    String start=periods[0].substring(11,16);
                                    String end=periods[1].substring(11,16);
                                    bean.setCategory(start+" - "+end+" (每天)");

                                }else {

                                    String[] periods=shareBean.getEndStr().split("&");
                                    String start=periods[0].substring(11,16);
                                    String end=periods[1].substring(11,16);
                                    bean.setCategory(start+" - "+end+" (every day)");

                                };
                            }else {
                                // Example: startStr "1,3,5" in a non-Chinese locale gives "Mon Wed
                                // Fri", so the label becomes "HH:mm - HH:mm (Mon Wed Fri)".
                                String weeks= getWeek(shareBean.getStartStr());
                                String[] periods=shareBean.getEndStr().split("&");
                                String start=periods[0].substring(11,16);
                                String end=periods[1].substring(11,16);
                                bean.setCategory(start+" - "+end+" ("+weeks+")");
                            }
                        }else if(shareBean.getRuleType()==1) {
                            // Type 1 and any unknown type both clear the label; code "1" is also
                            // the value the button click and row click treat as unrestricted.
                            bean.setCategory("");
                        }else {
                            bean.setCategory("");
                        };
                        // Stored as the rule type's decimal text, so type 3 becomes "3".
                        bean.setCategoryCode(""+shareBean.getRuleType());
                    }
                }

            }
            // The only notify in this method, inside the non-empty branch; setDeviceList notifies
            // separately for the no-rules case.
            baseAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Turns comma-separated day numbers into day names, with "7" as Sunday and "1" as Monday,
     * keeping the input order. Tokens other than "1" to "7", including ones padded with spaces,
     * are dropped. Each name is prefixed with a space and the result trimmed, so "7,1" gives "Sun
     * Mon", or "周日 周一" in Chinese.
     */
    private String getWeek(String weekStr){
        String[] weeks=weekStr.split(",");
        String weekCh="";
        String weekEn="";
        // Any language string containing "zh" selects the Chinese names.
        if(UIUtils.getLanguage().contains("zh")){
            for(int i=0;i<weeks.length;i++){
                String weekDay=weeks[i];
                if(weekDay.equals("7")) {
                    weekCh=weekCh+" 周日";
                }else  if(weekDay.equals("1")) {
                    weekCh=weekCh+" 周一";
                }else  if(weekDay.equals("2")) {
                    weekCh=weekCh+" 周二";
                }else  if(weekDay.equals("3")) {
                    weekCh=weekCh+" 周三";
                }else  if(weekDay.equals("4")) {
                    weekCh=weekCh+" 周四";
                }else  if(weekDay.equals("5")) {
                    weekCh=weekCh+" 周五";
                }else  if(weekDay.equals("6")) {
                    weekCh=weekCh+" 周六";
                }
            }
            return weekCh.trim();
        }  else   {
            for(int i=0;i<weeks.length;i++){
                String weekDay=weeks[i];
                if(weekDay.equals("7")) {
                    weekEn=weekEn+" Sun";
                }else  if(weekDay.equals("1")) {
                    weekEn=weekEn+" Mon";
                }else  if(weekDay.equals("2")) {
                    weekEn=weekEn+" Tues";
                }else  if(weekDay.equals("3")) {
                    weekEn=weekEn+" Wed";
                }else  if(weekDay.equals("4")) {
                    weekEn=weekEn+" Thur";
                }else  if(weekDay.equals("5")) {
                    weekEn=weekEn+" Fri";
                }else  if(weekDay.equals("6")) {
                    weekEn=weekEn+" Sat";
                }
            }
            return weekEn.trim();
        }
    }

    public void initAdapter() {
        // The second layout is the one whose btn_add is wired up in onBindEmptyData.
        baseAdapter = new BaseAdapter<DeviceBean>(mContext,
                mList,
                R.layout.item_equipment_status_layout,
                R.layout.no_equipment_layout) {
            @Override
            protected void onBindData(BaseHolder holder, DeviceBean bean, int position) {

                holder.setImageView(mContext,R.id.iv_equipment_logo,bean.getIconUrl());
                holder.setText(R.id.tv_equipment_name,bean.getName());
                if(bean.getIsShare()){
                    holder.setText(R.id.tv_equipment_from,getString(R.string.tip_equipment_from_share));
                }else {
                    holder.setText(R.id.tv_equipment_from,"");
                }

                if(bean.getIsOnline()){
                    holder.setText(R.id.tv_equipment_status,getString(R.string.tip_equipment_status_online));

                }else {
                    holder.setText(R.id.tv_equipment_status,getString(R.string.tip_equipment_status_offline));
                }

                LogUtil.d(TAG,"设备状态"+bean.getDps().get("10"));

                // String.valueOf turns a missing dp "10" into the text "null", which matches none
                // of the states compared below.
                String code=String.valueOf(bean.getDps().get("10"));
                ImageView img_btn=holder.getView(R.id.iv_device_op);

                // Used only when no control is stored yet for this device: a value of 100 offers
                // close, anything else offers open.
                int openPercent=(int)bean.getDps().get("103");
                // Both values are read before the branches, so the stop case compares against what
                // earlier binds stored, not what this bind writes.
                String displayDoorControl=equipmentStore.getDisplayDoorControl(bean.getDevId());
                String lastDoorControl=equipmentStore.getLastDoorControl(bean.getDevId());;
                LogUtil.d(TAG,"按钮切换监听displayDoorControl="+equipmentStore.getDisplayDoorControl(bean.getDevId())+" code="+code);



                // While moving, the button offers pause and the direction of travel is remembered
                // so that a later stop can offer the reverse.
                if(code.equals("state_closing")||code.equals("state_opening")) {
                    //switch to pause
                    img_btn.setImageResource(R.drawable.icon_device_pause);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_pause");
                    if(code.equals("state_closing")){
                        equipmentStore.setLastDoorControl(bean.getDevId(),"door_close");
                    }else {
                        equipmentStore.setLastDoorControl(bean.getDevId(),"door_open");
                    }

                }else if(code.equals("full_close")){
                    //switch to open
                    img_btn.setImageResource(R.drawable.icon_device_open);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_open");

                } else if(code.equals("full_open")){
                    //switch to close
                    img_btn.setImageResource(R.drawable.icon_device_close);
                    equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_close");
                }else if(code.equals("stop")&&displayDoorControl.equals("door_pause")) {

                    if(lastDoorControl.equals("door_open")){
                        equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_close");
                        img_btn.setImageResource(R.drawable.icon_device_close);
                    }else  if(lastDoorControl.equals("door_close")){
                        equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_open");
                        img_btn.setImageResource(R.drawable.icon_device_open);

                    }
                }else if(TextUtils.isEmpty(displayDoorControl)) {
                    //no any control
                    if (openPercent == 100) {

                        equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_close");
                        img_btn.setImageResource(R.drawable.icon_device_close);
                    } else {

                        equipmentStore.setDisplayDoorControl(bean.getDevId(),"door_open");
                        img_btn.setImageResource(R.drawable.icon_device_open);

                    }
                }else {
                    // Any other state keeps the stored control, and a recycled row must show it.
                    img_btn.setImageResource(displayDoorControl.equals("door_pause")?R.drawable.icon_device_pause
                            :displayDoorControl.equals("door_close")?R.drawable.icon_device_close:R.drawable.icon_device_open);
                }




                // Offline devices only get a toast. Shared devices whose rule code is not "1" go
                // through checkCanOp and come back via the mDevOpStatus observer; all others send
                // at once. Either way, sendCMD sends the control stored for the device, which is
                // the action the icon currently offers.
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!bean.getIsOnline()){
                            ToastUtil.showToast(getContext(),getContext().getString(R.string.k_device_offline));
                            return;
                        }
                        if(bean.getIsShare()&&!bean.getCategoryCode().equals("1")){
                            mViewModel.checkCanOp("SF35",bean.getDevId());
                        }else{
                            sendCMD(bean.getDevId());
                        }

                    }
                });
                // The label row is hidden when the category is empty, which covers type 1 and
                // unknown rule types.
                if(!bean.getCategory().equals("")){
                    holder.getView(R.id.tv_share_rule).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_share_rule,bean.getCategory());
                }else {
                    holder.getView(R.id.tv_share_rule).setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AbsPanelCallerService service = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                        Bundle bundle = new Bundle();
                        // Starts at "No". Any matching rule whose type is not 1 sets "Yes", and a
                        // later type-1 rule does not set it back, unlike refreshDeviceRule, where
                        // the last match wins.
                        bundle.putString("isLimitedShare","No");
                        for(int i=0;i<receiveRule.size();i++){
                            EquipmentShareBean shares=receiveRule.get(i);
                            if(shares.getOutDiNo().equals(bean.getDevId())){
                                if(shares.getRuleType()!=1){
                                    bundle.putString("isLimitedShare","Yes");
                                }

                            }
                        }
                        String url="https://panel.example/";//h5页面地址
                        bundle.putString("url",url);
                        bundle.putString("userId",mUserBean.getUserId());
                        bundle.putString("tuyaUserId",mUserBean.getTuyaUserId());
                        bundle.putString("token",mUserBean.getAppToken());
                        bundle.putString("defHome",mUserBean.getDefHome());
                        bundle.putString("countryCode",mUserBean.getCountryCode());
                        bundle.putString("userAcc",mUserBean.getUserAcc());
                        bundle.putString("countryCh", SPUtils.getInstance().getString(ConstantPramas.COUNTRY_NAME));
                        // Stored as text under "key_deviceId_" plus the device id; when nothing is
                        // stored the default "0" gives 0.
                        int totalTime=Integer.valueOf(SPUtils.getInstance().getString("key_deviceId_"+bean.devId,"0"));
                        bundle.putInt("totalTime",totalTime);

                        bundle.putString("commonSave",SPUtils.getInstance().getString("common_save",""));
                        // Opens the panel for this device id with the bundle built above.
                        service.goPanelWithCheckAndTip(getActivity(), bean.devId, bundle);

                    }
                });

            }

            @Override
            protected void onBindEmptyData(BaseHolder holder) {
                View btn_add=holder.getView(R.id.btn_add);
                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The empty-list layout's add button starts network configuration of a new
                        // device.
                        startActivity(new Intent(mContext, ConfigNetActivity.class));

                    }
                });
            }
        };
        mRecyclerView.setAdapter(baseAdapter);

    }
    private void initRecyleView() {

        // Load-more is off, so onLoadMore below is left empty; only pull-to-refresh is used.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // The spinner started by the pull is stopped in the mShareList observer via
                // refreshComplete.
                refreshRules();
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    /**
     * Publishes the stored control under dp "102" as JSON; for example, a stored "door_open" sends
     * {"102":"door_open"}. When nothing is stored, the empty string matches no branch and nothing
     * is published.
     */
    private  void  sendCMD(String devId) {
        Map map = new HashMap();
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        // Runs before any publish, including when the stored control is empty and no command
        // follows.
        deviceOperateTimeoutManager.startOperateDevice(devId);
       String displayDoorControl= equipmentStore.getDisplayDoorControl(devId);
        if(displayDoorControl.equals("door_pause")){
            map.put("102", "door_pause");
            device.publishDps(new Gson().toJson(map),mIResultCallback);
        }else {

            if(displayDoorControl.equals("door_open")) {
                map.put("102", "door_open");
                device.publishDps(new Gson().toJson(map),mIResultCallback);
            }else if(displayDoorControl.equals("door_close")){
                map.put("102", "door_close");
                device.publishDps(new Gson().toJson(map),mIResultCallback);

            };
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_equipment;
    }

}
