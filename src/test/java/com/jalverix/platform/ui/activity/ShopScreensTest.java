package com.jalverix.platform.ui.activity;

import static com.jalverix.platform.ui.activity.ScreenServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalverix.platform.R;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.utils.ShoppingCardHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The paying screens that the code opens: the top-up's pay screen (its Alipay way) and the
 * lucky-draw cart (its counts cut to what is left); each opens from its caller and shows what it
 * is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    private ScreenServer server;

    @Before
    public void setUp() throws Exception {
        server = new ScreenServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent started(Activity caller, Class<?> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpOpensThePayScreenWhichOrdersItAndPaysWithAlipay() throws Exception {
        server.reply("yun/pthRecharge", "{\"code\":0,\"data\":{\"orderSeq\":\"CZ1\",\"partner\":\"p\",\"seller\":\"s\",\"rsa_private\":\""
                + CryptoUtils.encode(server.keys.getPrivate().getEncoded()) + "\"}}");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(recharge, R.id.submit);

        PayCheckActivity pay = Robolectric.buildActivity(PayCheckActivity.class, started(recharge, PayCheckActivity.class)).setup().get();
        assertEquals("10元", text(pay, R.id.money));
        assertEquals("20平台币", text(pay, R.id.ptb));
        click(pay, R.id.submit);
        // The Alipay stand-in signs the order and reports it not paid.
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        String order = server.request("yun/pthRecharge");
        assertTrue(order, order.contains("\"price\":10.0") && order.contains("\"payType\":3"));
    }

    @Test
    public void cartOpensFromTheGoodsAndSettlesWhatWasAddedAsItStandsNow() throws Exception {
        ShoppingCardHelper.getCards().clear();
        GoodsInfo goods = new Gson().fromJson("{\"id\":31,\"productId\":\"9\",\"name\":\"手机\",\"totalPrice\":100,"
                + "\"surplusPeople\":40,\"singlePrice\":1,\"states\":0}", GoodsInfo.class);
        // 90 of 100 are taken by now: 10 are left
        server.reply("yun/shoppingCart", "{\"code\":0,\"data\":{\"list\":[{\"id\":31,\"productId\":\"9\",\"name\":\"手机\","
                + "\"totalPrice\":100,\"surplusPeople\":90,\"singlePrice\":1,\"states\":0}]}}");
        GoodsActivity goodsScreen = Robolectric.buildActivity(GoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("indiana", goods)).setup().get();
        click(goodsScreen, R.id.bill);
        Intent cart = started(goodsScreen, ShoppingCartActivity.class);
        // what the goods screen's buy pop-up does
        ShoppingCardHelper.addGoodsToCard(goods, "20");

        ShoppingCartActivity cartScreen = Robolectric.buildActivity(ShoppingCartActivity.class, cart).setup().get();
        await(() -> text(cartScreen, R.id.summary).contains("合计10"));
        assertEquals("共1件奖品，合计10平台币", text(cartScreen, R.id.summary));
        assertEquals(1, ((RecyclerView) cartScreen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(server.request("yun/shoppingCart").contains("\"lotteryId\":\"31\""));
        click(cartScreen, R.id.settle);
        @SuppressWarnings("unchecked")
        List<ShoppingCardInfo> order = (List<ShoppingCardInfo>) started(cartScreen, BalanceActivity.class).getSerializableExtra("ORDER");
        assertEquals(1, order.size());
        assertEquals(10, order.get(0).getBuyCount());
    }
}
