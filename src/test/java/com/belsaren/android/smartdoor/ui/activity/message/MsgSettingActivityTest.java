/*
 * Robolectric tests of the message settings screen, which has a master push switch and per-kind
 * switches under layout_msg_details. The system-message setting is kept in USERINFO and on the
 * backend, where SF08 writes it and SF09 with isFlush reads it back. The family push flag lives in
 * TuyaCloud.mPushByType and the master switch in mPushEnabled. A test sets these stores, opens the
 * screen, waits for the switches to load, taps them, and checks the stores and a second opening.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import static com.belsaren.android.smartdoor.Accounts.call;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivityTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.SwitchButton;
import com.google.gson.Gson;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.push.PushType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MsgSettingActivityTest {

    @Before
    public void setUp() {
        TuyaCloud.reset();
    }

    private static String sysMsg() {
        // Asks the backend for fresh user data and returns its sysMsg as a string.
        return call("{txnType:'SF09',isFlush:'Y'}").getAsJsonObject("data").get("sysMsg").getAsString();
    }

    private static MsgSettingActivity open() {
        return Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
    }

    private static boolean checked(MsgSettingActivity activity, int id) {
        // The switches are the app's own SwitchButton view, read through isChecked.
        return ((SwitchButton) activity.findViewById(id)).isChecked();
    }

    /** Opens with the switches as stored, stores each change, and opens again as left. */
    @Test
    public void showsAndStoresTheSwitches() {
        Accounts.signIn(Accounts.register("msg", "x"), "x");
        // sysMsg is set to 0 on the backend. USERINFO is then refreshed from SF09, so the screen
        // starts with the system switch off.
        call("{txnType:'SF08',sysMsg:0}");
        SPUtils.getInstance().put(ConstantPramas.USERINFO, call("{txnType:'SF09',isFlush:'Y'}").getAsJsonObject("data").toString());
        // Family push off in the cloud means switch_button_open_sb starts unchecked.
        TuyaCloud.mPushByType.put(PushType.PUSH_FAMILY, false);
        MsgSettingActivity activity = open();
        // The master switch is set once the push status has been loaded asynchronously, so the
        // test waits for it.
        Idle.until(() -> checked(activity, R.id.switch_button_open_msg_push));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_msg_details).getVisibility());
        assertTrue(checked(activity, R.id.switch_button_open_warnning));
        assertTrue(checked(activity, R.id.switch_button_open_notify));
        assertFalse(checked(activity, R.id.switch_button_open_sb));
        assertFalse(checked(activity, R.id.switch_button_open_sys));

        // The family and system switches are flipped while the details are visible. Turning the
        // master switch off afterwards hides them.
        activity.findViewById(R.id.switch_button_open_sb).performClick();
        activity.findViewById(R.id.switch_button_open_sys).performClick();
        activity.findViewById(R.id.switch_button_open_msg_push).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_msg_details).getVisibility());
        // Turning the system switch on stores "1" in USERINFO and on the backend.
        Idle.until(() -> "1".equals(new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO), UserBean.class).getSysMsg()));
        assertEquals("1", sysMsg());
        assertTrue(TuyaCloud.mPushByType.get(PushType.PUSH_FAMILY));
        assertFalse(TuyaCloud.mPushEnabled);
        activity.finish();

        // The second opening must show the state as it was left: family and system on, master off,
        // and the details hidden.
        MsgSettingActivity again = open();
        Idle.until(() -> checked(again, R.id.switch_button_open_sb));
        assertFalse(checked(again, R.id.switch_button_open_msg_push));
        assertEquals(View.GONE, again.findViewById(R.id.layout_msg_details).getVisibility());
        assertTrue(checked(again, R.id.switch_button_open_sys));
    }

    /** With no network the push status can't be had: the loading dialog closes and says so. */
    @Test
    public void aFailedStatusClosesTheDialogAndSaysSo() {
        Accounts.signIn(Accounts.register("msg", "x"), "x");
        // The network is cut before the screen asks for its push status.
        network(false);
        MsgSettingActivity activity = open();
        Idle.until(() -> "Network error".equals(toast()));
        // The failure closes the loading dialog and leaves the master switch off.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(checked(activity, R.id.switch_button_open_msg_push));
    }
}
