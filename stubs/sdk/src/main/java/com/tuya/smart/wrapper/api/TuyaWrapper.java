// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.wrapper.api;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.ServiceEventListener;

public class TuyaWrapper {

    public static void init(Application application, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        MicroServiceManager.getInstance().setEventListeners(routeEventListener, serviceEventListener);
    }

    public static <T> void registerService(Class<T> clazz, T service) {
        MicroServiceManager.getInstance().registerService(clazz.getName(), service);
    }

    /** The biz bundles keep no per-user state here, so there is nothing to load. */
    public static void onLogin() {
    }

    /** The biz bundles keep no per-user state here, so there is nothing to drop. */
    public static void onLogout(Context context) {
    }
}
