/*
 * Walks through a password change that starts from the profile screen: the captcha page, the
 * emailed code, then the new-password form. It also checks the form's rules in the order they are
 * tested. Each screen is built from the intent the previous one started, and outcomes are
 * confirmed by signing in against the backend stub.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.click;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.type;
import static com.belsaren.android.smartdoor.ui.activity.register.RegisterTest.enterCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.InputVerifyCodeActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ModifyPwdActivityTest {

    /**
     * Types both password fields and taps reset; the caller checks the toast or the screen that
     * gets started.
     */
    private static void reset(ModifyPwdActivity activity, String pwd, String confirm) {
        type(activity, R.id.et_password, pwd);
        type(activity, R.id.et_confirmpassword, confirm);
        click(activity, R.id.btn_reset);
    }

    @Test
    public void captchaThenEmailedCodeThenNewPasswordWhichLogsIn() {
        UserBean user = SignedIn.user("pwd");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.tv_modify_pwd).performClick();
        View card = info.findViewById(R.id.cardview);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The Tencent WebView wraps a platform WebView, whose shadow reports the loaded URL and
        // the registered JavaScript interface.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) info.findViewById(R.id.tencent_webview)).getView();
        assertEquals("file:///android_asset/tencent_yz.html", shadowOf(page).getLastLoadedUrl());
        ((PersonInfoActivity.JsBridge) shadowOf(page).getJavascriptInterface("jsBridge")).getData("{\"ret\":0}");

        // The bridge was just handed a result with ret 0, which the activity takes as a passed
        // captcha. It hides the card, toasts that a code was sent and starts the code screen.
        Intent next = Idle.nextStarted(info);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(info.getString(R.string.tip_send_sms_check), toast());
        assertEquals(InputVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("accType", 0));
        InputVerifyCodeActivity code = Robolectric.buildActivity(InputVerifyCodeActivity.class, next).setup().get();
        LinearLayout input = code.findViewById(R.id.verificationCodeInput);
        String sent = AppTestRunner.BACKEND.lastCode(user.getUserAcc());
        // First enters a code that is sure to differ from the sent one (if 000000 was sent,
        // 111111), waits for the boxes to clear, then enters the right code.
        enterCode(code, sent.equals("000000") ? "111111" : "000000");
        Idle.until(() -> ((EditText) input.getChildAt(0)).length() == 0);
        enterCode(code, sent);

        // Built from the intent the code screen started, so whatever extras it carries reach the
        // form.
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, Idle.nextStarted(code)).setup().get();
        reset(modify, "newpass99", "newpass99");
        assertEquals(LoginActivity.class.getName(), Idle.nextStarted(modify).getComponent().getClassName());
        // The new password signs in to the same user, and the old one no longer signs in.
        assertEquals(user.getUserId(), Accounts.signIn(user.getUserAcc(), "newpass99").getUserId());
        assertNull(Accounts.signIn(user.getUserAcc(), SignedIn.PASS));
    }

    @Test
    public void passwordRulesAreCheckedInTheirOrder() {
        // Each pair fails one rule only. In turn: an empty password with a valid confirmation,
        // letters only, a mismatch, then seven matching letters and digits that fail just the
        // length rule.
        UserBean user = SignedIn.user("rules");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        reset(modify, "", "abc12345");
        assertEquals(modify.getString(R.string.tip_password_empty), toast());
        reset(modify, "abcdefgh", "abcdefgh");
        assertEquals(modify.getString(R.string.tip_invalad_pwd), toast());
        reset(modify, "abc12345", "abc12346");
        assertEquals(modify.getString(R.string.tip_invalad_pwd_not_equal), toast());
        reset(modify, "abc1234", "abc1234");
        assertEquals(modify.getString(R.string.hint_input_password_ruler), toast());
        // After four refusals the original password still signs in.
        assertNotNull(Accounts.signIn(user.getUserAcc(), SignedIn.PASS));
    }
}
