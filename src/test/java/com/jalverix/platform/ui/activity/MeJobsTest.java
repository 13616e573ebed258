/*
 * Drives the Me-tab screens end to end under Robolectric. Each test builds an activity and calls
 * settle so its server calls finish. It then taps views and checks the text shown, the next
 * started intent or the server's recorded state. Most tests call signIn(1) first so the screens
 * load user 1's data. The tab test instead checks the signed-out state, then signs in and resumes
 * the home activity. scrollToEnd lays a list out at its last row so a paging adapter loads its
 * next page.
 */
package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.ui.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Me tab's jobs: the tab itself (signed out, signed in, its entries), the system notices, the activity centre,
 * the daily sign-in, and feedback and contact from the settings, each through its screen against the app-server
 * stand-in.
 */
public class MeJobsTest extends StandInTest {

    /** Scrolls the list to its end, so that its adapter asks for the next page. */
    static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Scrolling alone binds no rows. The measure and fixed 480 by 800 layout below place the
        // last row, since no window lays the list out. That lets the adapter's load-more hook
        // fire, and settle lets the page request finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        settle();
    }

    @Test
    public void meTabOffersLoginThenShowsTheUserAndOpensEachEntry() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the pager's
        // fragments are attached before it is queried.
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.viewpager);
        // Switching without smooth scrolling lets settle finish the page change at once. The cast
        // on the getItem result below expects index 4 to be the MeFragment.
        pager.setCurrentItem(4, false);
        settle();
        // getView is read from the fragment getItem(4) returns, so the assertions need it to be
        // the fragment whose view is on screen.
        MeFragment me = (MeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        View tab = me.getView();
        assertNotNull(findText(tab, "请登录"));
        // While signed out, the message entry leads to the login screen rather than to the message
        // centre it opens in the entries map below.
        click(tab.findViewById(R.id.message));
        nextStarted(LoginActivity.class);

        signIn(1);
        // Pausing and resuming the home activity makes the tab read the session that signIn(1)
        // just set. settle lets that request return before the figures are checked.
        home.pause().resume();
        settle();
        assertNotNull(findText(tab, "小明"));
        // Amounts are shown with two decimals, so a zero income today still reads 0.00.
        assertEquals("25.50", ((TextView) tab.findViewById(R.id.balance)).getText().toString());
        assertEquals("11.00", ((TextView) tab.findViewById(R.id.all_income)).getText().toString());
        assertEquals("2", ((TextView) tab.findViewById(R.id.yq_friends)).getText().toString());
        assertEquals("0.00", ((TextView) tab.findViewById(R.id.today_income)).getText().toString());
        // two invited friends who paid 110 in all make xiaoming a president
        assertEquals(View.VISIBLE, tab.findViewById(R.id.hz_icon).getVisibility());

        // A LinkedHashMap keeps the taps in insertion order. BillInfoActivity and DbRecodeActivity
        // each appear for two keys, so every tap gets its own nextStarted check rather than one
        // check per class.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.setting, SettingActivity.class);
        entries.put(R.id.message, MessageCenterActivity.class);
        entries.put(R.id.pack, CardPacksActivity.class);
        entries.put(R.id.task_center, TaskCenterActivity.class);
        entries.put(R.id.account_view, BillInfoActivity.class);
        entries.put(R.id.today_income_view, BillInfoActivity.class);
        entries.put(R.id.hb, FirstCardActivity.class);
        entries.put(R.id.ll_invate, InvateJlActivity.class);
        entries.put(R.id.will_lottery, DbRecodeActivity.class);
        entries.put(R.id.winning_record, WinningRecordActivity.class);
        entries.put(R.id.yq_view, InvateFriendsActivity.class);
        entries.put(R.id.sale_xiaoben, TradeRecodeActivity.class);
        entries.put(R.id.db_recode, DbRecodeActivity.class);
        entries.put(R.id.btn_invate, RechargeActivity.class);
        entries.put(R.id.order, OrderActivity.class);
        entries.put(R.id.friend_view, FirstFriendsActivity.class);
        entries.put(R.id.icon_view, PersonalActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            click(tab.findViewById(entry.getKey()));
            Intent intent = nextStarted(entry.getValue());
            // entry.getKey() is an Integer and the R ids are ints, so == unboxes and compares
            // values, not references.
            if (entry.getKey() == R.id.yq_view) {
                assertEquals("fanlibao", intent.getStringExtra("type"));
            } else if (entry.getKey() == R.id.will_lottery) {
                assertEquals("ING", intent.getStringExtra("data"));
            }
        }
    }

    @Test
    public void noticesComePageByPageAndAGameNoticeOpensItsGame() throws Exception {
        signIn(1);
        // Ten older notices for user 1 are added before the screen opens. The checks below expect
        // 10 on the first page and 13 after scrolling, so the second page brings 3 more.
        for (int i = 0; i < 10; i++) {
            JsonObject old = new JsonObject();
            old.addProperty("id", 100 + i);
            old.addProperty("userId", 1);
            old.addProperty("type", 0);
            old.addProperty("title", "旧通知" + i);
            old.addProperty("content", "内容" + i);
            // Times count down from 1700000000000 to 1699999999991, giving the ten notices
            // distinct, fixed positions.
            old.addProperty("time", 1700000000000L - i);
            server.state.list("messages").add(old);
        }
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        settle();
        RecyclerView list = center.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        scrollToEnd(list);
        assertEquals(13, adapter.getData().size());

        // Back at the top, the layout is run again so child 0 is the first row, a game notice
        // rather than one of the ten added above.
        list.scrollToPosition(0);
        list.layout(0, 0, 480, 800);
        click(list.getChildAt(0));
        MessageInfoActivity info = open(MessageInfoActivity.class);
        assertEquals("新游上线", text(info, R.id.message_title));
        TextView body = info.findViewById(R.id.message_info);
        assertEquals("仙侠奇缘首发，快来下载体验。  点击查看", body.getText().toString());
        // The body's trailing link text carries a ClickableSpan. Calling onClick on links[0]
        // directly needs at least one span; an empty array would throw.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        links[0].onClick(body);
        // The span must pass the notice's game as an int extra. getIntExtra returns the default 0
        // when the extra is missing, which fails the check.
        assertEquals(3, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));
    }

    @Test
    public void activityCentreListsTheActivitiesAndOpensOneWithItsInvite() throws Exception {
        signIn(1);
        // The activity is added to upMessages so the home tab has a running one to announce. Its
        // end time lies far ahead so it counts as running.
        JsonObject running = new JsonObject();
        running.addProperty("id", 2);
        running.addProperty("title", "邀请好友领红包");
        running.addProperty("icon", "http://server.example:15022/appserver/pic/activity2.png");
        running.addProperty("createTime", "2024-07-01 00:00:00");
        running.addProperty("endTime", "2099-12-31 23:59:59");
        server.state.list("upMessages").add(running);
        // the home tab announces the running activity, and its dialog leads to the activity centre
        Robolectric.buildActivity(HomeTabActivity.class).setup();
        settle();
        // Several dialogs may be shown at once. The stream takes the first whose window holds the
        // 去看看 text, and get() fails the test if none does.
        View go = ShadowDialog.getShownDialogs().stream().map(d -> findText(d.getWindow().getDecorView(), "去看看"))
                .filter(v -> v != null).findFirst().get();
        click(go);
        ActivityCenterActivity centre = open(ActivityCenterActivity.class);
        settle();
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // Rows are checked by position, so the running activity must be listed before the ended
        // one.
        assertEquals("进行中", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("已结束", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        click(list.getChildAt(0));
        Intent open = nextStarted(UpMessageInfoActivity.class);
        assertEquals(2, open.getIntExtra("id", 0));
        // The screen is built from the captured intent so it receives id 2 as its extra.
        UpMessageInfoActivity activity = Robolectric.buildActivity(UpMessageInfoActivity.class, open).setup().get();
        // The page URL carries the user's current token, read from the server state after
        // signIn(1) has set it.
        String token = server.state.user(1).get("token").getAsString();
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl()
                .endsWith("explore/messageUp?tid=2&token=" + token));
        click(activity.findViewById(R.id.invate_friends));
        assertEquals("fanlibao", nextStarted(InvateFriendsActivity.class).getStringExtra("type"));
    }

    @Test
    public void signingInForTheDayMarksTodayAndCountsIt() throws Exception {
        signIn(1);
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        settle();
        // Before signing in for the day the count shows 2 and the button is enabled. One tap
        // raises the count to 3 and disables the button.
        assertEquals("2", text(tasks, R.id.qd_day));
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView button = tasks.findViewById(R.id.qd);
        assertTrue(button.isEnabled());

        click(button);
        settle();
        // The success dialog is found by its text among all shown dialogs, since others may be
        // open too.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> findText(d.getWindow().getDecorView(), "签到成功") != null));
        assertFalse(button.isEnabled());
        assertEquals("今日已签到", button.getText().toString());
        assertEquals("3", text(tasks, R.id.qd_day));
    }

    @Test
    public void feedbackIsSentFromTheSettingsAndContactShowsTheQqGroup() throws Exception {
        // No sign-in precedes this test, so feedback is sent and contact is opened without a
        // signed-in user.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.feedback));
        // The feedback screen is kept as a controller so its lifecycle can be ended later in the
        // test.
        ActivityController<FeedBackActivity> opened = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(FeedBackActivity.class)).setup();
        FeedBackActivity feedback = opened.get();
        // With the field empty the send is refused with a toast before anything is added to the
        // list.
        click(feedback.findViewById(R.id.fb_send_btn));
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        EditText content = feedback.findViewById(R.id.fb_send_content);
        content.setText("希望多一些卡牌游戏");
        // Each send clears the field, so the second setText writes into an empty field and the
        // list ends with two replies.
        click(feedback.findViewById(R.id.fb_send_btn));
        content.setText("礼包领取很方便");
        click(feedback.findViewById(R.id.fb_send_btn));
        assertEquals("", content.getText().toString());
        ListView replies = feedback.findViewById(R.id.fb_reply_list);
        assertEquals(2, replies.getAdapter().getCount());
        View first = replies.getAdapter().getView(0, null, replies);
        assertEquals("希望多一些卡牌游戏", ((TextView) first.findViewById(R.id.fb_reply_content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.fb_reply_state_failed).getVisibility());
        // the screen syncs as it opens and every 5 s: the replies go out, and shown again they are not marked unsent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first screen is taken through pause, stop and destroy so that only the second
        // instance is live when the replies are read back.
        opened.pause().stop().destroy();
        FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ListView shown = again.findViewById(R.id.fb_reply_list);
        assertEquals(2, shown.getAdapter().getCount());
        // Read back after the sync, the reply's failed marker is GONE.
        assertEquals(View.GONE, shown.getAdapter().getView(1, null, shown).findViewById(R.id.fb_reply_state_failed).getVisibility());

        // The contact screen reads its details from the icon_info preference. The server's system
        // object is therefore stored there as SystemPicData before the tap.
        AppPreferences.getInstance(MyApp.instance).putObject("icon_info",
                new Gson().fromJson(server.state.obj("system"), SystemPicData.class));
        click(settings.findViewById(R.id.contact_us));
        ContactusActivity contact = open(ContactusActivity.class);
        assertEquals("QQ:100200300", text(contact, R.id.tv_qqgroup));
        click(contact.findViewById(R.id.qqgroup));
        // getNextStartedActivity gives the intent the screen asked to start, and its data URI must
        // use the scheme checked below.
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    }
}
