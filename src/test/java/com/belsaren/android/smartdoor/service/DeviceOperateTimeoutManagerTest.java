/*
 * Checks that an operation started on a device and never answered raises one timeout toast, timed
 * from its latest start, and that the home list is then reloaded. It signs in on the backend stub,
 * opens MainActivity, drives a manager bound to HomeFragment and moves the main looper's clock
 * forward by hand.
 */
package com.belsaren.android.smartdoor.service;

import static com.belsaren.android.smartdoor.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.MainScreen;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.home.AllEquipmentFragment;
import com.belsaren.android.smartdoor.ui.activity.home.HomeFragment;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DeviceOperateTimeoutManagerTest {

    private ActivityController<MainActivity> mMain;

    @After
    public void tearDown() {
        // Runs the screen down fully so it does not outlive the test; the test body must have set
        // mMain.
        mMain.pause().stop().destroy();
    }

    @Test
    public void anOperationWithoutFeedbackTimesOutOnceFromItsLastStart() throws Exception {
        TuyaCloud.reset();
        long home = MainScreen.signIn();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // The first load must have shown its rows before any timing starts, so a later new row can
        // only come from a reload.
        Idle.until(() -> row(AllEquipmentFragment.class, "Garage door") != null);
        DeviceOperateTimeoutManager manager = new DeviceOperateTimeoutManager(HomeFragment.getInstance());
        manager.startOperateDevice("shared-door-1");
        // This device gets its feedback at once, so it must raise no toast; only door-1 can time
        // out.
        manager.deviceOperateFeedback("shared-door-1");
        manager.startOperateDevice("door-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Restarting door-1 ten seconds in should restart its clock. Ten more seconds (twenty from
        // the first start) bring no toast, and five more bring exactly one, so the limit lies
        // between ten and fifteen seconds from the last start.
        manager.startOperateDevice("door-1");
        // This device is added to the stub cloud only after the restart, so its row can appear
        // only through the reload that the timeout triggers.
        TuyaCloud.home(home).getDeviceList().add(0, MainScreen.door("door-2", "Door opener"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("The device did not respond in time. Please try again.", ShadowToast.getTextOfLatestToast());
        // The list is reloaded to show the devices as they are.
        Idle.until(() -> row(AllEquipmentFragment.class, "Door opener") != null);
    }
}
