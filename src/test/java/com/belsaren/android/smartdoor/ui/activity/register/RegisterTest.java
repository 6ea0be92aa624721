/*
 * Robolectric tests of the three-step registration. Step one takes the account and the agreement
 * box and then shows a captcha card. The captcha's page answers through a JavaScript bridge, which
 * the tests call directly. Step two takes a six-digit code from the backend and has a resend
 * timer. Step three sets the password and leads back to login. start, bridge and enterCode are
 * shared helpers, and e-mail accounts use System.nanoTime so each run registers a new one.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.awaitToast;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.click;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.logIn;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class RegisterTest {

    /** Starts the screen the intent names. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The next screen must be the expected class before it is built, so a wrong hand-off fails
        // here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The object the captcha page's JavaScript calls as "jsBridge". */
    public static Object bridge(Activity activity) {
        WebView web = activity.findViewById(R.id.tencent_webview);
        // The X5 WebView wraps a platform WebView. Its shadow returns the interface registered
        // under "jsBridge".
        return shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("jsBridge");
    }

    /** Types the code into the verification code boxes. */
    public static void enterCode(Activity activity, String code) {
        ViewGroup input = activity.findViewById(R.id.verificationCodeInput);
        // One character goes into each box, starting at box 0. Each child must be an EditText, and
        // a code longer than the row of boxes throws.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** What step one hands on to step two for an e-mail account. */
    private static Intent stepTwo(String acc) {
        // This builds step two's intent directly, skipping step one: an e-mail account (accType 2)
        // with country code "1".
        Country us = new Country();
        us.setCountryCode("1");
        us.setCountryEn("United States");
        return new Intent(RuntimeEnvironment.getApplication(), RegisterStepTwoActivity.class)
                .putExtra("userAcc", acc).putExtra("accType", 2).putExtra("country", us);
    }

    private static RegisterStepOneActivity stepOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.checkBox);
        click(login, R.id.btn_register);
        return start(RegisterStepOneActivity.class, Idle.nextStarted(login));
    }

    @Test
    public void registerInThreeStepsThenLogIn() {
        String acc = "r" + System.nanoTime() + "@example.com";
        RegisterStepOneActivity one = stepOne();
        type(one, R.id.et_username, acc);
        // Without this agreement tick, step one refuses to show the captcha.
        click(one, R.id.checkBox);
        click(one, R.id.btn_request_verifycode);
        assertEquals(View.VISIBLE, one.findViewById(R.id.cardview).getVisibility());
        ((RegisterStepOneActivity.JsBridge) bridge(one)).getData("ok");

        RegisterStepTwoActivity two = start(RegisterStepTwoActivity.class, Idle.nextStarted(one));
        // lastCode returns the code the backend sent to this account. Filling in all six boxes
        // moves on to step three.
        enterCode(two, AppTestRunner.BACKEND.lastCode(acc));
        RegisterStepThreeActivity three = start(RegisterStepThreeActivity.class, Idle.nextStarted(two));
        assertEquals(acc, ((TextView) three.findViewById(R.id.et_username)).getText().toString());
        type(three, R.id.et_password, "pass1234");
        type(three, R.id.et_confirmpassword, "pass1234");
        click(three, R.id.btn_reset);

        // Tapping the button on step three opens login and finishes step three.
        LoginActivity login = start(LoginActivity.class, Idle.nextStarted(three));
        assertTrue(three.isFinishing());
        logIn(login, acc, "pass1234");
        assertEquals(MainActivity.class.getName(), Idle.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void stepOneChecksTheAccountAndTheServerRefusesAnExistingOne() throws Exception {
        RegisterStepOneActivity one = stepOne();
        View card = one.findViewById(R.id.cardview);
        // The checks run in order: empty account, format, then agreement. The card stays hidden
        // until all of them pass.
        click(one, R.id.btn_request_verifycode);
        assertEquals(one.getString(R.string.tip_account_empty), toast());
        type(one, R.id.et_username, "12345");
        click(one, R.id.btn_request_verifycode);
        assertEquals(one.getString(R.string.tip_invalad_account), toast());
        type(one, R.id.et_username, Accounts.register("u", "abc12345"));
        click(one, R.id.btn_request_verifycode);
        assertEquals(one.getString(R.string.tip_no_agree_privicy), toast());
        assertEquals(View.GONE, card.getVisibility());

        click(one, R.id.checkBox);
        click(one, R.id.btn_request_verifycode);
        ((RegisterStepOneActivity.JsBridge) bridge(one)).close("cancel");
        // Runs what the bridge's close posted, which hides the card.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, card.getVisibility());
        click(one, R.id.btn_request_verifycode);
        assertEquals(View.VISIBLE, card.getVisibility());
        ((RegisterStepOneActivity.JsBridge) bridge(one)).getData("ok");
        // Only after the captcha succeeds does the backend refuse the already-registered account.
        awaitToast(one, R.string.k_account_exists);
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBoxesCleared() {
        RegisterStepTwoActivity two = start(RegisterStepTwoActivity.class, stepTwo("w" + System.nanoTime() + "@example.com"));
        // "000000" is not the code sent. The boxes are then cleared and left enabled, so the whole
        // code can be typed again.
        enterCode(two, "000000");
        awaitToast(two, R.string.k_incorrect_code);
        ViewGroup input = two.findViewById(R.id.verificationCodeInput);
        assertEquals("", ((EditText) input.getChildAt(5)).getText().toString());
        assertTrue(input.getChildAt(0).isEnabled());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void resendIsOpenAfterSixtySecondsAndSendsACodeThatWorks() {
        String acc = "s" + System.nanoTime() + "@example.com";
        RegisterStepTwoActivity two = start(RegisterStepTwoActivity.class, stepTwo(acc));
        TextView resend = two.findViewById(R.id.tip_resend);
        // After 1 s the resend link is still disabled. After 61 s in all it is enabled and shows
        // tip_resendsms2, so the countdown is at most 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(two.getString(R.string.tip_resendsms2), resend.getText().toString());

        click(two, R.id.tip_resend);
        // Resending toasts tip_send_sms_check and starts the countdown again.
        awaitToast(two, R.string.tip_send_sms_check);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(resend.isEnabled());
        // The newly sent code is accepted.
        enterCode(two, AppTestRunner.BACKEND.lastCode(acc));
        start(RegisterStepThreeActivity.class, Idle.nextStarted(two));
    }

    @Test
    public void stepThreeChecksThePasswords() {
        // Step three gets step two's extras plus verify_code, retargeted with setClass.
        Intent intent = stepTwo("p" + System.nanoTime() + "@example.com").putExtra("verify_code", "123456")
                .setClass(RuntimeEnvironment.getApplication(), RegisterStepThreeActivity.class);
        RegisterStepThreeActivity three = start(RegisterStepThreeActivity.class, intent);
        // Each case gives the two passwords and the message expected. Both empty gives
        // tip_password_empty, and letters only gives tip_invalad_pwd. Passwords that differ give
        // tip_invalad_pwd_not_equal, and seven characters give hint_input_password_ruler.
        String[][] cases = {{"", "", "tip_password_empty"}, {"abcdefgh", "abcdefgh", "tip_invalad_pwd"},
                {"abc12345", "abc12346", "tip_invalad_pwd_not_equal"}, {"abc1234", "abc1234", "hint_input_password_ruler"}};
        for (String[] c : cases) {
            type(three, R.id.et_password, c[0]);
            type(three, R.id.et_confirmpassword, c[1]);
            click(three, R.id.btn_reset);
            // The string is looked up by resource name. That name is also the assertion message,
            // so a failure shows which case broke.
            assertEquals(c[2], three.getString(three.getResources().getIdentifier(c[2], "string", three.getPackageName())), toast());
        }
        assertNull(shadowOf(three).getNextStartedActivity());
    }

    @Test
    public void smsNotReceivedShowsTheTipsAndItsLastRowLeadsBackToLogin() {
        RegisterStepTwoActivity two = start(RegisterStepTwoActivity.class, stepTwo("t" + System.nanoTime() + "@example.com"));
        click(two, R.id.tip_no_receive_sms);
        SMSNotReceiveActivity tips = start(SMSNotReceiveActivity.class, Idle.nextStarted(two));
        RecyclerView list = tips.findViewById(R.id.recycleview);
        // There are six tips, so the last one is at position 5. Scrolling to it first gives it a
        // view holder.
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(5).itemView.performClick();

        // Its last row finishes both the tips screen and step two, then opens login.
        assertTrue(two.isFinishing());
        assertTrue(tips.isFinishing());
        assertEquals(LoginActivity.class.getName(), Idle.nextStarted(tips).getComponent().getClassName());
    }
}
