/*
 * Application class that keeps static handles to itself and its context, and runs third-party
 * setup only on request. onCreate stores just those handles. startInit, which must be called
 * separately, starts the Tuya home SDK with its router hooks, push and analytics, the vendor push
 * channels and activity tracking. The web view core and video player have their own init methods
 * that run only when called. The class also holds a shared list of device objects, which startInit
 * empties.
 */
package com.belsaren.android.baselibrary.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.helper.PushHelper;
import com.belsaren.android.baselibrary.uitls.ActLifecycle;
import com.belsaren.android.baselibrary.uitls.ActivityManager;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.service.RedirectService;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.ServiceEventListener;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApp extends MultiDexApplication {

    /**
     * Set in onCreate and null before it, so getAppContext and RxSubscriber's network check need
     * the application to exist first.
     */
    private static Context mAppContext;
    public static MyApp mInstance;
    /**
     * Public and returned as-is by getITuyaDevices, so every caller shares and can change this one
     * list; access is not synchronized.
     */
    public List<ITuyaDevice> mITuyaDevices = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the static references are set here; all SDK setup waits for startInit.
        mAppContext = this;
        mInstance = this;
    }

    /**
     * Calling this again reruns every step and adds a second ActLifecycle callback.
     */
    public void startInit() {

        initCrash();
        initTuyaSDK();
        initPush();

        CleanITuyaDevices();// 涂鸦清空智能设备
        /*初始化华为推送*/
        HuaWeiRegister.register(mInstance);
        /*初始化小米推送*/
        MiPushRegistar.register(mInstance, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", false);

        // Registered last, so activities created before startInit runs have already passed
        // onActivityCreated and ActLifecycle does not see that event.
        registerActivityLifecycleCallbacks(new ActLifecycle());//监听Activity打开和关闭
    }


    public void initX5WebView() {
        //X5内核初始化
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Both callbacks are empty, so nothing here waits for or reacts to the X5 core finishing
        // loading.
        QbSdk.initX5Environment(mAppContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5內核初始化完成回调，此接口回调并表示已经加载起来了x5，有可能特殊情况下x5内核加载失败，切换到系统内核。
            }
        });
    }

    //涂鸦Iot云SDK
    public void initTuyaSDK() {
        Fresco.initialize(this);
        TuyaHomeSdk.init(this);
        TuyaHomeSdk.setDebugMode(false);
        // Route and service lookup failures are only logged, with the target and params or the
        // missing service name.
        TuyaWrapper.init(this, new RouteEventListener() {
            @Override
            public void onFaild(int error, UrlBuilder urlBuilder) {
                Log.e("router not implement", urlBuilder.target + urlBuilder.params.toString());
            }
        }, new ServiceEventListener() {
            @Override
            public void onFaild(String serviceName) {
                Log.e("service not implement", serviceName);
            }
        });
        TuyaOptimusSdk.init(this);
        // Registers one family-service instance for the SDK to query; it holds the home ID set
        // through setCurrentHomeId.
        TuyaWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        // 涂鸦页面跳转拦截
        RedirectService mRedirectService = MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        // Sees every SDK page jump by its target name. feedback and updateIcon are stopped and
        // replaced by this app's own activities, localSave and commonSave only write preferences,
        // and any other target continues normally.
        mRedirectService.registerUrlInterceptor(new RedirectService.UrlInterceptor() {
            @Override
            public void forUrlBuilder(UrlBuilder urlBuilder, RedirectService.InterceptorCallback callback) {
                LogUtil.d("tuya_UrlBuilder", urlBuilder.target);
                if (urlBuilder.target.equals("feedback")) { //拦截反馈跳转
                    // interceptor() stops the SDK's own navigation. FLAG_ACTIVITY_NEW_TASK is
                    // needed because the Application context that starts the activity is not an
                    // activity.
                    callback.interceptor("interceptor");
                    Intent intent = new Intent("sfChatActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else if (urlBuilder.target.equals("updateIcon")) { //拦截修改图标跳转
                    callback.interceptor("interceptor");
                    // The device ID param is forwarded unchanged as the deviceId extra of the
                    // replacement activity.
                    String deviceId = urlBuilder.params.getString("deviceId");
                    Intent intent = new Intent("sfUpdatePhotoActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("deviceId", deviceId);
                    startActivity(intent);

                } else if (urlBuilder.target.equals("localSave")) { //数据保存在本地
                    String key = urlBuilder.params.getString("key");
                    String time = urlBuilder.params.getString("time");
                    // Keyed per device: key "abc" with time "42" stores "42" under
                    // key_deviceId_abc, and a later save for the same key overwrites it.
                    SPUtils.getInstance().put("key_deviceId_" + key, time);
                } else if (urlBuilder.target.equals("commonSave")) { //数据保存在本地
                    String value = urlBuilder.params.getString("value");
                    // Single shared slot, so each commonSave replaces the previous value under
                    // common_save.
                    SPUtils.getInstance().put("common_save", value);
                } else {
                    // Unmatched targets are handed back so the SDK performs its normal navigation.
                    callback.onContinue(urlBuilder);
                }
            }
        });
    }

    public void initIjkPlayer() {
        PlayerFactory.setPlayManager(IjkPlayerManager.class);//IJK内核
        CacheFactory.setCacheManager(ProxyCacheManager.class);//代理缓存模式，支持所有模式，不支持m3u8等，默认
        IjkPlayerManager.setLogLevel(8);//ijk关闭log
    }

    /**
     * 为了国产手机的生存空间，别在会影响APP启动速度的地方初始化三方集成的SDK
     */
    public void initPush() {
        // preInit comes first, then the page collection mode is set, then initPushSDK runs the
        // guarded full init.
        PushHelper.preInit(this);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initPushSDK();
    }

    public static MyApp getBaseApplication() {
        return mInstance;
    }

    /**
     * Same instance as getBaseApplication; both return null before onCreate.
     */
    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    private void showToast(final String message) {
        // Posting to the main looper lets this be called from any thread, since toasts must be
        // shown on the main thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mAppContext, message);
            }
        });
    }

    /**
     * 全部关闭程序
     */
    public static void exitApp() {
        //结束所有acticity
        try {
            // Finishes the tracked activities before ending the process.
            ActivityManager.getInstance().exit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化推送SDK
     */
    private void initPushSDK() {
        // Full push init runs only when the privacy-policy flag is stored as true, which defaults
        // to false when missing, and only in the main process. It runs on a new thread, so
        // startInit does not wait for it.
        if (SPUtils.getInstance().getBoolean(ConstantPramas.APP_PRIVACT_POLICY_AFFIRM, false) && PushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();

        }

        // The OAID lookup runs whether or not the push init above ran, and its result is only
        // logged.
        UMConfigure.getOaid(mAppContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Log.i("mob", "oaid" + oaid);

            }
        });

    }

    /** 初始化云推送通道 */
    private void initCloudChannel(Context applicationContext) {
        initChannal();
    }

    /** 初始化通道渠道 */
    private void initChannal() {
        // 通知渠道的创建
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications must be posted with channel ID 10101 to use this channel; creating a
            // channel whose ID already exists keeps the user's settings for it.
            NotificationChannel notificationChannel =
                    new NotificationChannel("10101", "background notification",
                            NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("aliyun message push");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates wait and vibrate times in milliseconds, starting with a 100
            // ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * @param device
     */
    public void addITuyaDevice(ITuyaDevice device) {
        // Duplicates are allowed, so adding the same device twice stores it twice.
        mITuyaDevices.add(device);
    }

    /**
     * @return
     */
    public List<ITuyaDevice> getITuyaDevices() {
        return mITuyaDevices;
    }

    /** 涂鸦清空所有对象 */
    public void CleanITuyaDevices() {
        // Called from startInit, so any devices added before that call are dropped.
        mITuyaDevices.clear();
    }

    private void initCrash() {
    }


}
