package com.belsaren.android.smartdoor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.home.HomeFragment;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen for a fresh backend account, signed in as the start leaves it, and its device rows. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Registers and signs in a new account, stores what login and start store, starts the SDKs and MainActivity. */
    public static ActivityController<MainActivity> start() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Registers and signs in a new account, stores what login and start store and starts the SDKs; returns its home id. */
    public static long signIn() {
        UserBean user = Accounts.signIn(Accounts.register("home", "pw123456"), "pw123456");
        SPUtils.getInstance().put(ConstantPramas.STATIC_RES, Accounts.call("{txnType:SF06}").get("data").toString());
        MyApp.getInstance().startInit();
        return Long.parseLong(user.getDefHome());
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
