// Stand-in for the app server (stubs/server, see AppServer): the trading of game accounts. A listing's detail with its
// seller, comments and followers; following and commenting; placing an order (recorded as not paid: the payment is
// billing, which the Alipay stand-in never makes) and the merchant's Alipay settings; selling (the games one may
// sell, publishing and editing a listing with its screenshots, deleting it) and the user's records (followed,
// bought, published, sold). The listings page of the trading tab is StartEndpoints' trading/tradingGameIndex.
// Data: data/trade.json (trades, tradeGames, tradeComments, tradeAttentions, tradeOrders, tradeAlipay).
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class TradeEndpoints implements AppServer.Area {
    private static final int PAGE_SIZE = 10;
    /** A listing's states: on sale, and the ones of a listing under review or refused (SaleRecodeAdapter). */
    static final int ON_SALE = 0;
    private static final int LISTING_REVIEW = 4;
    /** tradingSellList states 0 (published) and 1 (sold): the listing states each shows. */
    private static final Set<Integer> PUBLISHED = Set.of(0, 4, 5);
    private static final Set<Integer> SOLD = Set.of(1, 2, 3);

    /** The game accounts' passwords that sellers hand in, by listing id: they never leave the server. */
    private final Map<Integer, String> passwords = new HashMap<>();
    private long lastOrder = System.currentTimeMillis();

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("trading/tradingCommentList", req -> detail(st, req));
        s.on("trading/tradingCommentSave", req -> comment(st, req));
        s.on("trading/tradingAttention", req -> follow(st, req, true));
        s.on("trading/tradingAttentionDelete", req -> follow(st, req, false));
        s.on("trading/tradingOrder", req -> order(st, req));
        s.on("user/alipayConfig", req -> alipayConfig(s, req));
        s.on("trading/tradingGameList", req -> games(st));
        s.on("trading/tradingGameSell", req -> sell(st, req));
        s.on("trading/tradingGameSellUpdate", req -> update(st, req));
        s.on("trading/tradingGameSellDelete", req -> delete(st, req));
        s.on("trading/tradingSellList", req -> sellList(st, req));
        s.on("trading/tradingBuyList", req -> buyList(st, req));
        s.on("trading/tradingAttentionList", req -> followed(st, req));
    }

    /** TradeCommentData: a page of the listing's comments (newest first), its seller, followers and a new order number. */
    private JsonObject detail(State st, Req req) {
        JsonObject trade = trade(st, req.num("id"));
        JsonObject user = req.query.containsKey("u") ? st.requireUser(req) : null;
        int id = State.num(trade, "id");
        List<JsonObject> comments = new ArrayList<>();
        st.items("tradeComments").stream()
                .filter(c -> State.num(c, "tradeId") == id)
                .sorted(Comparator.comparingLong((JsonObject c) -> c.get("creatTime").getAsLong()).reversed())
                .forEach(c -> {
                    JsonObject author = st.user(State.num(c, "userId"));
                    JsonObject view = new JsonObject();
                    view.addProperty("content", State.str(c, "content"));
                    view.addProperty("creatTime", c.get("creatTime").getAsLong());
                    String nikename = State.str(author, "nikename");
                    view.addProperty("name", nikename == null || nikename.isEmpty() ? State.str(author, "name") : nikename);
                    view.addProperty("photo", State.str(author, "photo"));
                    comments.add(view);
                });
        JsonObject data = State.page(comments, req.page(), PAGE_SIZE);
        data.addProperty("total", comments.size());
        data.addProperty("totalFocus", st.items("tradeAttentions").stream().filter(a -> State.num(a, "tradeId") == id).count());
        data.addProperty("attention", user != null && attention(st, id, State.num(user, "id")) >= 0);
        JsonObject seller = st.user(State.num(trade, "sellerId"));
        JsonObject userInfo = new JsonObject();
        for (String field : new String[] {"id", "nikename", "name", "photo"}) {
            userInfo.add(field, seller.get(field));
        }
        data.add("userInfo", userInfo);
        // the number under which this viewer may order the listing while it is on sale
        data.addProperty("orderSeq", State.num(trade, "states") == ON_SALE ? "JY" + (++lastOrder) + id : null);
        return data;
    }

    private static Object comment(State st, Req req) {
        JsonObject user = st.requireUser(req);
        JsonObject trade = trade(st, req.num("id"));
        String content = req.str("content").trim();
        if (content.isEmpty()) {
            throw Fail.bad("请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("tradeId", State.num(trade, "id"));
        c.addProperty("userId", State.num(user, "id"));
        c.addProperty("content", content);
        c.addProperty("creatTime", System.currentTimeMillis());
        st.list("tradeComments").add(c);
        return new JsonObject();
    }

    private static Object follow(State st, Req req, boolean on) {
        int userId = State.num(st.requireUser(req), "id");
        int id = State.num(trade(st, req.num("id")), "id");
        int at = attention(st, id, userId);
        if (on && at < 0) {
            JsonObject a = new JsonObject();
            a.addProperty("tradeId", id);
            a.addProperty("userId", userId);
            st.list("tradeAttentions").add(a);
        } else if (on) {
            throw Fail.bad("已关注");
        } else if (at < 0) {
            throw Fail.bad("没有关注");
        } else {
            st.list("tradeAttentions").remove(at);
        }
        return new JsonObject();
    }

    /** Records the buyer's order of a listing on sale under the number the detail handed out: not paid. */
    private static Object order(State st, Req req) {
        JsonObject buyer = st.requireUser(req);
        JsonObject trade = trade(st, req.num("id"));
        String orderSeq = req.str("orderSeq");
        if (State.num(trade, "states") != ON_SALE) {
            throw Fail.bad("该帐号已不在出售中");
        }
        if (State.num(trade, "sellerId") == State.num(buyer, "id")) {
            throw Fail.bad("不能购买自己出售的帐号");
        }
        for (JsonObject o : st.items("tradeOrders")) {
            if (orderSeq.equals(State.str(o, "orderSeq"))) {
                if (State.num(o, "buyerId") != State.num(buyer, "id") || State.num(o, "tradeId") != State.num(trade, "id")) {
                    throw Fail.bad("订单号已被使用");
                }
                return new JsonObject(); // the same order asked again: pay it again
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderSeq", orderSeq);
        o.addProperty("tradeId", State.num(trade, "id"));
        o.addProperty("buyerId", State.num(buyer, "id"));
        o.addProperty("price", State.str(trade, "price"));
        o.addProperty("paid", false);
        o.addProperty("createTime", System.currentTimeMillis());
        st.list("tradeOrders").add(o);
        return new JsonObject();
    }

    /** IpayData: the merchant's Alipay partner and seller, and the key the app signs the order with. */
    private static Object alipayConfig(AppServer s, Req req) {
        s.state.requireUser(req);
        JsonObject data = s.state.obj("tradeAlipay").deepCopy();
        data.addProperty("rsa_private", s.merchantKey());
        return data;
    }

    /** TradeGameData: the games whose accounts may be sold, by the initials of their names (nameCode). */
    private static JsonObject games(State st) {
        JsonArray list = new JsonArray();
        st.items("tradeGames").stream()
                .sorted(Comparator.comparing((JsonObject g) -> State.str(g, "nameCode")))
                .forEach(g -> {
                    JsonObject game = st.game(State.num(g, "gameId"));
                    JsonObject view = new JsonObject();
                    view.addProperty("id", State.num(game, "id"));
                    view.addProperty("name", State.str(game, "name"));
                    view.addProperty("icon", State.str(game, "icon"));
                    view.addProperty("nameCode", State.str(g, "nameCode"));
                    list.add(view);
                });
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Publishes a listing (multipart: jsonData and photoFile1..n); it waits for review (state 4). */
    private Object sell(State st, Req req) {
        JsonObject seller = st.requireUser(req);
        if (isEmpty(seller, "alipay") || isEmpty(seller, "name")) {
            throw Fail.bad("请先设置支付宝帐号和真实姓名");
        }
        int gameId = req.num("gameId");
        if (st.items("tradeGames").stream().noneMatch(g -> State.num(g, "gameId") == gameId)) {
            throw Fail.bad("该游戏不支持交易: " + gameId);
        }
        int id = st.nextId("trades");
        JsonObject trade = new JsonObject();
        trade.addProperty("id", id);
        trade.addProperty("gameId", gameId);
        trade.addProperty("sellerId", State.num(seller, "id"));
        trade.addProperty("roleName", req.str("roleName"));
        fill(trade, req);
        trade.addProperty("states", LISTING_REVIEW);
        trade.addProperty("createTime", System.currentTimeMillis());
        passwords.put(id, req.str("password"));
        st.list("trades").add(trade);
        return new JsonObject();
    }

    /** Edits a listing of the seller's that is not sold (multipart as sell): title, server, price, intro, screenshots. */
    private static Object update(State st, Req req) {
        JsonObject trade = ownListing(st, st.requireUser(req), req.num("id"));
        fill(trade, req);
        return new JsonObject();
    }

    private static Object delete(State st, Req req) {
        JsonObject trade = ownListing(st, st.requireUser(req), req.num("id"));
        int id = State.num(trade, "id");
        st.list("trades").remove(trade);
        remove(st, "tradeAttentions", a -> State.num(a, "tradeId") == id);
        remove(st, "tradeComments", c -> State.num(c, "tradeId") == id);
        return new JsonObject();
    }

    /** TradeSaleData: a page of the user's listings, published (states 0: on sale or in review) or sold (states 1). */
    private static JsonObject sellList(State st, Req req) {
        int userId = State.num(st.requireUser(req), "id");
        int states = req.num("states");
        if (states != 0 && states != 1) {
            throw Fail.bad("states 应为 0 或 1: " + states);
        }
        Set<Integer> shown = states == 0 ? PUBLISHED : SOLD;
        return rows(st, req, t -> State.num(t, "sellerId") == userId && shown.contains(State.num(t, "states")));
    }

    /** TradeSaleData: a page of the listings that the user bought and paid for. */
    private static JsonObject buyList(State st, Req req) {
        int userId = State.num(st.requireUser(req), "id");
        List<Integer> bought = new ArrayList<>();
        for (JsonObject o : st.items("tradeOrders")) {
            if (State.num(o, "buyerId") == userId && o.get("paid").getAsBoolean()) {
                bought.add(State.num(o, "tradeId"));
            }
        }
        return rows(st, req, t -> bought.contains(State.num(t, "id")));
    }

    /** TradeSaleData: a page of the listings that the user follows. */
    private static JsonObject followed(State st, Req req) {
        int userId = State.num(st.requireUser(req), "id");
        return rows(st, req, t -> attention(st, State.num(t, "id"), userId) >= 0);
    }

    /** A page of the listings that pass, newest first, as TradeInfo rows (with their game's name and icon). */
    private static JsonObject rows(State st, Req req, Predicate<JsonObject> which) {
        return State.page(listings(st, which), req.page(), PAGE_SIZE);
    }

    /** The listings that pass, newest first, as TradeInfo rows (with their game's name and icon). */
    static List<JsonObject> listings(State st, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject trade : st.items("trades")) {
            if (which.test(trade)) {
                JsonObject game = st.game(State.num(trade, "gameId"));
                JsonObject row = trade.deepCopy();
                row.remove("sellerId");
                row.addProperty("name", State.str(game, "name"));
                row.addProperty("icon", State.str(game, "icon"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
        return rows;
    }

    private static JsonObject trade(State st, int id) {
        JsonObject trade = st.byId("trades", id);
        if (trade == null) {
            throw Fail.bad("没有这个交易: " + id);
        }
        return trade;
    }

    private static JsonObject ownListing(State st, JsonObject user, int id) {
        JsonObject trade = trade(st, id);
        if (State.num(trade, "sellerId") != State.num(user, "id")) {
            throw Fail.bad("这不是你发布的交易");
        }
        if (!PUBLISHED.contains(State.num(trade, "states"))) {
            throw Fail.bad("已售出的交易不能修改或删除");
        }
        return trade;
    }

    /** The form's fields, checked as the sale form checks them, and the screenshots as picture URLs of the listing. */
    private static void fill(JsonObject trade, Req req) {
        String title = req.str("title").trim();
        if (title.length() < 6 || title.length() > 50) {
            throw Fail.bad("商品名称为6~50个字");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(req.str("price"));
        } catch (NumberFormatException e) {
            throw Fail.bad("出售价格错误: " + req.str("price"));
        }
        if (price.compareTo(BigDecimal.TEN) < 0 || price.scale() > 2) {
            throw Fail.bad("出售价格不低于10元，最多两位小数");
        }
        List<String> pictures = new ArrayList<>();
        req.files.forEach((part, bytes) -> {
            if (part.startsWith("photoFile") && bytes.length > 0) {
                pictures.add(AppServer.PICTURE_URL + "trade" + State.num(trade, "id") + "-" + (pictures.size() + 1) + "-"
                        + System.nanoTime() + ".png");
            }
        });
        if (pictures.isEmpty()) {
            throw Fail.bad("请添加至少一张商品截图");
        }
        trade.addProperty("title", title);
        trade.addProperty("server", req.str("server"));
        trade.addProperty("price", price.setScale(2).toPlainString());
        trade.addProperty("instruction", req.str("instruction", ""));
        trade.addProperty("iconContent", String.join(";", pictures));
    }

    /** The index of the user's follow of the listing in tradeAttentions, or -1. */
    private static int attention(State st, int tradeId, int userId) {
        List<JsonObject> all = st.items("tradeAttentions");
        for (int i = 0; i < all.size(); i++) {
            if (State.num(all.get(i), "tradeId") == tradeId && State.num(all.get(i), "userId") == userId) {
                return i;
            }
        }
        return -1;
    }

    private static void remove(State st, String key, Predicate<JsonObject> which) {
        JsonArray list = st.list(key);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (which.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
    }

    private static boolean isEmpty(JsonObject o, String key) {
        String value = State.str(o, key);
        return value == null || value.isEmpty();
    }
}
