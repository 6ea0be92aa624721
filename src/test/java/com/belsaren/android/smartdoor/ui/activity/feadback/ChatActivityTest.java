/*
 * Tests the support chat screen against the test backend. A @Before hook signs in a fresh account,
 * and open() builds ChatActivity and waits until its view model holds the first history answer. An
 * @After hook pauses, stops and destroys the activity so its poll does not run into later tests.
 * rows() renders each adapter position through a new view holder to describe the list as text, and
 * stored() asks the backend (SF32) for the group's messages. recorder() and video() drive the
 * video button and hand back a file of a chosen size.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.click;
import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.toast;
import static com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivityTest.network;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.feadback.camera.VedioCameraActivity;
import com.belsaren.android.smartdoor.ui.activity.feadback.holder.ChatAcceptViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.previewlibrary.GPreviewActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    /**
     * This is kept in a field so close() can tear down whichever activity a test built, including
     * one built without open(). It is null when a test built none.
     */
    private ActivityController<ChatActivity> mChat;

    /** A fresh account, logged in and stored as LoginActivity stores it. */
    @Before
    public void login() {
        // This runs before every test, so each chat starts from an account with no messages; the
        // same password "p" is used to register and to sign in.
        Accounts.signIn(Accounts.register("chat", "p"), "p");
    }

    /** The chat, once its group and first history page are in. */
    private ChatActivity open() {
        mChat = Robolectric.buildActivity(ChatActivity.class).setup();
        // result_answer is set once the first history request has answered, so the rows are
        // settled when open() returns.
        Idle.until(() -> mChat.get().mViewModel.result_answer.getValue() != null);
        return mChat.get();
    }

    /** Closing it stops its 30 s poll. */
    @After
    public void close() {
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
    }

    /**
     * A holder is created and bound directly, so any position can be read without relying on which
     * rows the RecyclerView has laid out.
     */
    private static RecyclerView.ViewHolder row(ChatActivity chat, int i) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h;
    }

    /** The rows as drawn: "> " the user's side, "< " support's; the text, or [media]. */
    private static List<String> rows(ChatActivity chat) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) chat.findViewById(R.id.chat_list)).getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = row(chat, i);
            TextView text = h.itemView.findViewById(R.id.chat_item_content);
            // A row is support's when it is bound by ChatAcceptViewHolder. When the text view
            // isn't VISIBLE the row holds a picture or video, and it is written as [media].
            rows.add((h instanceof ChatAcceptViewHolder ? "< " : "> ") + (text.getVisibility() == View.VISIBLE ? text.getText() : "[media]"));
        }
        return rows;
    }

    /** What the backend holds for the chat's group, oldest first. */
    private static JsonArray stored(ChatActivity chat) {
        // This asks for up to 50 messages, oldest first, so index 0 is the first message the user
        // sent in these tests.
        return Accounts.call("{txnType:SF32,orderBy:'create_time asc',pageSize:50,chatGroupId:'"
                + chat.mViewModel.result_group.getValue().getId() + "'}").getAsJsonObject("data").getAsJsonArray("items");
    }

    /** Taps "video" and hands back the recorder's start. */
    private static Intent recorder(ChatActivity chat) {
        // The permissions are granted first, so the tap starts the recorder at once instead of
        // asking.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(chat, R.id.chat_function_vedio);
        // The recorder is started for a result, and its intent is returned so callers can answer
        // it later.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /** The recorder hands back a video of the given size. */
    private static void video(ChatActivity chat, long size) throws IOException {
        // nanoTime keeps the file names apart when one test records twice.
        File file = new File(chat.getCacheDir(), "v" + System.nanoTime() + ".mp4");
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly size bytes without writing content, and the size
            // limits tested below are checked against this length.
            f.setLength(size);
        }
        // The chat reads the recorded file's path from the result's "videoPath" extra.
        shadowOf(chat).receiveResult(recorder(chat), Activity.RESULT_OK, new Intent().putExtra("videoPath", file.getPath()));
    }

    @Test
    public void aNewAccountsFirstTextIsSentAndSupportAnswersButABlankOneIsNot() {
        ChatActivity chat = open();
        assertEquals(0, rows(chat).size());
        EditText edit = chat.findViewById(R.id.edit_text);
        edit.setText("   ");
        // A text of only spaces sends nothing; the wait below counts just the real message and
        // support's reply.
        click(chat, R.id.btn_send);
        edit.setText("My door does not open");
        click(chat, R.id.btn_send);
        // Two rows are expected: the user's message and support's automatic answer.
        Idle.until(() -> rows(chat).size() == 2);
        assertEquals(chat.getString(R.string.tip_send_success), toast());
        // A sent text empties the input box.
        assertEquals("", edit.getText().toString());
        assertEquals("> My door does not open", rows(chat).get(0));
        assertTrue(rows(chat).get(1).startsWith("< Hello, this is customer support"));
    }

    @Test
    public void historyShowsTheNewestTenAndPullingDownAddsTheOlderOnes() throws Exception {
        // SF34 returns the account's chat group, whose id is needed to post messages with SF31
        // before the screen exists.
        String group = Accounts.call("{txnType:SF34}").getAsJsonObject("data").get("id").getAsString();
        for (int i = 1; i <= 12; i++) {
            // type 1 marks a text; the photo and video tests below find types 2 and 3.
            Accounts.call("{txnType:SF31,type:1,content:m" + i + ",chatGroupId:'" + group + "'}");
        }
        // History is what came before the second the chat opens in.
        long second = System.currentTimeMillis() / 1000;
        // This loops until the wall-clock second changes, so all twelve messages fall strictly
        // before the second the chat opens in.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(10);
        }
        ChatActivity chat = open();
        List<String> rows = rows(chat);
        // The first page holds the ten newest of the twelve, oldest at the top: m3 through m12.
        assertEquals(asList("> m3", "> m4", "> m5", "> m6", "> m7", "> m8", "> m9", "> m10", "> m11", "> m12"), rows);

        ((XRecyclerView) chat.findViewById(R.id.chat_list)).refresh();
        // 14 is the ten rows already shown plus four older ones: m1, a support answer, m2 and one
        // more row.
        Idle.until(() -> rows(chat).size() == 14);
        assertEquals("> m1", rows(chat).get(0));
        assertTrue(rows(chat).get(1).startsWith("< "));
        assertEquals("> m2", rows(chat).get(2));
        // The earlier ten must sit unchanged at positions 4 to 13, so the older page is put in
        // front of them.
        assertEquals(rows, rows(chat).subList(4, 14));
    }

    @Test
    public void thePollFetchesWhatCameSinceInOrder() throws Exception {
        ChatActivity chat = open();
        String group = chat.mViewModel.result_group.getValue().getId();
        Accounts.call("{txnType:SF31,type:1,content:first,chatGroupId:'" + group + "'}");
        Accounts.call("{txnType:SF31,type:1,content:second,chatGroupId:'" + group + "'}");
        // pollTask is a private TimerTask; running it directly does one poll now instead of
        // waiting 30 s.
        java.lang.reflect.Field task = ChatActivity.class.getDeclaredField("pollTask");
        task.setAccessible(true);
        ((TimerTask) task.get(chat)).run();
        // Four rows are expected, with the two posted texts at 0 and 2 in the order they were
        // sent, and support rows after them.
        Idle.until(() -> rows(chat).size() == 4);
        assertEquals("> first", rows(chat).get(0));
        assertEquals("> second", rows(chat).get(2));
        assertTrue(rows(chat).get(3).startsWith("< Thank you"));
    }

    /** With no network at the start there is no chat group: a text is not sent but kept, and pulling and polling ask for nothing. */
    @Test
    public void withoutAChatGroupNothingIsSentOrFetched() throws Exception {
        // network() comes from MessageCenterActivityTest. It is off only while the screen is set
        // up, so the group request at the start fails, and the rest of the test runs with the
        // network back on.
        network(false);
        mChat = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity chat = mChat.get();
        network(true);
        EditText edit = chat.findViewById(R.id.edit_text);
        edit.setText("Hello");
        click(chat, R.id.btn_send);
        // The text stays in the box because nothing was sent.
        assertEquals("Hello", edit.getText().toString());
        ((XRecyclerView) chat.findViewById(R.id.chat_list)).refresh();
        java.lang.reflect.Field task = ChatActivity.class.getDeclaredField("pollTask");
        task.setAccessible(true);
        ((TimerTask) task.get(chat)).run();
        // Draining the main looper makes sure anything the tap, the refresh or the poll posted has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // result_group is still null: sending, pulling and polling did not create a group.
        assertEquals(null, chat.mViewModel.result_group.getValue());
        assertEquals(0, rows(chat).size());
    }

    @Test
    public void aPhotoIsUploadedSentAndPreviewed() throws Exception {
        ChatActivity chat = open();
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // emotion_add opens the function panel that holds the capture and video buttons.
        click(chat, R.id.emotion_add);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_chat_function).getVisibility());
        click(chat, R.id.chat_function_capture);
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera was asked to write here. A 1600×1200 JPEG is written, landscape so the
        // preview can be told from the square default picture.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = chat.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, o);
        }
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Idle.until(() -> rows(chat).size() == 2);
        assertEquals("> [media]", rows(chat).get(0));
        JsonObject sent = stored(chat).get(0).getAsJsonObject();
        // type 2 is a photo, and its content is a URL under the backend's "sfapp-1/" path rather
        // than the local file.
        assertEquals(2, sent.get("type").getAsInt());
        assertTrue(sent.get("content").getAsString().startsWith(AppTestRunner.BACKEND.baseUrl() + "sfapp-1/"));

        row(chat, 0).itemView.findViewById(R.id.iv_chat_img).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        GPreviewActivity shown = Robolectric.buildActivity(GPreviewActivity.class, preview).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        // The photo (landscape) in place of the square default picture.
        Idle.until(() -> {
            // The ImageView is the first child of the first child under content. The drawable
            // counts as null until the preview has added its views.
            Drawable d = content.getChildCount() == 0 ? null : ((ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getDrawable();
            return d != null && d.getIntrinsicWidth() > d.getIntrinsicHeight();
        });
    }

    @Test
    public void aRecordedVideoIsUploadedSentAndPlayed() throws Exception {
        ChatActivity chat = open();
        Intent recorder = recorder(chat);
        // The chat's recorder intent opens VedioCameraActivity, which in turn starts the system
        // video capture.
        VedioCameraActivity camera = Robolectric.buildActivity(VedioCameraActivity.class, recorder).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        File recording = new File(chat.getCacheDir(), "recording.mp4");
        try (RandomAccessFile f = new RandomAccessFile(recording, "rw")) {
            f.setLength(1024 * 1024);
        }
        // The capture result carries the recording as a file URI in its data.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recording)));
        assertTrue(camera.isFinishing());
        // Robolectric does not pass results between activities, so the recorder's finish code and
        // intent are handed to the chat by hand.
        shadowOf(chat).receiveResult(recorder, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Idle.until(() -> rows(chat).size() == 2);
        JsonObject sent = stored(chat).get(0).getAsJsonObject();
        assertEquals(3, sent.get("type").getAsInt());
        String url = sent.get("content").getAsString();
        // The uploaded video is downloaded and must have its full 1 MiB.
        assertEquals(1024 * 1024, new URL(url).openStream().readAllBytes().length);

        row(chat, 0).itemView.findViewById(R.id.iv_chat_img).performClick();
        Intent play = shadowOf(chat).getNextStartedActivity();
        // Tapping the video row opens VideoDetailActivity with the URL in "vedioUrl", and the
        // player is expected to be started on that URL.
        assertEquals(url, play.getStringExtra("vedioUrl"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void videosUnder1MbOrFrom15MbAreRefused() throws Exception {
        ChatActivity chat = open();
        // One byte under 1 MiB gives the too-small toast, and exactly 15 MiB gives the upload tip.
        // So a video is accepted from 1 MiB up to, but not including, 15 MiB.
        video(chat, 1024 * 1024 - 1);
        assertEquals(chat.getString(R.string.tip_video_small), toast());
        video(chat, 15 * 1024 * 1024);
        assertEquals(chat.getString(R.string.tip_upload_video), toast());
    }

    @Test
    public void aFailedUploadIsReported() throws Exception {
        String endpoint = System.getProperty("smartdoor.ossEndpoint");
        // Port 0 picks a free loopback port. The socket is closed at once, so nothing listens
        // there and uploads to that endpoint cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("smartdoor.ossEndpoint", "http://127.0.0.1:" + closed.getLocalPort());
        }
        ChatActivity chat;
        try {
            // The endpoint is swapped only around open(), and finally puts the old value back even
            // if open() throws.
            chat = open();
        } finally {
            System.setProperty("smartdoor.ossEndpoint", endpoint);
        }
        video(chat, 1024 * 1024);
        Idle.until(() -> chat.getString(R.string.tip_upload_video_error).equals(toast()));
        // The failed upload leaves no message on the backend.
        assertEquals(0, stored(chat).size());
    }
}
