/*
 * Drives MainActivity for a freshly registered, signed-in account. It covers switching bottom tabs
 * and the title each one sets, the shop and add buttons that start other screens, the first back
 * press, and reloading the devices on a new intent. Each test builds its own controller into
 * mMain, and tearDown runs it down.
 */
package com.belsaren.android.smartdoor.ui.activity;

import static com.belsaren.android.smartdoor.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.MainScreen;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.Personal.PersonalCenterFragment;
import com.belsaren.android.smartdoor.ui.activity.fitNet.ConfigNetActivity;
import com.belsaren.android.smartdoor.ui.activity.home.AllEquipmentFragment;
import com.belsaren.android.smartdoor.ui.activity.home.HomeFragment;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        // Resets the stub cloud before each test signs in, so every test starts from the same
        // device state.
        TuyaCloud.reset();
    }

    @After
    public void tearDown() {
        mMain.pause().stop().destroy();
    }

    private String title() {
        // Reads the shared title bar, whose text follows the selected tab.
        return ((TextView) mMain.get().findViewById(R.id.tv_common_title)).getText().toString();
    }

    @Test
    public void bottomTabsShowHomeAndMeAndShopOpensTheStore() throws Exception {
        mMain = MainScreen.start();
        MainActivity main = mMain.get();
        assertEquals("Home", title());
        assertTrue(HomeFragment.getInstance().isVisible());

        main.findViewById(R.id.navigation_personal_center).performClick();
        Idle.until(() -> PersonalCenterFragment.getInstance().isVisible());
        assertEquals("Me", title());
        assertTrue(HomeFragment.getInstance().isHidden());

        // Shop does not switch tabs. It starts a view intent for the store page, and the Me tab
        // stays visible behind it.
        main.findViewById(R.id.navigation_shop).performClick();
        Intent store = Idle.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("/static/store.html"));
        assertTrue(PersonalCenterFragment.getInstance().isVisible());

        main.findViewById(R.id.navigation_home).performClick();
        Idle.until(() -> HomeFragment.getInstance().isVisible());
        assertEquals("Home", title());
    }

    @Test
    public void addButtonOpensDevicePairing() throws Exception {
        mMain = MainScreen.start();
        mMain.get().findViewById(R.id.iv_common_right2).performClick();
        // nextStarted waits for the start that the add icon makes and takes it off the shadow's
        // queue.
        assertEquals(ConfigNetActivity.class.getName(), Idle.nextStarted(mMain.get()).getComponent().getClassName());
    }

    @Test
    public void firstBackAsksForASecond() throws Exception {
        mMain = MainScreen.start();
        // A true return means the key was consumed. The first press only shows a toast asking for
        // a second press and leaves the activity running.
        assertTrue(mMain.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一下退出", ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.get().isFinishing());
    }

    @Test
    public void returningFromPairingReloadsTheDevices() throws Exception {
        long home = MainScreen.signIn();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> row(AllEquipmentFragment.class, "Garage door") != null);
        // The new door goes into the stub cloud after the first load has shown its rows, so only a
        // fresh load can show it.
        TuyaCloud.home(home).getDeviceList().add(0, MainScreen.door("door-2", "Door opener"));
        // Delivers a new intent carrying refresh=true to the running activity, which must load the
        // device list again without being rebuilt.
        mMain.newIntent(new Intent(mMain.get(), MainActivity.class).putExtra("refresh", true));
        Idle.until(() -> row(AllEquipmentFragment.class, "Door opener") != null);
    }
}
