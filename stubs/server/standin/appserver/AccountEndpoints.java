// Stand-in for the app server (stubs/server, see AppServer): the account area. Log in, register (account and
// password, or mobile and code), passwords (login and payment), verification codes, security questions, the bound
// mobile, the profile and avatar, and delivery addresses. Data: the "users" of data/seed.json, the "questions" of
// data/me.json, and data/account.json ("answers" per user id, "addresses", "verifyCodes").
//
// Verification codes: no SMS is sent. index/verify and user/newVerify make a 4-digit code for the mobile, keep it
// in the state ("verifyCodes", mobile -> code) and print it on the console; the calls that take a code check it,
// and those that change the account use it up.
package standin.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class AccountEndpoints implements AppServer.Area {
    private final Random random = new Random();
    /** Question checks that index/checkQuestionMobile handed out, by their token. */
    private final Map<String, JsonObject> checks = new HashMap<>();
    /** Users that may set a new payment password: they gave the old one or answered their question. */
    private final Set<Integer> payResets = new HashSet<>();
    /** The code each mobile last signed in with through user/regOrLogin. */
    private final Map<String, String> loginCodes = new HashMap<>();
    /** Avatars uploaded so far: each gets a picture name of its own. */
    private int avatars;

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("user/accoutLogin", req -> login(st, req));
        s.on("user/accoutregist", req -> register(st, req));
        s.on("user/regOrLogin", req -> regOrLogin(st, req));
        s.on("user/forgetPassword", req -> forgetPassword(st, req));
        s.on("user/forget", req -> forget(st, req));
        s.on("index/verify", req -> sendCode(st, mobile(req)));
        s.on("index/verifyCheck", req -> checkCode(st, req));
        s.on("user/newVerify", req -> newVerify(st, req));
        s.on("user/setpwd", req -> setPwd(st, req));
        s.on("user/checkPaypwd", req -> checkPayPwd(st, req));
        s.on("user/findPwd", req -> setPayPwd(st, req));
        s.on("user/questionList", req -> questionList(st, req));
        s.on("user/questionSet", req -> setQuestions(st, req));
        s.on("user/questionUser", req -> userQuestions(st, st.requireUser(req)));
        s.on("index/checkQuestionMobile", req -> questionOfMobile(st, req));
        s.on("index/checkUserQuestion", req -> checkAnswer(st, req, false));
        s.on("user/checkUserQuestion", req -> checkAnswer(st, req, true));
        s.on("index/questionUpdateMobile", req -> updateMobile(st, req));
        s.on("user/update", req -> update(st, req));
        s.open("user/photo", req -> photo(st, req));
        s.on("user/harvestAddress", req -> addresses(st, st.requireUser(req)));
        s.on("user/harvestAddressSet", req -> saveAddress(st, req, null));
        s.on("user/harvestAddressUpdate", req -> saveAddress(st, req, req.str("id")));
        s.on("user/harvestAddressDelete", req -> deleteAddress(st, req));
    }

    /** UserData: the user, signed in with a new session. */
    static JsonObject signedIn(State st, JsonObject user) {
        st.signIn(user);
        JsonObject data = new JsonObject();
        data.add("user", State.userView(user));
        return data;
    }

    private static JsonObject done() {
        return new JsonObject();
    }

    static JsonObject userWhere(State st, String field, String value) {
        for (JsonObject user : st.items("users")) {
            if (value.equals(State.str(user, field))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userOfMobile(State st, String mobile) {
        JsonObject user = userWhere(st, "mobile", mobile);
        if (user == null) {
            throw Fail.bad("该手机号未注册");
        }
        return user;
    }

    private static String mobile(Req req) {
        String mobile = req.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw Fail.bad("手机号码格式不正确");
        }
        return mobile;
    }

    private static String password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw Fail.bad("密码应为 6~20 位");
        }
        return pwd;
    }

    private static JsonObject login(State st, Req req) {
        String account = req.str("username");
        JsonObject user = userWhere(st, "username", account);
        if (user == null) {
            user = userWhere(st, "mobile", account);
        }
        if (user == null || !req.str("password").equals(State.str(user, "pwd"))) {
            throw Fail.bad("帐号或密码错误");
        }
        return signedIn(st, user);
    }

    private static JsonObject register(State st, Req req) {
        String username = req.str("username");
        String pwd = password(req.str("password"));
        String mobile = mobile(req);
        if (userWhere(st, "username", username) != null) {
            throw Fail.bad("该帐号已被注册");
        }
        if (userWhere(st, "mobile", mobile) != null) {
            throw Fail.bad("该手机号已被注册");
        }
        code(st, mobile, req.str("verify"), true);
        return signedIn(st, newUser(st, req, username, mobile, pwd));
    }

    /** Signs in the user of the mobile with a code, registering one (without a password) the first time. */
    private JsonObject regOrLogin(State st, Req req) {
        String mobile = mobile(req);
        String verify = req.str("verify");
        JsonObject user = userWhere(st, "mobile", mobile);
        // type: whether the code is a new one from index/verify; if not, it is the one this mobile last signed in with
        if (Boolean.parseBoolean(req.str("type", "true"))) {
            code(st, mobile, verify, true);
        } else if (!verify.equals(loginCodes.get(mobile))) {
            throw Fail.bad("验证码已失效，请重新获取");
        }
        if (user == null) {
            user = newUser(st, req, "u" + mobile, mobile, null);
        } else {
            user.addProperty("newRegist", false);
        }
        loginCodes.put(mobile, verify);
        return signedIn(st, user);
    }

    private static JsonObject newUser(State st, Req req, String username, String mobile, String pwd) {
        int id = st.nextId("users");
        int inviter = req.num("inviteUserId", 0);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", username);
        user.addProperty("pwd", pwd);
        user.addProperty("mobile", mobile);
        for (String field : new String[]{"nikename", "name", "gender", "qq", "photo", "alipay", "idCardNumber", "token"}) {
            user.addProperty(field, "");
        }
        user.addProperty("inviteCode", String.format("U%05d", id));
        user.addProperty("huizhang", "false");
        user.addProperty("password", pwd != null);
        user.addProperty("ispaypwd", false);
        user.addProperty("userQuestion", false);
        user.addProperty("newRegist", true);
        user.addProperty("balance", 0);
        user.addProperty("recharge", 0);
        user.addProperty("inviterId", st.user(inviter) != null ? inviter : 0);
        user.addProperty("presidentRecharge", false);
        st.list("users").add(user);
        return user;
    }

    /** The account's password is set anew after a code sent to its mobile; the user is signed in. */
    private static JsonObject forgetPassword(State st, Req req) {
        String mobile = mobile(req);
        JsonObject user = userWhere(st, "username", req.str("username"));
        if (user == null || !mobile.equals(State.str(user, "mobile"))) {
            throw Fail.bad("帐号与手机号不匹配");
        }
        String pwd = password(req.str("password"));
        code(st, mobile, req.str("verify"), true);
        newPassword(user, pwd);
        return signedIn(st, user);
    }

    private static JsonObject forget(State st, Req req) {
        JsonObject user = userOfMobile(st, mobile(req));
        String pwd = password(req.str("newpwd"));
        code(st, State.str(user, "mobile"), req.str("verify"), true);
        newPassword(user, pwd);
        return done();
    }

    private static void newPassword(JsonObject user, String pwd) {
        user.addProperty("pwd", pwd);
        user.addProperty("password", true);
    }

    private JsonObject sendCode(State st, String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        st.obj("verifyCodes").addProperty(mobile, code);
        System.out.println("[app server stand-in] 验证码 " + mobile + ": " + code);
        return done();
    }

    private static JsonObject checkCode(State st, Req req) {
        code(st, req.str("mobile"), req.str("verify"), false);
        return done();
    }

    /** Checks the code sent to the mobile; useUp: the call changes the account, the code serves once. */
    private static void code(State st, String mobile, String verify, boolean useUp) {
        JsonObject codes = st.obj("verifyCodes");
        String sent = State.str(codes, mobile);
        if (sent == null) {
            throw Fail.bad("请先获取验证码");
        }
        if (!sent.equals(verify)) {
            throw Fail.bad("验证码错误");
        }
        if (useUp) {
            codes.remove(mobile);
        }
    }

    /** A code to the signed-in user's own mobile, which proves it is theirs. */
    private JsonObject newVerify(State st, Req req) {
        JsonObject user = st.requireUser(req);
        String mobile = req.str("mobile");
        if (!mobile.equals(State.str(user, "mobile"))) {
            throw Fail.bad("请输入绑定的手机号");
        }
        return sendCode(st, mobile);
    }

    /** Sets the login password: the old one must be given when there is one (a user made by regOrLogin has none). */
    private static JsonObject setPwd(State st, Req req) {
        JsonObject user = st.requireUser(req);
        if (user.get("password").getAsBoolean() && !req.str("oldpay", "").equals(State.str(user, "pwd"))) {
            throw Fail.bad("原密码错误");
        }
        newPassword(user, password(req.str("newpwd")));
        return done();
    }

    private JsonObject checkPayPwd(State st, Req req) {
        JsonObject user = st.requireUser(req);
        if (!req.str("paypwd").equals(State.str(user, "payPwd"))) {
            throw Fail.bad("支付密码错误");
        }
        payResets.add(State.num(user, "id"));
        return done();
    }

    /** Sets the payment password: the first time freely, afterwards once the old one or the question was checked. */
    private JsonObject setPayPwd(State st, Req req) {
        JsonObject user = st.requireUser(req);
        String pwd = req.str("paypwd");
        if (!pwd.matches("\\d{6}")) {
            throw Fail.bad("支付密码应为 6 位数字");
        }
        if (user.get("ispaypwd").getAsBoolean() && !payResets.remove(State.num(user, "id"))) {
            throw Fail.bad("请先验证原支付密码或密保问题");
        }
        user.addProperty("payPwd", pwd);
        user.addProperty("ispaypwd", true);
        return done();
    }

    private static JsonObject questionList(State st, Req req) {
        st.requireUser(req);
        JsonObject data = new JsonObject();
        data.add("list", st.list("questions"));
        return data;
    }

    /** Sets the user's three questions (list: [{id, answer}], three different questions of the list). */
    private static JsonObject setQuestions(State st, Req req) {
        JsonObject user = st.requireUser(req);
        JsonElement list = req.params.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() != 3) {
            throw Fail.bad("请设置 3 个密保问题");
        }
        Set<Integer> ids = new HashSet<>();
        JsonArray answers = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            int id = State.num(q, "id");
            String answer = State.str(q, "answer");
            if (st.byId("questions", id) == null || !ids.add(id)) {
                throw Fail.bad("密保问题不存在或重复: " + id);
            }
            if (answer == null || answer.trim().isEmpty()) {
                throw Fail.bad("请输入答案");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("answer", answer.trim());
            answers.add(a);
        }
        st.obj("answers").add(String.valueOf(State.num(user, "id")), answers);
        user.addProperty("userQuestion", true);
        return done();
    }

    private static List<JsonObject> answersOf(State st, JsonObject user) {
        List<JsonObject> answers = new ArrayList<>();
        JsonElement list = st.obj("answers").get(String.valueOf(State.num(user, "id")));
        if (list != null) {
            list.getAsJsonArray().forEach(e -> answers.add(e.getAsJsonObject()));
        }
        return answers;
    }

    /** QuestionData: the user's questions, without the answers. */
    private static JsonObject userQuestions(State st, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject a : answersOf(st, user)) {
            list.add(st.byId("questions", State.num(a, "id")));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** MobileQustionData: the first question of the mobile's user, and a token for the answer's check. */
    private JsonObject questionOfMobile(State st, Req req) {
        String mobile = req.str("mobile");
        JsonObject user = userOfMobile(st, mobile);
        List<JsonObject> answers = answersOf(st, user);
        if (answers.isEmpty()) {
            throw Fail.bad("该帐号未设置密保问题");
        }
        JsonObject check = new JsonObject();
        check.addProperty("userId", State.num(user, "id"));
        check.addProperty("mobile", mobile);
        check.addProperty("answer", State.str(answers.get(0), "answer"));
        check.addProperty("answered", false);
        String token = UUID.randomUUID().toString().replace("-", "");
        checks.put(token, check);
        JsonObject data = new JsonObject();
        data.addProperty("question", State.str(st.byId("questions", State.num(answers.get(0), "id")), "question"));
        data.addProperty("token", token);
        return data;
    }

    /** Checks the answer to the question of a token: for a new payment password, or (withMobile) a new mobile. */
    private JsonObject checkAnswer(State st, Req req, boolean withMobile) {
        JsonObject check = checks.get(req.str("token"));
        if (check == null || withMobile && !req.str("mobile").equals(State.str(check, "mobile"))) {
            throw Fail.bad("验证已失效，请重新验证");
        }
        if (!req.str("answer").trim().equals(State.str(check, "answer"))) {
            throw Fail.bad("密保答案错误");
        }
        check.addProperty("answered", true);
        if (!withMobile) {
            payResets.add(State.num(check, "userId"));
        }
        return done();
    }

    /** Binds a new mobile to the user whose question was answered (user/checkUserQuestion), with a code sent to it. */
    private JsonObject updateMobile(State st, Req req) {
        String token = req.str("token", "");
        JsonObject check = checks.get(token);
        if (check == null || !check.get("answered").getAsBoolean()) {
            throw Fail.bad("请先回答密保问题");
        }
        String mobile = mobile(req);
        if (userWhere(st, "mobile", mobile) != null) {
            throw Fail.bad("该手机号已被绑定");
        }
        code(st, mobile, req.str("verify"), true);
        st.user(State.num(check, "userId")).addProperty("mobile", mobile);
        checks.remove(token);
        return done();
    }

    /** UserData: the profile with each field given changed; real name, Alipay and ID card can be set only once. */
    private static JsonObject update(State st, Req req) {
        JsonObject user = st.requireUser(req);
        boolean changed = false;
        for (String field : new String[]{"name", "alipay", "idCardNumber", "nikename", "qq", "gender", "mobile"}) {
            String value = req.str(field, "").trim();
            if (value.isEmpty()) {
                continue;
            }
            switch (field) {
                case "name":
                case "alipay":
                case "idCardNumber":
                    String old = State.str(user, field);
                    if (old != null && !old.isEmpty()) {
                        throw Fail.bad("该资料已填写，不能修改");
                    }
                    if (field.equals("idCardNumber") && !value.matches("\\d{17}[\\dXx]")) {
                        throw Fail.bad("身份证号码格式不正确");
                    }
                    break;
                case "gender":
                    if (!value.equals("1") && !value.equals("2")) {
                        throw Fail.bad("性别应为 1（男）或 2（女）");
                    }
                    break;
                case "mobile":
                    value = mobile(req);
                    JsonObject other = userWhere(st, "mobile", value);
                    if (other != null && other != user) {
                        throw Fail.bad("该手机号已被绑定");
                    }
                    break;
                default:
                    break;
            }
            user.addProperty(field, value);
            changed = true;
        }
        if (!changed) {
            throw Fail.bad("没有要修改的资料");
        }
        JsonObject data = new JsonObject();
        data.add("user", State.userView(user));
        return data;
    }

    /** PictureData: the uploaded avatar (the photoFile part) becomes the user's photo, at a picture URL of its own. */
    private JsonObject photo(State st, Req req) {
        JsonObject user = st.requireUser(req);
        byte[] picture = req.files.get("photoFile");
        if (picture == null || picture.length == 0) {
            throw Fail.bad("缺少头像图片 photoFile");
        }
        String name = "avatar-" + State.num(user, "id") + "-" + (++avatars) + ".png";
        user.addProperty("photo", AppServer.PICTURE_URL + name);
        JsonObject data = new JsonObject();
        data.addProperty("photo", State.str(user, "photo"));
        return data;
    }

    /** AddressData: the user's addresses, the default one first. */
    private static JsonObject addresses(State st, JsonObject user) {
        JsonArray list = new JsonArray();
        st.items("addresses").stream()
                .filter(a -> State.num(a, "userId") == State.num(user, "id"))
                .sorted(Comparator.comparing((JsonObject a) -> !a.get("used").getAsBoolean())
                        .thenComparingInt(a -> State.num(a, "id")))
                .forEach(a -> {
                    JsonObject row = a.deepCopy();
                    row.remove("userId");
                    list.add(row);
                });
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject addressOf(State st, JsonObject user, String id) {
        for (JsonObject a : st.items("addresses")) {
            if (id.equals(State.str(a, "id")) && State.num(a, "userId") == State.num(user, "id")) {
                return a;
            }
        }
        throw Fail.bad("没有这个地址: " + id);
    }

    /** Adds an address (id null) or changes one; a region not picked again keeps its code; a default one is the only default. */
    private static JsonObject saveAddress(State st, Req req, String id) {
        JsonObject user = st.requireUser(req);
        JsonObject address;
        if (id == null) {
            address = new JsonObject();
            address.addProperty("id", String.valueOf(st.nextId("addresses")));
            address.addProperty("userId", State.num(user, "id"));
            address.addProperty("cityCode", req.str("cityCode"));
        } else {
            address = addressOf(st, user, id);
            address.addProperty("cityCode", req.str("cityCode", State.str(address, "cityCode")));
        }
        address.addProperty("name", req.str("name"));
        address.addProperty("mobile", req.str("mobile"));
        address.addProperty("city", req.str("city"));
        address.addProperty("address", req.str("address"));
        boolean used = Boolean.parseBoolean(req.str("used", "false"));
        if (used) {
            st.items("addresses").stream()
                    .filter(a -> State.num(a, "userId") == State.num(user, "id"))
                    .forEach(a -> a.addProperty("used", false));
        }
        address.addProperty("used", used);
        if (id == null) {
            st.list("addresses").add(address);
        }
        return done();
    }

    private static JsonObject deleteAddress(State st, Req req) {
        JsonObject address = addressOf(st, st.requireUser(req), req.str("adId"));
        st.list("addresses").remove(address);
        return done();
    }
}
