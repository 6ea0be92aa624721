// Stand-in for the Tuya IoT SDK (not served here): the cloud behind it, kept in memory for this process.
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the real SDK would keep in its cloud: homes and their devices, messages, push switches and
 * the devices that scanning and pairing find. It starts from a data file (system property tuya.data
 * names one, else the bundled tuya-cloud.json) and keeps every change in memory; TuyaHomeSdk answers
 * from it, calling back on the main thread.
 */
public class TuyaCloud {

    private static final Gson GSON = new Gson();
    private static JsonObject mData;

    private static Context mContext;
    private static Handler mHandler;
    /** The signed-in user; null when signed out. */
    public static User mUser;
    /** Homes by id, each with its own and shared devices. */
    public static final Map<Long, HomeBean> mHomes = new HashMap<>();
    /** The home the app opened last (newHomeInstance), where device lookups look first. */
    static Long mOpenHome;
    /** Messages of each type, in the order they are listed. */
    public static final Map<MessageType, List<MessageBean>> mMessages = new EnumMap<>(MessageType.class);
    public static boolean mPushEnabled = true;
    /** A type's push is on unless set false here. */
    public static final Map<PushType, Boolean> mPushByType = new EnumMap<>(PushType.class);
    /** What a BLE scan finds. */
    public static final List<ScanDeviceBean> mBleDevices = new ArrayList<>();
    /** Product name and icon by product id. */
    public static final Map<String, ConfigProductInfoBean> mProducts = new HashMap<>();
    /**
     * Devices waiting to be paired, by uuid: dual-mode pairing takes the one of its uuid, EZ and
     * AP pairing the first. Dual-mode pairing with none waiting fails when its timeout ends; EZ
     * and AP pairing get no answer.
     */
    public static final Map<String, DeviceBean> mPairable = new LinkedHashMap<>();
    /** Activator tokens handed out, to the home they pair into. */
    static final Map<String, Long> mTokens = new HashMap<>();
    /** Dual-mode pairings under way, by uuid, so that stopActivator can cancel them. */
    static final Map<String, Runnable> mMultiModePairings = new HashMap<>();
    /** How long a door takes to open or close fully. */
    private static final long DOOR_TRAVEL_MS = 10_000;
    /** Doors on their way, by device id: what ends the travel. */
    static final Map<String, Runnable> mDoorMoves = new HashMap<>();
    static final Map<String, List<IDevListener>> mDevListeners = new HashMap<>();
    static final List<ITuyaHomeChangeListener> mHomeChangeListeners = new ArrayList<>();
    static final Map<Long, List<ITuyaHomeStatusListener>> mHomeStatusListeners = new HashMap<>();

    static {
        load();
    }

