/*
 * Follows the panel's "updateIcon" route into UpdatePhotoActivity and through a full camera
 * capture. The test resets the fake cloud, registers a new RedirectService and signs in a fresh
 * account. It then routes with the first device of that account's default home and checks that the
 * route becomes the "sfUpdatePhotoActivity" action. It grants the camera when asked, writes a JPEG
 * to the capture URI and delivers the result. Finally it checks that the activity finishes with
 * the success toast and that the device's cloud icon is an 800×800 image.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.uitls.CacheDataManager;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RedirectService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class UpdatePhotoActivityTest {

    @Test
    public void panelRouteTakesAPhotoAndTheDeviceGetsItAsIcon() throws Exception {
        TuyaCloud.reset();
        // As in a new process: no route interceptor of an earlier test's application is left.
        MicroServiceManager.getInstance().registerService(RedirectService.class.getName(), new RedirectService());
        UserBean user = SignedIn.user("icon");
        // defHome is held as a string and parsed to the long home id the fake cloud uses; the
        // fresh account's home is expected to hold at least one device.
        DeviceBean device = TuyaCloud.home(Long.parseLong(user.getDefHome())).getDeviceList().get(0);
        Application app = RuntimeEnvironment.getApplication();
        UrlBuilder route = new UrlBuilder(app, "updateIcon");
        route.params.putString("deviceId", device.devId);
        ((RedirectService) MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName())).route(route);
        // Routing only records the start on the application's shadow, so the intent is read from
        // there and fed to buildActivity.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals("sfUpdatePhotoActivity", start.getAction());
        UpdatePhotoActivity activity = Robolectric.buildActivity(UpdatePhotoActivity.class, start).setup().get();

        // The first photo asks for the camera; the held-back call goes on once it is granted.
        activity.findViewById(R.id.btn_take_photo).performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(camera[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(camera);
        // 2000 is the request code the callback is sent with; the capture start can only be read
        // after this, since before the grant the photo call is held back.
        activity.onRequestPermissionsResult(2000, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picture is written through the content resolver to the URI the capture intent named,
        // as a camera app would write it.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // 1200×1600 is a portrait 3:4 image, larger on both sides than the icon checked below.
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        Idle.until(activity::isFinishing);
        assertEquals("头像更新成功", toast());
        // The cloud keeps its own copy: emptying the app's cache (TakePhoto's temp files) leaves the icon.
        CacheDataManager.clearAllCache(app);
        // The icon URL is a file URI, so its path is decoded directly; the 1200×1600 input comes
        // back square, at 800 on each side.
        Bitmap icon = BitmapFactory.decodeFile(Uri.parse(TuyaCloud.findDevice(device.devId).getIconUrl()).getPath());
        assertEquals(800, icon.getWidth());
        assertEquals(800, icon.getHeight());
    }
}
