/*
 * Checks that RequestHelper.uploadPhotos sends one multipart request to an in-process HTTP server,
 * and that the reply reaches the JsonCallback already parsed. setUp makes an RSA key pair and
 * stores its encoded public key in the static AppConfig.CACHE_PATH. It then starts a handler that
 * records the request's Content-Type and raw body into volatile fields and answers with a fixed
 * JSON. The test polls the Robolectric main looper until the callback fills a one-slot array. It
 * then checks the recorded body part by part and decrypts the jsonData part with the matching
 * private key, which shows the upload encrypted the form with the key placed in CACHE_PATH.
 */
package com.jalverix.platform.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.crypto.CryptoUtils2;
import com.jalverix.platform.entry.SimResponse;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The photo upload of a sale (RequestHelper.uploadPhotos over OkGo) reaches a local server as one multipart
 * request: the encrypted form data beside a part for each photo; the reply comes back parsed by JsonCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperUploadTest {
    /**
     * JUnit creates a new folder before each test and deletes it, with the photo files,
     * afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private KeyPair keys;
    /**
     * Volatile because the server's handler thread writes these fields and the test thread reads
     * them after the callback arrives.
     */
    private volatile String contentType;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // CACHE_PATH is static. Setting it before the upload is what lets the private key of this
        // same pair decrypt jsonData at the end of the test.
        AppConfig.CACHE_PATH = CryptoUtils.encode(keys.getPublic().getEncoded());
        // Port 0 lets the system choose a free port, and the test reads it back through
        // getAddress. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appserver/trading/tradingGameSell", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // ISO_8859_1 turns every byte into exactly one char, so photo bytes pass through
            // unchanged and the ASCII multipart headers can be matched with contains and a regex.
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] body = "{\"code\":0,\"msg\":\"发布成功\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            // The length is the count of UTF-8 bytes, not chars; the message holds multi-byte
            // characters, so a char count would be too short.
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

    private String photo(String name, String content) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void photosGoUpBesideTheEncryptedDataAndTheReplyIsParsed() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("roleName", "sword");
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("a.jpg", "PHOTO-ONE"), photo("b.png", "PHOTO-TWO")));
        // A one-slot array lets the anonymous callback hand back its response. A null slot means
        // no reply has come yet.
        final Response<?>[] result = new Response<?>[1];
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/appserver/trading/tradingGameSell";

        RequestHelper.uploadPhotos(url, this, params, photos, false, new JsonCallback<BaseResponse<SimResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                result[0] = response;
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                // Calling super first keeps JsonCallback's own error handling; the slot is filled
                // either way, so the wait loop also ends on failure.
                super.onError(response);
                result[0] = response;
            }
        });
        // Waits at most 500 × 10 ms, about five seconds. Under Robolectric the main looper runs
        // queued tasks only when idled, so each pass idles it to let a posted callback run.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If the loop timed out, result[0] is still null and this line fails with a
        // NullPointerException instead of an assertion message.
        assertNull(result[0].getException());
        assertEquals("发布成功", ((BaseResponse<?>) result[0].body()).getMsg());
        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        // Photo parts are named photoFile1, photoFile2 in list order, and each Content-Type
        // follows the file extension: a.jpg gives image/jpeg, b.png gives image/png.
        assertTrue(request.contains("name=\"photoFile1\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n"));
        assertTrue(request.contains("PHOTO-ONE"));
        assertTrue(request.contains("name=\"photoFile2\"; filename=\"b.png\"\r\nContent-Type: image/png\r\n"));
        assertTrue(request.contains("PHOTO-TWO"));
        // Skips any further header lines after the jsonData disposition, then the blank line, and
        // captures a single line. This only matches while the ciphertext has no CR or LF in it.
        Matcher jsonData = Pattern.compile("name=\"jsonData\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]+)\r\n").matcher(request);
        assertTrue(request, jsonData.find());
        String form = CryptoUtils2.decryptByPrivateKey(jsonData.group(1), CryptoUtils.encode(keys.getPrivate().getEncoded()));
        // Besides the given roleName, the decrypted form must contain a timestamp field that the
        // upload adds itself.
        assertTrue(form, form.contains("\"roleName\":\"sword\"") && form.contains("\"timestamp\":"));
    }
}
