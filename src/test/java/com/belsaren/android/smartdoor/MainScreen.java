package com.belsaren.android.smartdoor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.home.HomeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen for a fresh backend account, signed in as the start leaves it, and its device rows. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Posts fields (name, value, ...) to the backend replacement and returns the "data" of its answer. */
    private static JsonObject call(String... fields) throws IOException {
        JsonObject req = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            req.addProperty(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("smartdoor.baseUrl") + "smartdoor/api/doBiz.do")
                .post(RequestBody.create(MediaType.parse("application/json"), req.toString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** Registers and signs in a new account, stores what login and start store, starts the SDKs and MainActivity. */
    public static ActivityController<MainActivity> start() throws IOException {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Registers and signs in a new account, stores what login and start store and starts the SDKs; returns its home id. */
    public static long signIn() throws IOException {
        String acc = "home" + System.nanoTime() + "@example.com";
        call("txnType", "SF02", "userAcc", acc, "codeType", "1", "accType", "2");
        call("txnType", "SF04", "userAcc", acc, "userPass", "pw123456", "accType", "2",
                "validateCode", AppTestRunner.BACKEND.lastCode(acc));
        JsonObject user = call("txnType", "SF03", "userAcc", acc, "userPass", "pw123456");
        SPUtils.getInstance().put(ConstantPramas.USERINFO, user.toString());
        SPUtils.getInstance().put(ConstantPramas.USERTOKEN, user.get("appToken").getAsString());
        SPUtils.getInstance().put(ConstantPramas.STATIC_RES, call("txnType", "SF06").toString());
        SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        MyApp.getInstance().startInit();
        return user.get("defHome").getAsLong();
    }

    /** A closed door that is online. */
    public static DeviceBean door(String devId, String name) {
        DeviceBean door = new DeviceBean();
        door.devId = devId;
        door.setName(name);
        door.setIsOnline(true);
        door.getDps().put("10", "full_close");
        door.getDps().put("103", 0);
        return door;
    }

    /** The device list of the home tab of that class. */
    public static ViewGroup list(Class<? extends Fragment> tab) {
        for (Fragment fragment : HomeFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycleview);
            }
        }
        return null;
    }

    /** The shown row of the device of that name in the home tab of that class; null if none. */
    public static View row(Class<? extends Fragment> tab, String name) {
        ViewGroup list = list(tab);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_equipment_name);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of a view in a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
