/*
 * Shows the home's devices in three tabs (all, own, shared) on a ViewPager and keeps those tabs
 * filled from the Tuya home whose id is the stored user's default home. initComponent parses the
 * saved user, builds the tabs, creates the home instance, registers a network receiver and starts
 * the first refresh under a progress dialog. Later refreshes come from onResume, an EventBus
 * MessageEvent and the "android.refresh.equipment" broadcast, and each one fetches home detail,
 * pushes lists to the child fragments through updateDeviceList and adds a listener for each newly
 * seen device. onDestroy undoes every registration and clears the shared instance.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.BaseFragment;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MessageEvent;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.adapter.FragmentAdapter;
import com.belsaren.android.smartdoor.service.DeviceOperateTimeoutManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wrapper.api.TuyaWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    /**
     * Shared instance returned by getInstance; onDestroy sets it back to null, so the next
     * getInstance call builds a fresh fragment.
     */
    private static HomeFragment mInstance;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_location)
    TextView mTvlocation;
    @BindView(R.id.tv_pm)
    TextView mTvPM;
    @BindView(R.id.tv_temperature_outter)
    TextView mTvTempOutter;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.layout_weather)
    RelativeLayout mLayoutWeather;
    @BindView(R.id.weather_logo)
    ImageView IvWeather;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_weather_date)
    TextView mTvWeatherDate;
    private MyEquipmentFragment myEquipmentFragment;
    private ShareEquipmentFragment shareEquipmentFragment;
    private AllEquipmentFragment allEquipmentFragment;
    private List<String> tabTitles = new ArrayList<>();//标签名称集合
    private List<Fragment> fragments = new ArrayList<>();//fragment标签集合
    /**
     * Receiver for the refresh broadcast, created by registerMessageReceiver and unregistered in
     * onDestroy when it is non-null.
     */
    RefreshEquipment mRefreshEquipment;
    private ITuyaHome iTuyaHome;
    private ITuyaHomeStatusListener iTuyaHomeStatusListener;
    /**
     * True from initComponent until the first getHomeDetail callback, success or error, closes the
     * progress dialog, so later refreshes never touch the dialog.
     */
    private boolean loading;
    private UserBean mUserBean;
    private HomeBean mHomeBean;

    /**
     * Maps device id to its device handle with a listener attached; a device is registered only
     * when its id is absent, so repeated refreshes add no second listener for the same device.
     */
    public Map<String, ITuyaDevice> mITuyaDevicesMap = new HashMap<>();
    /**
     * One timeout manager is handed to all three child fragments, and onDpUpdate reports device
     * feedback to it.
     */
    private DeviceOperateTimeoutManager deviceOperateTimeoutManager = new DeviceOperateTimeoutManager(this);
    public static String TAG = "REGISTER_DEBUG";
    /**
     * Starts true, so the first onResume skips its refresh; onMessageEvent sets it again after
     * refreshing, so the next onResume also skips.
     */
    private boolean refreshForBackground = true;
    /**
     * Index of the last clicked tab (0 all, 1 own, 2 shared); it decides which child gets
     * refreshRules after a refresh, and only the tab click listeners change it.
     */
    private int tabPos = 0;

    /**
     * Created lazily on first call, and every later call returns that same fragment until it is
     * destroyed, so its device map and tab position carry over between callers.
     */
    public static HomeFragment getInstance() {
        if (mInstance == null) {
            mInstance = new HomeFragment();
        }
        return mInstance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initComponent() {
        // The parsed user must carry a default home id that Long.parseLong accepts, or creating
        // the home instance below throws NumberFormatException.
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        // initFragment runs before the home instance exists; it only builds tabs and children, and
        // fetches no data itself.
        initFragment();
        LogUtil.d(TAG, "刷新设备列表:initComponent");

        iTuyaHome = TuyaHomeSdk.newHomeInstance(Long.parseLong(mUserBean.getDefHome()));
        registerNetworkConnectChangeReceiver();
        // The dialog opened here stays up until the first getHomeDetail callback sees loading and
        // closes it.
        DialogUtil.showProgressDialog(mContext, getString(R.string.load_ing));
        loading = true;
        refreshEquipment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so onMessageEvent receives events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshForBackground) {
            refreshForBackground = false;
        } else {
            LogUtil.d(TAG, "刷新设备列表:onResume");
            refreshEquipment();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Asks the SDK for home detail asynchronously; every UI change happens inside the callback,
     * not when this method returns.
     */
    public void refreshEquipment() {
        LogUtil.d(TAG, "刷新设备列表:RefreshEquipment getHomeDetail");
        iTuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                if (loading) {
                    LogUtil.d(TAG, "刷新设备列表:获取设备详情成功");
                    DialogUtil.closeProgressDialog();
                    loading = false;
                }
                LogUtil.d(TAG, "刷新设备列表:onSuccess");
                mHomeBean = homeBean;

                // Own and shared devices are merged only to find devices that still need a
                // listener; the tabs get their lists from updateDeviceList.
                List<DeviceBean> deviceBeanList = new ArrayList<>();
                deviceBeanList.addAll(homeBean.getDeviceList());
                deviceBeanList.addAll(homeBean.getSharedDeviceList());

                // updateDeviceList reads the home bean held by iTuyaHome rather than the homeBean
                // passed to this callback.
                updateDeviceList();
                // Tab 1 (own devices) gets no refreshRules call; only tabs 0 and 2 do.
                if (tabPos == 0) {
                    allEquipmentFragment.refreshRules();
                } else if (tabPos == 2) {
                    shareEquipmentFragment.refreshRules();
                }
                LogUtil.d(TAG, "刷新设备列表回调getHomeDetail()");
                for (DeviceBean deviceBean : deviceBeanList) {
                    // For example, if the map already holds device A and the refresh returns A and
                    // B, only B gets a new device instance and listener.
                    if (mITuyaDevicesMap.get(deviceBean.getDevId()) == null) {
                        LogUtil.d(TAG, "注册设备监听，设备状态" + deviceBean.getDps().get("10"));
                        ITuyaDevice mITuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
                        mITuyaDevice.registerDevListener(new IDevListener() {
                            @Override
                            public void onDpUpdate(String devId, String dpStr) {
                                LogUtil.d(TAG, "onDpUpdate: " + dpStr);
                                deviceOperateTimeoutManager.deviceOperateFeedback(devId);
                                updateDeviceList();
                            }

                            @Override
                            public void onRemoved(String devId) {
                                LogUtil.d(TAG, "设备更新onRemoved（）");
                            }

                            @Override
                            public void onStatusChanged(String devId, boolean online) {
                                LogUtil.d(TAG, "onStatusChanged: " + online);
                                updateDeviceList();

                            }

                            @Override
                            public void onNetworkStatusChanged(String devId, boolean status) {
                                LogUtil.d(TAG, "设备更新onNetworkStatusChanged（）");
                                updateDeviceList();
                            }

                            @Override
                            public void onDevInfoUpdate(String devId) {
                                LogUtil.d(TAG, "设备更新onDevInfoUpdate（）");
                                updateDeviceList();
                            }
                        });
                        mITuyaDevicesMap.put(deviceBean.getDevId(), mITuyaDevice);
                    }
                }

            }

            @Override
            public void onError(String errorCode, String errorStr) {
                LogUtil.d(TAG, "刷新设备列表:onError/" + errorCode + "/" + errorStr);
                Log.d("HomeFuncWidget", "initComponente" + errorCode + " " + errorStr);
                if (loading) {
                    DialogUtil.closeProgressDialog();
                    loading = false;
                }
                // Both codes are handled as a lost session: the wrapper's login hook runs and a
                // session-expired toast shows, while any other error is only logged.
                if (errorCode.equals("105") || errorCode.equals("USER_SESSION_LOSS")) {
                    TuyaWrapper.onLogin();
                    showToast(getString(R.string.tip_login_session_expired));
                }
            }
        });
    }

    public void updateDeviceList() {
        // Returns early when the home instance has no bean yet, leaving the child lists as they
        // were.
        mHomeBean = iTuyaHome.getHomeBean();
        if (null == mHomeBean) {
            return;
        }
        allEquipmentFragment.setDeviceList(mHomeBean.getDeviceList(), mHomeBean.getSharedDeviceList());
        myEquipmentFragment.setDeviceList(mHomeBean.getDeviceList());
        shareEquipmentFragment.setDeviceList(mHomeBean.getSharedDeviceList());
    }

    //初始化fragment
    public void initFragment() {
        // Clearing first keeps the title and fragment lists at exactly three entries if this
        // method runs again.
        tabTitles.clear();
        fragments.clear();
        tabTitles.add(getResources().getString(R.string.title_fragment_allequipment));
        tabTitles.add(getResources().getString(R.string.title_fragment_myequipment));
        tabTitles.add(getResources().getString(R.string.title_fragment_shareequipment));

        // Each child comes from its own getInstance and shares this fragment's timeout manager, so
        // feedback from onDpUpdate reaches operations started in any tab.
        allEquipmentFragment = AllEquipmentFragment.getInstance();
        allEquipmentFragment.setDeviceOperateTimeoutManager(deviceOperateTimeoutManager);
        myEquipmentFragment = MyEquipmentFragment.getInstance();
        myEquipmentFragment.setDeviceOperateTimeoutManager(deviceOperateTimeoutManager);
        shareEquipmentFragment = ShareEquipmentFragment.getInstance();
        shareEquipmentFragment.setDeviceOperateTimeoutManager(deviceOperateTimeoutManager);

        fragments.add(allEquipmentFragment);
        fragments.add(myEquipmentFragment);
        fragments.add(shareEquipmentFragment);

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(tabTitles.get(i));
            //将tab加到TabLayout中
            mTabLayout.addTab(tab);
            // The tag stores the tab index so the one listener shape can read its position back
            // from the clicked view.
            tab.view.setTag(i);
            tab.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tabPos = (int) view.getTag();
                    HomeFragment.this.tabPos = tabPos;
                    if (tabPos == 0) {
                        allEquipmentFragment.refreshRules();
                    } else if (tabPos == 2) {
                        shareEquipmentFragment.refreshRules();
                    }

                }
            });
        }

        //新建一个Fragment的适配器FragmentAdapter
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        //给ViewPager设置适配器
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 3 covers all three pages, so none of the child fragments is dropped while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);

        registerMessageReceiver();
    }

    //fragment 的生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are null-checked because they are created only along the initComponent
        // path.
        if (mRefreshEquipment != null)
            getActivity().unregisterReceiver(mRefreshEquipment);
        if (networkConnectChangedReceiver != null)
            getActivity().unregisterReceiver(networkConnectChangedReceiver);

        // Every device listener is detached before the map is replaced, and the application-level
        // device store is then cleared as well.
        for (String s : mITuyaDevicesMap.keySet()) {
            mITuyaDevicesMap.get(s).unRegisterDevListener();
        }
        MyApp.getBaseApplication().CleanITuyaDevices();
        mITuyaDevicesMap = new HashMap<>();
        EventBus.getDefault().unregister(this);
        // Clearing the shared instance here is what lets getInstance create a new fragment later.
        mInstance = null;
    }

    //刷新设备列表
    public class RefreshEquipment extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "刷新设备列表:onReceive");
            refreshEquipment();
        }
    }

    /**
     * 收到事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtil.d(TAG, "刷新设备列表:onMessageEvent");
        refreshEquipment();
        // Set after the refresh so the next onResume does not fetch the home detail a second time.
        refreshForBackground = true;
    }

    /**
     * Registered on the activity, not the fragment, so onDestroy must unregister it through
     * getActivity().
     */
    public void registerMessageReceiver() {
        mRefreshEquipment = new RefreshEquipment();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.refresh.equipment");
        this.getActivity().registerReceiver(mRefreshEquipment, filter);
    }

    /**
     * 监听网络的变换
     */
    private void registerNetworkConnectChangeReceiver() {
        // Five actions are registered, but onReceive acts only on NETWORK_STATE_CHANGED_ACTION and
        // ignores the other four.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        getActivity().registerReceiver(networkConnectChangedReceiver, filter);
    }

    NetworkConnectChangedReceiver networkConnectChangedReceiver;

    /**
     * 网络状态监听
     */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);

                // The extra is cast to NetworkInfo only when present; the receiver logs the state
                // and BSSID, and on CONNECTED starts a thread that only logs.
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    LogUtil.e("NetWork Sate Change:" + state + " connectedBssid:" + bssid);
                    if (state == NetworkInfo.State.CONNECTED) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Looper.prepare();
                                LogUtil.e("刷新设备");
                                // Quit first, so the loop below returns and the thread ends.
                                Looper.myLooper().quit();
                                Looper.loop();
                            }
                        }).start();
                    }
                }
            }
        }
    }

}
