package com.bramelio.plugin.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.utils.PreSignMessageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.payserver.PayServer;

/**
 * Drives the plugin as BalanceActivity's WeChat branch does, against the payment stand-in, with an order changed
 * after it was signed (a payment through the plugin, and one the server doesn't answer, run in WalletTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BramelioPluginTest {
    private PayServer server;
    private final List<ResponseParams> results = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** The order as the app builds it, signed the way the merchant's server (yun/ipaySign) signs it. */
    private static String preSign(String amount) {
        PreSignMessageUtil message = new PreSignMessageUtil();
        message.appId = "1500000001";
        message.mhtOrderNo = "DB20240001";
        message.mhtOrderName = "一元夺宝支付";
        message.mhtOrderAmt = amount;
        message.payChannelType = "13";
        String payData = message.generatePreSignMessage();
        return payData + "&mhtSignature=" + PayServer.sign(payData);
    }

    private ResponseParams pay(String preSign) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BramelioPlugin.getInstance().init(activity);
        BramelioPlugin.getInstance().init(activity).unCkeckEnvironment();
        BramelioPlugin.getInstance().setCallResultReceiver(results::add).pay(preSign);
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void anOrderChangedAfterSigningComesBackWithTheServersError() throws Exception {
        server = new PayServer(PayServer.PORT);
        server.start();
        ResponseParams result = pay(preSign("500").replace("mhtOrderAmt=500", "mhtOrderAmt=1"));
        assertEquals("01", result.respCode);
        assertEquals("E01", result.errorCode);
        assertEquals("签名错误", result.respMsg);
    }
}
