// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.api.service;

import com.tuya.smart.api.router.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's route interceptors; a page jump from a panel goes through them. */
public class RedirectService {

    private static final int ROUTE_NOT_FOUND = 1;
    private final List<UrlInterceptor> mInterceptors = new ArrayList<>();

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    /**
     * Runs a route through the interceptors in the order they were registered. An interceptor
     * that neither intercepts nor continues ends the route; one that no interceptor takes is told
     * to the RouteEventListener, as there is no page of its own here.
     */
    public void route(UrlBuilder urlBuilder) {
        next(urlBuilder, 0);
    }

    private void next(UrlBuilder urlBuilder, final int index) {
        if (index == mInterceptors.size()) {
            RouteEventListener listener = MicroServiceManager.getInstance().mRouteEventListener;
            if (listener != null) {
                listener.onFaild(ROUTE_NOT_FOUND, urlBuilder);
            }
            return;
        }
        mInterceptors.get(index).forUrlBuilder(urlBuilder, new InterceptorCallback() {
            @Override
            public void onContinue(UrlBuilder builder) {
                next(builder, index + 1);
            }

            @Override
            public void interceptor(String msg) {
            }
        });
    }

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);

        void interceptor(String msg);
    }
}
