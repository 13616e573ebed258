// Stand-in for the app server (stubs/server, see AppServer): the endpoints that the start calls. The splash and the
// guide (index/icon), and what the five home tabs load: home (index/versionResources, game/newIndex), open servers
// (game/gameOpenServer), gift packs (index/packList, index/slidead), trading (trading/tradingGameIndex) and me
// (user/president, user/incomeDetail, signed in). Data: data/seed.json, data/packs.json, data/trade.json,
// data/me.json.
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartEndpoints implements AppServer.Area {
    private static final int PAGE_SIZE = 10;
    /** game/newIndex type of the "特别推荐" list (CategoryGamePresenter.getNewHome); any other type is the home list. */
    private static final int SPECIAL = 2;

    /** The day the server started: the open-server seed counts its days from it. */
    private final LocalDate firstDay = LocalDate.now();

    @Override
    public void register(AppServer s) {
        State st = s.state;
        // the first call of the app, before it has the key: its jsonData is empty, or from an older key
        s.open("index/icon", req -> icon(s));
        s.on("index/versionResources", req -> versionResources(st, req));
        s.on("game/newIndex", req -> newIndex(st, req));
        s.on("game/gameOpenServer", req -> openServers(st));
        s.on("index/packList", req -> packList(st, req));
        s.on("index/slidead", req -> slides(st, "packSlides"));
        s.on("trading/tradingGameIndex", req -> tradingIndex(st, req));
        s.on("user/president", req -> president(st, st.requireUser(req)));
        s.on("user/incomeDetail", req -> income(st, st.requireUser(req)));
    }

    /** SystemPicData: the splash picture, the QQ groups, the channel and the key that requests are encrypted with. */
    private static JsonObject icon(AppServer s) {
        JsonObject data = s.state.obj("system").deepCopy();
        data.addProperty("publickey", s.publicKey());
        return data;
    }

    /** InitAppInfo: the current version, and the newest activity notice (the app checks its time window). */
    private static JsonObject versionResources(State st, Req req) {
        int userId = req.num("userId", 0);
        if (userId != 0 && st.user(userId) == null) {
            throw Fail.bad("没有这个用户: " + userId);
        }
        JsonObject data = new JsonObject();
        data.add("version", st.obj("version"));
        st.items("upMessages").stream()
                .max(Comparator.comparing((JsonObject m) -> State.str(m, "createTime")))
                .ifPresent(m -> data.add("messageUp", m));
        return data;
    }

    /** GamesInfo: a page of the home list (newest update first) or of the "特别推荐" list (most downloaded first), with the banner. */
    private static JsonObject newIndex(State st, Req req) {
        int page = req.page();
        List<JsonObject> games = st.items("games");
        games.sort(req.num("type", 1) == SPECIAL
                ? Comparator.comparingInt((JsonObject g) -> State.num(g, "downloadCount")).reversed()
                : Comparator.comparing((JsonObject g) -> State.str(g, "updateTime")).reversed());
        JsonObject data = State.page(games, page, PAGE_SIZE);
        data.add("lbtlist", slides(st, "homeSlides").get("list"));
        return data;
    }

    /** SlideAdData of a banner: its slides whose game (type 1 game, type 4 its packs) exists. */
    private static JsonObject slides(State st, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject slide : st.items(key)) {
            String type = State.str(slide, "type");
            if (!"1".equals(type) && !"4".equals(type)
                    || st.game(State.num(slide, "slideProId")) != null) {
                list.add(slide);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** OpenServerData: the games with a server opening today or tomorrow, by the time of their first opening. */
    private JsonObject openServers(State st) {
        long today = LocalDate.now().toEpochDay() - firstDay.toEpochDay();
        JsonObject data = new JsonObject();
        data.add("today", serversOn(st, today));
        data.add("tomorrow", serversOn(st, today + 1));
        return data;
    }

    private static JsonArray serversOn(State st, long day) {
        JsonArray list = new JsonArray();
        st.items("openServers").stream()
                .filter(o -> State.num(o, "day") == day)
                .sorted(Comparator.comparing((JsonObject o) -> State.str(o, "openTime")))
                .map(o -> st.game(State.num(o, "gameId")))
                .distinct()
                .forEach(list::add);
        return list;
    }

    /**
     * GamePacksData: a page of the games that have gift packs, newest pack first, each with its count and newest pack;
     * with a keyword only the games whose name or a pack's name holds it; orderBy "hot": most packs taken first.
     */
    private static JsonObject packList(State st, Req req) {
        int page = req.page();
        String keyword = req.str("keyword", "");
        Map<Integer, List<JsonObject>> byGame = new LinkedHashMap<>();
        st.items("packs").stream()
                .sorted(Comparator.comparing((JsonObject p) -> State.str(p, "createTime")).reversed())
                .forEach(p -> byGame.computeIfAbsent(State.num(p, "gameId"), id -> new ArrayList<>()).add(p));
        List<JsonObject> rows = new ArrayList<>();
        Map<Integer, Integer> taken = new HashMap<>();
        byGame.forEach((gameId, packs) -> {
            JsonObject game = st.game(gameId);
            if (!State.str(game, "name").contains(keyword)
                    && packs.stream().noneMatch(p -> State.str(p, "name").contains(keyword))) {
                return;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", gameId);
            row.addProperty("gameId", gameId);
            row.addProperty("name", State.str(game, "name"));
            row.addProperty("icon", State.str(game, "icon"));
            row.addProperty("packageName", State.str(game, "packageName"));
            row.addProperty("total", packs.size());
            row.addProperty("newpeck", State.str(packs.get(0), "name"));
            taken.put(gameId, packs.stream().mapToInt(p -> State.num(p, "packNumber") - State.num(p, "yuNumber")).sum());
            rows.add(row);
        });
        if ("hot".equals(req.str("orderBy", null))) {
            rows.sort(Comparator.comparingInt((JsonObject r) -> taken.get(State.num(r, "gameId"))).reversed());
        }
        return State.page(rows, page, PAGE_SIZE);
    }

    /** TradeSaleData: a page of the listings on sale (states 0), newest first, and the banner of the three newest. */
    private static JsonObject tradingIndex(State st, Req req) {
        int page = req.page();
        List<JsonObject> onSale = TradeEndpoints.listings(st, t -> State.num(t, "states") == TradeEndpoints.ON_SALE);
        JsonObject data = State.page(onSale, page, PAGE_SIZE);
        data.add("lbtlist", State.page(onSale, 1, 3).get("list"));
        return data;
    }

    /** PresidentData: the conditions, and the user's invited friends, what they paid, and whether that makes a president. */
    private static JsonObject president(State st, JsonObject user) {
        JsonObject data = st.obj("president").deepCopy();
        List<JsonObject> friends = st.friends(user);
        double amount = friends.stream().mapToDouble(f -> State.dec(f, "recharge")).sum();
        data.addProperty("friendNum", friends.size());
        data.addProperty("friendAmount", amount);
        data.addProperty("president", friends.size() >= State.num(data, "conditionFriend")
                && amount >= State.dec(data, "conditionMoney"));
        data.addProperty("presidentRecharge", user.has("presidentRecharge") && user.get("presidentRecharge").getAsBoolean());
        return data;
    }

    /** IncomeDetailData: the balance, the rebates of all time and of today, and the number of invited friends. */
    private static JsonObject income(State st, JsonObject user) {
        int id = State.num(user, "id");
        LocalDate today = LocalDate.now();
        double total = 0;
        double ofToday = 0;
        for (JsonObject bill : st.items("bills")) {
            if (State.num(bill, "userId") == id) {
                double rebate = State.dec(bill, "rebateAmount");
                total += rebate;
                long time = bill.get("createTime").getAsLong();
                if (Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                    ofToday += rebate;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", State.dec(user, "balance"));
        data.addProperty("totalIncome", total);
        data.addProperty("today", ofToday);
        data.addProperty("friendNum", st.friends(user).size());
        return data;
    }
}
