/*
 * Walks the device-adding flows against the fake Tuya cloud. setUp resets the cloud, puts a
 * signed-in User in place, stores default home 42 and an EZ guide image, grants location and puts
 * the phone on the "Home" Wi-Fi. The helpers set the phone's Wi-Fi, tap and drain the main looper,
 * build activities from recorded intents, and check that a pairing screen adds door-2 and opens a
 * refreshing main screen. The tests cover the Wi-Fi form with Bluetooth scanning, the fast- and
 * slow-flash modes leading to EZ and hotspot pairing, the 100-second timeout, location requests
 * and missing tokens. Clearing mPairable leaves the cloud silent, so timeouts are driven by
 * advancing the looper clock.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.modle.EquipmentBean;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding a device: the Wi-Fi form and Bluetooth scan, dual-mode, EZ and hotspot pairing, the timeout screen. */
@RunWith(AppTestRunner.class)
public class AddDeviceTest {

    /**
     * This is the default home id stored in USERINFO and used to read the fake cloud's device
     * list.
     */
    private static final long HOME = 42;

    @Before
    public void setUp() throws Exception {
        TuyaCloud.reset();
        // Signed in to the IoT cloud, as the main screen leaves the app.
        TuyaCloud.mUser = new User();
        // USERINFO holds only defHome, written as a JSON string of the id.
        SPUtils.getInstance().put(ConstantPramas.USERINFO, "{\"defHome\":\"" + HOME + "\"}");
        // The value points the EZ guide picture at the test backend.
        SPUtils.getInstance().put(ConstantPramas.STATIC_RES, "{\"app.static.image.193e5qtp43c6eujl.1\":\""
                + AppTestRunner.BACKEND.baseUrl() + "static/guide_ez.png\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        onWifi("Home");
    }

    /** The phone on the Wi-Fi network of that name, or on none when null. */
    private static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        // With null there is no active network at all; otherwise it is a connected Wi-Fi
        // NetworkInfo.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ssid == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A new WifiInfo is set on each call, so a null ssid does not keep the previous network's
        // name.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** A tap, then what it posts (ButterKnife takes the next tap only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<DeviceBean> homeDevices() {
        return TuyaCloud.home(HOME).getDeviceList();
    }

    private static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The pairing screen the intent opens adds door-2 to the home and goes back to a refreshing main screen. */
    private static void pairsIntoTheHome(Class<? extends Activity> screen, Intent intent) {
        // Idle.nextStarted returns the intent sent to main once pairing has ended.
        Intent toMain = Idle.nextStarted(start(screen, intent));
        assertStarted(MainActivity.class, toMain);
        assertTrue(toMain.getBooleanExtra("refresh", false));
        // The newly paired device is last in the home's list, and the fake cloud gives it the id
        // door-2.
        assertEquals("door-2", homeDevices().get(homeDevices().size() - 1).devId);
    }

    private static void type(Activity activity, String name, String pwd) {
        ((EditText) activity.findViewById(R.id.et_wifi_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_wifi_pwd)).setText(pwd);
    }

    @Test
    public void scannedDeviceIsChosenAndPairedIntoTheDefaultHome() {
        // With the Wi-Fi name and password stored, the form fills itself when it opens.
        SPUtils.getInstance().put(ConstantPramas.WiFi_NAME, "Home");
        SPUtils.getInstance().put(ConstantPramas.WiFi_PWD, "secret");
        ConfigNetActivity config = start(ConfigNetActivity.class, null);
        // The condition is already true; the call is there only for the waiting Idle.until does
        // around it, before the fields are read.
        Idle.until(() -> true);
        assertEquals("Home", ((EditText) config.findViewById(R.id.et_wifi_name)).getText().toString());
        assertEquals("secret", ((EditText) config.findViewById(R.id.et_wifi_pwd)).getText().toString());
        click(config.findViewById(R.id.btn_next));
        Intent toScan = Idle.nextStarted(config);
        assertStarted(ScanEquipmentActivity.class, toScan);

        ScanEquipmentActivity scan = start(ScanEquipmentActivity.class, toScan);
        // The scan tip is formatted with a count of 1, the one Bluetooth device found here.
        assertEquals(scan.getString(R.string.device_scan_num_tip, 1), ((TextView) scan.findViewById(R.id.tv_remind_tip1)).getText().toString());
        RecyclerView list = scan.findViewById(R.id.recycleview);
        // This waits for both the item count and a laid-out child, because the row view itself is
        // tapped below.
        Idle.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Door opener", ((TextView) row.findViewById(R.id.tv_equipment_name)).getText().toString());
        click(scan.findViewById(R.id.btn_next));
        // Next with no row chosen only shows a toast.
        assertEquals(scan.getString(R.string.tip_please_select_device), toast());
        row.performClick();
        click(scan.findViewById(R.id.btn_next));
        Intent toAdd = Idle.nextStarted(scan);

        pairsIntoTheHome(AddEquipmentActivity.class, toAdd);
    }

