/*
 * Robolectric tests of the three-screen password reset reached from the login screen's
 * forgot-password link. The codeRequested helper takes step one as far as a passed captcha. The
 * first test then carries the code the test backend last issued through steps two and three, and
 * checks that the old password is refused and the new one logs in. The second test checks that an
 * unregistered account gets a toast and no next screen. Click, type, toast and screen-start
 * helpers are shared with the login and register tests.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.awaitToast;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.click;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.logIn;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.type;
import static com.belsaren.android.smartdoor.ui.activity.register.RegisterTest.bridge;
import static com.belsaren.android.smartdoor.ui.activity.register.RegisterTest.enterCode;
import static com.belsaren.android.smartdoor.ui.activity.register.RegisterTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ForgetPwdTest {

    /** Step one opened from the login screen, the captcha passed for the account. */
    private static ForgetPwdStepOneActivity codeRequested(String acc) {
        // setup() drives the login activity through create, start and resume, so its views and
        // click listeners exist before the link is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        // Idle.nextStarted reads the intent the click fired, and start builds step one from it, so
        // the step gets whatever extras login put in it.
        ForgetPwdStepOneActivity one = start(ForgetPwdStepOneActivity.class, Idle.nextStarted(login));
        type(one, R.id.et_username, acc);
        click(one, R.id.btn_request_verifycode);
        // The request click must show the card before the bridge call below; otherwise the captcha
        // was never offered and the test stops here.
        assertEquals(View.VISIBLE, one.findViewById(R.id.cardview).getVisibility());
        ((ForgetPwdStepOneActivity.JsBridge) bridge(one)).getData("ok");
        // Calling the step's JS bridge with "ok" reports the captcha as passed, which lets step
        // one ask the backend for a code.
        return one;
    }

    @Test
    public void resetInThreeStepsThenOnlyTheNewPasswordLogsIn() throws Exception {
        // A fresh account with a known old password, so the end of the test can prove that
        // password stopped working.
        String acc = Accounts.register("u", "old12345");
        ForgetPwdStepOneActivity one = codeRequested(acc);
        ForgetPwdStepTwoActivity two = start(ForgetPwdStepTwoActivity.class, Idle.nextStarted(one));
        // lastCode reads the code the test backend issued to this account, so the test never
        // depends on a fixed code.
        enterCode(two, AppTestRunner.BACKEND.lastCode(acc));
        ForgetPwdStepThreeActivity three = start(ForgetPwdStepThreeActivity.class, Idle.nextStarted(two));
        type(three, R.id.et_password, "new12345");
        type(three, R.id.et_confirmpassword, "new12345");
        click(three, R.id.btn_reset);

        // The reset click ends at the login screen, and the test goes on from the activity it
        // started.
        LoginActivity login = start(LoginActivity.class, Idle.nextStarted(three));
        logIn(login, acc, "old12345");
        awaitToast(login, R.string.k_incorrect_account_password);
        type(login, R.id.et_password, "new12345");
        click(login, R.id.btn_login);
        // Only a successful login starts MainActivity, so its class name is the proof that the new
        // password was accepted.
        assertEquals(MainActivity.class.getName(), Idle.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void anUnknownAccountGetsNoCode() {
        // nanoTime makes an address that no earlier registration can have used.
        ForgetPwdStepOneActivity one = codeRequested("n" + System.nanoTime() + "@example.com");
        awaitToast(one, R.string.k_account_not_exists);
        // No step two is started for an account that does not exist.
        assertNull(shadowOf(one).getNextStartedActivity());
        // After the refusal the request button still works and shows the card again.
        click(one, R.id.btn_request_verifycode);
        assertEquals(View.VISIBLE, one.findViewById(R.id.cardview).getVisibility());
    }
}
