/*
 * Checks two behaviours of the app's base activity through real screens run under Robolectric. The
 * first test stores a login under the token "expired", submits a password change and expects the
 * session-expired path: a toast, a LoginActivity start, the screen finishing and the stored login
 * cleared. The second test opens the login screen, focuses the username field and shows the
 * keyboard. It then taps inside the field and below it to check that only the tap outside hides
 * the keyboard.
 */
package com.belsaren.android.baselibrary.base;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.awaitToast;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.click;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.Personal.ModifyPwdActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aSessionTheServerCallsExpiredLogsOutAndOpensLogin() {
        // These three values make the app treat the user as logged in, so the password screen can
        // send its request with the token.
        SPUtils.getInstance().put(ConstantPramas.USERTOKEN, "expired");
        SPUtils.getInstance().put(ConstantPramas.USERINFO, "{\"userAcc\":\"x@example.com\"}");
        SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(screen, R.id.et_password, "abc12345");
        type(screen, R.id.et_confirmpassword, "abc12345");
        click(screen, R.id.btn_reset);

        awaitToast(screen, R.string.tip_session_expired);
        Intent intent = Idle.nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), screen.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(screen.isFinishing());
        // All three values must be reset, which confirms the logout cleared the flag, the token
        // and the user info.
        assertFalse(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS));
        assertEquals("", SPUtils.getInstance().getString(ConstantPramas.USERTOKEN));
        assertEquals("", SPUtils.getInstance().getString(ConstantPramas.USERINFO));
    }

    @Test
    public void aTapInTheFocusedFieldKeepsTheKeyboardAndATapBelowItHidesIt() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The main looper is idled so work posted during setup runs before focus is set.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = screen.findViewById(R.id.et_username);
        field.requestFocus();
        // Robolectric does not derive the activity's current focus from requestFocus here, so it
        // is set on the shadow for the activity's touch handling to find.
        shadowOf(screen).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard must first be showing for the second tap to have something to hide.
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        // Window coordinates are used because the taps are dispatched to the activity window with
        // the same origin.
        field.getLocationInWindow(at);

        // Ten pixels in from the left, at half height, is inside the field.
        tap(screen, at[0] + 10, at[1] + field.getHeight() / 2);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Three field heights below the field's top lands clearly outside it.
        tap(screen, at[0] + 10, at[1] + field.getHeight() * 3);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    private static void tap(LoginActivity screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the test expects the activity to act on the press alone.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
