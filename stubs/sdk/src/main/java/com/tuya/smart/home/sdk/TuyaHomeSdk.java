// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.home.sdk;

import android.app.Application;
import android.net.Uri;

import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's entry point. Answers from TuyaCloud and calls back on the main thread, later, as the
 * real SDK does after its network round trip.
 */
public class TuyaHomeSdk {

    private static final String DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";

    public static void init(Application application) {
        TuyaCloud.init(application);
    }

    /**
     * Does nothing in this stub, unlike the SDK, which turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Signs out and drops every listener the app registered. */
    public static void onDestroy() {
        TuyaCloud.mUser = null;
        TuyaCloud.clearListeners();
    }

    public static UserInstance getUserInstance() {
        return new UserInstance();
    }

    public static HomeManager getHomeManagerInstance() {
        return new HomeManager();
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        TuyaCloud.mOpenHome = homeId;
        return new Home(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new Device(devId);
    }

    public static ActivatorInstance getActivatorInstance() {
        return new ActivatorInstance();
    }

    public static Activator getActivator() {
        return new Activator();
    }

    public static ITuyaBleOperator getBleOperator() {
        return new BleOperator();
    }

    public static MessageInstance getMessageInstance() {
        return new MessageInstance();
    }

    public static PushInstance getPushInstance() {
        return new PushInstance();
    }

    public static class UserInstance {

        /** Signs in uid, making the account the first time; this cloud takes any password. */
        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            User user = new User();
            user.setUid(uid);
            TuyaCloud.mUser = user;
            TuyaCloud.post(() -> callback.onSuccess(user));
        }
    }

    public static class HomeManager {

        /** The in-process cloud is always reachable, so the listener hears it connect straight away. */
        public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            TuyaCloud.mHomeChangeListeners.add(listener);
            TuyaCloud.post(() -> {
                if (TuyaCloud.mHomeChangeListeners.contains(listener)) {
                    listener.onServerConnectSuccess();
                }
            });
        }

