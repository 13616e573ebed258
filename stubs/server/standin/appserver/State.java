// Stand-in for the app server (stubs/server, see AppServer): its state, in memory. Seeded at start from every
// *.json file of the data folder (stubs/server/data, or the folder that -Dappserver.data names): each file is a
// JSON object whose top-level keys ("games", "users", "packs", ...) are merged into one map; a key given by two
// files is an error. The items are in the shapes of the app's beans (com.jalverix.platform.entry), plus a few
// fields that only the server reads (a user's pwd, the listing's sellerId ...). Also the sessions that login makes.
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

public final class State {
    /** Fields of a user that never leave the server. */
    private static final String[] USER_SECRETS = {"pwd", "payPwd"};

    private final Map<String, JsonElement> seed = new HashMap<>();
    /** token -> user id */
    private final Map<String, Integer> sessions = new HashMap<>();

    State(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(p -> p.toString().endsWith(".json")).sorted().toList();
        }
        for (Path file : files) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    if (seed.put(e.getKey(), e.getValue()) != null) {
                        throw new IllegalStateException(file + ": \"" + e.getKey() + "\" is given by another data file too");
                    }
                }
            }
        }
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("appserver.data", "stubs/server/data"));
    }

    /** A seeded list, which endpoints may change. */
    public JsonArray list(String key) {
        return element(key).getAsJsonArray();
    }

    /** The seeded list as objects. */
    public List<JsonObject> items(String key) {
        List<JsonObject> items = new ArrayList<>();
        list(key).forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    public JsonObject obj(String key) {
        return element(key).getAsJsonObject();
    }

    private JsonElement element(String key) {
        JsonElement value = seed.get(key);
        if (value == null) {
            throw new IllegalStateException("no \"" + key + "\" in the data files of " + dataDir());
        }
        return value;
    }

    /** The item of a seeded list with this id, or null. */
    public JsonObject byId(String key, int id) {
        for (JsonObject item : items(key)) {
            if (num(item, "id") == id) {
                return item;
            }
        }
        return null;
    }

    /** The id for a new item of a seeded list: one more than the highest there. */
    public int nextId(String key) {
        return items(key).stream().mapToInt(item -> num(item, "id")).max().orElse(0) + 1;
    }

    public JsonObject game(int id) {
        return byId("games", id);
    }

    /** The game that the request's gameId names; else a BAD_REQUEST failure. */
    public JsonObject requireGame(Req req) {
        int id = req.num("gameId");
        JsonObject game = game(id);
        if (game == null) {
            throw Fail.bad("没有这个游戏: " + id);
        }
        return game;
    }

    public JsonObject user(int id) {
        return byId("users", id);
    }

    /** The users that this user invited. */
    public List<JsonObject> friends(JsonObject user) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject other : items("users")) {
            if (num(other, "inviterId") == num(user, "id")) {
                friends.add(other);
            }
        }
        return friends;
    }

    /** Opens a session for the user: a new token, kept in the user as the User bean's token; an older one ends. */
    public String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        int id = num(user, "id");
        sessions.values().removeIf(owner -> owner == id);
        sessions.put(token, id);
        user.addProperty("token", token);
        return token;
    }

    /** The user whose session the request's u and t name; else a NOT_SIGNED_IN failure. */
    public JsonObject requireUser(Req req) {
        String u = req.query.get("u");
        String t = req.query.get("t");
        if (u == null || t == null) {
            throw new Fail(Fail.NOT_SIGNED_IN, "请先登录");
        }
        Integer id = sessions.get(t);
        if (id == null || !String.valueOf(id).equals(u)) {
            throw new Fail(Fail.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return user(id);
    }

    /** The user as the app's User bean reads it, without the fields that stay on the server. */
    public static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String secret : USER_SECRETS) {
            view.remove(secret);
        }
        return view;
    }

    /** One page of items, counted from 1, as the beans' {list, pageCount}; past the end the list is empty. */
    public static JsonObject page(List<? extends JsonElement> items, int pageIndex, int size) {
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * size; i < Math.min(items.size(), pageIndex * size); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageCount", (items.size() + size - 1) / size);
        return page;
    }

    /** A whole-number field, 0 when absent. */
    public static int num(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    public static double dec(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    /** A text field, null when absent. */
    public static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
