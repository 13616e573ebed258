package com.jalverix.platform.ui.activity;

import static com.jalverix.platform.ui.activity.ScreenServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalverix.platform.R;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.ui.fragment.GamePacksFragment;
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
 * The paying and listing screens that the code opens: the top-up's pay screen, the lucky-draw
 * cart, and a game's gift packs (whose binding was missing); each opens from its caller and shows
 * what it is given.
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

    @Test
    public void giftPacksTabOpensTheGamesPacks() throws Exception {
        server.reply("index/packList", "{\"code\":0,\"data\":{\"list\":[{\"id\":5,\"gameId\":5,\"name\":\"剑侠\",\"total\":2}],\"pageCount\":1}}");
        server.reply("index/packListDetail", "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"gameId\":5,\"name\":\"新手礼包\"},"
                + "{\"id\":2,\"gameId\":5,\"name\":\"豪华礼包\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GamePacksFragment tab = new GamePacksFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView games = tab.getView().findViewById(R.id.recycler_view);
        await(() -> games.getAdapter().getItemCount() == 2);
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1080, 1920);
        // row 1: the banner header is row 0
        games.findViewHolderForAdapterPosition(1).itemView.performClick();

        PacksDetailActivity packs = Robolectric.buildActivity(PacksDetailActivity.class, started(host, PacksDetailActivity.class)).setup().get();
        assertEquals("剑侠礼包", text(packs, R.id.title_name));
        RecyclerView list = packs.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(server.request("index/packListDetail").contains("\"gameId\":5"));
    }
}
