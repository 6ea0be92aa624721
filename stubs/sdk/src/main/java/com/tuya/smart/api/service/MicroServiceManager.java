// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.api.service;

import com.tuya.smart.clearcache.api.ClearCacheService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import java.util.HashMap;
import java.util.Map;

/** Services by the class name of what they implement: the registered ones, else a default. */
public class MicroServiceManager {

    private static final MicroServiceManager mInstance = new MicroServiceManager();
    private final Map<String, Object> mServices = new HashMap<>();
    RouteEventListener mRouteEventListener;
    private ServiceEventListener mServiceEventListener;

    public static MicroServiceManager getInstance() {
        return mInstance;
    }

    /** Set by TuyaWrapper.init: told of routes and services that nothing here provides. */
    public void setEventListeners(RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        mRouteEventListener = routeEventListener;
        mServiceEventListener = serviceEventListener;
    }

    public void registerService(String className, Object service) {
        mServices.put(className, service);
    }

    /** Returns null, after telling the ServiceEventListener, for a service nothing provides. */
    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String className) {
        Object service = mServices.get(className);
        if (service == null) {
            service = newDefaultService(className);
            if (service == null) {
                if (mServiceEventListener != null) {
                    mServiceEventListener.onFaild(className);
                }
                return null;
            }
            mServices.put(className, service);
        }
        return (T) service;
    }

    private Object newDefaultService(String className) {
        if (className.equals(RedirectService.class.getName())) {
            return new RedirectService();
        } else if (className.equals(AbsPanelCallerService.class.getName())) {
            return new AbsPanelCallerService() {
            };
        } else if (className.equals(ClearCacheService.class.getName())) {
            return new ClearCacheService() {
            };
        }
        return null;
    }
}
