/*
 * Replays the intents other apps send: a WeChat pay answer into WXPayEntryActivity, and a push
 * click into UmPushActivity. weChatAnswers builds the answer the way the WeChat app would, so the
 * entry screen parses it through the SDK. Each pay test first opens the paying screen and sets
 * AppConfig.DEVICE_ID the way that screen leaves it. It then checks the toast, whether the screen
 * finishes, and what gets started.
 */
package com.jalverix.platform.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.ui.activity.BalanceActivity;
import com.jalverix.platform.ui.activity.DbRecodeActivity;
import com.jalverix.platform.ui.activity.PayCheckActivity;
import com.jalverix.platform.ui.activity.SplashActivity;
import com.jalverix.platform.ui.activity.UmPushActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries that other apps start: WeChat hands its pay result to WXPayEntryActivity, which shows it and tells the
 * paying screen (top-up or lucky draw); a push notification's click opens the app at its start.
 */
public class EntriesTest extends StandInTest {

    /** WeChat's answer as the WeChat app sends it: the response's bundle through the SDK's message channel. */
    private static void weChatAnswers(int errCode) {
        // Only errCode is set; it alone decides which toast appears and whether the paying screen
        // closes.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields that the entry screen's SDK reads back from the
        // intent.
        resp.toBundle(bundle);
        // The token key marks the bundle as a message answer rather than some other kind of
        // intent.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package and class address the message to this app's WXPayEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // The wrapper reports WeChat's package name in place of this app's, so the message carries
        // WeChat as its sender; send returning true means the intent went out.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // The entry screen handles the answer on creation and closes itself, which the next line
        // checks.
        Activity entry = open(WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theTopUpHearsWeChatsAnswer() {
        PayCheckActivity pay = Robolectric.buildActivity(PayCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayCheckActivity.class).putExtra("PAY_MONEY", 10)).setup().get();
        // as the top-up leaves it when it hands its order to WeChat
        AppConfig.DEVICE_ID = "CZ";

        // A cancel shows its own toast and leaves the top-up open for another try.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Only a successful payment closes the top-up screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theLuckyDrawHearsWeChatsAnswerAndShowsTheRecords() {
        signIn(1);
        List<ShoppingCardInfo> order = new ArrayList<>();
        // The item is built from JSON with the same field names the app's order items use.
        order.add(new Gson().fromJson("{\"qid\":31,\"name\":\"手机\",\"buyCount\":10}", ShoppingCardInfo.class));
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class).putExtra("ORDER", (Serializable) order))
                .setup().get();
        // as the lucky draw leaves it when it hands its order to WeChat
        AppConfig.DEVICE_ID = "DB";

        // A general error shows the failure toast, and the lucky-draw screen stays open.
        weChatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(balance.isFinishing());

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A success opens the draw records, and the broadcast below asks the other screens to
        // close.
        nextStarted(DbRecodeActivity.class);
        assertEquals("close", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(balance.isFinishing());
    }

    @Test
    public void aPushNotificationsClickOpensTheAppAtItsStart() {
        // The body extra carries the push's JSON, of which only msg_id is given here.
        Activity push = Robolectric.buildActivity(UmPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UmPushActivity.class).putExtra("body", "{\"msg_id\":\"1\"}"))
                .setup().get();
        // Opening the app means starting SplashActivity; the push screen finishes once it has done
        // so.
        nextStarted(SplashActivity.class);
        assertTrue(push.isFinishing());
    }
}
