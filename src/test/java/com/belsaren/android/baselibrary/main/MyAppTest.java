package com.belsaren.android.baselibrary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.service.RedirectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.belsaren.android.smartdoor.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MyAppTest {

    @Test
    public void startInitRegistersTheRouteInterceptorThatStoresLocalSaves() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        MyApp.getInstance().startInit();

        UrlBuilder urlBuilder = new UrlBuilder(MyApp.getAppContext(), "localSave");
        urlBuilder.params.putString("key", "abc");
        urlBuilder.params.putString("time", "12");
        RedirectService redirectService = (RedirectService) MicroContext.getServiceManager()
                .findServiceByInterface(RedirectService.class.getName());
        redirectService.route(urlBuilder);

        assertEquals("12", SPUtils.getInstance().getString("key_deviceId_abc"));
    }
}
