/*
 * Tests push integration end to end under Robolectric. One test logs in through the real login
 * screen, then waits until the push registration id is saved as DEVICE_TOKEN and the alias is set
 * to the user id. The other tests send crafted messages to the notification-click handler that
 * PushHelper.init installs. The started activity and its category extra show how each message is
 * routed: to LoginActivity when logged out, and to ChatActivity or MessageCenterActivity when
 * logged in.
 */
package com.belsaren.android.baselibrary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.feadback.ChatActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest;
import com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivity;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class PushHelperTest {

    /**
     * A go_custom message with extra type "2"; the tests expect it to open the message centre at
     * category "3".
     */
    private static final String TO_MESSAGES = "{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"type\":\"2\"}}";

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void loginRegistersForPushBindsTheTokenAndSetsTheAlias() {
        MyApp.getInstance().startInit();
        String acc = Accounts.register("push", "secret12");
        LoginActivityTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), acc, "secret12");

        // Registration finishes asynchronously, so the test waits for a non-empty token before
        // comparing.
        Idle.until(() -> !SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN, "").isEmpty());
        assertEquals(PushAgent.getInstance(mApp).getRegistrationId(), SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN));
        String userId = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO), UserBean.class).getUserId();
        // The first UPushAlias log line must name the logged-in user's id, which comes from the
        // stored USERINFO.
        assertEquals("setAlias true alias " + userId + " set", ShadowLog.getLogsForTag("UPushAlias").get(0).msg);
    }

    /** Hands a push message to the click handler PushHelper installs, as the push service does. */
    private Intent click(String json) throws Exception {
        // init is called for every message, so each call uses the handler PushHelper installs now.
        PushHelper.init(mApp);
        PushAgent.getInstance(mApp).getNotificationClickHandler().handleMessage(mApp, new UMessage(new JSONObject(json)));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        // The handler starts from the application context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String opened(Intent intent) {
        // The intent is resolved the way the system would, giving the activity class it actually
        // opens.
        return mApp.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static String customLink(String link) {
        return "{\"body\":{\"after_open\":\"go_app\",\"custom\":\"app://open?link=" + Uri.encode(link) + "\"}}";
    }

    @Test
    public void aClickWhenLoggedOutOpensLogin() throws Exception {
        // IS_LOGIN_SUCCESS is unset here, so a chat message opens the login screen instead.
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
        // A custom value that is not a link still reaches the message centre, defaulting to
        // category "0".
        assertEquals("0", click("{\"body\":{\"after_open\":\"go_app\",\"custom\":\"no link\"}}").getStringExtra("category"));
    }

    @Test
    public void theMessageCentreShowsTheClickedCategoryAlsoWhenAlreadyOpen() throws Exception {
        // This test signs in a real account on the backend replacement, so the message centre
        // opens with a stored user.
        Accounts.signIn(Accounts.register("push", "secret12"), "secret12");
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class, click(TO_MESSAGES)).setup();
        ViewPager pager = centre.get().findViewById(R.id.viewPager);
        // The pager index equals the category "3" that TO_MESSAGES produces.
        assertEquals(3, pager.getCurrentItem());
        // newIntent delivers a second message to the open screen, and the pager must follow it to
        // page 1.
        centre.newIntent(click(customLink("app://msg?category=1")));
        assertEquals(1, pager.getCurrentItem());
    }
}