    @Test
    public void formShowsOrHidesThePasswordTurnsBluetoothOnAndLinksTheRouterHelp() {
        ConfigNetActivity config = start(ConfigNetActivity.class, null);
        EditText pwd = config.findViewById(R.id.et_wifi_pwd);
        // The first tap turns masking on and the second turns it off.
        click(config.findViewById(R.id.iv_secret));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(config.findViewById(R.id.iv_secret));
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        View bluetooth = config.findViewById(R.id.rl_open_bluetooth);
        assertEquals(View.VISIBLE, bluetooth.getVisibility());
        click(bluetooth);
        // Tapping the Bluetooth row turns the adapter on and hides the row.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(View.GONE, bluetooth.getVisibility());

        TextView router = config.findViewById(R.id.tv_router);
        Spanned text = (Spanned) router.getText();
        // The router help is a ClickableSpan inside the text, so its onClick is called directly to
        // follow the link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(router);
        Intent browser = shadowOf(config).getNextStartedActivity();
        assertEquals("sfBrowserActivity", browser.getAction());
        assertEquals(6, browser.getIntExtra("fromType", 0));
    }

    @Test
    public void nextNeedsWifiAndBothFieldsAndWithoutScannedDevicesOpensTheManualModes() {
        // With no Bluetooth devices found, Next leads to ConfigRemindActivity instead of the scan
        // screen.
        TuyaCloud.mBleDevices.clear();
        onWifi(null);
        ConfigNetActivity config = start(ConfigNetActivity.class, null);
        // The dialog shown at open, with no Wi-Fi, is dismissed so that the next dialog found is
        // the one Next raises.
        ShadowDialog.getLatestDialog().dismiss();
        type(config, "Home", "secret");
        click(config.findViewById(R.id.btn_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(config.getString(R.string.not_connect_wifi), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The dialog's button sends the user to the system Wi-Fi settings.
        click(dialog.findViewById(R.id.btn_config));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(config).getNextStartedActivity().getAction());

        onWifi("Home");
        type(config, "Home", "");
        click(config.findViewById(R.id.btn_next));
        // An empty password gives the input tip and starts nothing.
        assertEquals(config.getString(R.string.tip_input_wifissid), toast());
        assertEquals(null, shadowOf(config).getNextStartedActivity());

        type(config, "Home", "secret");
        click(config.findViewById(R.id.btn_next));
        assertStarted(ConfigRemindActivity.class, shadowOf(config).getNextStartedActivity());
        // A valid Next stores the typed password, which the form showed prefilled in the first
        // test.
        assertEquals("secret", SPUtils.getInstance().getString(ConstantPramas.WiFi_PWD));
    }

    @Test
    public void dualModePairingWithNoAnswerOpensTheTimeoutScreenWhoseRetryGoesHome() {
        // An empty mPairable means no device answers, so this pairing can only time out.
        TuyaCloud.mPairable.clear();
        EquipmentBean device = new EquipmentBean();
        device.setUuid("ble-uuid-1");
        AddEquipmentActivity add = start(AddEquipmentActivity.class, new Intent().putExtra("deviceBean", device));
        Idle.until(() -> true);
        // 100 s of looper time covers the pairing limit; the EZ test below shows it fires at
        // exactly 100 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        Intent toTimeout = shadowOf(add).getNextStartedActivity();
        assertStarted(TimeOutActivity.class, toTimeout);

        TimeOutActivity timeout = start(TimeOutActivity.class, toTimeout);
        click(timeout.findViewById(R.id.btn_retry));
        assertStarted(MainActivity.class, shadowOf(timeout).getNextStartedActivity());
        // Retry goes to main and closes the timeout screen.
        assertTrue(timeout.isFinishing());
    }

    @Test
    public void fastFlashModeNeedsTheCheckboxThenPairsByEz() {
        SPUtils.getInstance().put(ConstantPramas.WiFi_NAME, "Home");
        SPUtils.getInstance().put(ConstantPramas.WiFi_PWD, "secret");
        ConfigRemindActivity remind = start(ConfigRemindActivity.class, null);
        // The default mode's right title reads tip_hot_mode, and the slow-flash test taps that
        // title to switch modes.
        assertEquals(remind.getString(R.string.tip_hot_mode), remind.tv_right1.getText().toString());
        click(remind.findViewById(R.id.btn_next));
        // Next without the flashing checkbox ticked shows a toast and starts nothing.
        assertEquals(remind.getString(R.string.tip_ensure_indicator_is_flashing_F), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(remind).getNextStartedActivity());
        click(remind.findViewById(R.id.checkBox));
        click(remind.findViewById(R.id.btn_next));
        Intent toEz = shadowOf(remind).getNextStartedActivity();
        assertStarted(AddEquipmentByWifiActivity.class, toEz);

        pairsIntoTheHome(AddEquipmentByWifiActivity.class, toEz);
    }

    @Test
    public void ezPairingWithNoAnswerOpensTheTimeoutScreenAfter100Seconds() {
        TuyaCloud.mPairable.clear();
        int before = homeDevices().size();
        AddEquipmentByWifiActivity ez = start(AddEquipmentByWifiActivity.class, null);
        Idle.until(() -> true);
        // After 99 s nothing has started, and one more second brings the timeout screen, so the
        // limit is 100 s from the start of pairing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(99));
        assertEquals(null, shadowOf(ez).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStarted(TimeOutActivity.class, shadowOf(ez).getNextStartedActivity());
        assertTrue(ez.isFinishing());
        // The timeout added no device to the home.
        assertEquals(before, homeDevices().size());
    }

    @Test
    public void slowFlashModeJoinsTheDeviceHotspotThenPairsByAp() {
        ConfigRemindActivity remind = start(ConfigRemindActivity.class, null);
        // Tapping the right title switches to the slow-flash mode, which changes both the title
        // and the flashing tip.
        click(remind.findViewById(R.id.tv_common_right1));
        assertEquals(remind.getString(R.string.tip_wifi_mode), remind.tv_right1.getText().toString());
        assertEquals(remind.getString(R.string.tip_ensure_indicator_is_flashing_S),
                ((TextView) remind.findViewById(R.id.tv_flash_tip)).getText().toString());
        click(remind.findViewById(R.id.checkBox));
        click(remind.findViewById(R.id.btn_next));
        Intent toHotspot = shadowOf(remind).getNextStartedActivity();
        assertStarted(HotWiFiActivity.class, toHotspot);

        ActivityController<HotWiFiActivity> hot = Robolectric.buildActivity(HotWiFiActivity.class, toHotspot).setup();
        // Next sends the user to join the device's hotspot, and nothing starts while the phone is
        // still on "Home".
        click(hot.get().findViewById(R.id.btn_next));
        Idle.until(() -> true);
        assertEquals(null, shadowOf(hot.get()).getNextStartedActivity());
        onWifi("SmartLife-1A2B");
        // Pause then resume is the return from the Wi-Fi settings, and the screen checks the
        // network again at that point.
        hot.pause().resume();
        Intent toAp = shadowOf(hot.get()).getNextStartedActivity();
        assertStarted(AddEquipmentByHotWifiActivity.class, toAp);

        pairsIntoTheHome(AddEquipmentByHotWifiActivity.class, toAp);
    }

    @Test
    public void hotspotScreenOpenedOnTheHotspotMovesOnWithItsToken() {
        onWifi("SmartLife-1A2B");
        ActivityController<HotWiFiActivity> hot = Robolectric.buildActivity(HotWiFiActivity.class).setup();
        Idle.until(() -> true);
        // Even when opened already on the hotspot, the screen does not move on at creation; it
        // waits for a resume.
        assertNull(shadowOf(hot.get()).getNextStartedActivity());
        // Back from the Wi-Fi settings the token sent the user to.
        hot.pause().resume();
        Intent toAp = shadowOf(hot.get()).getNextStartedActivity();
        assertStarted(AddEquipmentByHotWifiActivity.class, toAp);
        // The screen's token is passed on to AP pairing as "tuyaToken".
        assertNotNull(toAp.getStringExtra("tuyaToken"));
    }

    @Test
    public void locationAskedOnceAndNotAgainAfterADenial() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<ConfigNetActivity> config = Robolectric.buildActivity(ConfigNetActivity.class).setup();
        // The request object is kept so that identity can be compared after the resume.
        Object asked = shadowOf(config.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // 201 is the request code the callback is sent with, and both location permissions are
        // answered as denied.
        config.get().onRequestPermissionsResult(201, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        config.pause().resume();
        // Seeing the same object means the resume made no new request after the denial.
        assertSame(asked, shadowOf(config.get()).getLastRequestedPermission());
    }

    @Test
    public void eachPairingScreenTellsWhenNoTokenComes() {
        // Without a user no token comes, and each screen handles that differently: dual-mode opens
        // the timeout screen, EZ returns to main with a toast, and the hotspot screen shows a
        // network error and stays.
        TuyaCloud.mUser = null;
        EquipmentBean device = new EquipmentBean();
        device.setUuid("ble-uuid-1");
        AddEquipmentActivity add = start(AddEquipmentActivity.class, new Intent().putExtra("deviceBean", device));
        assertStarted(TimeOutActivity.class, Idle.nextStarted(add));
        assertTrue(add.isFinishing());

        AddEquipmentByWifiActivity ez = start(AddEquipmentByWifiActivity.class, null);
        assertStarted(MainActivity.class, Idle.nextStarted(ez));
        assertEquals("配网失败", toast());
        assertTrue(ez.isFinishing());

        HotWiFiActivity hot = start(HotWiFiActivity.class, null);
        // The test waits for the toast, because the failed token call answers later.
        Idle.until(() -> hot.getString(R.string.network_error).equals(toast()));
        assertNull(shadowOf(hot).getNextStartedActivity());
    }

    @Test
    public void ezPairingGoesOnThroughAPause() {
        TuyaCloud.mPairable.clear();
        ActivityController<AddEquipmentByWifiActivity> ez = Robolectric.buildActivity(AddEquipmentByWifiActivity.class).setup();
        Idle.until(() -> true);
        // A pause while pairing does not stop it: the timeout still comes at 100 s.
        ez.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertStarted(TimeOutActivity.class, shadowOf(ez.get()).getNextStartedActivity());
    }

    /** A token the cloud hands out for the home. */
    private static String token() {
        // A one-element array lets the anonymous callback hand the token back to this method.
        String[] token = new String[1];
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(HOME, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                token[0] = s;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        // onFailure leaves token[0] null, so only onSuccess ends this wait.
        Idle.until(() -> token[0] != null);
        return token[0];
    }

    @Test
    public void hotspotPairingGoesOnWhileTheUserIsAwayAndEndsWithTheScreen() {
        Intent intent = new Intent().putExtra("tuyaToken", token());
        // The lifecycle steps run one by one, so the leave-and-return below happens while pairing
        // is under way.
        ActivityController<AddEquipmentByHotWifiActivity> ap = Robolectric.buildActivity(AddEquipmentByHotWifiActivity.class, intent)
                .create().start().postCreate(null).resume();
        // Off to the Wi-Fi settings and back before the device answers.
        ap.pause().stop().restart().start().resume().visible();
        // Pairing that started before the user left still ends with the jump to a refreshing main
        // screen.
        Intent toMain = Idle.nextStarted(ap.get());
        assertStarted(MainActivity.class, toMain);
        assertTrue(toMain.getBooleanExtra("refresh", false));

        TuyaCloud.mPairable.clear();
        ActivityController<AddEquipmentByHotWifiActivity> left = Robolectric.buildActivity(AddEquipmentByHotWifiActivity.class,
                new Intent().putExtra("tuyaToken", token())).setup();
        // The screen is destroyed before any answer, and after 100 s it has started nothing, not
        // even the timeout screen.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
