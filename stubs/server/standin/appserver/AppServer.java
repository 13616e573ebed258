// Stand-in for the app server: the app names it under several host names (the project's hosts file points them at
// 127.0.0.1), always on port 15022 under /appserver/. Plain Java: com.sun.net.httpserver and Gson, state in memory
// seeded from stubs/server/data (State). Each endpoint computes its answer from the request and the state, in the
// app's envelope {code, msg, data} (BaseResponse): code 0 and the data, or a non-zero code and a message (Fail).
//
// The core: this class (server, dispatch, envelope), Req (decoding and decrypting requests), Keys (the RSA key
// pair), State (seed, sessions, paging). Each area of the app has one class registering its endpoints, listed in
// AREAS; its seed data goes in a file of its own under stubs/server/data.
//
// Alone: mvn -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.appserver.AppServer
// In tests: AppServer server = AppServer.start(); ... server.stop();
package standin.appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public final class AppServer {
    public static final int PORT = 15022;
    public static final String ROOT = "/appserver/";
    /** Under ROOT: the pictures that the seed's icon and image URLs name. */
    static final String PICTURES = "pic/";
    /** The URL of PICTURES, to which a picture's name is added (uploaded avatars and screenshots). */
    static final String PICTURE_URL = "http://server.example:" + PORT + ROOT + PICTURES;
    /** The news source that the app names apart (ApiUrls.dataUrl, http://data.example/getdata.php): a second
     * listener on port 80 answers that path as an endpoint of its own (needs root, as the tests and CI run). */
    public static final int DATA_PORT = 80;
    public static final String DATA_PATH = "getdata.php";

    /** The areas whose endpoints the server answers, made anew for each server; a job area adds its class here. */
    private static final List<Supplier<Area>> AREAS = List.of(
            StartEndpoints::new,
            PackEndpoints::new,
            TradeEndpoints::new,
            ShopEndpoints::new,
            DownloadEndpoints::new,
            GameEndpoints::new,
            AccountEndpoints::new,
            MeEndpoints::new);

    /** An area of the app: registers its endpoints with on(...) and open(...). */
    public interface Area {
        void register(AppServer server);
    }

    /** Computes an endpoint's data (any object Gson writes, or null) from the request and the state. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Makes the bytes of a file from its path under ROOT and the state; null when there is no such file. */
    public interface FileHandler {
        byte[] file(String path) throws Exception;
    }

    private record Route(Handler handler, boolean open) {
    }

    public final State state;
    private final Keys keys = new Keys();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private HttpServer newsHttp;
    private boolean log;

    private AppServer(Path data) throws IOException {
        state = new State(data);
        for (Supplier<Area> area : AREAS) {
            area.get().register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext(ROOT, this::serve);
        // no executor: one thread answers the requests in turn, so the state needs no locks
        try {
            newsHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), DATA_PORT), 0);
            newsHttp.createContext("/" + DATA_PATH, this::serve);
            // its own thread: it only reads the news, which no endpoint changes
        } catch (IOException e) {
            newsHttp = null;
            System.err.println("App server stand-in: the news source is not served, port " + DATA_PORT + " can't be bound: " + e);
        }
    }

    /** Starts a server with a fresh state from the data folder (State.dataDir). */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer(State.dataDir());
        server.http.start();
        if (server.newsHttp != null) {
            server.newsHttp.start();
        }
        return server;
    }

    public void stop() {
        http.stop(0);
        if (newsHttp != null) {
            newsHttp.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start();
        server.log = true;
        System.out.println("App server stand-in on http://127.0.0.1:" + PORT + ROOT + " (data: "
                + State.dataDir().toAbsolutePath() + "); Ctrl-C stops it");
    }

    /** An endpoint whose POST must carry a jsonData that decrypts with the server's key. */
    public void on(String path, Handler handler) {
        add(path, new Route(handler, false));
    }

    /** An endpoint that also takes requests without a decryptable jsonData (index/icon, photo uploads). */
    public void open(String path, Handler handler) {
        add(path, new Route(handler, true));
    }

    private void add(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    /** Files (not {code, msg, data} answers) under a path prefix, such as the APKs that the downloads fetch. */
    public void files(String prefix, FileHandler handler) {
        files.put(prefix, handler);
    }

    /** SystemPicData.publickey, as index/icon hands it out. */
    public String publicKey() {
        return keys.publicKeyForApp();
    }

    /** The merchant's Alipay signing key (PKCS#8, Base64): IpayData's and MsgIpayData's rsa_private. */
    public String merchantKey() {
        return keys.merchantKey();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path.substring(1);
        if (path.startsWith(PICTURES)) {
            send(ex, "image/png", picture(path));
            return;
        }
        for (Map.Entry<String, FileHandler> prefix : files.entrySet()) {
            if (path.startsWith(prefix.getKey())) {
                sendFile(ex, path, prefix.getValue());
                return;
            }
        }
        JsonObject reply = new JsonObject();
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw new Fail(Fail.NO_SUCH_ENDPOINT, "没有这个接口: " + path);
            }
            Req req = Req.read(ex, keys);
            if (req.post && !req.decrypted && !route.open) {
                throw Fail.bad("请求数据 jsonData 缺少或无法解密");
            }
            Object data = route.handler.handle(req);
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
            reply.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
            reply.add("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("code", Fail.SERVER_ERROR);
            reply.addProperty("msg", "服务器错误: " + e);
            reply.add("data", null);
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + reply.get("code") + " " + reply.get("msg"));
        }
        send(ex, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file, whole (200) or from the offset of a "Range: bytes=N-" on (206); 404 when there is no such file. */
    private void sendFile(HttpExchange ex, String path, FileHandler handler) throws IOException {
        byte[] body;
        try {
            body = handler.file(path);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + (body == null ? "404" : body.length + " bytes"));
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0 && from < body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            ex.sendResponseHeaders(206, body.length - from);
        } else {
            from = 0;
            ex.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, body.length - from);
        }
    }

    /** The picture at a seeded icon or image URL (PICTURES + any name): a plain square in a colour of its own. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.55f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
