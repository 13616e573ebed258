/*
 * Drives the wallet screens under Robolectric and checks what they leave behind: the toast, the
 * user's balance, and the newest entry of the server's payOrders list, read through JsonOrder.
 * Plugin payments go through paid, which wraps the pay-result listener the screen registers and
 * pumps the main looper until one result arrives. Only tests that call startPayServer have a
 * PayServer answering, and the @After hook stops it so the next test can bind the same port. The
 * bill and order tests read list rows through LuckyDrawTest's laidOut and rows helpers.
 */
package com.jalverix.platform.ui.activity;

import static com.jalverix.platform.ui.activity.LuckyDrawTest.laidOut;
import static com.jalverix.platform.ui.activity.LuckyDrawTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.manager.state.PayState;
import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.BillInfoData;
import com.jalverix.platform.entry.OrderInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.appserver.State;
import standin.payserver.PayServer;

/**
 * The wallet: paying through the payment plugin, a top-up (plugin or Alipay), the bills, and a caller's sign-in to the
 * game orders (whose red packets are shared in MeSharingTest).
 */
public class WalletTest extends StandInTest {
    /**
     * Null unless the test called startPayServer; a test that skips it leaves the plugin with no
     * one answering on PayServer.PORT.
     */
    private PayServer payServer;

    @After
    public void stopPayServer() {
        // Tests that never started a server reach here too; stopping the one that did frees the
        // fixed port for the next test.
        if (payServer != null) {
            payServer.stop();
        }
    }

