/*
 * Runs JsonCallback subclasses through OkGo GET requests against a loopback HTTP server whose
 * handler answers with the status and body held in the status and reply fields. call starts the
 * request and pumps the paused main looper until a Recording callback stores a response in result.
 * Each test therefore sets status and reply first, then reads result and failed afterwards.
 */
package com.jalverix.platform.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.GamePacksInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * JsonCallback over OkGo against a local HTTP server: a String type gives the plain body, and a reply that is not
 * HTTP 2xx ends in onError. (A typed reply and a non-zero code run through the screens, as in CheckGameActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {
    private HttpServer server;
    private String url;
    private int status;
    private String reply;
    private Response<?> result;
    private boolean failed;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the real one is read back from getAddress
        // when the URL is built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // status and reply are read on each request, so they only need to be set before call;
            // a null reply throws here inside the handler.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which differs from the character count
            // for non-ASCII replies.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/appserver/packs";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private <T> void call(JsonCallback<T> callback) throws InterruptedException {
        OkGo.<T>get(url).execute(callback);
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, and idles the main
        // looper each round so callbacks posted to it run. On timeout it returns quietly, and
        // result stays null for the assertions.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records what reached onSuccess or onError. */
    private abstract class Recording<T> extends JsonCallback<T> {
        @Override
        public void onSuccess(Response<T> response) {
            result = response;
        }

        @Override
        public void onError(Response<T> response) {
            super.onError(response);
            failed = true;
            result = response;
        }
    }

    @Test
    public void stringTypeGivesThePlainBody() throws Exception {
        status = 200;
        reply = "{\"code\":0}";
        // The {} makes an anonymous subclass, so the type argument String is kept in its generic
        // superclass at runtime.
        call(new Recording<String>() {});

        assertEquals("{\"code\":0}", result.body());
    }

    @Test
    public void httpFailureReachesOnErrorWithTheStatus() throws Exception {
        status = 500;
        reply = "oops";
        call(new Recording<BaseResponse<List<GamePacksInfo>>>() {});

        assertEquals(true, failed);
        assertEquals("HTTP 500 Internal Server Error", result.getException().getMessage());
    }
}
