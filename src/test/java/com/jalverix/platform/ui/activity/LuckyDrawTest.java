/*
 * Walks the lucky-draw screens against server.state: the DBFragment list, a period in
 * GoodsActivity with its records and the user's codes, and the buy pop-up. It also covers the cart
 * held by ShoppingCardHelper, payment in BalanceActivity, and the record, win and draw-computation
 * screens. The helpers force layout at fixed sizes so view holders exist before rows are clicked,
 * and they read an adapter's data directly. Other helpers add joins to the server or turn a
 * lottery's user view into the GoodsInfo that screens receive in the "indiana" extra. The cart is
 * static, so tests that use it clear it first. Several tests pause and resume a screen to check
 * that reloading neither repeats rows nor loses a choice.
 */
package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.entry.GoodsIncomeInfo;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.ui.fragment.DBFragment;
import com.jalverix.platform.utils.ShoppingCardHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.appserver.State;

/** The lucky draw: the list, a period, the cart (cut to what is left) and paying it from the wallet, the records around a draw. */
public class LuckyDrawTest extends StandInTest {

    /**
     * Measures the list at exactly 1080 by 4000 and lays it out, so rows within that height get
     * view holders. It returns the same list so calls can be chained.
     */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so the list
     * must be laid out with laidOut first. Otherwise this fails with a NullPointerException.
     */
    static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Builds the screen from the given intent, usually one taken from nextStarted, and runs
     * settle() before returning it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static List<?> rows(RecyclerView list) {
        // Returns the BaseQuickAdapter's data list, which counts every item whether or not it is
        // laid out. This only works on lists whose adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** A join of the period by user 3, as a purchase leaves it on the server. */
    private void joined(int lotteryId, int count, long createTime) {
        // The join goes straight into the server's participations list with the given lottery,
        // count and createTime, always for user 3.
        JsonObject join = new JsonObject();
        join.addProperty("userId", 3);
        join.addProperty("lotteryId", lotteryId);
        join.addProperty("count", count);
        join.addProperty("createTime", createTime);
        server.state.list("participations").add(join);
    }

    private GoodsInfo lottery(int id) {
        // Goes through State.userView and Gson, so the GoodsInfo matches what the server would
        // send the app, not the raw stored record.
        return new com.google.gson.Gson().fromJson(State.userView(server.state.byId("lotteries", id)), GoodsInfo.class);
    }

    @Test
    public void theListOpensAPeriodWithItsRecordsAndMyCodes() throws Exception {
        signIn(1);
        // host puts the fragment in an activity; that activity is used for every findViewById and
        // click below.
        Activity host = host(new DBFragment()).getActivity();
        settle();
        RecyclerView goods = laidOut(host, R.id.recycler_view);
        // the banner header, then the periods on sale, most joined first
        assertEquals(3, rows(goods).size());
        // The first period in the default order is the most joined.
        assertEquals("无线游戏手柄", ((GoodsInfo) rows(goods).get(0)).getName());
        click(host.findViewById(R.id.tv_zuixin));
        settle();
        // The 最新 ordering puts period 104 first.
        assertEquals(104, ((GoodsInfo) rows(goods).get(0)).getId());
        click(host.findViewById(R.id.tv_progress));
        settle();
        // The list is laid out again after the reorder, so the row clicked at position 1 is bound
        // to the reordered data.
        laidOut(host, R.id.recycler_view);
        clickRow(goods, 1);

        // The period opened from the list is checked through the texts of its record list's
        // header.
        GoodsActivity period = open(GoodsActivity.class, nextStarted(GoodsActivity.class));
        View head = laidOut(period, R.id.recycler_view);
        assertNotNull(findText(head, "期号：101"));
        assertNotNull(findText(head, "23"));
        assertNotNull(findText(head, "总需:50人次"));
        // three joined, newest first
        RecyclerView records = (RecyclerView) head;
        // Three records are in the adapter's data; the header is not counted among them.
        assertEquals(3, rows(records).size());
        assertNotNull(findText(head, "赵磊"));
        // my twelve codes: the first eight, then "see more"
        assertNotNull(findText(head, "您参与了:1人次"));
        assertNotNull(findText(head, "10000011"));
        RecyclerView codes = period.findViewById(R.id.lucky_code_recycler);
        // The codes list has its own measure at 1080 by 800, so its items are bound before
        // position 9 is clicked; clicking it starts LuckyCodeActivity.
        codes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        codes.layout(0, 0, 1080, 800);
        clickRow(codes, 9);
        LuckyCodeActivity all = open(LuckyCodeActivity.class, nextStarted(LuckyCodeActivity.class));
        // Codes 10000011 to 10000022 make twelve. They are shown joined by two ideographic spaces
        // and a space.
        assertTrue(text(all, R.id.show_code).startsWith("10000011\u3000\u3000 10000012"));
        assertTrue(text(all, R.id.show_code).endsWith("10000022"));

        // the list's quick add puts 5 in the cart, which opens; there the item is selected and deleted
        ShoppingCardHelper.getCards().clear();
        // The quick-add button sits in row 1 of the relaid list, and the cart it opens is built
        // from nextStarted.
        click(laidOut(host, R.id.recycler_view).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.join_bill));
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, nextStarted(ShoppingCartActivity.class));
        assertEquals("共1件奖品，合计5平台币", text(cart, R.id.summary));
        // tv_right is clicked before select_all and delete; the summary then drops to zero items
        // and zero coins.
        click(cart.findViewById(R.id.tv_right));
        click(cart.findViewById(R.id.select_all));
        assertEquals("共选中1件奖品", text(cart, R.id.select_count));
        click(cart.findViewById(R.id.delete));
        assertEquals("共0件奖品，合计0平台币", text(cart, R.id.summary));
    }

    @Test
    public void theGridShowsEachPeriodOnceAfterComingBackFromPageTwo() throws Exception {
        // nine more periods on sale: twelve, two pages
        for (int i = 0; i < 9; i++) {
            // deepCopy gives each added period its own object, with ids 200 to 208. With the three
            // periods already on sale that makes twelve, more than one page.
            JsonObject more = server.state.byId("lotteries", 104).deepCopy();
            more.addProperty("id", 200 + i);
            server.state.list("lotteries").add(more);
        }
        // A plain FragmentActivity is held through its controller, so it can be paused and resumed
        // around the reload.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DBFragment()).commitNow();
        settle();
        RecyclerView goods = host.get().findViewById(R.id.recycler_view);
        // Scrolling to the end loads page two, after which all twelve periods are in the data.
        MeJobsTest.scrollToEnd(goods);
        assertEquals(12, rows(goods).size());
        host.pause().resume();
        settle();
        @SuppressWarnings("unchecked")
        List<GoodsInfo> shown = (List<GoodsInfo>) rows(goods);
        // If the reload on resume appended page one again, some id would repeat and the distinct
        // count would fall below the list size.
        assertEquals(shown.size(), shown.stream().mapToInt(GoodsInfo::getId).distinct().count());
    }

    @Test
    public void theBuyPopUpStopsAtWhatIsLeftAndAddsAtLeastOneLot() throws Exception {
        ShoppingCardHelper.getCards().clear();
        // the earphones in lots of 5, of which one is taken: 15 left
        server.state.byId("lotteries", 104).addProperty("singlePrice", 5);
        joined(104, 5, System.currentTimeMillis());
        GoodsActivity period = open(GoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("indiana", lottery(104)));
        assertEquals("15", text(laidOut(period, R.id.recycler_view), R.id.residue));
        // 12 and one more lot is past what is left: the count stops at 15
        click(period.findViewById(R.id.join_bill));
        View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.EditText count = pick.findViewById(R.id.count);
        // 12 plus a lot of 5 would be 17. That is more than the 15 left, so the count is capped at
        // 15.
        count.setText("12");
        click(pick.findViewById(R.id.add));
        assertEquals("15", count.getText().toString());
        // 3, less than a lot, adds one lot
        count.setText("3");
        // Submitting 3, which is less than a lot, puts 5 in the cart.
        click(pick.findViewById(R.id.db_button));
        assertEquals(5, ShoppingCardHelper.getCards().get(0).getBuyCount());
    }

    @Test
    public void comingBackToAPeriodShowsMyCodesAfterLoginAndEachRecordOnce() throws Exception {
        // nine more joins: twelve records, two pages
        for (int i = 0; i < 9; i++) {
            // Each join gets a distinct createTime, because createTime is the value the duplicate
            // check at the end compares.
            joined(101, 1, 1718310000000L + i);
        }
        // The controller is kept so the screen can be paused and resumed after signing in and
        // after paging.
        ActivityController<GoodsActivity> screen = Robolectric.buildActivity(GoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("indiana", lottery(101))).setup();
        GoodsActivity period = screen.get();
        settle();
        RecyclerView records = laidOut(period, R.id.recycler_view);
        // While signed out, the records show a login prompt instead of codes. Clicking it starts
        // LoginActivity.
        click(findText(records, "登录以查看我的夺宝号码~"));
        nextStarted(LoginActivity.class);
        signIn(1);
        // After signIn(1), pause and resume are what make the screen load the user's codes.
        screen.pause().resume();
        settle();
        assertNotNull(findText(laidOut(period, R.id.recycler_view), "10000011"));

        MeJobsTest.scrollToEnd(records);
        // The three existing records plus the nine added make twelve, spread over two pages.
        assertEquals(12, rows(records).size());
        screen.pause().resume();
        settle();
        @SuppressWarnings("unchecked")
        List<GoodsIncomeInfo> shown = (List<GoodsIncomeInfo>) rows(records);
        // Equal counts mean the reload on resume did not repeat any record of the two pages.
        assertEquals(shown.size(), shown.stream().mapToLong(GoodsIncomeInfo::getCreateTime).distinct().count());
    }

    @Test
    public void theHomeBannersGoodsOpenTheProductsPeriodOnSale() throws Exception {
        signIn(1);
        // as HomeFragment opens a banner of type 2: its slideProId is the product
        GoodsActivity period = open(GoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class)
                .putExtra("lotteryId", 2).putExtra("lbt", true));
        // With "lotteryId" 2 and "lbt" true, the screen shows the period on sale for that product,
        // period 103.
        View head = laidOut(period, R.id.recycler_view);
        assertNotNull(findText(head, "期号：103"));
        assertNotNull(findText(head, "17"));
        assertNotNull(findText(head, "您没有参与本次夺宝"));
    }

    @Test
    public void addedToTheCartAndPaidFromTheWallet() throws Exception {
        ShoppingCardHelper.getCards().clear();
        signIn(1);
        // Built the same way the lottery helper builds it, for lottery 104.
        GoodsInfo earphones = new com.google.gson.Gson().fromJson(State.userView(server.state.byId("lotteries", 104)), GoodsInfo.class);
        GoodsActivity period = open(GoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("indiana", earphones));
        // pick 6 (5 and one more) and add it to the list
        click(period.findViewById(R.id.join_bill));
        View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pick.findViewById(R.id.add));
        click(pick.findViewById(R.id.db_button));
        assertEquals(6, ShoppingCardHelper.getCards().get(0).getBuyCount());
        // buy_count shows how many items are in the cart, 1 here, not how many lots were bought.
        assertEquals("1", text(period, R.id.buy_count));
        // the list's button shows while the period is on sale, and opens the list
        assertTrue(period.findViewById(R.id.bill).isShown());
        click(period.findViewById(R.id.bill));
        nextStarted(ShoppingCartActivity.class);
        // join at once: one more lot of 5 goes to the list, which opens
        click(period.findViewById(R.id.join_db));
        // The lot added through join_db goes onto the same cart item: 6 + 5 = 11, still one item.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.db_button));
        ActivityController<ShoppingCartActivity> cartController = Robolectric.buildActivity(ShoppingCartActivity.class, nextStarted(ShoppingCartActivity.class)).setup();
        ShoppingCartActivity cart = cartController.get();
        settle();
        assertEquals("共1件奖品，合计11平台币", text(cart, R.id.summary));
        // one less in the row
        RecyclerView rows = laidOut(cart, R.id.recycler_view);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove));
        // The remove button takes one off the row: 11 − 1 = 10 coins.
        assertEquals("共1件奖品，合计10平台币", text(cart, R.id.summary));
        click(cart.findViewById(R.id.settle));

        BalanceActivity pay = open(BalanceActivity.class, nextStarted(BalanceActivity.class));
        // User 1 starts with 25.50 coins; after paying 10, 15.5 remain, as checked below.
        assertEquals("25.50平台币", text(pay, R.id.now_money));
        click(pay.findViewById(R.id.submit));
        // Payment needs the confirm dialog; the toast and the finished screens are checked after
        // settle().
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        nextStarted(DbRecodeActivity.class);
        // the wallet paid it: the codes are taken, and the list that was paid is done with
        assertEquals(15.5, State.dec(server.state.user(1), "balance"), 0.001);
        // The joins recorded for lottery 104 must add up to the 10 that were paid.
        assertEquals(10, server.state.items("participations").stream().filter(j -> State.num(j, "lotteryId") == 104).mapToInt(j -> State.num(j, "count")).sum());
        assertTrue(cart.isFinishing());
        assertTrue(ShoppingCardHelper.getCards().isEmpty());
    }

    @Test
    public void theCartCutsWhatWasAddedToWhatIsLeftNow() throws Exception {
        ShoppingCardHelper.getCards().clear();
        GoodsInfo earphones = new com.google.gson.Gson().fromJson(State.userView(server.state.byId("lotteries", 104)), GoodsInfo.class);
        GoodsActivity period = open(GoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("indiana", earphones));
        // 20 of the 20 added, as the buy pop-up adds them; meanwhile another user takes 10
        ShoppingCardHelper.addGoodsToCard(earphones, "20");
        JsonObject join = new JsonObject();
        join.addProperty("userId", 3);
        join.addProperty("lotteryId", 104);
        join.addProperty("count", 10);
        join.addProperty("createTime", System.currentTimeMillis());
        server.state.list("participations").add(join);
        click(period.findViewById(R.id.bill));
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, nextStarted(ShoppingCartActivity.class));
        // The cart cuts the item to what is left now, 20 − 10 = 10, and the order it passes on
        // carries 10.
        assertEquals("共1件奖品，合计10平台币", text(cart, R.id.summary));
        click(cart.findViewById(R.id.settle));
        @SuppressWarnings("unchecked")
        List<ShoppingCardInfo> order = (List<ShoppingCardInfo>) nextStarted(BalanceActivity.class).getSerializableExtra("ORDER");
        assertEquals(1, order.size());
        assertEquals(10, order.get(0).getBuyCount());
    }

    @Test
    public void anEmptyWalletCannotBeTickedAndTheChosenWayToPayStaysChosen() throws Exception {
        // User 3 is signed in, and this test expects that user's wallet to show 0.00.
        signIn(3);
        ShoppingCardInfo item = new ShoppingCardInfo();
        item.setQid(104);
        item.setName("蓝牙耳机");
        item.setBuyCount(4);
        // BalanceActivity is built directly with an "ORDER" extra holding one item of 4, with no
        // cart screen before it.
        ActivityController<BalanceActivity> screen = Robolectric.buildActivity(BalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)
                .putExtra("ORDER", new java.util.ArrayList<>(java.util.Collections.singletonList(item)))).setup();
        BalanceActivity pay = screen.get();
        settle();
        assertEquals("0.00平台币", text(pay, R.id.now_money));
        // a tap on the coin row's box reaches the row, which checks the wallet
        tap(pay.findViewById(R.id.ptb_check));
        assertEquals("平台币不足", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.CheckBox) pay.findViewById(R.id.ptb_check)).isChecked());
        // the way chosen stays chosen when the screen comes back
        android.widget.CheckBox alipay = pay.findViewById(R.id.ipay_check);
        android.widget.CheckBox wx = pay.findViewById(R.id.wx_pay_check);
        click(pay.findViewById(R.id.ipay_view));
        // Each pause and resume must keep the payment way chosen by the last row clicked and clear
        // the other.
        screen.pause().resume();
        settle();
        assertTrue(alipay.isChecked());
        assertFalse(wx.isChecked());
        click(pay.findViewById(R.id.wx_pay_view));
        screen.pause().resume();
        settle();
        assertTrue(wx.isChecked());
        assertFalse(alipay.isChecked());
    }

    @Test
    public void myRecordsWinsAndHowADrawWasComputed() throws Exception {
        signIn(1);
        // The "ALL" value in the "data" extra lists every record of the user, three here, with
        // period 101 first at 12 joins.
        DbRecodeActivity records = open(DbRecodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DbRecodeActivity.class).putExtra("data", "ALL"));
        RecyclerView rows = laidOut(records, R.id.recycler_view);
        @SuppressWarnings("unchecked")
        List<GoodsInfo> mine = (List<GoodsInfo>) rows(rows);
        assertEquals(3, mine.size());
        assertEquals(101, mine.get(0).getId());
        assertEquals("12人次", mine.get(0).getMyparticipate());
        // the drawn period 102 (I won it): its detail, then how it was computed
        clickRow(rows, 1);
        GoodsActivity drawn = open(GoodsActivity.class, nextStarted(GoodsActivity.class));
        View head = laidOut(drawn, R.id.recycler_view);
        assertNotNull(findText(head, "幸运号码:10000018"));
        assertNotNull(findText(head, "获奖者:小明"));
        click(drawn.findViewById(R.id.btn_intro));
        // The computation screen repeats the lucky code and lists four rows.
        CountDetailActivity count = open(CountDetailActivity.class, nextStarted(CountDetailActivity.class));
        assertEquals("幸运号码:10000018", text(count, R.id.final_code));
        assertEquals(4, rows(count.findViewById(R.id.recycler_view)).size());
        // the product's past draws
        click(drawn.findViewById(R.id.already));
        // The past draws of the product number two.
        ToAnnounceActivity past = open(ToAnnounceActivity.class, nextStarted(ToAnnounceActivity.class));
        assertEquals(2, rows(past.findViewById(R.id.recycler_view)).size());
        // buying the product's current period again
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buy_again));
        settle();
        assertEquals(103, ((GoodsInfo) nextStarted(GoodsActivity.class).getSerializableExtra("indiana")).getId());

        // The wins screen needs no extra. It lists two wins, one of them marked as shipped.
        WinningRecordActivity wins = open(WinningRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), WinningRecordActivity.class));
        RecyclerView won = laidOut(wins, R.id.recycler_view);
        assertEquals(2, rows(won).size());
        assertNotNull(findText(won, "配送状态:已发货"));
    }
}
