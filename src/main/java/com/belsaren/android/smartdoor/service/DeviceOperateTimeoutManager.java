package com.belsaren.android.smartdoor.service;

import android.os.Handler;
import android.os.Looper;

import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.home.HomeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one pending door operation per device. The device's dp feedback ends it; if none comes
 * in time the user is told and the home lists are refreshed so the buttons show the real state.
 */
public class DeviceOperateTimeoutManager {
    private static final long TIMEOUT = 15 * 1000;
    private HomeFragment mHomeFragment;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Map<String, Runnable> mPending = new HashMap<>();

    public DeviceOperateTimeoutManager(HomeFragment homeFragment) {
        mHomeFragment = homeFragment;
    }

    /**
     * Starts (or restarts) the timer for devId's operation.
     */
    public void startOperateDevice(String devId) {
        deviceOperateFeedback(devId);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                mPending.remove(devId);
                if (mHomeFragment.isAdded()) {
                    ToastUtil.showToast(mHomeFragment.getContext(), mHomeFragment.getString(R.string.tip_device_operate_timeout));
                    mHomeFragment.refreshEquipment();
                }
            }
        };
        mPending.put(devId, timeout);
        mHandler.postDelayed(timeout, TIMEOUT);
    }

    /**
     * The device answered: its pending operation is over.
     */
    public void deviceOperateFeedback(String devId) {
        Runnable timeout = mPending.remove(devId);
        if (timeout != null) {
            mHandler.removeCallbacks(timeout);
        }
    }
}