    private void startPayServer() throws Exception {
        // Every server uses the same fixed port, so each test starts at most one.
        payServer = new PayServer(PayServer.PORT);
        payServer.start();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Submits (and confirms) the order, then runs the main looper until the plugin's result reaches the screen, which it returns. */
    private static ResponseParams paid(Activity screen, int submit, boolean confirm) throws Exception {
        // no idling here: the replies could run through to the result before the loop below listens
        screen.findViewById(submit).performClick();
        // Only BalanceActivity raises a confirmation dialog before paying, so PayCheckActivity is
        // submitted with confirm false.
        if (confirm) {
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        }
        // Filled by the wrapping listener below; a list is used because the lambda cannot assign a
        // local variable.
        List<ResponseParams> results = new ArrayList<>();
        // The 20-second limit stops the wait if a reply never comes; the assertEquals below then
        // fails on an empty list.
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            // the screen hands itself to the plugin as the receiver: listen in on what reaches it
            ReceivePayResult receiver = PayState.getInstance().getPayResultListener();
            // Checked on every pass because the screen registers itself only when it hands over
            // its order, in some later task; once wrapped, the listener is the lambda and no
            // longer equals the screen, so the wrap happens once.
            if (receiver == screen) {
                PayState.getInstance().setPayResultListener(r -> {
                    results.add(r);
                    // Forwarding keeps the screen's own handling, such as the toast the tests
                    // check.
                    receiver.onBramelioTransResult(r);
                });
            }
            // One task per pass lets the listener check above run between tasks; with an idle
            // looper, the 10 ms sleep gives the network threads time to reply.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        // The loop stops as soon as a result arrives, so a size of zero here means the time limit
        // ran out.
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * Opens BalanceActivity with a one-item order of count units of the given lottery and picks
     * WeChat, so the payment goes through the plugin.
     */
    private BalanceActivity balanceFor(int lotteryId, int count) throws Exception {
        ShoppingCardInfo item = new ShoppingCardInfo();
        item.setQid(lotteryId);
        item.setName("无线游戏手柄");
        item.setBuyCount(count);
        BalanceActivity pay = LuckyDrawTest.open(BalanceActivity.class, intent(BalanceActivity.class)
                .putExtra("ORDER", new ArrayList<>(Collections.singletonList(item))));
        // the plugin's way, as BalanceActivity offers it: WeChat
        click(pay.findViewById(R.id.wx_pay_view));
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.wx_pay_check)).isChecked());
        // the amount to pay in yuan shows beside the box
        settle();
        // A non-zero width shows the amount view was laid out after settle.
        assertTrue(pay.findViewById(R.id.wx_pay_money).getWidth() > 0);
        return pay;
    }

    @Test
    public void aPluginPaymentComesBackNotPaid() throws Exception {
        // The server must be running before submit so the plugin's request gets an answer.
        startPayServer();
        signIn(1);
        BalanceActivity pay = balanceFor(101, 10);
        ResponseParams result = paid(pay, R.id.submit, true);
        // The plugin's codes are checked as received; the screen turns them into the failure
        // toast.
        assertEquals("01", result.respCode);
        assertEquals("PE004", result.errorCode);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // an unpaid order of 5 yuan for the 10 coins; the balance and the period are as they were
        JsonOrder order = JsonOrder.last(server.state);
        assertEquals(5.0, order.amount, 0.001);
        // Lucky-draw orders carry the "DB" prefix, and top-ups carry "CZ" in the next test.
        assertTrue(order.seq.startsWith("DB"));
        assertEquals(25.5, State.dec(server.state.user(1), "balance"), 0.001);
    }

    @Test
    public void aPayServerThatDoesNotAnswerReachesTheScreenAsThePluginsError() throws Exception {
        // No startPayServer here, so the plugin's requests go unanswered.
        signIn(1);
        BalanceActivity pay = balanceFor(101, 10);
        long start = System.currentTimeMillis();
        ResponseParams result = paid(pay, R.id.submit, true);
        assertEquals("01", result.respCode);
        assertEquals("PE002", result.errorCode);
        assertEquals("网络通讯超时", result.respMsg);
        // The request is sent twice, a second apart, so at least 1000 ms pass before the error
        // comes back.
        assertTrue("sent twice, a second apart", System.currentTimeMillis() - start >= 1000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopUpIsOrderedAndPaidThroughThePluginOrAlipayNotPaid() throws Exception {
        startPayServer();
        signIn(1);
        RechargeActivity recharge = LuckyDrawTest.open(RechargeActivity.class, intent(RechargeActivity.class));
        // no amount: the custom field left empty
        click(recharge.findViewById(R.id.cz_other));
        click(recharge.findViewById(R.id.submit));
        assertEquals("请选择购买金额", ShadowToast.getTextOfLatestToast());
        // The amount shown for the preset is read back rather than hard-coded, so the later checks
        // follow whatever that preset is.
        click(recharge.findViewById(R.id.cz_2));
        String yuan = text(recharge, R.id.now_money);
        click(recharge.findViewById(R.id.submit));

        PayCheckActivity pay = LuckyDrawTest.open(PayCheckActivity.class, nextStarted(PayCheckActivity.class));
        assertEquals(yuan + "元", text(pay, R.id.money));
        // The coin line is twice the yuan: a preset showing 50 would expect "100平台币".
        assertEquals(Integer.parseInt(yuan) * 2 + "平台币", text(pay, R.id.ptb));
        click(pay.findViewById(R.id.rb_wx));
        ResponseParams result = paid(pay, R.id.submit, false);
        assertEquals("01", result.respCode);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JsonOrder order = JsonOrder.last(server.state);
        assertTrue(order.seq.startsWith("CZ"));
        // The plugin path records payType 4, and the Alipay path below records 3.
        assertEquals(4, order.payType);
        assertEquals(Double.parseDouble(yuan), order.amount, 0.001);

        // the other way, Alipay: the Alipay stand-in signs the order and reports it not paid
        click(pay.findViewById(R.id.rb_alipay));
        click(pay.findViewById(R.id.submit));
        // The Alipay result arrives asynchronously, so this waits for the toast instead of reading
        // the latest one.
        awaitToast("支付未完成");
        // Each attempt adds a new order, so the newest entry is now the Alipay one; last also
        // asserts that it is unpaid.
        order = JsonOrder.last(server.state);
        assertTrue(order.seq.startsWith("CZ"));
        assertEquals(3, order.payType);
        assertEquals(Double.parseDouble(yuan), order.amount, 0.001);
    }

    @Test
    public void theBillPages() throws Exception {
        signIn(1);
        BillInfoActivity bills = LuckyDrawTest.open(BillInfoActivity.class, intent(BillInfoActivity.class));
        @SuppressWarnings("unchecked")
        List<BillInfoData> history = (List<BillInfoData>) rows(laidOut(bills, R.id.recycler_view));
        // The first tab lists all four history rows of user 1, the newest of type "YQ" first.
        assertEquals(4, history.size());
        assertEquals("YQ", history.get(0).getType());
        assertNotNull(findText(bills.findViewById(R.id.recycler_view), "邀请提成"));
        assertNotNull(findText(bills.findViewById(R.id.recycler_view), "-30.0"));
        // Each tab reloads the list, so the test settles before it reads rows again.
        click(bills.findViewById(R.id.rb_recharge));
        settle();
        assertNotNull(findText(laidOut(bills, R.id.recycler_view), "+6"));
        // a friend's top-up of 60 with a rebate of 6: both show
        View topUp = ((RecyclerView) bills.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("-60.0", text(topUp, R.id.recode_money));
        assertEquals("+6", text(topUp, R.id.recode_state));
        // The third tab lists invited friends and their status.
        click(bills.findViewById(R.id.rb_invate));
        settle();
        RecyclerView friends = laidOut(bills, R.id.recycler_view);
        assertNotNull(findText(friends, "赵磊"));
        assertNotNull(findText(friends, "已完成"));
    }

    @Test
    public void aCallerSignsInToTheOrdersWithAMobileAndPassword() throws Exception {
        Intent wrong = intent(OrderActivity.class).setData(Uri.parse("bsj://order"))
                .putExtra("BSJ_USERNAME", "13800000002").putExtra("BSJ_PWD", "000000");
        LuckyDrawTest.open(OrderActivity.class, wrong);
        // showedToast matches any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("手机号或密码错误"));

        // a caller from outside, before the app has its key
        AppConfig.CACHE_PATH = "";
        Intent right = intent(OrderActivity.class).setData(Uri.parse("bsj://order"))
                .putExtra("BSJ_USERNAME", "13800000002").putExtra("BSJ_PWD", "654321");
        // The mobile and password sign in as user 2, so the list below holds that user's orders.
        OrderActivity orders = LuckyDrawTest.open(OrderActivity.class, right);
        assertEquals(2, orders.getUserStore().getUser().getId());
        RecyclerView list = laidOut(orders, R.id.recycler_view);
        // User 2 has exactly one order.
        assertEquals(1, rows(list).size());
        assertEquals("G20240606001", ((OrderInfo) rows(list).get(0)).getOrderSeq());
    }

    /** The newest order that the pay stand-in is to be paid for, as the server recorded it. */
    private static final class JsonOrder {
        String seq;
        int payType;
        double amount;

        /**
         * Takes the tail of payOrders, so an empty list throws IndexOutOfBoundsException; every
         * read also asserts that the order is unpaid.
         */
        static JsonOrder last(State state) {
            List<com.google.gson.JsonObject> orders = state.items("payOrders");
            com.google.gson.JsonObject o = orders.get(orders.size() - 1);
            JsonOrder order = new JsonOrder();
            order.seq = State.str(o, "orderSeq");
            order.payType = State.num(o, "payType");
            order.amount = State.dec(o, "amount");
            assertTrue(!o.get("paid").getAsBoolean());
            return order;
        }
    }
}
