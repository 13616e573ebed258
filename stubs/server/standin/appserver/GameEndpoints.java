// Stand-in for the app server (stubs/server, see AppServer): the games. Categories with their games
// (game/classification) and a category's games by page (game/gameList); the game rankings (game/player: 1 most
// downloaded, 2 newest, 3 best-selling) and the player rankings (index/player: 1 spending, 2 invited friends,
// 3 rebate income); search: hot keywords counted from the searches made, with recommended games (game/keyword),
// suggestions (game/think) and results (game/search); a game's detail (game/gameDetail), likes (game/praise, signed
// in), comments with their star counts (game/commentList, game/commentStar) and posting one (game/commentSave, signed
// in). Also the news source that ApiUrls.dataUrl names (getdata.php, answered on AppServer.DATA_PORT): a category's
// news by page with its slides, or the news about a game. Data: data/games.json, data/news.json, and the games and
// categories of data/seed.json. The home list, the version check and the open servers are in StartEndpoints.
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class GameEndpoints implements AppServer.Area {
    private static final int PAGE_SIZE = 10;
    private static final int RANK_SIZE = 10;
    /** Hot keywords, recommended games and suggestions shown by the search screen. */
    private static final int HOT_SIZE = 8;
    private static final int RECOMMEND_SIZE = 4;
    private static final int THINK_SIZE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("game/classification", req -> categories(st));
        s.on("game/gameList", req -> State.page(gamesOf(st, category(st, req.num("categoryId"))), req.page(), PAGE_SIZE));
        s.on("game/player", req -> gameRanks(st, req.num("type")));
        s.on("index/player", req -> playerRanks(st, req.num("type")));
        s.on("game/keyword", req -> keywords(st));
        s.on("game/think", req -> list(games(st, nameHas(req.str("keyword"))).stream().limit(THINK_SIZE).collect(Collectors.toList())));
        s.on("game/search", req -> search(st, req.str("keyword")));
        s.on("game/gameDetail", req -> {
            JsonObject data = new JsonObject();
            data.add("game", st.requireGame(req));
            return data;
        });
        s.on("game/praise", req -> praise(st, st.requireUser(req), st.requireGame(req), req.str("type")));
        s.on("game/commentList", req -> State.page(comments(st, State.num(st.requireGame(req), "id")), req.page(), PAGE_SIZE));
        s.on("game/commentStar", req -> stars(st, State.num(st.requireGame(req), "id")));
        s.on("game/commentSave", req -> saveComment(st, st.requireUser(req), st.requireGame(req), req));
        s.on(AppServer.DATA_PATH, req -> news(st, req));
    }

    private static JsonObject category(State st, int id) {
        JsonObject category = st.byId("categories", id);
        if (category == null) {
            throw Fail.bad("没有这个分类: " + id);
        }
        return category;
    }

    /** The games that pass, most downloaded first. */
    private static List<JsonObject> games(State st, Predicate<JsonObject> filter) {
        return st.items("games").stream().filter(filter)
                .sorted(Comparator.comparingInt((JsonObject g) -> State.num(g, "downloadCount")).reversed())
                .collect(Collectors.toList());
    }

    private static List<JsonObject> gamesOf(State st, JsonObject category) {
        int id = State.num(category, "id");
        return games(st, g -> {
            for (JsonElement c : g.getAsJsonArray("category")) {
                if (State.num(c.getAsJsonObject(), "id") == id) {
                    return true;
                }
            }
            return false;
        });
    }

    private static Predicate<JsonObject> nameHas(String keyword) {
        return g -> State.str(g, "name").contains(keyword);
    }

    /** GamesInfo or PlayerData: {list}. */
    private static JsonObject list(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** CategoryData: the categories that have games, each with its games. */
    private static JsonObject categories(State st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject category : st.items("categories")) {
            List<JsonObject> games = gamesOf(st, category);
            if (!games.isEmpty()) {
                JsonObject row = category.deepCopy();
                row.add("game", list(games).get("list"));
                rows.add(row);
            }
        }
        return list(rows);
    }

    /** GamesInfo of a game ranking: 1 most downloaded, 2 newest, 3 most spent in. */
    private static JsonObject gameRanks(State st, int type) {
        Comparator<JsonObject> order;
        if (type == 1) {
            order = Comparator.comparingInt(g -> State.num(g, "downloadCount"));
        } else if (type == 2) {
            order = Comparator.comparing(g -> State.str(g, "createTime"));
        } else if (type == 3) {
            order = Comparator.comparingDouble(g -> State.dec(g, "sales"));
        } else {
            throw Fail.bad("type 应为 1、2 或 3: " + type);
        }
        return list(st.items("games").stream().sorted(order.reversed()).limit(RANK_SIZE).collect(Collectors.toList()));
    }

    /** PlayerData of a player ranking: 1 by what they spent, 2 by the friends they invited, 3 by their rebates. */
    private static JsonObject playerRanks(State st, int type) {
        if (type < 1 || type > 3) {
            throw Fail.bad("type 应为 1、2 或 3: " + type);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : st.items("users")) {
            int id = State.num(user, "id");
            JsonObject row = new JsonObject();
            for (String key : new String[] {"nikename", "mobile", "name", "photo"}) {
                row.addProperty(key, State.str(user, key));
            }
            row.addProperty("totalConsume", State.dec(user, "recharge"));
            row.addProperty("firstFriend", st.friends(user).size());
            row.addProperty("totalIncome", st.items("bills").stream().filter(b -> State.num(b, "userId") == id)
                    .mapToDouble(b -> State.dec(b, "rebateAmount")).sum());
            rows.add(row);
        }
        String key = type == 1 ? "totalConsume" : type == 2 ? "firstFriend" : "totalIncome";
        rows.sort(Comparator.comparingDouble((JsonObject r) -> State.dec(r, key)).reversed());
        return list(rows.stream().limit(RANK_SIZE).collect(Collectors.toList()));
    }

    /** KeywordsData: the most searched keywords and the most downloaded games. */
    private static JsonObject keywords(State st) {
        JsonArray keywords = new JsonArray();
        st.obj("searchCounts").entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<String, JsonElement> e) -> e.getValue().getAsInt()).reversed())
                .limit(HOT_SIZE)
                .forEach(e -> keywords.add(e.getKey()));
        JsonObject data = list(games(st, g -> true).stream().limit(RECOMMEND_SIZE).collect(Collectors.toList()));
        data.add("keyword", keywords);
        return data;
    }

    /** GamesInfo: the games whose name, type or description holds the keyword; the search is counted. */
    private static JsonObject search(State st, String keyword) {
        JsonObject counts = st.obj("searchCounts");
        counts.addProperty(keyword, counts.has(keyword) ? counts.get(keyword).getAsInt() + 1 : 1);
        List<JsonObject> found = games(st, nameHas(keyword).or(g -> State.str(g, "type").contains(keyword)
                || State.str(g, "description").contains(keyword)));
        return State.page(found, 1, Math.max(1, found.size()));
    }

    /** PraiseData: whether the user likes the game; "edit" turns the like over and counts it in the game. */
    private static JsonObject praise(State st, JsonObject user, JsonObject game, String type) {
        if (!"find".equals(type) && !"edit".equals(type)) {
            throw Fail.bad("type 应为 find 或 edit: " + type);
        }
        JsonArray praises = st.list("praises");
        JsonObject mine = null;
        for (JsonElement p : praises) {
            if (State.num(p.getAsJsonObject(), "userId") == State.num(user, "id")
                    && State.num(p.getAsJsonObject(), "gameId") == State.num(game, "id")) {
                mine = p.getAsJsonObject();
            }
        }
        boolean liked = mine != null;
        if ("edit".equals(type)) {
            if (liked) {
                praises.remove(mine);
            } else {
                mine = new JsonObject();
                mine.addProperty("userId", State.num(user, "id"));
                mine.addProperty("gameId", State.num(game, "id"));
                praises.add(mine);
            }
            liked = !liked;
            game.addProperty("praise", State.num(game, "praise") + (liked ? 1 : -1));
        }
        JsonObject data = new JsonObject();
        data.addProperty("praise", liked);
        return data;
    }

    /** The game's comments as CommentInfo, newest first, under their authors' names. */
    private static List<JsonObject> comments(State st, int gameId) {
        List<JsonObject> rows = new ArrayList<>();
        st.items("gameComments").stream()
                .filter(c -> State.num(c, "gameId") == gameId)
                .sorted(Comparator.comparing((JsonObject c) -> State.str(c, "publishTime")).reversed())
                .forEach(c -> {
                    JsonObject user = st.user(State.num(c, "userId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("content", State.str(c, "content"));
                    row.addProperty("star", State.num(c, "star"));
                    row.addProperty("publishTime", State.str(c, "publishTime"));
                    row.addProperty("nikename", State.str(user, "nikename"));
                    row.addProperty("mobile", State.str(user, "mobile"));
                    rows.add(row);
                });
        return rows;
    }

    /** CommentStarData: the number of comments, their average star and how many gave each star. */
    private static JsonObject stars(State st, int gameId) {
        List<JsonObject> comments = comments(st, gameId);
        JsonArray list = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            int s = star;
            JsonObject row = new JsonObject();
            row.addProperty("star", star);
            row.addProperty("person", comments.stream().filter(c -> State.num(c, "star") == s).count());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("avg", Math.round(comments.stream().mapToInt(c -> State.num(c, "star")).average().orElse(0) * 10) / 10.0);
        data.addProperty("total", comments.size());
        data.add("list", list);
        return data;
    }

    /** SimResponse: the user's comment, with its star from 1 to 5, is added to the game. */
    private static JsonObject saveComment(State st, JsonObject user, JsonObject game, Req req) {
        String content = req.str("content", "").trim();
        if (content.isEmpty()) {
            throw Fail.bad("请输入评论内容");
        }
        int star = req.num("star");
        if (star < 1 || star > 5) {
            throw Fail.bad("评分应为 1 到 5 星: " + star);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("gameId", State.num(game, "id"));
        comment.addProperty("userId", State.num(user, "id"));
        comment.addProperty("star", star);
        comment.addProperty("content", content);
        comment.addProperty("publishTime", LocalDateTime.now().format(TIME));
        st.list("gameComments").add(comment);
        return new JsonObject();
    }

    /**
     * InformationData from the news source: a page of the news of a category (type zixun, gonglue, bagua or tuku)
     * with the category's slides, or of the news about a game (keyword: its name), newest first; total is the
     * number of pages.
     */
    private static JsonObject news(State st, Req req) {
        int page = req.page("page");
        String keyword = req.str("keyword", "");
        String type = keyword.isEmpty() ? req.str("type") : null;
        List<JsonObject> items = st.items("news").stream()
                .filter(n -> type != null ? type.equals(State.str(n, "type"))
                        : keyword.equals(State.str(n, "game")) || State.str(n, "title").contains(keyword))
                .sorted(Comparator.comparing((JsonObject n) -> State.str(n, "time")).reversed())
                .collect(Collectors.toList());
        JsonObject paged = State.page(items, page, PAGE_SIZE);
        JsonObject data = new JsonObject();
        data.add("lists", paged.get("list"));
        data.add("total", paged.get("pageCount"));
        data.add("slides", list(items.stream().filter(n -> type != null && n.has("slide")).collect(Collectors.toList())).get("list"));
        return data;
    }
}