    /** Reads the data file: own and shared devices every home starts with, scanned and pairable devices, products, messages. */
    private static void load() {
        String file = System.getProperty("tuya.data");
        try (InputStream in = file != null ? new FileInputStream(file) : TuyaCloud.class.getResourceAsStream("/tuya-cloud.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mBleDevices.addAll(GSON.fromJson(mData.get("bleDevices"), new TypeToken<List<ScanDeviceBean>>() {}.getType()));
        mProducts.putAll(GSON.fromJson(mData.get("products"), new TypeToken<Map<String, ConfigProductInfoBean>>() {}.getType()));
        for (Map.Entry<String, JsonElement> entry : mData.getAsJsonObject("pairable").entrySet()) {
            mPairable.put(entry.getKey(), device(entry.getValue()));
        }
        Type messageList = new TypeToken<List<MessageBean>>() {}.getType();
        for (Map.Entry<String, JsonElement> entry : mData.getAsJsonObject("messages").entrySet()) {
            mMessages.put(MessageType.valueOf(entry.getKey()), GSON.fromJson(entry.getValue(), messageList));
        }
    }

    /** A device from the data file, its whole-number dp values as Integer as the SDK reports them. */
    private static DeviceBean device(JsonElement json) {
        DeviceBean device = GSON.fromJson(json, DeviceBean.class);
        device.getDps().replaceAll((dp, value) -> value instanceof Double && (Double) value % 1 == 0
                ? Integer.valueOf(((Double) value).intValue()) : value);
        return device;
    }

    static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The context TuyaHomeSdk.init got, or the running application before that. */
    public static Context getContext() {
        if (mContext != null) {
            return mContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The home of that id, made with the data file's own and shared devices the first time it is asked for. */
    public static HomeBean home(long homeId) {
        return mHomes.computeIfAbsent(homeId, id -> {
            HomeBean home = new HomeBean();
            for (JsonElement json : mData.getAsJsonArray("devices")) {
                home.getDeviceList().add(device(json));
            }
            for (JsonElement json : mData.getAsJsonArray("sharedDevices")) {
                DeviceBean device = device(json);
                device.setIsShare(true);
                home.getSharedDeviceList().add(device);
            }
            return home;
        });
    }

    /** Adds a device to a home's own or shared devices and tells the listeners of that home. */
    public static void addDevice(long homeId, DeviceBean device, boolean shared) {
        HomeBean home = home(homeId);
        device.setIsShare(shared);
        if (shared) {
            home.getSharedDeviceList().add(device);
            post(() -> {
                for (ITuyaHomeChangeListener listener : new ArrayList<>(mHomeChangeListeners)) {
                    listener.onSharedDeviceList(home.getSharedDeviceList());
                }
            });
        } else {
            home.getDeviceList().add(device);
            post(() -> {
                for (ITuyaHomeStatusListener listener : new ArrayList<>(homeStatusListeners(homeId))) {
                    listener.onDeviceAdded(device.devId);
                }
            });
        }
    }

    /** The device of that id in the open home, else in any home, own or shared; null if there is none. */
    public static DeviceBean findDevice(String devId) {
        List<HomeBean> homes = new ArrayList<>(mHomes.values());
        if (mHomes.containsKey(mOpenHome)) {
            homes.add(0, mHomes.get(mOpenHome));
        }
        for (HomeBean home : homes) {
            List<DeviceBean> devices = new ArrayList<>(home.getDeviceList());
            devices.addAll(home.getSharedDeviceList());
            for (DeviceBean device : devices) {
                if (devId.equals(device.devId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** Forgets every change and starts again from the data file, as a new process would. */
    public static void reset() {
        mContext = null;
        mUser = null;
        mHomes.clear();
        mOpenHome = null;
        mMessages.clear();
        mPushEnabled = true;
        mPushByType.clear();
        mBleDevices.clear();
        mProducts.clear();
        mPairable.clear();
        mTokens.clear();
        mMultiModePairings.clear();
        mDoorMoves.clear();
        clearListeners();
        load();
    }

    /**
     * A door command: door_open / door_close set dp "10" to state_opening / state_closing, and
     * DOOR_TRAVEL_MS later to full_open / full_close with dp "103" (open percent) 100 / 0;
     * door_pause stops the door where it is (dp "10" stop). Each change is reported to the device's
     * listeners.
     */
    static void moveDoor(DeviceBean device, String command) {
        Runnable travel = mDoorMoves.remove(device.devId);
        if (travel != null) {
            handler().removeCallbacks(travel);
        }
        boolean open = command.equals("door_open");
        if (command.equals("door_pause")) {
            report(device, "10", "stop");
        } else if (open || command.equals("door_close")) {
            report(device, "10", open ? "state_opening" : "state_closing");
            travel = () -> {
                mDoorMoves.remove(device.devId);
                device.getDps().put("103", open ? 100 : 0);
                report(device, "10", open ? "full_open" : "full_close");
            };
            mDoorMoves.put(device.devId, travel);
            handler().postDelayed(travel, DOOR_TRAVEL_MS);
        }
    }

    /** Sets a dp of the device and reports its dps to the device's listeners. */
    private static void report(DeviceBean device, String dp, Object value) {
        device.getDps().put(dp, value);
        String dps = GSON.toJson(device.getDps());
        for (IDevListener listener : new ArrayList<>(devListeners(device.devId))) {
            listener.onDpUpdate(device.devId, dps);
        }
    }

    static void clearListeners() {
        mDevListeners.clear();
        mHomeChangeListeners.clear();
        mHomeStatusListeners.clear();
    }

    /** True when the phone has no connected network: message lists and the push status then fail. */
    static boolean offline() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    static List<MessageBean> messages(MessageType type) {
        return mMessages.computeIfAbsent(type, t -> new ArrayList<>());
    }

    static List<IDevListener> devListeners(String devId) {
        return mDevListeners.computeIfAbsent(devId, id -> new ArrayList<>());
    }

    static List<ITuyaHomeStatusListener> homeStatusListeners(long homeId) {
        return mHomeStatusListeners.computeIfAbsent(homeId, id -> new ArrayList<>());
    }

    /** The main thread's handler, on which every callback is delivered. */
    static Handler handler() {
        if (mHandler == null || mHandler.getLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    static void post(Runnable runnable) {
        handler().post(runnable);
    }
}
