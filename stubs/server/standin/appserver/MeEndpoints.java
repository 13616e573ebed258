// Stand-in for the app server (stubs/server, see AppServer): the endpoints of the Me tab's screens. System notices
// (message/list), the activity centre (index/upMessageList), the daily sign-in and its tasks (task/userSign,
// task/userSignDetail), invites: the first-charge cards and the invited friends (user/goodsList, user/friendList),
// and the records of shares (share/record, task/shareArticl). The Me tab's own user/president and user/incomeDetail
// are in StartEndpoints, the invite rewards (user/friend, which the bills show too) in ShopEndpoints. Data:
// data/me.json (and the users and activities of data/seed.json).
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MeEndpoints implements AppServer.Area {
    private static final int PAGE_SIZE = 10;
    /** The message/list type of the system notices, the only one the app asks for. */
    private static final String SYSTEM_NOTICES = "ST";
    /** A notice of this type is about a game: the app opens the game whose id is the notice's id. */
    private static final int GAME_NOTICE = 1;

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("message/list", req -> messages(st, req, st.requireUser(req)));
        s.on("index/upMessageList", req -> activities(st, req));
        s.on("task/userSignDetail", req -> signDetail(st, st.requireUser(req)));
        s.on("task/userSign", req -> sign(st, req, st.requireUser(req)));
        s.on("user/goodsList", req -> firstCards(st, req, st.requireUser(req)));
        s.on("user/friendList", req -> friends(st, req, st.requireUser(req)));
        s.on("share/record", req -> recordShare(st, req));
        s.on("task/shareArticl", req -> recordArticleShare(st, req, st.requireUser(req)));
    }

    /** MessageData: a page of the user's notices, newest first; a game notice carries its game's id. */
    private static JsonObject messages(State st, Req req, JsonObject user) {
        if (!SYSTEM_NOTICES.equals(req.str("type"))) {
            throw Fail.bad("没有这种消息: " + req.str("type"));
        }
        int page = req.page();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.items("messages")) {
            if (State.num(m, "userId") == State.num(user, "id")) {
                JsonObject row = m.deepCopy();
                row.remove("userId");
                row.remove("gameId");
                if (State.num(m, "type") == GAME_NOTICE) {
                    row.addProperty("id", State.num(m, "gameId"));
                }
                list.add(row);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("time").getAsLong()).reversed());
        return State.page(list, page, PAGE_SIZE);
    }

    /** ActivityData: a page of the activities (the notices that the home tab announces), newest first. */
    private static JsonObject activities(State st, Req req) {
        int page = req.page();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.items("upMessages")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", State.num(m, "id"));
            row.addProperty("activityIcon", State.str(m, "icon"));
            row.addProperty("startTime", State.str(m, "createTime"));
            row.addProperty("endTime", State.str(m, "endTime"));
            list.add(row);
        }
        list.sort(Comparator.comparing((JsonObject m) -> State.str(m, "startTime")).reversed());
        return State.page(list, page, PAGE_SIZE);
    }

    /** The days (yyyy-MM-dd) on which the user signed in. */
    private static List<LocalDate> signedDays(State st, JsonObject user) {
        List<LocalDate> days = new ArrayList<>();
        for (JsonObject sign : st.items("signs")) {
            if (State.num(sign, "userId") == State.num(user, "id")) {
                days.add(LocalDate.parse(State.str(sign, "date")));
            }
        }
        return days;
    }

    /** QdDetailData: the days of this month signed ("3|15"), the number of days signed, and the tasks. */
    private static JsonObject signDetail(State st, JsonObject user) {
        LocalDate today = LocalDate.now();
        List<LocalDate> days = signedDays(st, user);
        StringBuilder text = new StringBuilder();
        for (LocalDate day : days) {
            if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                text.append(text.length() > 0 ? "|" : "").append(day.getDayOfMonth());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("signText", text.toString());
        data.addProperty("day", days.size());
        data.add("list", st.list("tasks"));
        return data;
    }

    /** Signs the user in for today, once a day; UserSignData (which the app reads nothing of): the days signed. */
    private static JsonObject sign(State st, Req req, JsonObject user) {
        LocalDate today = LocalDate.now();
        if (signedDays(st, user).contains(today)) {
            throw Fail.bad("今天已经签到过了");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", State.num(user, "id"));
        sign.addProperty("date", today.toString());
        sign.addProperty("imei", req.str("imei", ""));
        st.list("signs").add(sign);
        JsonObject data = new JsonObject();
        data.addProperty("day", signedDays(st, user).size());
        return data;
    }

    /** FirstCardsData: a page of the user's first-charge cards, the latest to end first. */
    private static JsonObject firstCards(State st, Req req, JsonObject user) {
        int page = req.page();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : st.items("firstCards")) {
            if (State.num(card, "userId") == State.num(user, "id")) {
                JsonObject row = card.deepCopy();
                row.remove("userId");
                list.add(row);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("endTime").getAsLong()).reversed());
        return State.page(list, page, PAGE_SIZE);
    }

    /** FirstFriendsData: a page of the users this user invited, each with the rebates earned from them. */
    private static JsonObject friends(State st, Req req, JsonObject user) {
        int page = req.page();
        int id = State.num(user, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : st.friends(user)) {
            double income = 0;
            for (JsonObject bill : st.items("bills")) {
                if (State.num(bill, "userId") == id && State.str(other, "username").equals(State.str(bill, "username"))) {
                    income += State.dec(bill, "rebateAmount");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("flIncome", income);
            row.addProperty("loginTime", State.str(other, "loginTime"));
            row.addProperty("Nikename", State.str(other, "nikename"));
            row.addProperty("Name", State.str(other, "name"));
            row.addProperty("mobile", State.str(other, "mobile"));
            list.add(row);
        }
        return State.page(list, page, PAGE_SIZE);
    }

    /** After a login or register: ties the device's share code (the link it came by) to the mobile, once. */
    private static Object recordShare(State st, Req req) {
        String mobile = req.str("mobile");
        String code = req.str("shareCode", "");
        JsonArray records = st.list("shareRecords");
        for (JsonObject r : st.items("shareRecords")) {
            if (mobile.equals(State.str(r, "mobile")) && code.equals(State.str(r, "shareCode"))) {
                return null;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("mobile", mobile);
        record.addProperty("shareCode", code);
        records.add(record);
        return null;
    }

    /** An article the user shared (for the share task): kept with the device; the user's count of shares. */
    private static JsonObject recordArticleShare(State st, Req req, JsonObject user) {
        JsonObject share = new JsonObject();
        share.addProperty("userId", State.num(user, "id"));
        share.addProperty("aid", req.str("aid"));
        share.addProperty("imei", req.str("IMEI", ""));
        st.list("articleShares").add(share);
        long count = st.items("articleShares").stream().filter(a -> State.num(a, "userId") == State.num(user, "id")).count();
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        return data;
    }
}
