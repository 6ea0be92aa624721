package com.belsaren.android.baselibrary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.android.baselibrary.api.AccountApiService;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.feadback.ChatActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivity;
import com.google.gson.Gson;
import com.tuya.smart.android.common.utils.MD5;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(AppTestRunner.class)
public class PushHelperTest {

    private static final String TO_MESSAGES = "{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"type\":\"2\"}}";

    private final Application mApp = RuntimeEnvironment.getApplication();

    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /** A fresh account on the backend replacement, made with the app's own calls. */
    private static String newAccount(AccountApiService api) {
        String acc = "push" + System.nanoTime() + "@example.com";
        api.sendVerifyCode(0, body("{\"txnType\":\"SF02\",\"userAcc\":\"" + acc + "\",\"accType\":2,\"codeType\":1}")).blockingFirst();
        api.register(0, body("{\"txnType\":\"SF04\",\"userAcc\":\"" + acc + "\",\"accType\":2,\"validateCode\":\""
                + AppTestRunner.BACKEND.lastCode(acc) + "\",\"userPass\":\"" + MD5.md5("secret12") + "\"}")).blockingFirst();
        return acc;
    }

    @Test
    public void loginRegistersForPushBindsTheTokenAndSetsTheAlias() {
        MyApp.getInstance().startInit();
        String acc = newAccount(RetrofitService.getInstance().createServer(AccountApiService.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(acc);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.checkBox).performClick();
        login.findViewById(R.id.btn_login).performClick();

        Idle.until(() -> !SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN, "").isEmpty());
        assertEquals(PushAgent.getInstance(mApp).getRegistrationId(), SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN));
        String userId = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO), UserBean.class).getUserId();
        assertEquals("setAlias true alias " + userId + " set", ShadowLog.getLogsForTag("UPushAlias").get(0).msg);
    }

    /** Hands a push message to the click handler PushHelper installs, as the push service does. */
    private Intent click(String json) throws Exception {
        PushHelper.init(mApp);
        PushAgent.getInstance(mApp).getNotificationClickHandler().handleMessage(mApp, new UMessage(new JSONObject(json)));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String opened(Intent intent) {
        return mApp.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static String customLink(String link) {
        return "{\"body\":{\"after_open\":\"go_app\",\"custom\":\"app://open?link=" + Uri.encode(link) + "\"}}";
    }

    @Test
    public void aClickWhenLoggedOutOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), opened(click("{\"body\":{\"after_open\":\"go_app\"},\"extra\":{\"type\":\"1\"}}")));
    }

    @Test
    public void clicksWhenLoggedInOpenTheChatOrTheMessageCentre() throws Exception {
        SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        assertEquals(ChatActivity.class.getName(), opened(click("{\"body\":{\"after_open\":\"go_app\"},\"extra\":{\"type\":\"1\"}}")));
        Intent intent = click(TO_MESSAGES);
        assertEquals(MessageCenterActivity.class.getName(), opened(intent));
        assertEquals("3", intent.getStringExtra("category"));
        intent = click(customLink("app://msg?category=2"));
        assertEquals(MessageCenterActivity.class.getName(), opened(intent));
        assertEquals("2", intent.getStringExtra("category"));
        assertEquals("0", click("{\"body\":{\"after_open\":\"go_app\",\"custom\":\"no link\"}}").getStringExtra("category"));
    }

    @Test
    public void theMessageCentreShowsTheClickedCategoryAlsoWhenAlreadyOpen() throws Exception {
        AccountApiService api = RetrofitService.getInstance().createServer(AccountApiService.class);
        String acc = newAccount(api);
        SPUtils.getInstance().put(ConstantPramas.USERTOKEN, api.login(0, body("{\"txnType\":\"SF03\",\"userAcc\":\"" + acc
                + "\",\"userPass\":\"" + MD5.md5("secret12") + "\"}")).blockingFirst().getData().getAppToken());
        SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class, click(TO_MESSAGES)).setup();
        ViewPager pager = centre.get().findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
        centre.newIntent(click(customLink("app://msg?category=1")));
        assertEquals(1, pager.getCurrentItem());
    }
}
