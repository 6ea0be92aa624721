/*
 * Robolectric tests of the message centre's four tabs: alarm, device, notification and system.
 * Each tab is a fragment with an XRecyclerView. The first three tabs page through messages that
 * the seed helper puts into TuyaCloud.mMessages by type. The system tab reads from the test
 * backend for the account signed in through Accounts. Helpers open the screen on a category, find
 * a tab's list, read its adapter data, advance frames, and switch the network or delete a row.
 * network is also used by MsgSettingActivityTest. Each test starts from a reset cloud and ends
 * once no progress dialog is showing.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.android.baselibrary.adapter.BaseAdapter;
import com.belsaren.android.baselibrary.bean.SysMsgDes;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(AppTestRunner.class)
public class MessageCenterActivityTest {

    @Before
    public void setUp() {
        TuyaCloud.reset();
    }

    /** The system tab's list request, if still under way, would answer in the next test: it ends in its own. */
    @After
    public void settle() {
        Idle.until(() -> !DialogUtil.isProgressDialogShowing());
    }

    /** The IoT cloud holds messages "Message 1".."Message n" of the type, each with its own id and source id. */
    static void seed(MessageType type, int n) {
        // The type's list is cleared and refilled in place, so it must already exist in mMessages.
        // For n = 2 it holds ids m1 and m2, source ids s1 and s2, and "Message 1" and "Message 2".
        // For n = 0 it is left empty.
        List<MessageBean> cloud = TuyaCloud.mMessages.get(type);
        cloud.clear();
        for (int i = 1; i <= n; i++) {
            // Gson's fromJson parses leniently, so the single quotes and unquoted names are
            // accepted.
            cloud.add(new Gson().fromJson("{id:'m" + i + "',msgSrcId:'s" + i + "',msgContent:'Message " + i + "'}", MessageBean.class));
        }
    }

    static MessageCenterActivity open(String category) {
        // category is a tab index given as a string. A null category is also used, and the screen
        // then opens on tab 0.
        return Robolectric.buildActivity(MessageCenterActivity.class, new Intent("sfMessageCenterActivity").putExtra("category", category)).setup().get();
    }

    /** The list of tab i. */
    static XRecyclerView list(MessageCenterActivity activity, int tab) {
        // Tab 0 maps to WarningFragment, 1 to EquipmentFragment, 2 to NotificationFragment and 3
        // to SystemMsgFragment. Classes are compared exactly, and get() throws if that fragment
        // has not been added.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == new Class[]{WarningFragment.class, EquipmentFragment.class, NotificationFragment.class, SystemMsgFragment.class}[tab])
                .findFirst().get().getView().findViewById(R.id.recycleview);
    }

    /** The system messages the list shows. */
    static List<SysMsgDes> sysMsgs(XRecyclerView list) {
        // This cast holds only for the system tab's adapter.
        return ((BaseAdapter<SysMsgDes>) list.getAdapter()).getData();
    }

    /** The title the list shows for the system message of that am_id. */
    static String title(XRecyclerView list, String amId) {
        // Only the rows attached at this moment are searched. A message scrolled away or deleted
        // gives null.
        frame();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // The holder's adapter position maps the row view back to its system message.
            if (sysMsgs(list).get(holder.getAdapterPosition()).getAm_id().equals(amId)) {
                return ((TextView) holder.itemView.findViewById(R.id.tv_msg_title)).getText().toString();
            }
        }
        return null;
    }

    /** The message texts the list shows. */
    static List<String> shown(XRecyclerView list) {
        return ((BaseAdapter<MessageBean>) list.getAdapter()).getData().stream().map(MessageBean::getMsgContent).collect(Collectors.toList());
    }

    /** Runs the main looper for a few frames, so that views are laid out. */
    static void frame() {
        // This advances 50 ms of fake time and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Takes the phone's network away, or gives it back. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On sets a connected Wi-Fi network. Off sets the active network to null.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Long-presses the row at that position and confirms the delete dialog. */
    static void deleteRow(XRecyclerView list, int position) {
        frame();
        // A row off screen has no view holder. The list is therefore laid out, scrolled to the
        // row, and laid out again before the holder is looked up.
        list.getLayoutManager().scrollToPosition(position);
        frame();
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // This taps the confirm button of the dialog that the long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_msg_submit).performClick();
    }

    /**
     * 12 messages: the first page of 10, a load more with no network says so, load more again for the rest, delete
     * the last one: the list restarts at page 1.
     */
    private void pagesAndDeletes(int tab, MessageType type) {
        seed(type, 12);
        // The tab index doubles as the category extra, so the screen opens on the tab under test.
        XRecyclerView list = list(open(String.valueOf(tab)), tab);
        // 12 messages are seeded, but only 10 arrive, which is the first page.
        Idle.until(() -> shown(list).size() == 10);
        assertEquals("Message 1", shown(list).get(0));

        frame();
        // The scroll goes far past the content to reach the end, and the next line proves it is
        // there.
        list.scrollBy(0, 100000);
        assertTrue(!list.canScrollVertically(1));
        network(false);
        // Firing the idle scroll state at the bottom starts a load of more messages. Without a
        // network, that load ends in the toast and the list keeps its 10 messages.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Idle.until(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, shown(list).size());
        network(true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // With the network back, the same trigger loads page 2, which holds messages 11 and 12.
        Idle.until(() -> shown(list).size() == 12);
        assertEquals("Message 12", shown(list).get(11));

        // Row 11 holds "Message 12".
        deleteRow(list, 11);
        Idle.until(() -> list.getContext().getString(R.string.del_msg_ok).equals(ShadowToast.getTextOfLatestToast()));
        Idle.until(() -> !shown(list).contains("Message 12"));
        // After the delete, the list reloads from page 1. Of the 11 messages left in the cloud it
        // shows 10, with no duplicates, as the HashSet size shows.
        assertEquals(10, shown(list).size());
        assertEquals(10, new HashSet<>(shown(list)).size());
        assertEquals(11, TuyaCloud.mMessages.get(type).size());
    }

    @Test
    public void alarmTabPagesAndDeletes() {
        pagesAndDeletes(0, MessageType.MSG_REPORT);
    }

    @Test
    public void deviceTabPagesAndDeletes() {
        pagesAndDeletes(1, MessageType.MSG_FAMILY);
    }

    @Test
    public void notificationTabPagesAndDeletes() {
        pagesAndDeletes(2, MessageType.MSG_NOTIFY);
    }

    @Test
    public void theAlarmFragmentsFactoryGivesTheAlarmList() {
        seed(MessageType.MSG_REPORT, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment comes from its own factory and is hosted in a bare FragmentActivity.
        // commitNow creates its view before the next line runs.
        Fragment fragment = WarningFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        XRecyclerView list = fragment.getView().findViewById(R.id.recycleview);
        Idle.until(() -> shown(list).size() == 1);
        assertEquals("Message 1", shown(list).get(0));
    }

    @Test
    public void emptyTabShowsTheEmptyRowAndRefreshBringsNewMessages() {
        seed(MessageType.MSG_REPORT, 0);
        XRecyclerView list = list(open(null), 0);
        frame();
        // An empty tab shows a single row with the empty text.
        assertEquals(1, list.getChildCount());
        assertEquals(list.getContext().getString(R.string.msg_empty), ((TextView) list.getChildAt(0)).getText().toString());

        seed(MessageType.MSG_REPORT, 1);
        // Pull-to-refresh picks up the message seeded after the screen opened.
        list.refresh();
        Idle.until(() -> shown(list).size() == 1);
        frame();
        assertEquals("Message 1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText().toString());
    }

    @Test
    public void failedDeleteSaysSoAndKeepsTheList() {
        seed(MessageType.MSG_NOTIFY, 2);
        XRecyclerView list = list(open("2"), 2);
        Idle.until(() -> shown(list).size() == 2);
        // The message is removed from the cloud but stays in the list, so the delete request for
        // row 0 fails. The list keeps both rows.
        TuyaCloud.mMessages.get(MessageType.MSG_NOTIFY).remove(0);
        deleteRow(list, 0);
        Idle.until(() -> list.getContext().getString(R.string.del_msg_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, shown(list).size());
    }

    @Test
    public void categoryPicksTheTabOnOpenAndOnNewIntent() {
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent("sfMessageCenterActivity").putExtra("category", "3")).setup();
        MessageCenterActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.hint_msg_sys), tabs.getTabAt(3).getText().toString());
        assertEquals(3, tabs.getSelectedTabPosition());

        // A new intent on the running screen moves both the pager and the tabs to tab 1.
        controller.newIntent(new Intent("sfMessageCenterActivity").putExtra("category", "1"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());

        // The second icon on the right of the title bar opens the message settings.
        activity.findViewById(R.id.iv_common_right2).performClick();
        assertEquals(MsgSettingActivity.class.getName(), Idle.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void systemTabMarksUnreadRefreshesAndDeletes() {
        // The checks below rely on this new account's system messages: three in all, with am_id
        // "2" unread at first.
        Accounts.signIn(Accounts.register("msg", "x"), "x");
        XRecyclerView list = list(open("3"), 3);
        Idle.until(() -> sysMsgs(list).size() == 3);
        String unread = list.getContext().getString(R.string.tip_message_unread);
        // An unread message's title is prefixed with the unread tip.
        assertEquals(unread + "系统维护通知", title(list, "2"));

        list.refresh();
        // A refresh shows the loading dialog. Once it closes, the count is still three.
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, sysMsgs(list).size());

        // Row 2 holds am_id "1", so after the delete that id no longer shows.
        deleteRow(list, 2);
        Idle.until(() -> list.getContext().getString(R.string.del_msg_ok).equals(ShadowToast.getTextOfLatestToast()));
        Idle.until(() -> sysMsgs(list).size() == 2);
        assertEquals(null, title(list, "1"));
        // SF12 lists the account's system messages on the backend. Two are left, which shows the
        // delete reached the server.
        assertEquals(2, Accounts.call("{txnType:'SF12',pageNum:1,pageSize:10}").getAsJsonObject("data").getAsJsonArray("items").size());
    }

    @Test
    public void tappingASystemMessageOpensItsDetailAndMarksItRead() {
        Accounts.signIn(Accounts.register("msg", "x"), "x");
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra("category", "3")).setup();
        XRecyclerView list = list(controller.get(), 3);
        Idle.until(() -> sysMsgs(list).size() == 3);
        frame();
        // Row 1 is the unread maintenance notice with am_id "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = Idle.nextStarted(controller.get());
        MessageCnDetailsActivity details = Robolectric.buildActivity(MessageCnDetailsActivity.class, detail).setup().get();
        assertEquals("系统维护通知", ((TextView) details.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("服务器将于本周六凌晨 2:00 至 4:00 进行维护。", ((TextView) details.findViewById(R.id.tv_msg_content)).getText().toString());

        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Pausing and resuming makes the list show the message as read, without the unread prefix.
        controller.pause().resume();
        Idle.until(() -> "系统维护通知".equals(title(list, "2")));
    }

    @Test
    public void tappingALinkMessageMarksItReadAndOpensTheLink() {
        Accounts.signIn(Accounts.register("msg", "x"), "x");
        MessageCenterActivity activity = open("3");
        XRecyclerView list = list(activity, 3);
        Idle.until(() -> sysMsgs(list).size() == 3);
        frame();
        // Row 0 is the link message with am_id "3". Tapping it opens the browser with fromType 5
        // rather than the detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent browser = Idle.nextStarted(activity);
        assertEquals("sfBrowserActivity", browser.getAction());
        assertEquals(AppTestRunner.BACKEND.baseUrl() + "static/notice_share_rules.html", browser.getStringExtra("url"));
        assertEquals(5, browser.getIntExtra("fromType", 0));
        Idle.until(() -> "新功能：分享规则".equals(title(list, "3")));
    }
}
