package com.belsaren.android.smartdoor.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.BrowserActivity;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.SplashActivity;
import com.belsaren.android.smartdoor.ui.activity.register.RegisterStepOneActivity;
import com.belsaren.android.smartdoor.ui.activity.register.RegisterTest;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tuya.smart.android.common.utils.MD5;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /** The text of the latest toast, a plain one or one in the app's own toast layout. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // If there is no toast, or the shadow recorded plain text, that text is returned, which is
        // null when no toast was shown. Otherwise the toast carries the app's custom view, so its
        // text is read from msg_notify_toast_text.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.msg_notify_toast_text)).getText().toString();
    }

    /** Waits for the toast with the string resId. */
    public static void awaitToast(Activity activity, int resId) {
        // Polls until the strings match. The string resource is the receiver of equals, so a null
        // toast just reads as not yet.
        Idle.until(() -> activity.getString(resId).equals(toast()));
    }

    /** Taps a view and runs what it posted (ButterKnife ignores the next tap until its post ran). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs only the main-looper tasks that are already due, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the account and password into a login screen and taps Login. */
    public static void logIn(LoginActivity login, String acc, String pwd) {
        type(login, R.id.et_username, acc);
        type(login, R.id.et_password, pwd);
        // click toggles the agreement box, so logIn must be called only while the box is unticked.
        // A second call on the same screen would untick it, and Login would then stop at the
        // agreement toast.
        click(login, R.id.checkBox);
        click(login, R.id.btn_login);
    }

    private LoginActivity open() {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginStoresTheUserSignsIntoTheIotCloudAndOpensMain() throws Exception {
        TuyaCloud.reset();
        String acc = Accounts.register("u", "abc12345");
        LoginActivity login = open();
        logIn(login, acc, "abc12345");

        // The login screen must start MainActivity and also finish itself.
        assertEquals(MainActivity.class.getName(), Idle.nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The user is kept as JSON under USERINFO. The token is also kept on its own under
        // USERTOKEN and must equal the token in the bean.
        UserBean user = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO), UserBean.class);
        assertEquals(acc, user.getUserAcc());
        assertEquals(user.getAppToken(), SPUtils.getInstance().getString(ConstantPramas.USERTOKEN));
        assertFalse(user.getAppToken().isEmpty());
        assertTrue(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS));
        // The IoT cloud user's uid must be the backend user id, which shows the cloud sign-in used
        // this account.
        assertEquals(user.getUserId(), TuyaCloud.mUser.getUid());
        // Neither the password nor the hash the backend takes for it is kept on the phone.
        for (Object value : login.getSharedPreferences("smartdoor_sp", Context.MODE_PRIVATE).getAll().values()) {
            assertFalse(String.valueOf(value).contains("abc12345"));
            assertFalse(String.valueOf(value).contains(MD5.md5("abc12345")));
        }
    }

    @Test
    public void aScreenClosedBeforeALocationFixStopsAskingForOne() {
        // With these permissions granted, the screen's location code actually runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is on with no last fix, so the screen asks for updates.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Exactly one GPS update request is registered once setup has run.
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        // Tearing the screen down through pause, stop and destroy must unregister that request.
        login.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void theChecksStopALoginWithTheirMessages() {
        LoginActivity login = open();
        // The checks run in a fixed order: agreement box, empty account, account format, empty
        // password. Each tap stops at the first check that fails.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.k_ask_agreement_policy_agree), toast());

        click(login, R.id.checkBox);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.tip_account_empty), toast());

        // "12345" fails the account check.
        type(login, R.id.et_username, "12345");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.tip_invalad_account), toast());

        // A ten-digit number passes the account check, so the empty password is the next thing
        // reported.
        type(login, R.id.et_username, "2025550123");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.tip_password_empty), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theServersRefusalsReachTheUser() throws Exception {
        String acc = Accounts.register("u", "abc12345");
        LoginActivity login = open();
        // After this call the box stays ticked, so the later tap on Login goes to the server
        // again.
        logIn(login, acc, "wrong1234");
        awaitToast(login, R.string.k_incorrect_account_password);

        // The password field still holds "wrong1234". This number has no account, so the backend
        // now answers with a different refusal.
        type(login, R.id.et_username, "2025550123");
        click(login, R.id.btn_login);
        awaitToast(login, R.string.k_account_not_exists);
        assertNull(shadowOf(login).getNextStartedActivity());
        // After two refusals, no successful login is recorded.
        assertFalse(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheBrowserWithTheUrlsFromSF06() {
        // The splash screen shows the agreement dialog on setup. Its text view is captured here,
        // before the login screen opens.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView dialogText = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        LoginActivity login = open();
        click(login, R.id.checkBox);
        click(login, R.id.btn_register);
        RegisterStepOneActivity register = RegisterTest.start(RegisterStepOneActivity.class, Idle.nextStarted(login));
        // Waits until STATIC_RES holds a non-empty value before any link is tapped.
        Idle.until(() -> !SPUtils.getInstance().getString(ConstantPramas.STATIC_RES).isEmpty());
        Activity[] screens = {splash, login, register};
        TextView[] texts = {dialogText, login.findViewById(R.id.tv_secret), register.findViewById(R.id.tv_secret)};
        String[] pages = {"user_agreement_en.html", "privacy_policy_en.html"};
        Intent intent = null;
        // There are three screens with two link spans each. Span 0 must open
        // user_agreement_en.html with fromType 1, and span 1 must open privacy_policy_en.html with
        // fromType 2. For example, span 1 gives the url baseUrl + "static/privacy_policy_en.html".
        for (int s = 0; s < 3; s++) {
            Spanned text = (Spanned) texts[s].getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(2, spans.length);
            for (int i = 0; i < 2; i++) {
                spans[i].onClick(texts[s]);
                intent = shadowOf(screens[s]).getNextStartedActivity();
                assertEquals("sfBrowserActivity", intent.getAction());
                assertEquals(AppTestRunner.BACKEND.baseUrl() + "static/" + pages[i], intent.getStringExtra("url"));
                assertEquals(i + 1, intent.getIntExtra("fromType", 0));
            }
        }
        // intent is now the last one checked: the register screen's privacy link. It is resolved
        // by its "sfBrowserActivity" action alone.
        assertEquals(BrowserActivity.class.getName(), login.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        // The X5 WebView wraps a platform WebView, and that WebView's shadow records the last URL
        // loaded.
        assertEquals(intent.getStringExtra("url"), shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        // The title is the privacy one because the last intent carries fromType 2.
        assertEquals(browser.getString(R.string.title_browser_privacy), ((TextView) browser.findViewById(R.id.tv_common_title)).getText().toString());
    }
}
