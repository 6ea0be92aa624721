/*
 * Sets up Umeng push and routes taps on notifications into the app. preInit always runs setup and
 * pre-initialisation, but it completes full init only outside the main process, so the main
 * process must call init itself. init installs the message and click handlers and then registers.
 * After a successful registration, a user saved under USERINFO has the device token bound on the
 * server and an alias set. Taps go through onPushMessage, which picks an activity by intent action
 * from the login flag and the message payload.
 */
package com.belsaren.android.baselibrary.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.AccountApiService;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.uitls.DeviceIdUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 推送助手类
 */
public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    public static void preInit(final Context context) {
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用
        PushAgent.setup(context, PushConstants.APP_KEY, PushConstants.MESSAGE_SECRET);
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);

        // Non-main processes finish initialisation here at once.
        if (!isMainProcess(context)) {
            init(context);
        }
    }

    /**
     * pushAdvancedFunction runs before register, so the handlers are already in place when
     * registration starts.
     */
    public static void init(final Context context) {
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
    	//获取消息推送代理示例
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAdvancedFunction(context);
        //注册推送服务 每次调用register都会回调该接口
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
                SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN, "");
                String uuid = DeviceIdUtil.getDeviceId(context);
                String userInfoString = SPUtils.getInstance().getString(ConstantPramas.USERINFO, "");
                // Gson returns null for an empty string, so with no saved user info nothing is
                // bound and no alias is set.
                UserBean userBean = new Gson().fromJson(userInfoString, UserBean.class);
                if (userBean!=null){
                    // The server call passes the bind value 1 and the id from DeviceIdUtil, and
                    // the token is cached only if that call succeeds.
                    bindDeviceToken("SF29",deviceToken,1,uuid);
                    UPushAlias.setAlias(context,userBean.getUserId(),"TUYA_SMART");
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                Log.e(TAG, "register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    private static void pushAdvancedFunction(Context context)
    {
        PushAgent pushAgent = PushAgent.getInstance(context);

        //设置消息通知首要数字
        pushAgent.setDisplayNotificationNumber(0);

        //使用SDK默认资源名定制化通知栏图标(R.drawable.umeng_push_notification_default_small_icon,R.drawable.umeng_push_notification_default_large_icon,R.drawable.notification_bar_color)
        pushAgent.setResourcePackageName("com.belsaren.android.smartdoor");

        //消息处理回调,若用户自定义透传消息,则在处理中开发者自行处理
        UmengMessageHandler messageHandler = new UmengMessageHandler()
        {
            @Override
            public  void  dealWithNotificationMessage(Context context,UMessage msg)
            {
                super.dealWithNotificationMessage(context,msg);
                Log.i(TAG,"notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithCustomMessage(Context context,final UMessage msg)
            {
                super.dealWithCustomMessage(context,msg);
                Log.i(TAG,"custom receiver:" + msg.getRaw().toString());
            }
        };

        //点击通知行为处理，默认自定义点击行为
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler()
        {
            // Only dealWithCustomAction and launchApp go on to onPushMessage; openActivity and
            // dismissNotification just log after the default behaviour.
            @Override
            public void  dealWithCustomAction(Context context,UMessage msg)
            {
                super.dealWithCustomAction(context, msg);
                Log.i(TAG,"dealWithCustomAction: " + msg.getRaw().toString());
                onPushMessage(context,msg);
            }

            @Override
            public void  openActivity(Context context,UMessage msg){
                super.openActivity(context, msg);
                Log.i(TAG,"click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context,UMessage msg)
            {
                super.launchApp(context,msg);
                onPushMessage(context,msg);
            }

            @Override
            public void dismissNotification(Context context,UMessage msg)
            {
                super.dismissNotification(context,msg);
                Log.i(TAG,"click dismissNotification: " + msg.getRaw().toString());
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Decides in this order: not logged in goes to login; a non-null extra map goes to chat or the
     * message centre; otherwise a non-null custom string goes to the message centre. If both extra
     * and custom are null, nothing opens.
     */
    private static void onPushMessage(Context context,UMessage msg)
    {
        boolean isLogin = SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS);
        if (!isLogin) {
           Log.i(TAG, "the app is not login,go to login");
            // Activities are started by action name only, and FLAG_ACTIVITY_NEW_TASK is required
            // because the context here may not be an Activity.
            Intent intent = new Intent("sfLoginActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (msg.extra!=null){
            // Calling equals on the constant means a missing type gives false instead of throwing,
            // so any value other than "1" falls through to the message centre with category "3".
            boolean is_home="1".equals(msg.extra.get("type"));
            if (is_home){  // 这是属于家的通知
                Intent intent = new Intent("sfChatActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {       //这是属于其他业务的通知
                Intent intent = new Intent("sfMessageCenterActivity");
                intent.putExtra("category","3");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                }
        }else if (msg.custom!=null) {
            // Category stays "0" if parsing throws, for example when custom has no link parameter
            // and Uri.parse gets null.
            String category="0";
            try {
                String linK=Uri.parse(msg.custom).getQueryParameter("link");
                 category=Uri.parse(linK).getQueryParameter("category"); //可能解析出错
            }catch (Exception e){
                // 解析失败时使用默认分类
            }
            Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            Intent intent = new Intent("sfMessageCenterActivity");
            intent.putExtra("category",category);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 推送绑定token
     * @param deviceToken
     * @param uuid
     */
    public static void bindDeviceToken(String txnType,String deviceToken, int bind,String uuid)
    {
        Map tokenMap=new HashMap(4);
        tokenMap.put("txnType",txnType);
        tokenMap.put("deviceToken",deviceToken);
        tokenMap.put("bind",bind);
        tokenMap.put("osType",2);
        tokenMap.put("uuId",uuid);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(tokenMap));
        // The current time in milliseconds is passed as the first argument of bindToken, next to
        // the JSON body.
        RetrofitService.getInstance().createServer(AccountApiService.class).bindToken(System.currentTimeMillis(),body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber() {
                    @Override
                    public void onSuccess(Object tokenModel) {
                        SPUtils.getInstance().put(ConstantPramas.DEVICE_TOKEN, deviceToken);
                    }
                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