        public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            TuyaCloud.mHomeChangeListeners.remove(listener);
        }
    }

    private static class Home implements ITuyaHome {

        private final long mHomeId;

        Home(long homeId) {
            mHomeId = homeId;
        }

        @Override
        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            TuyaCloud.homeStatusListeners(mHomeId).add(listener);
        }

        @Override
        public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
            TuyaCloud.homeStatusListeners(mHomeId).remove(listener);
        }

        @Override
        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            HomeBean home = TuyaCloud.home(mHomeId);
            TuyaCloud.post(() -> callback.onSuccess(home));
        }

        @Override
        public HomeBean getHomeBean() {
            return TuyaCloud.mHomes.get(mHomeId);
        }
    }

    private static class Device implements ITuyaDevice {

        private final String mDevId;
        private IDevListener mListener;

        Device(String devId) {
            mDevId = devId;
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            unRegisterDevListener();
            mListener = listener;
            TuyaCloud.devListeners(mDevId).add(listener);
        }

        @Override
        public void unRegisterDevListener() {
            TuyaCloud.devListeners(mDevId).remove(mListener);
            mListener = null;
        }

        /**
         * The device takes the dps as sent and reports them back to every listener of it; a door
         * command (dp "102") then moves the door (TuyaCloud.moveDoor).
         */
        @Override
        public void publishDps(String dps, IResultCallback callback) {
            DeviceBean device = TuyaCloud.findDevice(mDevId);
            if (device == null) {
                TuyaCloud.post(() -> callback.onError(DEVICE_NOT_FOUND, mDevId));
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(dps);
            } catch (JSONException e) {
                TuyaCloud.post(() -> callback.onError("JSON_ERROR", e.getMessage()));
                return;
            }
            TuyaCloud.post(() -> {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    device.getDps().put(key, json.opt(key));
                }
                callback.onSuccess();
                for (IDevListener listener : new ArrayList<>(TuyaCloud.devListeners(mDevId))) {
                    listener.onDpUpdate(mDevId, dps);
                }
                if (json.has("102")) {
                    TuyaCloud.moveDoor(device, json.optString("102"));
                }
            });
        }

        /** The icon becomes the cloud's own copy of the file, kept under the app's files dir. */
        @Override
        public void updateIcon(File file, IResultCallback callback) {
            DeviceBean device = TuyaCloud.findDevice(mDevId);
            if (device == null) {
                TuyaCloud.post(() -> callback.onError(DEVICE_NOT_FOUND, mDevId));
                return;
            }
            File copy = new File(TuyaCloud.getContext().getFilesDir(), "tuya-icons/" + System.currentTimeMillis() + "-" + file.getName());
            try {
                copy.getParentFile().mkdirs();
                Files.copy(file.toPath(), copy.toPath());
            } catch (IOException e) {
                TuyaCloud.post(() -> callback.onError("UPLOAD_FAILED", e.getMessage()));
                return;
            }
            TuyaCloud.post(() -> {
                device.setIconUrl(Uri.fromFile(copy).toString());
                callback.onSuccess();
                for (IDevListener listener : new ArrayList<>(TuyaCloud.devListeners(mDevId))) {
                    listener.onDevInfoUpdate(mDevId);
                }
            });
        }
    }

    public static class ActivatorInstance {

        /** A new token each time; pairing with it puts the device in this home. Needs a signed-in user. */
        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            if (TuyaCloud.mUser == null) {
                TuyaCloud.post(() -> callback.onFailure("USER_SESSION_LOSS", "not signed in"));
                return;
            }
            // Built locally from the home id and a running count: for home 7, after two tokens of
            // any home, this gives "token7_3". The SDK instead gets its token from the cloud.
            String token = "token" + homeId + "_" + (TuyaCloud.mTokens.size() + 1);
            TuyaCloud.mTokens.put(token, homeId);
            TuyaCloud.post(() -> callback.onSuccess(token));
        }

        public void getActivatorDeviceInfo(String productId, String uuid, String mac, ITuyaDataCallback<ConfigProductInfoBean> callback) {
            ConfigProductInfoBean product = TuyaCloud.mProducts.get(productId);
            TuyaCloud.post(() -> {
                if (product != null) {
                    callback.onSuccess(product);
                } else {
                    callback.onError("PRODUCT_NOT_FOUND", productId);
                }
            });
        }

        /** EZ pairing. */
        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return new WifiActivator(builder);
        }

        /** AP (hotspot) pairing. */
        public ITuyaActivator newActivator(ActivatorBuilder builder) {
            return new WifiActivator(builder);
        }
    }

    /**
     * Pairs the first device waiting in TuyaCloud.mPairable into the token's home; with none
     * waiting nothing answers and nothing is paired. A token this cloud did not hand out fails.
     */
    private static class WifiActivator implements ITuyaActivator {

        private final ActivatorBuilder mBuilder;
        private Runnable mResult;

        WifiActivator(ActivatorBuilder builder) {
            mBuilder = builder;
        }

        @Override
        public void start() {
            // The builder's timeout, ssid and password play no part in this stub, so a pairing
            // with nothing waiting never ends by itself. The SDK's activator reports an error once
            // the timeout passes.
            ITuyaSmartActivatorListener listener = mBuilder.getListener();
            Long homeId = TuyaCloud.mTokens.get(mBuilder.getToken());
            if (homeId == null) {
                mResult = () -> listener.onError("TOKEN_INVALID", "token not found");
                TuyaCloud.post(mResult);
                return;
            }
            if (TuyaCloud.mPairable.isEmpty()) {
                return;
            }
            mResult = () -> {
                Iterator<DeviceBean> waiting = TuyaCloud.mPairable.values().iterator();
                DeviceBean device = waiting.next();
                waiting.remove();
                listener.onStep("device_find", device.devId);
                TuyaCloud.addDevice(homeId, device, false);
                listener.onActiveSuccess(device);
            };
            TuyaCloud.post(mResult);
        }

        @Override
        public void stop() {
            if (mResult != null) {
                TuyaCloud.handler().removeCallbacks(mResult);
            }
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }

    public static class Activator {

        public MultiModeActivator newMultiModeActivator() {
            return new MultiModeActivator();
        }
    }

    /**
     * BLE + Wi-Fi pairing: pairs the device waiting under the bean's uuid into the bean's home, or
     * fails when the bean's timeout (milliseconds) ends.
     */
    public static class MultiModeActivator {

        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            Runnable result;
            if (TuyaCloud.mPairable.containsKey(bean.uuid)) {
                result = () -> {
                    TuyaCloud.mMultiModePairings.remove(bean.uuid);
                    DeviceBean device = TuyaCloud.mPairable.remove(bean.uuid);
                    TuyaCloud.addDevice(bean.homeId, device, false);
                    listener.onSuccess(device);
                };
                TuyaCloud.post(result);
            } else {
                result = () -> {
                    TuyaCloud.mMultiModePairings.remove(bean.uuid);
                    listener.onFailure(-1, "no device found", null);
                };
                TuyaCloud.handler().postDelayed(result, bean.timeout);
            }
            TuyaCloud.mMultiModePairings.put(bean.uuid, result);
        }

        public void stopActivator(String uuid) {
            Runnable result = TuyaCloud.mMultiModePairings.remove(uuid);
            if (result != null) {
                TuyaCloud.handler().removeCallbacks(result);
            }
        }
    }

    /** Finds the devices in TuyaCloud.mBleDevices. */
    private static class BleOperator implements ITuyaBleOperator {

        private Runnable mScan;

        @Override
        public void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
            stopLeScan();
            mScan = () -> {
                for (ScanDeviceBean device : new ArrayList<>(TuyaCloud.mBleDevices)) {
                    response.onResult(device);
                }
            };
            TuyaCloud.post(mScan);
        }

        @Override
        public void stopLeScan() {
            if (mScan != null) {
                TuyaCloud.handler().removeCallbacks(mScan);
            }
        }
    }

    public static class MessageInstance {

        public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
            if (TuyaCloud.offline()) {
                TuyaCloud.post(() -> callback.onError("NETWORK_ERROR", "Network error"));
                return;
            }
            List<MessageBean> all = TuyaCloud.messages(type);
            MessageListBean page = new MessageListBean();
            page.setDatas(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
            TuyaCloud.post(() -> callback.onSuccess(page));
        }

        /**
         * msgType 1, 2 and 3 are MSG_REPORT, MSG_FAMILY and MSG_NOTIFY. Removes the messages whose
         * id is in ids or whose source id is in srcIds; either list may be null. Fails when there is
         * no such message (any more).
         */
        public void deleteMessageWithType(int msgType, List<String> ids, List<String> srcIds, IBooleanCallback callback) {
            Iterator<MessageBean> messages = TuyaCloud.messages(MessageType.values()[msgType - 1]).iterator();
            boolean found = false;
            while (messages.hasNext()) {
                MessageBean message = messages.next();
                if ((ids != null && ids.contains(message.getId())) || (srcIds != null && srcIds.contains(message.getMsgSrcId()))) {
                    messages.remove();
                    found = true;
                }
            }
            TuyaCloud.post(found ? callback::onSuccess : () -> callback.onError("MESSAGE_NOT_FOUND", "no such message"));
        }
    }

    public static class PushInstance {

        public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
            if (TuyaCloud.offline()) {
                TuyaCloud.post(() -> callback.onError("NETWORK_ERROR", "Network error"));
                return;
            }
            PushStatusBean status = new PushStatusBean();
            status.setIsPushEnable(TuyaCloud.mPushEnabled ? "1" : "0");
            TuyaCloud.post(() -> callback.onSuccess(status));
        }

        public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
            TuyaCloud.mPushEnabled = open;
            TuyaCloud.post(() -> callback.onSuccess(true));
        }

        public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
            boolean open = !Boolean.FALSE.equals(TuyaCloud.mPushByType.get(type));
            TuyaCloud.post(() -> callback.onSuccess(open));
        }

        public void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback) {
            TuyaCloud.mPushByType.put(type, open);
            TuyaCloud.post(() -> callback.onSuccess(true));
        }
    }
}
