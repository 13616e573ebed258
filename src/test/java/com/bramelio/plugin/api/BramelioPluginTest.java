package com.bramelio.plugin.api;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.utils.HttpRequester;
import com.bramelio.plugin.utils.PreSignMessageUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.payserver.PayServer;

/**
 * Drives the plugin as BalanceActivity's WeChat branch does, against the payment stand-in, with an order changed
 * after it was signed, and with replies the stand-in doesn't give put in front of it: a trade still pending, an error
 * page, an error without its code (a payment through the plugin, and one the server doesn't answer, run in WalletTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BramelioPluginTest {
    private PayServer server;
    private final List<ResponseParams> results = new ArrayList<>();
    /** In front of the stand-in: replies the payment service gives, by funcode, in turn; the rest reach the stand-in. */
    private HttpServer front;
    private final Map<String, Deque<String>> replies = new HashMap<>();

    @After
    public void tearDown() {
        if (front != null) front.stop(0);
        if (server != null) server.stop();
    }

    private void startServerWithReplies() throws Exception {
        server = new PayServer(PayServer.PORT + 1);
        server.start();
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", PayServer.PORT), 0);
        front.createContext("/pay", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            Deque<String> given = replies.get(PayServer.form(form).get("funcode"));
            String reply = given != null && !given.isEmpty() ? given.poll()
                    : HttpRequester.request("http://127.0.0.1:" + (PayServer.PORT + 1) + "/pay", form);
            byte[] body = reply.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        front.start();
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
        results.clear();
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

    @Test
    public void aTradeStillPendingIsQueriedAgainAndComesBackWithItsFinalState() throws Exception {
        startServerWithReplies();
        // the first query finds the trade still in progress; the next one reaches the stand-in: not paid
        replies.put("F003", new ArrayDeque<>(List.of("funcode=F003&mhtOrderNo=DB20240001&transStatus=A003&responseCode=A001")));
        ResponseParams result = pay(preSign("500"));
        assertTrue(replies.get("F003").isEmpty());
        assertEquals("01", result.respCode);
        assertEquals("PE004", result.errorCode);
        assertEquals("支付失败", result.respMsg);
    }

    @Test
    public void aReplyWithoutACodeOrWithAnUncodedErrorComesBackAsAnError() throws Exception {
        startServerWithReplies();
        // an HTML error page in place of the order's reply
        String page = "<html><body><h1>502 Bad Gateway</h1></body></html>";
        replies.put("F001", new ArrayDeque<>(List.of(page)));
        ResponseParams result = pay(preSign("500"));
        assertEquals("01", result.respCode);
        assertEquals("未知错误", result.respMsg);

        // the order stands; the page comes in place of the trade's state, then an error without a code before its text
        replies.put("F003", new ArrayDeque<>(List.of(page,
                "funcode=F003&responseCode=A002&responseMsg=" + URLEncoder.encode("系统繁忙", UTF_8))));
        result = pay(preSign("500"));
        assertEquals("01", result.respCode);
        assertEquals("A002", result.errorCode);
        assertEquals("未知错误", result.respMsg);
        result = pay(preSign("500"));
        assertEquals("01", result.respCode);
        assertEquals("系统繁忙", result.respMsg);
    }
}
