/*
 * Drives the Me tab of MainActivity for a signed-in account. It checks what the tab shows after
 * SF09 refreshes the user, the unread marker, the rows that start other screens, a new tab for
 * each new main screen, and clearing the cache. openMe builds the main screen into mMain and taps
 * the Me tab. Every test calls it, since closeMain destroys mMain without checking for null.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.feadback.FeadBackMainActivity;
import com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PersonalCenterTest {

    private ActivityController<MainActivity> mMain;

    /** The Me tab's fragment goes with its main screen. */
    @After
    public void closeMain() {
        mMain.destroy();
    }

    private MainActivity openMe() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mMain.get();
        main.findViewById(R.id.navigation_personal_center).performClick();
        return main;
    }

    @Test
    public void meTabShowsTheUserAsSf09ReturnsItAndItsRowsOpenTheirScreens() {
        UserBean user = SignedIn.user("me");
        // Changed elsewhere since this login: the stored user is stale until SF09 answers.
        Accounts.call("{txnType:SF08,nickName:Ann,userPhone:'5551234567'}");
        MainActivity main = openMe();
        TextView name = main.findViewById(R.id.tv_username);
        Idle.until(() -> name.getText().toString().equals("Ann"));
        assertEquals("5551234567", ((TextView) main.findViewById(R.id.tv_userphone)).getText().toString());
        assertEquals("1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        // A new account has the backend's unread system messages (SF11); once they are read the marker goes on the next resume.
        View unread = main.findViewById(R.id.tv_person_msg);
        Idle.until(() -> unread.getVisibility() == View.VISIBLE);
        // Marks each of the three system messages read with SF14 and amType 1.
        for (String amId : new String[] {"1", "2", "3"}) {
            Accounts.call("{txnType:SF14,amType:'1',amId:'" + amId + "'}");
        }
        mMain.pause().resume();
        Idle.until(() -> unread.getVisibility() == View.GONE);
        // The stored user takes SF09's nickname but keeps the app token from login.
        UserBean stored = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO), UserBean.class);
        assertEquals("Ann", stored.getNickName());
        assertEquals(user.getAppToken(), stored.getAppToken());

        // rows and screens are paired by index. Each click must start one screen, because
        // nextStarted takes it off the queue and the next check reads the one after it.
        int[] rows = {R.id.top_head_layout, R.id.ll_msg_center, R.id.ll_wt_feadback, R.id.smart_sound_bd};
        Class<?>[] screens = {PersonInfoActivity.class, MessageCenterActivity.class, FeadBackMainActivity.class, SmartAudioBindActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Idle.nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.ll_pj).performClick();
        Intent review = Idle.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The review row opens a fixed product page through a view intent instead of an app
        // screen.
        assertEquals("https://www.amazon.com/gp/product/B099JRRD2Y", review.getDataString());
    }

    @Test
    public void theNextMainScreenGetsAMeTabOfItsOwn() {
        SignedIn.user("next");
        // Taken before any main screen is built in this test; the first main screen must hold this
        // exact instance.
        PersonalCenterFragment first = PersonalCenterFragment.getInstance();
        assertTrue(openMe().getSupportFragmentManager().getFragments().contains(first));
        mMain.pause().stop().destroy();
        // After a full run-down, the next main screen must hold a different Me fragment, so the
        // old instance is not reused.
        assertFalse(openMe().getSupportFragmentManager().getFragments().contains(first));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheSizeAgain() throws Exception {
        SignedIn.user("cache");
        // A 4096-byte file in the cache directory makes the shown size end in KB.
        File junk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        MainActivity main = openMe();
        TextView size = main.findViewById(R.id.tv_cache_size);
        String before = size.getText().toString();
        assertTrue(before, before.endsWith("KB"));

        main.findViewById(R.id.clean_cache_layout).performClick();
        // The file is already deleted during the click itself, before the looper runs.
        assertFalse(junk.exists());
        // Two seconds of looper time let the dialog that the clearing shows close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Glide's own clearing may still be under way on its thread; the junk is gone either way.
        assertFalse(size.getText().toString().endsWith("KB"));
    }
}
