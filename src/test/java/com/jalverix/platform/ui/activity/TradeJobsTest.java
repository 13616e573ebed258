/*
 * Exercises the trading screens under Robolectric against the server state from StandInTest: the
 * listings pages, a listing's detail with follow and comments, placing an order, publishing and
 * editing a sale, and the records tabs. The static helpers make up the common path. tradingTab
 * hosts a new tab fragment. loaded waits until a BaseQuickAdapter holds data and then lays the
 * list out. row climbs from a shown text to the list's direct child so that clicks land on the
 * row. Tests add listings or comments straight into server.state before a screen loads, then
 * compare what the screens show with the records the requests left behind.
 */
package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.ui.fragment.SaleAccountFragment;
import com.jalverix.platform.ui.fragment.TabSaleFragment;
import com.jalverix.platform.ui.fragment.TradeRecodeFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.appserver.State;

/**
 * The trading tab (fourth home tab) and the screens behind it, against the app-server stand-in: browsing the
 * listings, a listing's detail, buying, and the questions.
 */
public class TradeJobsTest extends StandInTest {

    /** The trading tab as HomeTabActivity hosts it. */
    static TabSaleFragment tradingTab() {
        // A new fragment on each call, so every caller gets a fresh load from the server.
        return host(new TabSaleFragment());
    }

    /** Lays the list out tall enough to bind every row. */
    static void layOut(RecyclerView list) {
        // A RecyclerView binds only the rows inside its bounds. A 40000-pixel height lets every
        // loaded row bind, so findText reaches rows a phone screen would leave off screen. Binding
        // the last row is also what asks the adapter for the next page, which the paging checks
        // rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // findText returns the innermost view with the text, so the loop climbs until the parent
        // is the list itself. If no view shows the text, view is null and the loop fails at once.
        View view = findText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list once its first rows are in, laid out. */
    static RecyclerView loaded(RecyclerView list) throws InterruptedException {
        // The adapter must be a BaseQuickAdapter. Its data counts listings only, not header or
        // footer rows.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        layOut(list);
        return list;
    }

    /** The trading tab's listings, loaded. */
    static RecyclerView listings() throws InterruptedException {
        return loaded(tradingTab().getView().findViewById(R.id.recycler_view));
    }

    /** Opens the listing with this title from the trading tab, as a tap on its row does. */
    TradeDetailActivity openListing(String title) throws InterruptedException {
        // Each call hosts a new trading tab and waits for its first rows.
        click(row(listings(), title));
        TradeDetailActivity detail = open(TradeDetailActivity.class);
        // the detail and its order number are in
        await(() -> text(detail, R.id.gz).length() > 0);
        return detail;
    }

    /**
     * Four listings on sale are seeded; the nine copies below bring them to 13.
     */
    @Test
    public void theTabPagesThroughTheListingsAndOpensItsEntries() throws Exception {
        // 13 listings on sale: two pages
        JsonObject model = server.state.byId("trades", 2);
        // Copies of listing 2 get ids 100 to 108 and distinct createTime values, so each one is a
        // separate listing.
        for (int i = 0; i < 9; i++) {
            JsonObject more = model.deepCopy();
            more.addProperty("id", 100 + i);
            more.addProperty("title", "三国志战记 小号" + i);
            more.addProperty("createTime", 1710000000000L + i);
            server.state.list("trades").add(more);
        }
        // hosted as tradingTab() does, with the screen kept to leave and come back to
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        TabSaleFragment tab = new TabSaleFragment();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // the header, the 10 newest, and the footer that asks for more
        await(() -> adapter.getItemCount() == 12);
        layOut(list);
        assertNotNull(findText(list, "仙侠奇缘 元婴期法修"));
        assertNotNull(findText(list, "￥388.00"));
        // The copy numbered 0 is not among the newest ten, so it waits for page 2.
        assertNull(findText(list, "三国志战记 小号0"));
        // the last row bound asks for page 2
        await(() -> adapter.getItemCount() == 15);
        layOut(list);
        assertNotNull(findText(list, "三国志战记 小号0"));
        // The banner stays visible after the second page arrives.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.banner).getVisibility());

        click(row(list, "三国志战记 五星武将号"));
        // The row click passes the listing as a serializable extra named trade.
        TradeInfo opened = (TradeInfo) nextStarted(TradeDetailActivity.class).getSerializableExtra("trade");
        assertEquals(2, opened.getId());
        assertEquals("群雄8服", opened.getServer());
        // back from the listing: the list is read again from its first page, each listing once
        screen.pause().resume();
        settle();
        // layOut binds the last row again so page 2 is requested again. A total of exactly 13
        // shows both pages replaced the data rather than adding to it.
        layOut(list);
        settle();
        assertEquals(13, ((BaseQuickAdapter<?, ?>) adapter).getData().size());

        // Child 0 is the header row that holds the questions, sell and records entries.
        View head = list.getChildAt(0);
        click(head.findViewById(R.id.trade_problem));
        ProblemActivity problems = open(ProblemActivity.class);
        // The questions screen lists 11 items.
        assertEquals(11, ((RecyclerView) problems.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // selling and the records ask for a login first
        click(head.findViewById(R.id.sale_view));
        nextStarted(LoginActivity.class);
        click(head.findViewById(R.id.recode_view));
        nextStarted(LoginActivity.class);

        // the trading center screen and the older trading page show the same listings: back on either after
        // page 2, each listing once
        ActivityController<TradingCenterActivity> center = Robolectric.buildActivity(TradingCenterActivity.class).setup();
        ActivityController<FragmentActivity> older = Robolectric.buildActivity(FragmentActivity.class).setup();
        older.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SaleAccountFragment()).commitNow();
        // The same leave-and-return check runs for both screens; the stop, restart and start calls
        // walk the full lifecycle of leaving and coming back.
        for (ActivityController<? extends FragmentActivity> other : Arrays.asList(center, older)) {
            RecyclerView otherList = loaded(other.get().findViewById(R.id.recycler_view));
            // Both pages (13 listings) must be in before leaving, so that any duplicate would come
            // from the reload.
            await(() -> ((BaseQuickAdapter<?, ?>) otherList.getAdapter()).getData().size() == 13);
            other.pause().stop().restart().start().resume();
            settle();
            layOut(otherList);
            settle();
            assertEquals(13, ((BaseQuickAdapter<?, ?>) otherList.getAdapter()).getData().size());
        }
    }

    @Test
    public void aListingShowsItsDetailAndIsFollowedAndCommented() throws Exception {
        signIn(1);
        TradeDetailActivity detail = openListing("龙城霸业战士满级号 神装齐全");
        // The seeded data has user 1 already following this listing.
        assertEquals("已关注", text(detail, R.id.gz));
        assertEquals("龙城霸业战士满级号 神装齐全", text(detail, R.id.title_name));
        View head = ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("￥388.00", ((TextView) head.findViewById(R.id.price)).getText().toString());
        assertEquals("李华", ((TextView) head.findViewById(R.id.user_name)).getText().toString());
        assertEquals("留言（2）", ((TextView) head.findViewById(R.id.comment_total)).getText().toString());
        assertEquals("2人关注", ((TextView) head.findViewById(R.id.care_comment)).getText().toString());
        // The listing's two screenshots appear as two children of add_image.
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.add_image)).getChildCount());

