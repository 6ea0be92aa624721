/*
 * Tests the URL interceptor that MyApp.startInit registers with the smart-device redirect service.
 * Each test starts from a fresh RedirectService, runs startInit and then adds its own interceptor,
 * which records any route passed on to it. route() builds and sends a UrlBuilder. The tests expect
 * localSave and commonSave to be stored in SPUtils, feedback and updateIcon to start activities,
 * and every other route to be passed on untouched.
 */
package com.belsaren.android.baselibrary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.ui.activity.Personal.UpdatePhotoActivity;
import com.belsaren.android.smartdoor.ui.activity.feadback.ChatActivity;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.service.RedirectService;
import com.tuya.smart.wrapper.api.TuyaWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.belsaren.android.smartdoor.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MyAppTest {

    private RedirectService mRedirectService;
    /**
     * Null when the app's interceptor handled a route; the builder itself when that interceptor
     * let the route through.
     */
    private UrlBuilder mContinued;

    @Before
    public void startInit() {
        // A new process's redirect service, without the interceptors earlier tests' apps registered.
        TuyaWrapper.registerService(RedirectService.class, new RedirectService());
        // The runner must create MyApp from the manifest, since startInit and getAppContext depend
        // on it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        MyApp.getInstance().startInit();
        mRedirectService = (RedirectService) MicroContext.getServiceManager()
                .findServiceByInterface(RedirectService.class.getName());
        // Registered after startInit, this interceptor only records and does not continue the
        // chain.
        mRedirectService.registerUrlInterceptor((urlBuilder, callback) -> mContinued = urlBuilder);
    }

    private UrlBuilder route(String target, String... params) {
        UrlBuilder urlBuilder = new UrlBuilder(MyApp.getAppContext(), target);
        // The extras are read as key, value pairs. For example, ("key","abc","time","12") gives
        // key=abc and time=12.
        for (int i = 0; i < params.length; i += 2) {
            urlBuilder.params.putString(params[i], params[i + 1]);
        }
        mRedirectService.route(urlBuilder);
        return urlBuilder;
    }

    private Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The interceptor runs outside an activity, so a started activity must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String opened(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void startInitRegistersTheRouteInterceptorThatStoresLocalSaves() {
        route("localSave", "key", "abc", "time", "12");
        // The stored key is "key_deviceId_" plus the key parameter, and its value is the time
        // parameter: abc and 12 give key_deviceId_abc = "12".
        assertEquals("12", SPUtils.getInstance().getString("key_deviceId_abc"));
        route("commonSave", "value", "v1");
        assertEquals("v1", SPUtils.getInstance().getString("common_save"));
        assertEquals(null, mContinued);
    }

    @Test
    public void feedbackOpensTheChatAndUpdateIconOpensTheIconScreenForTheDevice() {
        route("feedback");
        assertEquals(ChatActivity.class.getName(), opened(started()));
        route("updateIcon", "deviceId", "dev42");
        Intent intent = started();
        assertEquals(UpdatePhotoActivity.class.getName(), opened(intent));
        // The deviceId parameter is passed to the icon screen as an extra of the same name.
        assertEquals("dev42", intent.getStringExtra("deviceId"));
        assertEquals(null, mContinued);
    }

    @Test
    public void otherRoutesContinue() {
        UrlBuilder urlBuilder = route("panelMore", "devId", "dev42");
        assertEquals(urlBuilder, mContinued);
        // A route that is passed on must start nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
