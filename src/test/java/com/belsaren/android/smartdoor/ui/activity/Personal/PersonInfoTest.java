/*
 * Exercises the profile editor against the backend stub. It covers uploading an avatar to the
 * storage endpoint and saving its URL with SF08, an upload that cannot connect, text edits and
 * their refusal, and logging out. Each test signs in a fresh account, acts through the screen's
 * dialogs and popup, then compares local preferences with what the backend returns.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class PersonInfoTest {

    private ActivityController<MainActivity> mMain;

    @After
    public void closeMain() {
        // Only the restart test builds a main screen; the other tests leave mMain null.
        if (mMain != null) {
            mMain.destroy();
        }
    }

    /**
     * Every field's edit dialog uses the et_nickname input. The helper taps the field, types into
     * the latest dialog and confirms.
     */
    private static void edit(Activity activity, int field, String text) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        // An accepted edit shows the loading dialog until SF08 answers.
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a 1600x1200 picture in the avatar popup's album choice. */
    private static void pickAvatar(PersonInfoActivity info) throws Exception {
        info.findViewById(R.id.avater_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The PNG is written before the result is delivered, so the file exists when the activity
        // reads the returned Uri.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the album's content request with RESULT_OK and the file's Uri, which completes
        // the pick.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void pickedPhotoIsUploadedAndItsUrlSavedWithSf08() throws Exception {
        UserBean user = SignedIn.user("avatar");
        pickAvatar(Robolectric.buildActivity(PersonInfoActivity.class).setup().get());

        // USER_IMAGE is empty for a new account, so a non-empty value marks the finished upload.
        Idle.until(() -> !SPUtils.getInstance().getString(ConstantPramas.USER_IMAGE).isEmpty());
        String url = SPUtils.getInstance().getString(ConstantPramas.USER_IMAGE);
        // The object sits on the backend stub's port under the bucket path followed by the user
        // id, so the upload went to the endpoint that the runner set.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + AppTestRunner.BACKEND.port()
                + "/example-bucket/belsaRenApp/userImage/" + user.getUserId() + "/"));
        Idle.until(() -> url.equals(SignedIn.remote().getUserImg()));
        try (InputStream in = new URL(url).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // The 1600x1200 pick comes back as 800x800, so what gets uploaded is a square, resized
            // image and not the original file.
            assertEquals(800, stored.getWidth());
            assertEquals(800, stored.getHeight());
        }
    }

    @Test
    public void failedUploadKeepsTheOldAvatar() throws Exception {
        SignedIn.user("nostore");
        int closed;
        // Binding port 0 and then closing the socket leaves a loopback port with nothing
        // listening, so an upload to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        String endpoint = System.getProperty("smartdoor.ossEndpoint");
        System.setProperty("smartdoor.ossEndpoint", "http://127.0.0.1:" + closed);
        try {
            pickAvatar(Robolectric.buildActivity(PersonInfoActivity.class).setup().get());
        } finally {
            System.setProperty("smartdoor.ossEndpoint", endpoint);
        }
        Idle.until(() -> !ShadowLog.getLogsForTag("OssService").isEmpty());
        // After the OssService log shows the failure, one more idle pass runs whatever the failure
        // posted to the main looper before the checks.
        Idle.until(() -> true);
        assertEquals("", SPUtils.getInstance().getString(ConstantPramas.USER_IMAGE));
        assertEquals("", SignedIn.remote().getUserImg());
    }

    @Test
    public void editedFieldsAreSentWithSf08AndShownAfterARestart() {
        SignedIn.user("edit");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        edit(info, R.id.tv_nickname, "Bob");
        edit(info, R.id.tv_city, "Paris");
        edit(info, R.id.tv_userphone, "5550001111");
        edit(info, R.id.tv_email, "bob@example.org");
        UserBean saved = SignedIn.remote();
        assertEquals("bob@example.org", saved.getUserMail());
        assertEquals("Bob", saved.getNickName());
        assertEquals("5550001111", saved.getUserPhone());
        // The city is the third of seven semicolon-separated address fields: ;;Paris;;;; splits
        // into two empty fields, Paris, then four empty ones.
        assertEquals(";;Paris;;;;", saved.getUserAddr());

        // The next start's Me tab stores what SF09 returns; the editor shows it from there.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // Paris in the stored user shows that the SF09 answer has arrived.
        Idle.until(() -> SPUtils.getInstance().getString(ConstantPramas.USERINFO).contains("Paris"));
        mMain.get().findViewById(R.id.top_head_layout).performClick();
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class, Idle.nextStarted(mMain.get())).setup().get();
        assertEquals("Bob", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Paris", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("5550001111", ((TextView) again.findViewById(R.id.tv_userphone)).getText().toString());
    }

    @Test
    public void invalidPhoneOrEmailIsRefusedAndNotSent() {
        SignedIn.user("bad");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        edit(info, R.id.tv_userphone, "55512");
        // Five digits are refused with a toast, and the typed text reaches neither the field nor
        // the backend.
        assertEquals(info.getString(R.string.tip_invalad_phone), toast());
        edit(info, R.id.tv_email, "bob@example");
        assertEquals(info.getString(R.string.tip_invalad_email), toast());
        assertEquals("", ((TextView) info.findViewById(R.id.tv_userphone)).getText().toString());
        UserBean saved = SignedIn.remote();
        assertEquals("", saved.getUserPhone());
        // The email stays the account's own, which begins with the name given to SignedIn.user.
        assertTrue(saved.getUserMail().startsWith("bad"));
    }

    @Test
    public void logOutUnbindsThePushTokenEndsTheSessionAndOpensLogin() {
        UserBean user = SignedIn.user("bye");
        // Binds a push token on the backend with SF29 and also stores it locally, so logging out
        // has a token to unbind.
        Accounts.call("{txnType:SF29,deviceToken:tok,bind:1}");
        SPUtils.getInstance().put("devicetoken", "tok");
        ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        PersonInfoActivity info = controller.get();
        info.findViewById(R.id.btn_exit).performClick();
        // The exit button only opens a confirmation dialog; its submit button performs the log
        // out.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.public_exit_submit).performClick();

        assertEquals(LoginActivity.class.getName(), Idle.nextStarted(info).getComponent().getClassName());
        assertTrue(info.isFinishing());
        controller.destroy();
        // The stored user, token and login flag are already cleared here, but the local push token
        // is cleared later, hence the wait below.
        assertEquals("", SPUtils.getInstance().getString(ConstantPramas.USERINFO));
        assertEquals("", SPUtils.getInstance().getString(ConstantPramas.USERTOKEN));
        assertFalse(SPUtils.getInstance().getBoolean(ConstantPramas.IS_LOGIN_SUCCESS));
        Idle.until(() -> SPUtils.getInstance().getString("devicetoken").isEmpty());
        // SF10 ended the session on the backend.
        SPUtils.getInstance().put(ConstantPramas.USERTOKEN, user.getAppToken());
        // With the old token put back, the backend no longer answers for the user, so remote()
        // returns null.
        assertNull(SignedIn.remote());
    }
}