        // Follow toggles: the first tap unfollows and the second follows back. Each waits for the
        // label and then reads the latest toast.
        click(detail.findViewById(R.id.trade_care_view));
        await(() -> text(detail, R.id.gz).equals("关注"));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.trade_care_view));
        await(() -> text(detail, R.id.gz).equals("已关注"));
        assertEquals("成功添加关注", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.message_view));
        // Sending with the field empty only shows a toast; the count stays at 2.
        click(detail.findViewById(R.id.send_comment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText field = detail.findViewById(R.id.et_comment);
        // the field the user types in holds the focus (Robolectric keeps the activity's own)
        shadowOf(detail).setCurrentFocus(field);
        field.setText("周末能交易吗？");
        click(detail.findViewById(R.id.send_comment));
        // The count rises from 2 to 3 once the comment is stored.
        await(() -> ((TextView) head.findViewById(R.id.comment_total)).getText().toString().equals("留言（3）"));
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        layOut(comments);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size());
        assertNotNull(findText(comments, "周末能交易吗？"));
        // The new comment shows the signed-in user's name.
        assertNotNull(findText(comments, "小明"));

        // 12 comments: two pages. Signed in on another device, page 2 fails; signed in again, a pull reads anew
        for (int i = 0; i < 9; i++) {
            // Nine copies of the first comment, each with a later creatTime (the field name the
            // server records use), bring the total to 12.
            JsonObject more = server.state.items("tradeComments").get(0).deepCopy();
            more.addProperty("creatTime", 1718300000000L + i);
            server.state.list("tradeComments").add(more);
        }
        TextView total = head.findViewById(R.id.comment_total);
        // onRefresh is called directly in place of a pull gesture; it reloads page 1 and the
        // header count.
        detail.onRefresh();
        await(() -> total.getText().toString().equals("留言（12）"));
        // A fresh server-side sign-in for user 1 makes the session the app holds stale. The next
        // request is the page-2 load that layOut triggers by binding the last row, and it fails
        // with a toast.
        server.state.signIn(server.state.user(1));
        layOut(comments);
        awaitToast("登录已失效，请重新登录");
        // signIn gives the app a valid session again. One more comment is added so that the
        // refresh result, 13, differs from the earlier 12.
        signIn(1);
        server.state.list("tradeComments").add(server.state.items("tradeComments").get(1).deepCopy());
        detail.onRefresh();
        await(() -> total.getText().toString().equals("留言（13）"));
        assertEquals("留言（13）", total.getText().toString());

        // opened with no listing, the screen closes
        assertTrue(Robolectric.buildActivity(TradeDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void buyingPlacesAnOrderThatStaysUnpaid() throws Exception {
        signIn(1);
        TradeDetailActivity detail = openListing("三国志战记 五星武将号");
        // Buying opens the pay screen with the new order's orderSeq as an extra.
        click(detail.findViewById(R.id.submit));
        Intent toPay = nextStarted(TradePayActivity.class);
        String orderSeq = toPay.getStringExtra("orderSeq");

        // The pay screen is built from the very intent the detail screen started.
        TradePayActivity pay = Robolectric.buildActivity(TradePayActivity.class, toPay).setup().get();
        assertEquals("三国志战记 五星武将号", text(pay, R.id.title));
        assertEquals("￥120.00", text(pay, R.id.price));
        click(pay.findViewById(R.id.submit_pay));
        // Paying in this environment never completes, so the order stays unpaid.
        awaitToast("支付未完成");

        JsonObject order = null;
        // Scans every order for the orderSeq the pay screen received; if several matched, the last
        // would win.
        for (JsonObject o : server.state.items("tradeOrders")) {
            if (orderSeq.equals(State.str(o, "orderSeq"))) {
                order = o;
            }
        }
        assertNotNull(order);
        assertEquals(2, State.num(order, "tradeId"));
        assertEquals(1, State.num(order, "buyerId"));
        assertFalse(order.get("paid").getAsBoolean());
        // The listing's states stays 0 because an unpaid order does not change it.
        assertEquals(0, State.num(server.state.byId("trades", 2), "states"));
        // leaving asks first, as the payment's outcome is not in
        pay.finish();
        assertFalse(pay.isFinishing());

        // one's own listing: the server refuses the order
        TradeDetailActivity own = openListing("三国志战记 四星满级号");
        click(own.findViewById(R.id.submit));
        TradePayActivity payOwn = open(TradePayActivity.class);
        click(payOwn.findViewById(R.id.submit_pay));
        awaitToast("不能购买自己出售的帐号");
        // The order count is still 4, so the refused attempt stored no order.
        assertEquals(4, server.state.items("tradeOrders").size());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The listing of this seller with this title in the server's state. */
    JsonObject listing(int sellerId, String title) {
        // A linear search over all listings; it returns null when none matches, which the publish
        // test asserts against.
        for (JsonObject t : server.state.items("trades")) {
            if (State.num(t, "sellerId") == sellerId && title.equals(State.str(t, "title"))) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void anAccountIsListedForSaleWithScreenshotsAndThenEdited() throws Exception {
        // User 2 sells from the header row of the trading tab.
        signIn(2);
        click(listings().getChildAt(0).findViewById(R.id.sale_view));
        SaleAccountActivity sale = open(SaleAccountActivity.class);
        // An empty form is rejected with a toast.
        click(sale.findViewById(R.id.next));
        assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());

        // the game, from the picker grouped by the initials of the names
        click(sale.findViewById(R.id.tv_game));
        // The game picker is started for a result. Robolectric does not pass results between
        // activities, so the test builds the picker with the same intent and hands its result back
        // through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(sale).getNextStartedActivityForResult();
        CheckGameActivity games = Robolectric.buildActivity(CheckGameActivity.class, pick.intent).setup().get();
        RecyclerView gameList = games.findViewById(R.id.recycler_view);
        // The picker lists four games.
        await(() -> gameList.getAdapter().getItemCount() == 4);
        layOut(gameList);
        List<String> letters = new ArrayList<>();
        // Reads each row's initial-letter header, or an empty string when it is hidden. The
        // expected L, S, empty, X shows the header appears only when the initial changes from the
        // row above.
        for (int i = 0; i < gameList.getChildCount(); i++) {
            TextView alpha = gameList.getChildAt(i).findViewById(R.id.alpha);
            letters.add(alpha.getVisibility() == View.VISIBLE ? alpha.getText().toString() : "");
        }
        assertEquals(Arrays.asList("L", "S", "", "X"), letters);
        click(row(gameList, "三国志战记"));
        shadowOf(sale).receiveResult(pick.intent, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
        assertEquals("三国志战记", text(sale, R.id.tv_game));

        type(sale, R.id.et_name, "三国志战记 蜀国满级号");
        type(sale, R.id.et_account, "常山赵子龙");
        type(sale, R.id.et_pwd, "zl123456");
        type(sale, R.id.et_server, "群雄3服");
        // A price of a lone dot is typed first; it reaches the price check below.
        type(sale, R.id.et_price, ".");
        type(sale, R.id.et_intro, "五虎上将齐全。");
        // two screenshots from the picture selector
        RecyclerView pictures = sale.findViewById(R.id.recycler_pic);
        // Laying out creates the cell that adds pictures, which is child 0 of the empty grid.
        layOut(pictures);
        click(pictures.getChildAt(0).findViewById(R.id.iv_pic));
        ShadowActivity.IntentForResult gallery = shadowOf(sale).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File shot = File.createTempFile("shot", ".png");
            // Each temporary file gets five bytes whose last byte is i, so the two screenshots
            // differ.
            Files.write(shot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', (byte) i});
            picked.add(new LocalMedia(shot.getPath(), shot.getPath()));
        }
        // The selection comes back through the picture selector's result extra, as a real pick
        // would deliver it.
        shadowOf(sale).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        click(sale.findViewById(R.id.next));
        // The price check runs after the fields are filled, and the dot is turned away as too low;
        // 88.5 passes.
        assertEquals("出售价格低于10元，请重新填写", ShadowToast.getTextOfLatestToast());
        type(sale, R.id.et_price, "88.5");
        click(sale.findViewById(R.id.next));

        // the seller's details and the agreement, then publish
        SaleInfoActivity info = open(SaleInfoActivity.class);
        assertEquals("李华", text(info, R.id.name));
        assertEquals("lihua@example.com", text(info, R.id.alipay));
        // The rl_alpay_next row is hidden for this seller.
        assertEquals(View.GONE, info.findViewById(R.id.rl_alpay_next).getVisibility());
        click(info.findViewById(R.id.xy));
        nextStarted(AgreementActivity.class);
        click(info.findViewById(R.id.submit));
        // The info screen finishing marks the publish as done.
        await(info::isFinishing);
        JsonObject listed = listing(2, "三国志战记 蜀国满级号");
        assertNotNull(listed);
        // The new listing is stored with states 4 and its price at two decimals (88.5 becomes
        // 88.50). iconContent holds one semicolon-separated entry per screenshot, so it has two.
        assertEquals(4, State.num(listed, "states"));
        assertEquals("88.50", State.str(listed, "price"));
        assertEquals("常山赵子龙", State.str(listed, "roleName"));
        assertEquals(2, State.str(listed, "iconContent").split(";").length);
        // Completing the review screen also finishes the sale form.
        CheckSellActivity review = open(CheckSellActivity.class);
        click(review.findViewById(R.id.complete));
        assertTrue(sale.isFinishing());

        // the records' published tab: edit it
        TradeRecodeActivity records = open(TradeRecodeActivity.class);
        // Position 0 of the records screen is the published tab.
        RecyclerView published = recordList(records, 0);
        await(() -> findText(published, "三国志战记 蜀国满级号") != null);
        // another listing edited with a picture: its draft is kept beside the first one's
        click(row(published, "仙侠奇缘 元婴期法修").findViewById(R.id.edit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        SaleAccountActivity other = open(SaleAccountActivity.class);
        // The password is typed again before the listing is saved.
        type(other, R.id.et_pwd, "qf123456");
        RecyclerView otherPictures = other.findViewById(R.id.recycler_pic);
        layOut(otherPictures);
        click(otherPictures.getChildAt(0).findViewById(R.id.iv_pic));
        // This edit receives one screenshot, the first of the two picked earlier.
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(picked.subList(0, 1))));
        click(other.findViewById(R.id.next));
        // Saving finishes the form; the first listing's edit below must still show its own data.
        await(other::isFinishing);
        click(row(published, "三国志战记 蜀国满级号").findViewById(R.id.edit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        SaleAccountActivity edit = open(SaleAccountActivity.class);
        assertEquals("常山赵子龙", text(edit, R.id.tv_role));
        assertEquals("88.50", text(edit, R.id.et_price));
        // the screenshots kept when it was published
        assertEquals(3, ((RecyclerView) edit.findViewById(R.id.recycler_pic)).getAdapter().getItemCount());
        // The password is typed again, and the price becomes 99.
        type(edit, R.id.et_pwd, "zl123456");
        type(edit, R.id.et_price, "99");
        click(edit.findViewById(R.id.next));
        await(edit::isFinishing);
        // The saved price is stored at two decimals.
        assertEquals("99.00", State.str(listing(2, "三国志战记 蜀国满级号"), "price"));
    }

    /** The list of the records' tab at this position, laid out. */
    static RecyclerView recordList(TradeRecodeActivity records, int position) throws InterruptedException {
        // Picks the records fragment whose type argument equals the position. If none matches,
        // page stays null and the lookup below fails.
        TradeRecodeFragment page = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeRecodeFragment && f.getArguments().getInt("type") == position) {
                page = (TradeRecodeFragment) f;
            }
        }
        return loaded(page.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void theRecordsListFollowedBoughtPublishedAndSoldListingsAndDeleteOne() throws Exception {
        signIn(1);
        // User 1 opens the records from the trading tab's header.
        click(listings().getChildAt(0).findViewById(R.id.recode_view));
        TradeRecodeActivity records = open(TradeRecodeActivity.class);

        RecyclerView published = recordList(records, 0);
        // titlesAndStates pairs each title with its state label, in row order.
        assertEquals(Arrays.asList("龙城霸业法师号", "审核中", "三国志战记 四星满级号", "出售中"), titlesAndStates(published));
        RecyclerView bought = recordList(records, 1);
        assertEquals(Arrays.asList("赛车狂飙 全车库帐号", "交易成功", "龙城霸业道士号", "审核中(已付款)"), titlesAndStates(bought));
        RecyclerView sold = recordList(records, 2);
        assertNotNull(findText(sold, "仙侠奇缘 金丹期剑修"));
        // Position 3 is the followed tab; a tap opens the listing by its id.
        RecyclerView followed = recordList(records, 3);
        assertNotNull(findText(followed, "仙侠奇缘 元婴期法修"));
        assertNotNull(findText(followed, "龙城霸业战士满级号 神装齐全"));
        click(row(followed, "仙侠奇缘 元婴期法修"));
        assertEquals(3, ((TradeInfo) nextStarted(TradeDetailActivity.class).getSerializableExtra("trade")).getId());

        click(row(published, "三国志战记 四星满级号").findViewById(R.id.edit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        awaitToast("删除交易成功");
        await(() -> findText(published, "三国志战记 四星满级号") == null);
        // Listing 6 is removed from the server state, leaving one published listing.
        assertNull(server.state.byId("trades", 6));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) published.getAdapter()).getData().size());

        // 11 published: two pages; back on the screen, the list is read again from its first page, each listing once
        for (int i = 0; i < 10; i++) {
            JsonObject more = server.state.byId("trades", 5).deepCopy();
            more.addProperty("id", 100 + i);
            more.addProperty("createTime", 1710000000000L + i);
            server.state.list("trades").add(more);
        }
        // A new records screen is built so that it loads all 11 from scratch.
        ActivityController<TradeRecodeActivity> screen = Robolectric.buildActivity(TradeRecodeActivity.class).setup();
        RecyclerView all = recordList(screen.get(), 0);
        // Both pages must be in before the screen is paused.
        await(() -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size() == 11);
        screen.pause().resume();
        settle();
        // layOut between the settles binds the last row again, so the second page is requested
        // again after the reload.
        layOut(all);
        settle();
        assertEquals(11, ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size());
    }

    /** The titles of a records list with their state labels. */
    static List<String> titlesAndStates(RecyclerView list) {
        // Rows keep their title under R.id.title or R.id.name depending on the layout. Rows with
        // neither are skipped, and the state is read only from rows that have a title.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View title = row.findViewById(R.id.title) != null ? row.findViewById(R.id.title) : row.findViewById(R.id.name);
            if (title != null) {
                shown.add(((TextView) title).getText().toString());
                shown.add(((TextView) row.findViewById(R.id.state)).getText().toString());
            }
        }
        return shown;
    }
}
