/*
 * Exercises the start of the app from its launcher. launch() resolves the package's launch intent
 * through the package manager and builds whatever activity it names, so the tests don't depend on
 * the splash class. Without stored consent the start shows the privacy dialog. Agreeing stores
 * AGREE_PRIVACE, starts Fresco and moves on to the welcome guide, and cancelling finishes the
 * activity. The guide's button opens login and sets "first_open", and with consent, that flag and
 * a stored login, the start goes straight to MainActivity.
 */
package com.belsaren.android.smartdoor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /** The launcher activity, started as a phone starts it. */
    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The component's class name is loaded reflectively and narrowed with asSubclass, which
        // throws ClassCastException if it names something other than an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstStartShowsThePrivacyDialogAndAgreeingOpensTheGuide() throws Exception {
        Activity splash = launch();
        // No consent is stored at this point, so the launcher shows the privacy dialog and
        // getLatestDialog returns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title view has the id "tile" and carries the app's local name.
        assertEquals(splash.getString(R.string.local_app_name), ((TextView) dialog.findViewById(R.id.tile)).getText().toString());

        dialog.findViewById(R.id.submit).performClick();

        assertTrue(SPUtils.getInstance().getBoolean(ConstantPramas.AGREE_PRIVACE));
        // Agreeing also starts the SDKs, which shows here through Fresco being initialised.
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(WelcomeGuideActivity.class.getName(), Idle.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() throws Exception {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(!SPUtils.getInstance().getBoolean(ConstantPramas.AGREE_PRIVACE));
    }

    @Test
    public void guideButtonOpensLoginAndMarksTheGuideSeen() {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_goto).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The last test stores this same key, together with consent and a login, to get past the
        // guide to MainActivity.
        assertTrue(SPUtils.getInstance().getBoolean("first_open"));
    }

    @Test
    public void withConsentAndAStoredLoginTheStartOpensMain() throws Exception {
        // All three flags are written before launch, so they are in place when setup() runs the
        // splash's start-up.
        SPUtils.getInstance().put(ConstantPramas.AGREE_PRIVACE, true);
        SPUtils.getInstance().put("first_open", true);
        SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(), Idle.nextStarted(splash).getComponent().getClassName());
    }
}
