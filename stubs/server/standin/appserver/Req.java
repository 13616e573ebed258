// Stand-in for the app server (stubs/server, see AppServer): one request, decoded as the app's RequestHelper
// sends it. POST: {"jsonData": <encrypted JSON>} as a JSON body, or jsonData as a form or multipart field beside
// the photoFileN parts; GET: plain query parameters. Signed-in calls add ?u=<user id>&t=<token>.
package standin.appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    public final boolean post;
    /** The query string: u and t, and a GET's parameters. */
    public final Map<String, String> query;
    /** The parameters: the decrypted jsonData of a POST, the query of a GET. */
    public final JsonObject params;
    /** Uploaded files by part name (photoFile, photoFile1, ...). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Whether a POST carried a jsonData that decrypted with the server's key into a JSON object. */
    final boolean decrypted;

    private Req(boolean post, Map<String, String> query, JsonObject params, boolean decrypted) {
        this.post = post;
        this.query = query;
        this.params = params;
        this.decrypted = decrypted;
    }

    static Req read(HttpExchange ex, Keys keys) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        if (!"POST".equals(ex.getRequestMethod())) {
            JsonObject params = new JsonObject();
            query.forEach(params::addProperty);
            return new Req(false, query, params, false);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) {
                throw Fail.bad("multipart 请求缺少 boundary");
            }
            multipart(body, m.group(1), fields, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            fields = form(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            try {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                JsonElement data = json.getAsJsonObject().get("jsonData");
                if (data != null && !data.isJsonNull()) {
                    fields.put("jsonData", data.getAsString());
                }
            } catch (RuntimeException e) {
                throw Fail.bad("请求体不是 {\"jsonData\": ...}");
            }
        }
        JsonObject params = new JsonObject();
        boolean decrypted = false;
        String data = fields.get("jsonData");
        if (data != null && !data.isEmpty()) {
            try {
                params = new JsonParser().parse(keys.decrypt(data)).getAsJsonObject();
                decrypted = true;
            } catch (GeneralSecurityException | RuntimeException e) {
                // left undecrypted: the dispatch refuses it unless the endpoint takes open requests
            }
        }
        Req req = new Req(true, query, params, decrypted);
        req.files.putAll(files);
        return req;
    }

    /** A required parameter, as text. */
    public String str(String name) {
        String value = str(name, null);
        if (value == null || value.isEmpty()) {
            throw Fail.bad("缺少参数 " + name);
        }
        return value;
    }

    public String str(String name, String otherwise) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A required whole-number parameter (a JSON number or a number in text). */
    public int num(String name) {
        JsonElement value = params.get(name);
        if (value == null || value.isJsonNull()) {
            throw Fail.bad("缺少参数 " + name);
        }
        try {
            return new BigDecimal(((JsonPrimitive) value).getAsString().trim()).intValueExact();
        } catch (RuntimeException e) {
            throw Fail.bad("参数 " + name + " 应为整数: " + value);
        }
    }

    public int num(String name, int otherwise) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? otherwise : num(name);
    }

    /** pageIndex, counted from 1; 1 when absent. */
    public int page() {
        return page("pageIndex");
    }

    /** A page number parameter of that name, counted from 1; 1 when absent. */
    public int page(String name) {
        int page = num(name, 1);
        if (page < 1) {
            throw Fail.bad(name + " 从 1 开始: " + page);
        }
        return page;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) {
                continue; // the preamble and the closing "--"
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (FILE_NAME.matcher(headers).find()) {
                files.put(name.group(1), content);
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }
}
