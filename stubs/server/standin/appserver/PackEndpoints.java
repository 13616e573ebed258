// Stand-in for the app server (stubs/server, see AppServer): the gift packs. A game's packs (index/packListDetail)
// and those the signed-in user has not taken yet (game/userNotPackList); claiming a pack (user/convertGamePack: the
// user gets the next of its codes and its stock goes down) or reserving one whose faState is 2 (user/reserveGamePack:
// no code yet); the user's card box, by type "ZC" (claimed and reserved) or "TH" (淘号, faState 3), or by game
// (user/gamePackList, game/userPackList), and deleting from it (user/gamePackDelete). A user takes each pack once:
// a deleted record leaves the card box but still counts. Data: data/packs.json ("packs" with their unused "codes",
// "userPacks": the records of taken packs). The tab's list and banner (index/packList, index/slidead) are in
// StartEndpoints.
package standin.appserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PackEndpoints implements AppServer.Area {
    private static final int PAGE_SIZE = 10;
    /** GamePacksInfo.faState: claimed with a code, reserved, or 淘号 (claimed with a code, kept under "TH"). */
    private static final int CLAIM = 1;
    private static final int RESERVE = 2;
    private static final int AMOY = 3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("index/packListDetail", req -> {
            List<JsonObject> packs = packsOf(st, st.requireGame(req), null);
            return State.page(packs, 1, Math.max(1, packs.size()));
        });
        s.on("game/userNotPackList", req -> State.page(packsOf(st, st.requireGame(req), st.requireUser(req)), req.page(), PAGE_SIZE));
        s.on("user/convertGamePack", req -> take(st, st.requireUser(req), req.num("packId"), false));
        s.on("user/reserveGamePack", req -> take(st, st.requireUser(req), req.num("packId"), true));
        s.on("user/gamePackList", req -> cardBox(st, st.requireUser(req), req, "type", type(req)));
        s.on("game/userPackList", req -> cardBox(st, st.requireUser(req), req, "gameId", State.num(st.requireGame(req), "id")));
        s.on("user/gamePackDelete", req -> delete(st, st.requireUser(req), req));
    }

    private static String type(Req req) {
        String type = req.str("type");
        if (!"ZC".equals(type) && !"TH".equals(type)) {
            throw Fail.bad("type 应为 ZC 或 TH: " + type);
        }
        return type;
    }

    /** The game's packs, newest first, as GamePacksInfo with the game's icon; without those the user took. */
    private static List<JsonObject> packsOf(State st, JsonObject game, JsonObject user) {
        List<JsonObject> packs = new ArrayList<>();
        st.items("packs").stream()
                .filter(p -> State.num(p, "gameId") == State.num(game, "id") && (user == null || record(st, user, State.num(p, "id")) == null))
                .sorted(Comparator.comparing((JsonObject p) -> State.str(p, "createTime")).reversed())
                .forEach(p -> {
                    JsonObject row = p.deepCopy();
                    row.remove("codes");
                    row.addProperty("icon", State.str(game, "icon"));
                    packs.add(row);
                });
        return packs;
    }

    /** The user's record of a pack (deleted or not), or null. */
    private static JsonObject record(State st, JsonObject user, int packId) {
        for (JsonObject r : st.items("userPacks")) {
            if (State.num(r, "userId") == State.num(user, "id") && State.num(r, "packId") == packId) {
                return r;
            }
        }
        return null;
    }

    /** PacksData: claims the pack (its next code, one less in stock) or reserves it (no code); once per user. */
    private static JsonObject take(State st, JsonObject user, int packId, boolean reserve) {
        JsonObject pack = st.byId("packs", packId);
        if (pack == null) {
            throw Fail.bad("没有这个礼包: " + packId);
        }
        int faState = State.num(pack, "faState");
        if (reserve != (faState == RESERVE)) {
            throw Fail.bad(reserve ? "该礼包无需预定，请直接领取" : "该礼包尚未发号，请先预定");
        }
        if (record(st, user, packId) != null) {
            throw Fail.bad(reserve ? "您已预定过该礼包" : "您已领取过该礼包");
        }
        String sn = "";
        if (!reserve) {
            if (State.num(pack, "yuNumber") <= 0 || pack.getAsJsonArray("codes").size() == 0) {
                throw Fail.bad("礼包已领完");
            }
            sn = pack.getAsJsonArray("codes").remove(0).getAsString();
            pack.addProperty("yuNumber", State.num(pack, "yuNumber") - 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", st.nextId("userPacks"));
        r.addProperty("userId", State.num(user, "id"));
        r.addProperty("packId", packId);
        r.addProperty("type", faState == AMOY ? "TH" : "ZC");
        r.addProperty("sn", sn);
        r.addProperty("deleted", false);
        st.list("userPacks").add(r);
        JsonObject data = new JsonObject();
        data.addProperty("sN", sn);
        return data;
    }

    /** AlreadyPacksData: a page of the user's records (not deleted) whose field key has the value, newest first. */
    private static JsonObject cardBox(State st, JsonObject user, Req req, String key, Object value) {
        int page = req.page();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.items("userPacks")) {
            JsonObject pack = st.byId("packs", State.num(r, "packId"));
            Object of = "type".equals(key) ? State.str(r, "type") : (Object) State.num(pack, "gameId");
            if (State.num(r, "userId") == State.num(user, "id") && !r.get("deleted").getAsBoolean() && value.equals(of)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", State.num(r, "id"));
                row.addProperty("gameId", State.num(pack, "gameId"));
                row.addProperty("icon", State.str(st.game(State.num(pack, "gameId")), "icon"));
                row.addProperty("name", State.str(pack, "name"));
                row.addProperty("sn", State.str(r, "sn"));
                row.addProperty("startTime", millis(State.str(pack, "startTime")));
                row.addProperty("endTime", millis(State.str(pack, "endTime")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> State.num(r, "id")).reversed());
        return State.page(rows, page, PAGE_SIZE);
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Takes the user's record of that type out of the card box (the pack stays taken). */
    private static Object delete(State st, JsonObject user, Req req) {
        int id = req.num("id");
        String type = type(req);
        JsonObject r = st.byId("userPacks", id);
        if (r == null || State.num(r, "userId") != State.num(user, "id") || r.get("deleted").getAsBoolean()
                || !type.equals(State.str(r, "type"))) {
            throw Fail.bad("没有这个礼包记录: " + id);
        }
        r.addProperty("deleted", true);
        return null;
    }
}
