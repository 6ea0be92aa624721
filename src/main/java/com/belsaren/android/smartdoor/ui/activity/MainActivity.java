/*
 * Hosts the home screen of the app: a bottom navigation bar that swaps between a home fragment and
 * a personal-center fragment, and a shop tab that opens an external store page. On setup it reads
 * the cached user record and static resources from SPUtils, selects the user's default home in the
 * family service, and registers two Tuya listeners for that home. Each of several home, device,
 * group and mesh events, plus an onNewIntent carrying "refresh", is turned into an
 * "android.refresh.equipment" broadcast for other screens to react to. Both listeners are
 * unregistered in onDestroy using the same default home id. A second back press within two seconds
 * leaves the app and ends the process.
 */
package com.belsaren.android.smartdoor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.Personal.PersonalCenterFragment;
import com.belsaren.android.smartdoor.ui.activity.fitNet.ConfigNetActivity;
import com.belsaren.android.smartdoor.ui.activity.home.HomeFragment;
import com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivity;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.nav_view)
    BottomNavigationView navView;


    /**
     * Slot 0 holds the home fragment and slot 1 the personal-center fragment; the navigation
     * listener indexes into this array with mPreFragmentFlag.
     */
    Fragment[] mFragments=new Fragment[2];
    /**
     * Lists the three tab destinations as top-level, so the action bar shows no up arrow on any of
     * them.
     */
    AppBarConfiguration appBarConfiguration;
    /**
     * Parsed in initWidgets from the JSON stored under USERINFO; its default home id is used to
     * register and later unregister the home status listener.
     */
    private UserBean mUserBean;
    /**
     * 静态资源
     */
    private StaticResource mStaticResource;
    /**
     * Index into mFragments of the fragment now visible; starts at 0, matching the index
     * initLoadFragment leaves shown.
     */
    int mPreFragmentFlag;


    /**
     * Registered on the home manager, so it hears about homes in general; only added homes, shared
     * device lists and a server connection trigger a refresh broadcast, the other callbacks only
     * log.
     */
    public ITuyaHomeChangeListener mITuyaHomeChangeListener=new ITuyaHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
            LogUtil.d("smartdoor_android","刷新设备列表onHomeAdded");
            sendBroadcast(new Intent("android.refresh.equipment"));

        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
            LogUtil.d("smartdoor_android","刷新设备列表onHomeInvite");

        }

        @Override
        public void onHomeRemoved(long homeId) {
            LogUtil.d("smartdoor_android","刷新设备列表onHomeRemoved");

        }

        @Override
        public void onHomeInfoChanged(long homeId) {
            LogUtil.d("smartdoor_android","刷新设备列表onHomeInfoChanged");

        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
            LogUtil.d("smartdoor_android","刷新设备列表onSharedGroupList");

        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
            LogUtil.d("smartdoor_android","刷新设备列表onSharedDeviceList");
            sendBroadcast(new Intent("android.refresh.equipment"));
        }

        @Override
        public void onServerConnectSuccess() {
            LogUtil.d("smartdoor_android","刷新设备列表:onServerConnectSuccess");
            sendBroadcast(new Intent("android.refresh.equipment"));

        }
    };

    /**
     * Registered on the default home only; every device, group or mesh change in that home sends
     * the refresh broadcast.
     */
    ITuyaHomeStatusListener mITuyaHomeStatusListener=new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            LogUtil.d("smartdoor_android","刷新设备列表onDeviceAdded");
            sendBroadcast(new Intent("android.refresh.equipment"));
        }

        @Override
        public void onDeviceRemoved(String devId) {
            LogUtil.d("smartdoor_android","刷新设备列表onDeviceRemoved");
            sendBroadcast(new Intent("android.refresh.equipment"));
        }

        @Override
        public void onGroupAdded(long groupId) {
            LogUtil.d("smartdoor_android","刷新设备列表onGroupAdded");
            sendBroadcast(new Intent("android.refresh.equipment"));
        }

        @Override
        public void onGroupRemoved(long groupId) {
            LogUtil.d("smartdoor_android","刷新设备列表onGroupRemoved");
            sendBroadcast(new Intent("android.refresh.equipment"));

        }

        @Override
        public void onMeshAdded(String meshId) {
            LogUtil.d("smartdoor_android","刷新设备列表onMeshAdded");

            sendBroadcast(new Intent("android.refresh.equipment"));

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * TuyaWrapper.onLogin runs only after super.onCreate has finished the base-class setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TuyaWrapper.onLogin();
    }

    protected void initWidgets() {
        // These ids must match the menu items in nav_view for NavigationUI to treat them as
        // top-level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_shop, R.id.navigation_personal_center)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // A null tint list makes the bar draw each icon in its own colours instead of tinting it
        // with the selection colour.
        navView.setItemIconTintList(null);
        Drawable drawable= getResources().getDrawable(R.drawable.icon_sy_xx);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0,  0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The back slot of the title bar is reused as a message icon on the left; it starts
        // invisible and opens MessageCenterActivity when clicked.
        tv_public_back.setCompoundDrawables( drawable,null,null,null);
        tv_public_back.setVisibility(View.INVISIBLE);
        // Gson fills a UserBean from the stored JSON; with the "" default it yields no object, so
        // a saved user record is a precondition for initComponent.
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        // Holds the store URL that the shop tab opens; it is read from the JSON that
        // SplashActivity caches under STATIC_RES.
        mStaticResource= new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.STATIC_RES),StaticResource.class);
    }

    /**
     * The order matters: initWidgets parses mUserBean before the lines below read its default home
     * id, and initFragment adds both fragments before any tab switch can show or hide them.
     */
    @Override
    protected void initComponent() {
        rightIvTitleBar(getString(R.string.title_home),R.drawable.icon_sy_tj);
        initWidgets();
        initFragment();
        AbsBizBundleFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        // getDefHome must be a decimal string; Long.parseLong throws NumberFormatException
        // otherwise, for example "123" gives 123L.
        service.setCurrentHomeId(Long.parseLong(mUserBean.getDefHome()));
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(mITuyaHomeChangeListener);
        // newHomeInstance is called again in onDestroy with the same id, and that is where this
        // listener is removed.
        TuyaHomeSdk.newHomeInstance(Long.parseLong(mUserBean.getDefHome())).registerHomeStatusListener(mITuyaHomeStatusListener);

    }


    /**
     * Lets another screen that starts this activity with a boolean "refresh" extra set to true ask
     * for a device-list refresh; without the extra nothing is sent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getBooleanExtra("refresh",false)){
            LogUtil.d("smartdoor_android","刷新设备列表:onNewIntent");
            sendBroadcast(new Intent("android.refresh.equipment"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mITuyaHomeChangeListener!=null){
            TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(mITuyaHomeChangeListener);
        }
        if(mITuyaHomeStatusListener!=null){
            // A fresh home instance for the same default home id is used here, so mUserBean must
            // still hold that id when the activity is destroyed.
            TuyaHomeSdk.newHomeInstance(Long.parseLong(mUserBean.getDefHome())).unRegisterHomeStatusListener(mITuyaHomeStatusListener);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each branch updates the title bar and then swaps fragments; returning true in every case
        // marks the tapped item as selected, the shop item included.
        BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showTitleIcon();
                    title.setText(getString(R.string.title_home));
                    tv_right1.setVisibility(View.GONE);
                    // Shows the home fragment and hides the previous one; when home is already
                    // shown both arguments are mFragments[0] and no transaction is committed.
                    showAndHideFragment(mFragments[0],mFragments[mPreFragmentFlag]);
                    mPreFragmentFlag=0;
                    break;
                // Opens the store URL in whatever app handles ACTION_VIEW for it and leaves the
                // current fragment and mPreFragmentFlag unchanged.
                case R.id.navigation_shop:
                    Uri uri = Uri.parse(mStaticResource.getStoreUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                case R.id.navigation_personal_center:
                    hideTitleIcon();
                    title.setText(getString(R.string.tab_me));
                    iv_right2.setVisibility(View.INVISIBLE);
                    tv_public_back.setVisibility(View.INVISIBLE);
                    showAndHideFragment(mFragments[1],mFragments[mPreFragmentFlag]);
                    mPreFragmentFlag=1;
                    break;
            }
            return true;
        };
        // Setting this listener replaces the one installed by setupWithNavController, so tab
        // switching goes through showAndHideFragment rather than the nav controller.
        navView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
    }


    /**
     * tv_public_back opens the message center and iv_common_right2 opens network configuration;
     * the binding class wires both views to this method.
     */
    @OnClick({R.id.tv_public_back ,R.id.iv_common_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_right2:
                startActivity(new Intent(mContext, ConfigNetActivity.class));
                break;
            case R.id.tv_public_back:
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                break;
        }
    }


    private void initFragment(){
        mFragments[0]= HomeFragment.getInstance();
        mFragments[1]= PersonalCenterFragment.getInstance();
        // Adds both fragments to the nav host container and leaves index 0, the home fragment,
        // visible.
        initLoadFragment(R.id.nav_host_fragment,0,mFragments);
    }

    /**
     * Fragment的加载
     *
     * @param containerId 容器id
     * @param index    哪一个显示
     * @param fragment 需要加载的fragment列表
     */
    private void initLoadFragment(int containerId, int index, Fragment... fragment) {
        // Adds every fragment in one transaction, tagged with its class name, and hides all but
        // the one at index; with two fragments and index 0, fragment 1 is added hidden.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < fragment.length; i++) {
            fragmentTransaction.add(containerId, fragment[i], fragment[i].getClass().getName());
            if (i != index) {
                fragmentTransaction.hide(fragment[i]);
            }
        }
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of losing it if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示某个Fragment ，并隐藏另一个
     *
     * @param showFragment 显示的Fragment
     * @param hideFragment 隐藏的Fragment
     */
    private void showAndHideFragment(Fragment showFragment, Fragment hideFragment) {

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Skipping the transaction when both are the same avoids showing and hiding one fragment
        // in a single transaction.
        if (showFragment != hideFragment) {
            fragmentTransaction.show(showFragment).hide(hideFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 ms finds a gap of more than 2000, shows the toast and
            // stores 10000; a press at 11500 ms finds 1500, not more than 2000, and exits; a press
            // at 13000 ms instead would find 3000 and only toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一下退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Sends the user to the home screen first, then reports the process end to the
                // analytics SDK before System.exit stops the process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                MobclickAgent.onKillProcess(mContext); // 正常退出使用
                System.exit(0);
            }

            // Consuming the back key here keeps the default handling from finishing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
