package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.crypto.CryptoUtils2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.function.BooleanSupplier;

/**
 * The base wiring through a real screen: BasePActivity attaches CheckGamePresenter to
 * CheckGameActivity, whose request (RequestHelper, encrypted with the key the server handed out)
 * goes to a local server at the app's address; JsonCallback parses the reply into the bean and
 * the presenter hands it to its screen through getContext().
 */
@RunWith(RobolectricTestRunner.class)
public class CheckGameActivityTest {
    private HttpServer server;
    private KeyPair keys;
    private volatile String reply;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // What SplashPresenter keeps from index/icon: the server's public key.
        AppConfig.CACHE_PATH = CryptoUtils.encode(keys.getPublic().getEncoded());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 15022), 0);
        server.createContext("/appserver/trading/tradingGameList", exchange -> {
            String jsonData = read(exchange.getRequestBody()).replaceAll("^\\{\"jsonData\":\"(.*)\"}$", "$1").replace("\\u003d", "=");
            try {
                request = CryptoUtils2.decryptByPrivateKey(jsonData, CryptoUtils.encode(keys.getPrivate().getEncoded()));
            } catch (Exception e) {
                request = "undecryptable: " + e;
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void presenterHandsTheParsedGamesToItsScreen() throws Exception {
        reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":1,\"name\":\"剑侠\",\"nameCode\":\"JX\"},"
                + "{\"id\":2,\"name\":\"天龙\",\"nameCode\":\"TL\"}]}}";
        CheckGameActivity activity = Robolectric.buildActivity(CheckGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(request, request.startsWith("{\"timestamp\":"));
        assertEquals("选择游戏", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCallShowsTheServersMessage() throws Exception {
        reply = "{\"code\":1,\"msg\":\"服务器维护中\"}";
        CheckGameActivity activity = Robolectric.buildActivity(CheckGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
