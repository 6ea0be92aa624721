/*
 * Robolectric tests of the home screen's three device tabs (all, mine, shared), fed by the fake
 * Tuya cloud: labels, online state, share-rule lines, the door button's open, pause and close
 * cycle, the backend check on shared doors, the panel launch extras, pull-to-refresh, the empty
 * state and list updates. setUp resets the cloud before each test, and tearDown winds down
 * whichever MainActivity the test built through mMain. Loads are asynchronous, so most checks poll
 * with Idle.until instead of asserting at once.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import static com.belsaren.android.smartdoor.MainScreen.row;
import static com.belsaren.android.smartdoor.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.android.baselibrary.bean.EquipmentShareRuler;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.MainScreen;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.fitNet.ConfigNetActivity;
import com.belsaren.android.smartdoor.viewmodel.HomeViewModel;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1000dp height gives each list room to lay out its few rows at once.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeDevicesTest {

    /**
     * The controller is kept so tearDown can pause, stop and destroy the activity; it stays null
     * if a test fails before building one.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        // Devices added and datapoints changed by one test would otherwise carry into the next.
        TuyaCloud.reset();
    }

    @After
    public void tearDown() {
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
    }

    /**
     * Returns the drawable resource id the door button's image was created from, so tests compare
     * it with R.drawable ids.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_device_op)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads a datapoint from the cloud's copy of the device, that is, what a command actually
     * sent, not what the row shows.
     */
    private static Object dp(String devId, String dp) {
        return TuyaCloud.findDevice(devId).getDps().get(dp);
    }

    @Test
    public void homeListsAllMineAndSharedDevicesWithTheShareRules() throws Exception {
        mMain = MainScreen.start();
        // Reached by a swipe: no tab header click asks the shared tab for its rules.
        ((ViewPager) HomeFragment.getInstance().getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Waits until all and shared tabs have their rows and the shared tab has its rule text,
        // since devices and rules arrive separately.
        Idle.until(() -> row(AllEquipmentFragment.class, "Back door") != null
                && row(AllEquipmentFragment.class, "Side gate").findViewById(R.id.tv_share_rule).getVisibility() == View.VISIBLE
                && row(ShareEquipmentFragment.class, "Side gate") != null
                && !text(row(ShareEquipmentFragment.class, "Side gate"), R.id.tv_share_rule).isEmpty());
        View own = row(AllEquipmentFragment.class, "Garage door");
        // A device of one's own has an empty source label.
        assertEquals("", text(own, R.id.tv_equipment_from));
        assertEquals("Online", text(own, R.id.tv_equipment_status));
        // A closed, online door's button offers open.
        assertEquals(R.drawable.icon_device_open, icon(own));
        assertEquals("Offline", text(row(AllEquipmentFragment.class, "Back door"), R.id.tv_equipment_status));

        assertEquals("Garage door", text(row(MyEquipmentFragment.class, "Garage door"), R.id.tv_equipment_name));
        // Shared devices are absent from the mine tab, and owned ones from the shared tab.
        assertNull(row(MyEquipmentFragment.class, "Front gate"));
        assertNull(row(ShareEquipmentFragment.class, "Garage door"));
        View unlimited = row(ShareEquipmentFragment.class, "Front gate");
        assertEquals("Shared with me", text(unlimited, R.id.tv_equipment_from));
        // An unlimited share shows no rule line.
        assertEquals(View.GONE, unlimited.findViewById(R.id.tv_share_rule).getVisibility());
        View once = row(ShareEquipmentFragment.class, "Side gate");
        // A one-time share shows its start and end, each as month-day hour:minute.
        assertEquals("01-01 08:00 - 12-31 20:00", text(once, R.id.tv_share_rule));
        assertEquals(R.drawable.icon_device_close, icon(once));
        // A weekly share shows its daily hours and its weekdays.
        assertEquals("08:00 - 18:00 (Mon Tues Wed Thur Fri)", text(row(ShareEquipmentFragment.class, "Back door"), R.id.tv_share_rule));
        AbsPanelCallerService panel = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        // The click is repeated inside the poll, so the check passes once some click launches the
        // panel with isLimitedShare set to "Yes".
        Idle.until(() -> {
            once.performClick();
            return "Yes".equals(panel.mExtras.getString("isLimitedShare"));
        });
    }

    @Test
    public void doorButtonOpensAndPausesAndFollowsTheDoor() throws Exception {
        mMain = MainScreen.start();
        Idle.until(() -> row(MyEquipmentFragment.class, "Garage door") != null);
        row(MyEquipmentFragment.class, "Garage door").findViewById(R.id.iv_device_op).performClick();
        // The first click sends state_opening on dp 10 together with door_open on dp 102.
        Idle.until(() -> "state_opening".equals(dp("door-1", "10")));
        assertEquals("door_open", dp("door-1", "102"));
        // While the door opens the button offers pause.
        Idle.until(() -> icon(row(MyEquipmentFragment.class, "Garage door")) == R.drawable.icon_device_pause);

        row(MyEquipmentFragment.class, "Garage door").findViewById(R.id.iv_device_op).performClick();
        // The second click sends stop.
        Idle.until(() -> "stop".equals(dp("door-1", "10")));
        // Paused while opening: the button offers the way back.
        Idle.until(() -> icon(row(MyEquipmentFragment.class, "Garage door")) == R.drawable.icon_device_close);
        row(MyEquipmentFragment.class, "Garage door").findViewById(R.id.iv_device_op).performClick();
        // The third click reverses the paused door.
        Idle.until(() -> "state_closing".equals(dp("door-1", "10")));

        // Twenty seconds of main looper time let the door finish closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("full_close", dp("door-1", "10"));
        // A fully closed door's button offers open again.
        Idle.until(() -> icon(row(MyEquipmentFragment.class, "Garage door")) == R.drawable.icon_device_open);
        // The door answered, so no timeout is reported.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void sharedDoorsAreCheckedBySF35AndOfflineDoorsRefuse() throws Exception {
        // signIn returns the home id that the added device and the panel extras refer to.
        long home = MainScreen.signIn();
        // A shared door with no share rule behind it.
        TuyaCloud.addDevice(home, MainScreen.door("shared-door-9", "Old gate"), true);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> row(ShareEquipmentFragment.class, "Old gate") != null);

        // No share rule for it: the backend refuses, the user is told and nothing is sent.
        row(ShareEquipmentFragment.class, "Old gate").findViewById(R.id.iv_device_op).performClick();
        // The refusal comes from the backend check, so the toast is awaited.
        Idle.until(() -> "Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // No door command was written to dp 102.
        assertNull(dp("shared-door-9", "102"));

        row(ShareEquipmentFragment.class, "Back door").findViewById(R.id.iv_device_op).performClick();
        // The offline door is refused at once, without waiting, and nothing is sent.
        assertEquals("The device is offline.", ShadowToast.getTextOfLatestToast());
        assertNull(dp("shared-door-3", "102"));

        // A one-time share within its window passes the check.
        row(ShareEquipmentFragment.class, "Side gate").findViewById(R.id.iv_device_op).performClick();
        // Side gate starts open, so its click closes it.
        Idle.until(() -> "state_closing".equals(dp("shared-door-2", "10")));
    }

    @Test
    public void rowOpensTheDevicePanel() throws Exception {
        long home = MainScreen.signIn();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> row(AllEquipmentFragment.class, "Side gate") != null
                && row(AllEquipmentFragment.class, "Side gate").findViewById(R.id.tv_share_rule).getVisibility() == View.VISIBLE
                && row(ShareEquipmentFragment.class, "Side gate") != null
                && !text(row(ShareEquipmentFragment.class, "Side gate"), R.id.tv_share_rule).isEmpty());
        // A click on the row itself, not on its button, opens the device panel.
        row(AllEquipmentFragment.class, "Side gate").performClick();

        AbsPanelCallerService panel = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        assertEquals("shared-door-2", panel.mDevId);
        Bundle extras = panel.mExtras;
        assertEquals("Yes", extras.getString("isLimitedShare"));
        assertEquals("https://panel.example/", extras.getString("url"));
        // defHome carries the home id as a string.
        assertEquals(String.valueOf(home), extras.getString("defHome"));
        // The extras have no "totalTime" or hold 0 there.
        assertEquals(0, extras.getInt("totalTime"));
    }

    @Test
    public void pullToRefreshReloadsTheShareRules() throws Exception {
        mMain = MainScreen.start();
        AbsPanelCallerService panel = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        Idle.until(() -> row(AllEquipmentFragment.class, "Side gate") != null
                && row(AllEquipmentFragment.class, "Side gate").findViewById(R.id.tv_share_rule).getVisibility() == View.VISIBLE
                && row(ShareEquipmentFragment.class, "Side gate") != null);
        // The rules must have loaded before the test blanks them, or the later reappearance would
        // prove nothing.
        Idle.until(() -> {
            row(ShareEquipmentFragment.class, "Side gate").performClick();
            return "Yes".equals(panel.mExtras.getString("isLimitedShare"));
        });
        // With the rule lines blanked, only the rules a pull fetches again bring them back.
        XRecyclerView list = (XRecyclerView) MainScreen.list(ShareEquipmentFragment.class);
        // Emptying the category of each shared bean hides the rule line once the adapter redraws.
        for (Fragment tab : HomeFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (tab instanceof ShareEquipmentFragment) {
                ((ShareEquipmentFragment) tab).getDevicesList().forEach(bean -> bean.setCategory(""));
            }
        }
        list.getAdapter().notifyDataSetChanged();
        Idle.until(() -> row(ShareEquipmentFragment.class, "Side gate").findViewById(R.id.tv_share_rule).getVisibility() == View.GONE);

        // refresh runs the pull-to-refresh path, and the rule text must come back from fetching
        // the rules anew.
        list.refresh();
        Idle.until(() -> text(row(ShareEquipmentFragment.class, "Side gate"), R.id.tv_share_rule).equals("01-01 08:00 - 12-31 20:00")
                && row(ShareEquipmentFragment.class, "Side gate").findViewById(R.id.tv_share_rule).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyHomeOffersAddingADevice() throws Exception {
        long home = MainScreen.signIn();
        // Both lists are emptied in the cloud before the activity loads.
        TuyaCloud.home(home).getDeviceList().clear();
        TuyaCloud.home(home).getSharedDeviceList().clear();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // Each tab shows a placeholder in its list; the poll waits for both.
        Idle.until(() -> MainScreen.list(ShareEquipmentFragment.class).findViewById(R.id.btn_add) != null
                && MainScreen.list(AllEquipmentFragment.class).findViewById(R.id.btn_add) != null);
        // The shared tab's placeholder has no add button.
        assertEquals(View.GONE, MainScreen.list(ShareEquipmentFragment.class).findViewById(R.id.btn_add).getVisibility());
        MainScreen.list(AllEquipmentFragment.class).findViewById(R.id.btn_add).performClick();
        // The add button in the all tab starts network configuration.
        assertEquals(ConfigNetActivity.class.getName(), Idle.nextStarted(mMain.get()).getComponent().getClassName());
    }

    @Test
    public void homeLoadsWithoutAServerConnectEvent() {
        MainScreen.signIn();
        // Only create is run, so the change listener can be removed before the activity starts.
        mMain = Robolectric.buildActivity(MainActivity.class).create();
        // The IoT cloud was connected before: no onServerConnectSuccess comes.
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(mMain.get().mITuyaHomeChangeListener);
        // The rest of the lifecycle runs with the listener already gone.
        mMain.start().postCreate(null).resume().visible();
        Idle.until(() -> row(AllEquipmentFragment.class, "Garage door") != null);
        // Loading must not leave a progress dialog showing.
        assertFalse(DialogUtil.isProgressDialogShowing());
    }

    @Test
    public void doorWithoutAStateIsListedAndTheDoorsAfterItFollowTheirState() throws Exception {
        long home = MainScreen.signIn();
        DeviceBean shed = MainScreen.door("door-9", "Shed door");
        // Shed door has no dp 10 state at all.
        shed.getDps().remove("10");
        TuyaCloud.addDevice(home, shed, false);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> row(MyEquipmentFragment.class, "Shed door") != null && row(ShareEquipmentFragment.class, "Front gate") != null);
        // A door without a state still gets a row, and its button offers open.
        assertEquals(R.drawable.icon_device_open, icon(row(AllEquipmentFragment.class, "Shed door")));
        // Publishing door_open to Front gate, which the shared tab lists after Shed door, must
        // still move its button to pause.
        TuyaHomeSdk.newDeviceInstance("shared-door-1").publishDps("{\"102\":\"door_open\"}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Idle.until(() -> icon(row(ShareEquipmentFragment.class, "Front gate")) == R.drawable.icon_device_pause);
    }

    @Test
    public void shareRulesWithoutAReceiveListLeaveTheSharedTabWorking() throws Exception {
        mMain = MainScreen.start();
        Idle.until(() -> row(ShareEquipmentFragment.class, "Side gate") != null
                && !text(row(ShareEquipmentFragment.class, "Side gate"), R.id.tv_share_rule).isEmpty());
        for (Fragment tab : HomeFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (tab instanceof ShareEquipmentFragment) {
                // Share rules whose receive list is null, parsed with Gson as the server would
                // send them.
                ViewModelProviders.of(tab).get(HomeViewModel.class).mShareList
                        .setValue(new Gson().fromJson("{\"receiveRule\":null}", EquipmentShareRuler.class));
            }
        }
        HomeFragment.getInstance().refreshEquipment();
        // One poll that is true at once runs the work queued by the refresh.
        Idle.until(() -> true);
        AbsPanelCallerService panel = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        row(ShareEquipmentFragment.class, "Side gate").performClick();
        assertEquals("shared-door-2", panel.mDevId);
        // With no receive list, Side gate is treated as an unlimited share.
        assertEquals("No", panel.mExtras.getString("isLimitedShare"));
    }

    @Test
    public void aRecycledRowShowsTheCommandOfItsOwnDoor() throws Exception {
        long home = MainScreen.signIn();
        // Side gate stopped fully open: its button offers close.
        TuyaCloud.home(home).getSharedDeviceList().get(1).getDps().put("10", "stop");
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> row(ShareEquipmentFragment.class, "Side gate") != null && row(ShareEquipmentFragment.class, "Front gate") != null);
        // Stopped while open, its button offers close.
        assertEquals(R.drawable.icon_device_close, icon(row(ShareEquipmentFragment.class, "Side gate")));
        // Front gate is no longer shared: Side gate moves up into its row.
        TuyaCloud.home(home).getSharedDeviceList().remove(0);
        // The listener is called directly, standing in for the cloud's change event.
        mMain.get().mITuyaHomeChangeListener.onSharedDeviceList(TuyaCloud.home(home).getSharedDeviceList());
        Idle.until(() -> row(ShareEquipmentFragment.class, "Front gate") == null);
        // The reused row must show Side gate's command, not that of Front gate, the door it held
        // before.
        assertEquals(R.drawable.icon_device_close, icon(row(ShareEquipmentFragment.class, "Side gate")));
    }
}
