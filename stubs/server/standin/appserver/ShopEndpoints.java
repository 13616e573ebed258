// Stand-in for the app server (stubs/server, see AppServer): the lucky-draw shop and the wallet. The draw's periods
// ("lotteries") and who joined them ("participations", one lucky code per coin, numbered from 10000001 in order);
// a period is full when its codes are taken, drawn DRAW_DELAY later: the lucky code is (A + B) % total + 10000001,
// A the sum of the last 50 joins' times (HHmmssSSS, Beijing time) up to the last code, B the lottery result, which
// can't be had here and counts as 00000. The wallet: an order paid from the balance takes it; an order paid by
// Alipay or the payment plugin is billing and stays unpaid (payOrders), yun/ipaySign signs its pay data for the pay
// stand-in (standin.payserver.PayServer). Also the bills, the game orders with their red packets, and user/pwdLogin.
// Data: data/shop.json (and the users and bills of seed.json and me.json).
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.payserver.PayServer;

public final class ShopEndpoints implements AppServer.Area {
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_CODE = 10000001;
    private static final long DRAW_DELAY = 3 * 60 * 1000;
    private static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME_VALUE = DateTimeFormatter.ofPattern("HHmmssSSS").withZone(BEIJING);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("yun/firstSlide", req -> {
            JsonObject data = new JsonObject();
            data.add("list", st.list("goodsSlides"));
            return data;
        });
        s.on("yun/saleList", req -> saleList(st, req));
        s.on("yun/shoppingCart", req -> cart(st, req.str("lotteryId")));
        s.on("yun/lotteryDetail", req -> detail(st, period(st, req.num("lotteryId"))));
        s.on("yun/newLottery", req -> newest(st, req.str("productId")));
        s.on("yun/purchaseHistoryList", req -> purchases(st, req));
        s.on("yun/myLuckyCode", req -> myCodes(st, st.requireUser(req), period(st, req.num("lotteryId"))));
        s.on("yun/lastFiftyList", req -> lastFifty(st, period(st, req.num("id"))));
        s.on("yun/announceList", req -> announced(st, req));
        s.on("yun/userRecord", req -> userRecord(st, st.requireUser(req), req));
        s.on("yun/myLottery", req -> myWins(st, st.requireUser(req), req.page()));
        s.on("yun/lowerOrderNew", req -> lowerOrder(s, st.requireUser(req), req));
        s.on("yun/pthRecharge", req -> recharge(s, st.requireUser(req), req));
        s.on("yun/ipaySign", req -> sign(st, st.requireUser(req), req.str("payData")));
        s.on("user/historyList", req -> State.page(mine(st, "walletLog", st.requireUser(req), b -> true), req.page(), PAGE_SIZE));
        s.on("user/consume", req -> State.page(mine(st, "bills", st.requireUser(req), b -> "2".equals(State.str(b, "type"))), req.page(), PAGE_SIZE));
        s.on("user/friend", req -> State.page(mine(st, "bills", st.requireUser(req), b -> "3".equals(State.str(b, "type"))), req.page(), PAGE_SIZE));
        s.on("user/order", req -> orders(st, st.requireUser(req), req.page()));
        s.on("user/hongbaoSend", req -> sendRedPacket(st, st.requireUser(req), req.str("orderSeq")));
        s.on("user/pwdLogin", req -> pwdLogin(st, req.str("mobile"), req.str("password")));
    }

    // ---- the periods

    private static JsonObject period(State st, int id) {
        JsonObject period = st.byId("lotteries", id);
        if (period == null) {
            throw Fail.bad("没有这一期: " + id);
        }
        return period;
    }

    private static List<JsonObject> joins(State st, int lotteryId) {
        List<JsonObject> joins = new ArrayList<>();
        for (JsonObject join : st.items("participations")) {
            if (State.num(join, "lotteryId") == lotteryId) {
                joins.add(join);
            }
        }
        return joins;
    }

    private static int taken(State st, JsonObject period) {
        return joins(st, State.num(period, "id")).stream().mapToInt(j -> State.num(j, "count")).sum();
    }

    /** 0 on sale, 1 full and waiting for the draw, 2 drawn. */
    private static int states(State st, JsonObject period) {
        List<JsonObject> joins = joins(st, State.num(period, "id"));
        if (taken(st, period) < State.dec(period, "totalPrice")) {
            return 0;
        }
        return System.currentTimeMillis() < lotteryTime(joins) ? 1 : 2;
    }

    private static long lotteryTime(List<JsonObject> joins) {
        return joins.get(joins.size() - 1).get("createTime").getAsLong() + DRAW_DELAY;
    }

    /** The first lucky code of a join: the codes are numbered in the order the period's joins came. */
    private static int firstCode(State st, JsonObject join) {
        int code = FIRST_CODE;
        for (JsonObject other : joins(st, State.num(join, "lotteryId"))) {
            if (other == join) {
                break;
            }
            code += State.num(other, "count");
        }
        return code;
    }

    /** The last 50 joins of all periods up to the time given, newest first. */
    private static List<JsonObject> lastJoins(State st, long until) {
        List<JsonObject> joins = new ArrayList<>();
        for (JsonObject join : st.items("participations")) {
            if (join.get("createTime").getAsLong() <= until) {
                joins.add(join);
            }
        }
        joins.sort(Comparator.comparingLong((JsonObject j) -> j.get("createTime").getAsLong()).reversed());
        return joins.subList(0, Math.min(50, joins.size()));
    }

    private static String timeValue(JsonObject join) {
        return TIME_VALUE.format(Instant.ofEpochMilli(join.get("createTime").getAsLong()));
    }

    /** GoodsInfo: the period as it stands, with the draw's result and winner once drawn. */
    private static JsonObject view(State st, JsonObject period) {
        JsonObject view = period.deepCopy();
        int id = State.num(period, "id");
        List<JsonObject> joins = joins(st, id);
        int taken = taken(st, period);
        int states = states(st, period);
        view.addProperty("lotteryId", id);
        view.addProperty("surplusPeople", taken);
        view.addProperty("participate", taken);
        view.addProperty("states", states);
        if (states > 0) {
            long lotteryTime = lotteryTime(joins);
            view.addProperty("lotteryTime", lotteryTime);
            if (states == 2) {
                long sum = 0;
                for (JsonObject join : lastJoins(st, lotteryTime - DRAW_DELAY)) {
                    sum += Long.parseLong(timeValue(join));
                }
                long luckyCode = sum % taken + FIRST_CODE;
                view.addProperty("result", String.valueOf(sum));
                view.addProperty("caipiaoResult", "00000");
                view.addProperty("luckyCode", String.valueOf(luckyCode));
                for (JsonObject join : joins) {
                    int first = firstCode(st, join);
                    if (luckyCode >= first && luckyCode < first + State.num(join, "count")) {
                        JsonObject winner = st.user(State.num(join, "userId"));
                        view.addProperty("userId", State.num(winner, "id"));
                        view.addProperty("userName", State.str(winner, "nikename"));
                        view.addProperty("photo", State.str(winner, "photo"));
                        view.addProperty("ipAddress", State.str(join, "address") + " " + State.str(join, "ip"));
                    }
                }
            }
        }
        return view;
    }

    private static List<JsonObject> views(State st, Predicate<JsonObject> which) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject period : st.items("lotteries")) {
            JsonObject view = view(st, period);
            if (which.test(view)) {
                views.add(view);
            }
        }
        return views;
    }

    private static JsonObject goodsData(List<JsonObject> views, int page) {
        JsonObject data = State.page(views, page, PAGE_SIZE);
        data.addProperty("systemTime", System.currentTimeMillis());
        return data;
    }

    /** GoodsData: a page of the periods on sale by progress (JD), popularity (RQ) or newest (NEW); JX: those about to be drawn. */
    private static JsonObject saleList(State st, Req req) {
        String orderBy = req.str("orderBy");
        int page = req.page();
        Comparator<JsonObject> order;
        switch (orderBy) {
            case "JX":
                List<JsonObject> waiting = views(st, v -> State.num(v, "states") == 1);
                waiting.sort(Comparator.comparingLong(v -> v.get("lotteryTime").getAsLong()));
                return goodsData(waiting, page);
            case "JD":
                order = Comparator.comparingDouble(v -> State.dec(v, "surplusPeople") / State.dec(v, "totalPrice"));
                break;
            case "RQ":
                order = Comparator.comparingInt(v -> joins(st, State.num(v, "id")).size());
                break;
            case "NEW":
                order = Comparator.comparingLong(v -> v.get("createTime").getAsLong());
                break;
            default:
                throw Fail.bad("orderBy 应为 JX、JD、RQ 或 NEW: " + orderBy);
        }
        List<JsonObject> onSale = views(st, v -> State.num(v, "states") == 0);
        onSale.sort(order.reversed());
        return goodsData(onSale, page);
    }

    /** GoodsData: those of the periods named (ids split by commas) that are still on sale. */
    private static JsonObject cart(State st, String ids) {
        List<Integer> wanted = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                wanted.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw Fail.bad("lotteryId 应为以逗号分隔的期号: " + ids);
            }
        }
        return goodsData(views(st, v -> wanted.contains(State.num(v, "id")) && State.num(v, "states") == 0), 1);
    }

    /** BuyAgainData: one period and the server's time, which its countdown runs from. */
    private static JsonObject detail(State st, JsonObject period) {
        JsonObject data = new JsonObject();
        data.add("detail", view(st, period));
        data.addProperty("systemTime", System.currentTimeMillis());
        return data;
    }

    /** BuyAgainData of the product's period on sale, else of its newest. */
    private static JsonObject newest(State st, String productId) {
        JsonObject newest = st.items("lotteries").stream()
                .filter(p -> productId.equals(State.str(p, "productId")))
                .max(Comparator.comparing((JsonObject p) -> states(st, p) == 0)
                        .thenComparingLong(p -> p.get("createTime").getAsLong()))
                .orElse(null);
        if (newest == null) {
            throw Fail.bad("没有这个商品: " + productId);
        }
        return detail(st, newest);
    }

    /** GoodsIncomeData: a page of who joined the period, newest first. */
    private static JsonObject purchases(State st, Req req) {
        int page = req.page();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject join : joins(st, State.num(period(st, req.num("lotteryId")), "id"))) {
            JsonObject user = st.user(State.num(join, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("userName", State.str(user, "nikename"));
            row.addProperty("photo", State.str(user, "photo"));
            row.addProperty("participate", State.num(join, "count"));
            row.addProperty("address", State.str(join, "address"));
            row.addProperty("ip", State.str(join, "ip"));
            row.add("createTime", join.get("createTime"));
            rows.add(0, row);
        }
        return State.page(rows, page, PAGE_SIZE);
    }

    /** LuckyCodeData: the user's joins of the period, each with its codes split by "|". */
    private static JsonObject myCodes(State st, JsonObject user, JsonObject period) {
        JsonArray list = new JsonArray();
        for (JsonObject join : joins(st, State.num(period, "id"))) {
            if (State.num(join, "userId") == State.num(user, "id")) {
                StringBuilder codes = new StringBuilder();
                int first = firstCode(st, join);
                for (int code = first; code < first + State.num(join, "count"); code++) {
                    codes.append(codes.length() > 0 ? "|" : "").append(code);
                }
                JsonObject row = new JsonObject();
                row.addProperty("participateText", codes.toString());
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** LastJoinData: the 50 joins that the period's draw sums (up to its last code; up to now while on sale). */
    private static JsonObject lastFifty(State st, JsonObject period) {
        List<JsonObject> joins = joins(st, State.num(period, "id"));
        long until = states(st, period) == 0 ? System.currentTimeMillis() : lotteryTime(joins) - DRAW_DELAY;
        JsonArray list = new JsonArray();
        for (JsonObject join : lastJoins(st, until)) {
            JsonObject row = new JsonObject();
            row.add("createTime", join.get("createTime"));
            row.addProperty("timeValue", timeValue(join));
            row.addProperty("userName", State.str(st.user(State.num(join, "userId")), "nikename"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** ToAnnounceData: a page of the product's drawn periods, newest first. */
    private static JsonObject announced(State st, Req req) {
        String productId = req.str("productId");
        int page = req.page();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : views(st, v -> productId.equals(State.str(v, "productId")) && State.num(v, "states") == 2)) {
            JsonObject row = new JsonObject();
            for (String key : new String[] {"id", "ipAddress", "luckyCode", "participate", "photo", "userName"}) {
                row.add(key, v.get(key));
            }
            row.addProperty("lotteryTime", DATE_TIME.format(Instant.ofEpochMilli(v.get("lotteryTime").getAsLong())));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> State.str(r, "lotteryTime")).reversed());
        return State.page(rows, page, PAGE_SIZE);
    }

    /** GoodsData: a page of the periods the user joined (ALL, or ING: not drawn yet), with what the user took. */
    private static JsonObject userRecord(State st, JsonObject user, Req req) {
        String orderBy = req.str("orderBy");
        if (!"ALL".equals(orderBy) && !"ING".equals(orderBy)) {
            throw Fail.bad("orderBy 应为 ALL 或 ING: " + orderBy);
        }
        Map<Integer, Integer> mine = new HashMap<>();
        for (JsonObject join : st.items("participations")) {
            if (State.num(join, "userId") == State.num(user, "id")) {
                mine.merge(State.num(join, "lotteryId"), State.num(join, "count"), Integer::sum);
            }
        }
        List<JsonObject> rows = views(st, v -> mine.containsKey(State.num(v, "id"))
                && ("ALL".equals(orderBy) || State.num(v, "states") < 2));
        rows.forEach(v -> v.addProperty("myparticipate", mine.get(State.num(v, "id")) + "人次"));
        rows.sort(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed());
        return goodsData(rows, req.page());
    }

    /** GoodsData: a page of the drawn periods that the user won, newest first. */
    private static JsonObject myWins(State st, JsonObject user, int page) {
        List<JsonObject> wins = views(st, v -> State.num(v, "states") == 2 && State.num(v, "userId") == State.num(user, "id"));
        wins.sort(Comparator.comparingLong((JsonObject v) -> v.get("lotteryTime").getAsLong()).reversed());
        return goodsData(wins, page);
    }

    // ---- paying

    /**
     * Places a lucky-draw order (list of {id, price} in coins). payType 0: paid from the balance, which must cover it;
     * the codes are taken and the data is null. 3 (Alipay) or 4 (payment plugin): an unpaid order of the rest, in yuan
     * (two coins a yuan, as a top-up gives), after the balance if balancePay; MsgIpayData.
     */
    private static Object lowerOrder(AppServer s, JsonObject user, Req req) {
        State st = s.state;
        JsonElement list = req.params.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw Fail.bad("缺少参数 list");
        }
        int total = 0;
        List<JsonObject> periods = new ArrayList<>();
        List<Integer> prices = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject period;
            int price;
            try {
                period = period(st, Integer.parseInt(State.str(e.getAsJsonObject(), "id")));
                price = Integer.parseInt(State.str(e.getAsJsonObject(), "price"));
            } catch (NumberFormatException | IllegalStateException ex) {
                throw Fail.bad("list 的每一项应为 {id, price}: " + e);
            }
            int left = (int) State.dec(period, "totalPrice") - taken(st, period);
            if (states(st, period) != 0 || price <= 0 || price > left || price % (int) State.dec(period, "singlePrice") != 0) {
                throw Fail.bad("第" + State.num(period, "id") + "期剩余" + left + "人次，无法参与" + price + "人次");
            }
            periods.add(period);
            prices.add(price);
            total += price;
        }
        boolean balancePay = Boolean.parseBoolean(req.str("balancePay"));
        int payType = req.num("payType");
        double balance = State.dec(user, "balance");
        if (payType == 0) {
            if (!balancePay || balance < total) {
                throw Fail.bad("平台币不足，请先充值");
            }
            user.addProperty("balance", balance - total);
            long now = System.currentTimeMillis();
            for (int i = 0; i < periods.size(); i++) {
                JsonObject join = new JsonObject();
                join.addProperty("userId", State.num(user, "id"));
                join.addProperty("lotteryId", State.num(periods.get(i), "id"));
                join.addProperty("count", prices.get(i));
                join.addProperty("createTime", now);
                join.addProperty("ip", "127.0.0.1");
                join.addProperty("address", "本机");
                st.list("participations").add(join);
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("userId", State.num(user, "id"));
            bill.addProperty("title", "一元夺宝");
            bill.addProperty("type", "XF");
            bill.addProperty("amount", total);
            bill.addProperty("createTime", now);
            st.list("walletLog").add(bill);
            return null;
        }
        double coins = total - (balancePay ? Math.min(balance, total) : 0);
        return payOrder(s, user, "DB", payType, coins / 2, list);
    }

    /** MsgIpayData of a top-up of price yuan by Alipay (3) or the payment plugin (4); it stays unpaid. */
    private static Object recharge(AppServer s, JsonObject user, Req req) {
        double price;
        try {
            price = Double.parseDouble(req.str("price"));
        } catch (NumberFormatException e) {
            throw Fail.bad("price 应为金额: " + req.str("price"));
        }
        if (price <= 0) {
            throw Fail.bad("请选择充值金额");
        }
        return payOrder(s, user, "CZ", req.num("payType"), price, null);
    }

    private static Object payOrder(AppServer s, JsonObject user, String kind, int payType, double yuan, JsonElement items) {
        if (payType != 3 && payType != 4) {
            throw Fail.bad("payType 应为 3（支付宝）或 4（微信）: " + payType);
        }
        JsonArray orders = s.state.list("payOrders");
        JsonObject order = new JsonObject();
        order.addProperty("orderSeq", kind + System.currentTimeMillis() + orders.size());
        order.addProperty("userId", State.num(user, "id"));
        order.addProperty("payType", payType);
        order.addProperty("amount", yuan);
        order.add("items", items);
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = s.state.obj("payMerchant").deepCopy();
        data.add("orderSeq", order.get("orderSeq"));
        data.addProperty("rsa_private", s.merchantKey());
        return data;
    }

    /** NowPayData: the merchant's signature of the pay data of one of the user's unpaid orders, as the pay stand-in checks it. */
    private static JsonObject sign(State st, JsonObject user, String payData) {
        Map<String, String> form = PayServer.form(payData);
        if (!State.str(st.obj("payMerchant"), "app_id").equals(form.get("appId"))) {
            throw Fail.bad("appId 不符: " + form.get("appId"));
        }
        for (JsonObject order : st.items("payOrders")) {
            if (State.str(order, "orderSeq").equals(form.get("mhtOrderNo")) && State.num(order, "userId") == State.num(user, "id")) {
                if (!String.valueOf(Math.round(State.dec(order, "amount") * 100)).equals(form.get("mhtOrderAmt"))) {
                    throw Fail.bad("订单金额不符: " + form.get("mhtOrderAmt"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("mhtSignature", PayServer.sign(payData));
                return data;
            }
        }
        throw Fail.bad("没有这个订单: " + form.get("mhtOrderNo"));
    }

    // ---- bills, orders, login

    /** The user's items of a seeded list that match, newest first. */
    private static List<JsonObject> mine(State st, String key, JsonObject user, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : st.items(key)) {
            if (State.num(item, "userId") == State.num(user, "id") && which.test(item)) {
                rows.add(item);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return rows;
    }

    /** OrderData: a page of the user's game orders, each with its game, and whether a red packet can be sent for it. */
    private static JsonObject orders(State st, JsonObject user, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(st, "orders", user, o -> true)) {
            JsonObject game = st.game(State.num(order, "gameId"));
            JsonObject row = order.deepCopy();
            row.addProperty("name", State.str(game, "name"));
            row.addProperty("icon", State.str(game, "icon"));
            row.addProperty("hongbao", game.get("hongbao").getAsBoolean() && !order.get("hongbaoSent").getAsBoolean());
            row.addProperty("url", "http://server.example:15022/appserver/wechat/hongbao?oid=" + State.str(order, "orderSeq"));
            rows.add(row);
        }
        return State.page(rows, page, PAGE_SIZE);
    }

    /** Sends the red packet of one of the user's orders of a game that gives them, once. */
    private static Object sendRedPacket(State st, JsonObject user, String orderSeq) {
        for (JsonObject order : mine(st, "orders", user, o -> orderSeq.equals(State.str(o, "orderSeq")))) {
            if (!st.game(State.num(order, "gameId")).get("hongbao").getAsBoolean()) {
                throw Fail.bad("该订单的游戏没有红包");
            }
            if (order.get("hongbaoSent").getAsBoolean()) {
                throw Fail.bad("该订单的红包已发出");
            }
            order.addProperty("hongbaoSent", true);
            return null;
        }
        throw Fail.bad("没有这个订单: " + orderSeq);
    }

    /** UserData: signs in the user with this mobile and password. */
    private static JsonObject pwdLogin(State st, String mobile, String password) {
        JsonObject user = AccountEndpoints.userWhere(st, "mobile", mobile);
        if (user == null || !password.equals(State.str(user, "pwd"))) {
            throw Fail.bad("手机号或密码错误");
        }
        return AccountEndpoints.signedIn(st, user);
    }
}
