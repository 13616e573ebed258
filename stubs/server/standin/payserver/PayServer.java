/*
 * Stand-in for the payment service behind the payment plugin (com.bramelio.plugin,
 * ServerConfig.serverUrl = http://pay.example:15023/pay). It is a billing service: not rebuilt,
 * and it never answers "paid". It takes the plugin's forms (key=value&..., POSTed as they are),
 * checks their fields and MD5 signatures with the merchant key SignConfig.SIGN_KEY, records each
 * order as unpaid and answers with a URL-encoded form in the plugin's status codes:
 * responseCode A001 (BRAMELIO_STATUS_CODE.SUCCESS), or A002 (FAIL) with responseMsg "code#text"
 * for a bad request (E01 signature, E02 field, E03 unknown order); a trade query answers
 * transStatus A002, not paid.
 * Start: new PayServer(PayServer.PORT).start(), or main().
 */
package standin.payserver;

import com.bramelio.plugin.conf.SignConfig;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayServer {
    public static final int PORT = 15023;

    /** Fields the merchant's signature of an order does not cover: the plugin adds them. */
    private static final List<String> UNSIGNED_ORDER_FIELDS = Arrays.asList("funcode", "deviceType", "mhtSignature", "mhtSignType");
    private static final List<String> UNSIGNED_QUERY_FIELDS = Arrays.asList("mhtSignature", "mhtSignType");

    private final HttpServer server;
    /** appId + " " + mhtOrderNo -> the service's order number; every order stays unpaid. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new PayServer(PORT).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The merchant's signature of a form text: md5(text + "&" + md5(key)). */
    public static String sign(String text) {
        return md5(text + "&" + md5(SignConfig.SIGN_KEY));
    }

    /** The fields of a plugin form (key=value&..., as the plugin sends them), by name. */
    public static Map<String, String> form(String text) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return form;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply = answer(form(read(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(Map<String, String> form) {
        Map<String, String> reply = new LinkedHashMap<>();
        String funcode = form.get("funcode");
        reply.put("funcode", funcode);
        if (FUNCODE_CODE.ORDER_INIT.getFuncode().equals(funcode)) {
            if (!signed(form, UNSIGNED_ORDER_FIELDS)) {
                return error(reply, "E01#签名错误");
            }
            for (String field : new String[] {"appId", "mhtOrderNo", "mhtOrderAmt", "payChannelType"}) {
                if (blank(form.get(field))) {
                    return error(reply, "E02#缺少" + field);
                }
            }
            if (!form.get("mhtOrderAmt").matches("[1-9][0-9]*")) {
                return error(reply, "E02#金额错误");
            }
            String orderNo = "P" + lastOrder.incrementAndGet();
            orders.put(form.get("appId") + " " + form.get("mhtOrderNo"), orderNo);
            reply.put("nowPayOrderNo", orderNo);
        } else if (FUNCODE_CODE.QUERY_TRADE_RESULT.getFuncode().equals(funcode)) {
            if (!signed(form, UNSIGNED_QUERY_FIELDS)) {
                return error(reply, "E01#签名错误");
            }
            String orderNo = orders.get(form.get("appId") + " " + form.get("mhtOrderNo"));
            if (orderNo == null) {
                return error(reply, "E03#订单不存在");
            }
            reply.put("mhtOrderNo", form.get("mhtOrderNo"));
            reply.put("nowPayOrderNo", orderNo);
            reply.put("transStatus", BRAMELIO_STATUS_CODE.FAIL.getCode());
        } else {
            return error(reply, "E02#不支持的funcode");
        }
        reply.put("responseCode", BRAMELIO_STATUS_CODE.SUCCESS.getCode());
        return encode(reply);
    }

    private static boolean signed(Map<String, String> form, List<String> unsigned) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!unsigned.contains(field.getKey()) && !blank(field.getValue())) {
                text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return "MD5".equals(form.get("mhtSignType")) && sign(text.toString()).equals(form.get("mhtSignature"));
    }

    private static String error(Map<String, String> reply, String message) {
        reply.put("responseCode", BRAMELIO_STATUS_CODE.FAIL.getCode());
        reply.put("responseMsg", message);
        return encode(reply);
    }

    private static String encode(Map<String, String> reply) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : reply.entrySet()) {
            if (field.getValue() != null) {
                text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=');
                text.append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
