// Backend stand-in (not part of the app): the module_public endpoints (PublicApiService,
// PublicHttpUrlConfig) of the stand-in server. The tree names no path for them, so the app's
// PublicHttpUrlConfig and this class pick them together:
// - users: login by password or by an SMS code the server issued (api/app/login), SMS codes
//   (api/app/sendMobileCode), register, third-party login with phone binding (api/app/loginOauths),
//   set / find a password or change the mobile (api/app/changePwd). Users are kept in "users"
//   (seed.json); a user created by code login has no password yet (is_new_user 1).
// - addresses: add, edit, set default, delete in "addresses" {user_id, user_name, mobile, consignee,
//   full_address, province_id, city_id, area_id, is_default} (the list is OrderApi's api/app/address).
//   The store keeps every item, so a deleted address is detached from its user (user_id 0).
// - news: categories ("news_types", each naming its news ids), the news of "news" (seed.json), one
//   news item and its page (pageHandler(), HTML), comments ("news_comments") with likes and dislikes
//   ("news_comment_votes"), and the share info of a news item.
// - notices and messages of "messages" (seed.json): message_classify 1 system (the default), 2 course,
//   3 order; reading a list page marks its messages read.
// - promotion: the promoter agreement, check / become a promoter ("promoters"), and the courses,
//   books and library items to promote, with the commission percent of "promotion_settings".
// Seed: seed_public.json. SMS codes are kept in "sms_codes" {mobile, type, code, used}; no SMS is sent.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class PublicApi extends Area {

    public static final String LOGIN = "api/app/login";
    /** The path (under the base URL) of the HTML pages: PAGES + "news/" + news id. */
    public static final String PAGES = "pages/public/";
    /** The promoter agreement: JSON for the app's model, an HTML page for the WebView (agreementPageHandler()). */
    public static final String AGREEMENT_PAGE = "api/app/deneralizeAgreementPage";
    static final int PAGE_SIZE = 10;

    static final int MESSAGE_SYSTEM = 1;
    static final int MESSAGE_COURSE = 2;
    static final int MESSAGE_ORDER = 3;

    private final Random random = new SecureRandom();

    public PublicApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.post(LOGIN, this::login);
        router.post("api/app/sendMobileCode", this::sendCode);
        router.post("api/app/register", this::register);
        router.post("api/app/loginOauths", this::oauthLogin);
        router.post("api/app/changePwd", this::changePwd);

        router.post("api/app/address/add", this::addAddress);
        router.post("api/app/address/edit", this::editAddress);
        router.post("api/app/address/setDefault", this::setDefaultAddress);
        router.post("api/app/address/delete", this::deleteAddress);

        router.get("api/app/news/classify", r -> Json.ok(Json.page(newsTypes(), 1, Integer.MAX_VALUE)));
        router.get("api/app/news", this::newsList);
        router.get("api/app/news/id={id}", this::newsInfo);
        router.get("api/app/news/share/id={id}", this::newsShare);
        router.get("api/app/news/comment", this::comments);
        router.post("api/app/news/comment/add", this::addComment);
        router.post("api/app/news/comment/praise", this::praise);

        router.get("api/app/message/newest", this::newestMessages);
        router.get("api/app/message/getMessage", this::messages);

        router.get(AGREEMENT_PAGE,
                r -> Json.ok(store.object("promotion_settings").get("protocol")));
        router.post("api/app/deneralize/check", this::checkPromoter);
        router.post("api/app/deneralize/become", this::becomePromoter);
        router.get("api/app/deneralize/list", this::promotionList);
    }

    // ---------------------------------------------------------------- users

    /**
     * Form fields (LoginPresent.login): mobile, user_pass, sms_code (code login; user_pass is then
     * "000000" and not checked), device_id, device_type. Code login of an unknown mobile creates the
     * user, without a password.
     */
    private JsonObject login(Request r) {
        String mobile = r.param("mobile", "");
        String code = r.param("sms_code", "");
        JsonObject user = store.find("users", "mobile", mobile);
        if (!code.isEmpty()) {
            if (!useCode(mobile, code, "login")) {
                return Json.fail(400, "验证码错误");
            }
            if (user == null) {
                user = newUser(mobile, "");
            }
        } else {
            if (user == null) {
                return Json.fail(400, "该手机号未注册");
            }
            if (Json.s(user, "user_pass").isEmpty() || !Json.s(user, "user_pass").equals(r.param("user_pass", ""))) {
                return Json.fail(400, "密码错误");
            }
        }
        return Json.ok(loginBean(withDevice(user, r)), "登录成功");
    }

    /** Form fields: mobile, type (login, register, loginOauths, ...). The code is kept, not sent. */
    private JsonObject sendCode(Request r) {
        String mobile = r.param("mobile", "");
        String type = r.param("type", "");
        if (!mobile.matches("1\\d{10}")) {
            return Json.fail(400, "手机号不正确");
        }
        if ("register".equals(type) && store.find("users", "mobile", mobile) != null) {
            return Json.fail(400, "该手机号已注册");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("type", type);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("used", 0);
        sms.addProperty("created_at", now());
        store.add("sms_codes", sms);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return Json.ok(data, "验证码已发送");
    }

    /** Form fields: mobile, user_pass, sms_code (type register), device_id, device_type. */
    private JsonObject register(Request r) {
        String mobile = r.param("mobile", "");
        if (store.find("users", "mobile", mobile) != null) {
            return Json.fail(400, "该手机号已注册");
        }
        if (r.param("user_pass", "").isEmpty()) {
            return Json.fail(400, "密码不能为空");
        }
        if (!useCode(mobile, r.param("sms_code", ""), "register")) {
            return Json.fail(400, "验证码错误");
        }
        JsonObject user = newUser(mobile, r.param("user_pass", ""));
        return Json.ok(loginBean(withDevice(user, r)), "注册成功");
    }

    /**
     * Form fields: openid, type (the app's login type), and, to bind a phone, mobile, sms_code (type
     * loginOauths) and user_pass. An unbound openid without a phone answers 210 (bind a phone first).
     */
    private JsonObject oauthLogin(Request r) {
        String openid = r.param("openid", "");
        String type = r.param("type", "");
        for (JsonObject bind : store.list("oauths")) {
            if (Json.s(bind, "openid").equals(openid) && Json.s(bind, "type").equals(type)) {
                JsonObject user = store.find("users", "id", Json.s(bind, "user_id"));
                if (user != null) {
                    return Json.ok(loginBean(withDevice(user, r)), "登录成功");
                }
            }
        }
        String mobile = r.param("mobile", "");
        if (openid.isEmpty() || mobile.isEmpty()) {
            return Json.fail(210, "请先绑定手机号");
        }
        if (!useCode(mobile, r.param("sms_code", ""), "loginOauths")) {
            return Json.fail(400, "验证码错误");
        }
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(mobile, r.param("user_pass", ""));
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("openid", openid);
        bind.addProperty("type", type);
        bind.addProperty("user_id", Json.i(user, "id"));
        store.add("oauths", bind);
        return Json.ok(loginBean(withDevice(user, r)), "登录成功");
    }

    /**
     * Form fields (PasswordSettingsPresenter.changePassword): user_pass, mobile, sms_code. A valid code
     * for the mobile, or the token of the user of that mobile (first password after code login),
     * sets the password. A mobile nobody has, with a valid code and a signed-in user, becomes that
     * user's mobile (change mobile) with the new password.
     */
    private JsonObject changePwd(Request r) {
        String mobile = r.param("mobile", "");
        String pwd = r.param("user_pass", "");
        if (pwd.isEmpty()) {
            return Json.fail(400, "密码不能为空");
        }
        JsonObject me = user(r);
        JsonObject user = store.find("users", "mobile", mobile);
        JsonObject changes = new JsonObject();
        changes.addProperty("user_pass", pwd);
        if (user != null) {
            boolean own = me != null && Json.i(me, "id") == Json.i(user, "id");
            if (!own && !useCode(mobile, r.param("sms_code", ""), null)) {
                return Json.fail(400, "验证码错误");
            }
            store.update("users", Json.i(user, "id"), changes);
            return Json.ok(null, "密码设置成功");
        }
        if (me == null) {
            return Json.fail(400, "该手机号未注册");
        }
        if (!useCode(mobile, r.param("sms_code", ""), null)) {
            return Json.fail(400, "验证码错误");
        }
        changes.addProperty("mobile", mobile);
        store.update("users", Json.i(me, "id"), changes);
        return Json.ok(null, "手机号修改成功");
    }

    /** Uses up the newest unused code of the mobile (of this type; any type when null). */
    private synchronized boolean useCode(String mobile, String code, String type) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        List<JsonObject> codes = store.list("sms_codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sms = codes.get(i);
            if (Json.s(sms, "mobile").equals(mobile) && Json.i(sms, "used") == 0
                    && (type == null || Json.s(sms, "type").equals(type))) {
                if (!Json.s(sms, "code").equals(code)) {
                    return false;
                }
                JsonObject used = new JsonObject();
                used.addProperty("used", 1);
                store.update("sms_codes", Json.i(sms, "id"), used);
                return true;
            }
        }
        return false;
    }

    private JsonObject newUser(String mobile, String pwd) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("user_pass", pwd);
        user.addProperty("user_nickname", "学员" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("avatar", "");
        user.addProperty("sex", 0);
        user.addProperty("birthday", "");
        user.addProperty("signature", "");
        user.addProperty("status", 1);
        user.addProperty("is_vip", 0);
        user.addProperty("remember_token", "token-" + UUID.randomUUID());
        return store.add("users", user);
    }

    private JsonObject withDevice(JsonObject user, Request r) {
        JsonObject device = new JsonObject();
        device.addProperty("device_id", r.param("device_id", ""));
        device.addProperty("device_type", r.param("device_type", ""));
        return store.update("users", Json.i(user, "id"), device);
    }

    /** LoginBean: the user without its password; is_new_user 1 while it has no password. */
    static JsonObject loginBean(JsonObject user) {
        JsonObject o = Json.pick(user, "id", "avatar", "birthday", "mobile", "sex", "remember_token", "status",
                "user_nickname", "is_vip", "signature");
        o.addProperty("is_new_user", Json.s(user, "user_pass").isEmpty() ? 1 : 0);
        return o;
    }

    // ---------------------------------------------------------------- addresses

    private static final String[] ADDRESS_FIELDS = {"user_name", "mobile", "consignee", "full_address",
            "province_id", "city_id", "area_id"};

    /** AddressBean as the app reads it. */
    private static JsonObject addressBean(JsonObject a) {
        return Json.pick(a, "id", "user_name", "mobile", "consignee", "full_address", "is_default");
    }

    private List<JsonObject> addressesOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store.list("addresses")) {
            if (Json.i(a, "user_id") == Json.i(user, "id")) {
                mine.add(a);
            }
        }
        return mine;
    }

    /** The caller's address with the form's id, or null. */
    private JsonObject ownAddress(Request r, JsonObject user) {
        JsonObject a = store.find("addresses", "id", r.param("id", "0"));
        return a != null && Json.i(a, "user_id") == Json.i(user, "id") ? a : null;
    }

    /** Form fields: user_name, mobile, consignee (street), full_address (region), province_id, city_id, area_id. */
    private JsonObject addAddress(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject a = new JsonObject();
        for (String key : ADDRESS_FIELDS) {
            a.addProperty(key, r.param(key, ""));
        }
        if (Json.s(a, "user_name").isEmpty() || Json.s(a, "mobile").isEmpty() || Json.s(a, "consignee").isEmpty()) {
            return Json.fail(400, "请填写完整的收货信息");
        }
        a.addProperty("user_id", Json.i(user, "id"));
        a.addProperty("is_default", addressesOf(user).isEmpty() ? 1 : 0);
        return Json.ok(addressBean(store.add("addresses", a)), "保存成功");
    }

    /** Form fields: id and those of add (absent ones are kept). */
    private JsonObject editAddress(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject a = ownAddress(r, user);
        if (a == null) {
            return Json.fail(404, "收货地址不存在");
        }
        JsonObject changes = new JsonObject();
        for (String key : ADDRESS_FIELDS) {
            String v = r.param(key);
            if (v != null) {
                changes.addProperty(key, v);
            }
        }
        return Json.ok(addressBean(store.update("addresses", Json.i(a, "id"), changes)), "保存成功");
    }

    /** Form field id: becomes the caller's only default address. */
    private JsonObject setDefaultAddress(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject a = ownAddress(r, user);
        if (a == null) {
            return Json.fail(404, "收货地址不存在");
        }
        for (JsonObject other : addressesOf(user)) {
            JsonObject flag = new JsonObject();
            flag.addProperty("is_default", Json.i(other, "id") == Json.i(a, "id") ? 1 : 0);
            store.update("addresses", Json.i(other, "id"), flag);
        }
        return Json.ok(null, "设置成功");
    }

    /** Form field id: the address no longer belongs to the caller. */
    private JsonObject deleteAddress(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject a = ownAddress(r, user);
        if (a == null) {
            return Json.fail(404, "收货地址不存在");
        }
        JsonObject detach = new JsonObject();
        detach.addProperty("user_id", 0);
        detach.addProperty("deleted_user_id", Json.i(user, "id"));
        detach.addProperty("is_default", 0);
        store.update("addresses", Json.i(a, "id"), detach);
        return Json.ok(null, "删除成功");
    }

    // ---------------------------------------------------------------- news

    private List<JsonObject> newsTypes() {
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject t : store.list("news_types")) {
            types.add(Json.pick(t, "id", "name"));
        }
        return types;
    }

    /** ListItemResult<NewsListItemBean>. Query: tid (a news type; 0 = all), page (10 a page). */
    private JsonObject newsList(Request r) {
        int tid = r.intParam("tid", 0);
        JsonArray ids = null;
        if (tid != 0) {
            JsonObject type = store.find("news_types", "id", String.valueOf(tid));
            ids = type == null || !type.has("news_ids") ? new JsonArray() : type.getAsJsonArray("news_ids");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : store.list("news")) {
            if (ids == null || contains(ids, Json.i(n, "id"))) {
                JsonObject o = Json.pick(n, "id", "information_title", "abstract", "picture", "click_rate", "comment_count");
                o.addProperty("updated_at", Json.s(n, "updated_at"));
                items.add(o);
            }
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(b.get("updated_at").getAsString()),
                Long.parseLong(a.get("updated_at").getAsString())));
        return Json.ok(Json.page(items, r.intParam("page", 1), PAGE_SIZE));
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static String content(JsonObject n) {
        String content = Json.s(n, "content");
        return content.isEmpty() ? "<p>" + Json.s(n, "abstract") + "</p>" : content;
    }

    /** Result<NewsInfoBean>; appDetailUrl is the news page of pageHandler(). */
    private JsonObject newsInfo(Request r) {
        JsonObject n = store.find("news", "id", r.param("id", ""));
        if (n == null) {
            return Json.fail(404, "资讯不存在");
        }
        JsonObject o = Json.pick(n, "id", "information_title", "abstract", "click_rate", "updated_at");
        o.addProperty("source", Json.s(n, "source").isEmpty() ? "思考乐教育" : Json.s(n, "source"));
        o.addProperty("content", content(n));
        o.addProperty("comment_num", Json.i(n, "comment_count"));
        o.addProperty("appDetailUrl", pageUrl(r, n));
        return Json.ok(o);
    }

    private static String pageUrl(Request r, JsonObject n) {
        return "http://" + r.header("Host") + "/" + PAGES + "news/" + Json.s(n, "id");
    }

    /** Result<ShareInfo> of a news item. */
    private JsonObject newsShare(Request r) {
        JsonObject n = store.find("news", "id", r.param("id", ""));
        if (n == null) {
            return Json.fail(404, "资讯不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", Json.s(n, "information_title"));
        o.addProperty("content", Json.s(n, "abstract"));
        o.addProperty("url", pageUrl(r, n));
        o.addProperty("image", Json.s(n, "picture"));
        return Json.ok(o);
    }

    /** ListItemResult<NewsCommentBean>, newest first. Query: news_id, page (10 a page). */
    private JsonObject comments(Request r) {
        String newsId = r.param("news_id", "");
        JsonObject me = user(r);
        List<JsonObject> votes = store.list("news_comment_votes");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.list("news_comments")) {
            if (!Json.s(c, "news_id").equals(newsId)) {
                continue;
            }
            JsonObject author = store.find("users", "id", Json.s(c, "user_id"));
            JsonObject o = Json.pick(c, "id", "content", "created_at");
            o.add("user_nickname", author == null ? JsonNull.INSTANCE : author.get("user_nickname"));
            o.add("avatar", author == null ? JsonNull.INSTANCE : author.get("avatar"));
            int support = 0, oppose = 0, like = 0, against = 0;
            for (JsonObject v : votes) {
                if (Json.i(v, "comment_id") != Json.i(c, "id")) {
                    continue;
                }
                support += Json.i(v, "like");
                oppose += Json.i(v, "oppose");
                if (me != null && Json.i(v, "user_id") == Json.i(me, "id")) {
                    like = Json.i(v, "like");
                    against = Json.i(v, "oppose");
                }
            }
            o.addProperty("support", support);
            o.addProperty("oppose", oppose);
            o.addProperty("like_status", like);
            o.addProperty("oppose_status", against);
            items.add(o);
        }
        sortDesc(items, "created_at");
        return Json.ok(Json.page(items, r.intParam("page", 1), PAGE_SIZE));
    }

    /** Form fields: news_id, content, uid (the caller is taken from the token). */
    private JsonObject addComment(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject n = store.find("news", "id", r.param("news_id", ""));
        if (n == null) {
            return Json.fail(404, "资讯不存在");
        }
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Json.fail(400, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("news_id", Json.i(n, "id"));
        c.addProperty("user_id", Json.i(user, "id"));
        c.addProperty("content", content);
        c.addProperty("created_at", now());
        store.add("news_comments", c);
        JsonObject count = new JsonObject();
        count.addProperty("comment_count", Json.i(n, "comment_count") + 1);
        store.update("news", Json.i(n, "id"), count);
        return Json.ok(null, "评论成功");
    }

    /** Form fields: comment_id, type (1 like, 2 undo like, 3 dislike, 4 undo dislike). */
    private synchronized JsonObject praise(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject c = store.find("news_comments", "id", r.param("comment_id", ""));
        int type = r.intParam("type", 0);
        if (c == null || type < 1 || type > 4) {
            return Json.fail(400, "操作失败");
        }
        JsonObject vote = null;
        for (JsonObject v : store.list("news_comment_votes")) {
            if (Json.i(v, "comment_id") == Json.i(c, "id") && Json.i(v, "user_id") == Json.i(user, "id")) {
                vote = v;
            }
        }
        if (vote == null) {
            vote = new JsonObject();
            vote.addProperty("comment_id", Json.i(c, "id"));
            vote.addProperty("user_id", Json.i(user, "id"));
            vote.addProperty("like", 0);
            vote.addProperty("oppose", 0);
            vote = store.add("news_comment_votes", vote);
        }
        JsonObject change = new JsonObject();
        change.addProperty(type <= 2 ? "like" : "oppose", type % 2);
        store.update("news_comment_votes", Json.i(vote, "id"), change);
        return Json.ok(null, "操作成功");
    }

    /** Answers GET pages/public/news/{id} with the news item as an HTML page, or 404. */
    public HttpHandler pageHandler() {
        return exchange -> {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            String id = path.startsWith(PAGES + "news/") ? path.substring((PAGES + "news/").length()) : "";
            JsonObject n = id.isEmpty() ? null : store.find("news", "id", id);
            String html = n == null ? "<html><body>not found</body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + Json.s(n, "information_title") + "</title></head><body>"
                    + content(n) + "</body></html>";
            sendHtml(exchange, n == null ? 404 : 200, html);
        };
    }

    /**
     * AGREEMENT_PAGE as PromotionActivity's WebView loads it (?token=zywx<token>): the stored
     * promotion_settings.protocol as a plain HTML page; any other request goes on to {@code json}.
     */
    public HttpHandler agreementPageHandler(HttpHandler json) {
        return exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null || !query.contains("token=zywx")) {
                json.handle(exchange);
                return;
            }
            String html = "<html><head><meta charset=\"utf-8\"></head><body>"
                    + Json.s(store.object("promotion_settings"), "protocol") + "</body></html>";
            sendHtml(exchange, 200, html);
        };
    }

    // ---------------------------------------------------------------- notices and messages

    private static int classify(JsonObject m) {
        int c = Json.i(m, "message_classify");
        return c == 0 ? MESSAGE_SYSTEM : c;
    }

    /** MessageBean of a stored message. */
    private static JsonObject messageBean(JsonObject m) {
        JsonObject o = Json.pick(m, "id", "user_id", "course_id", "is_read", "states");
        o.addProperty("message_classify", classify(m));
        o.addProperty("message_info", Json.s(m, m.has("message_info") ? "message_info" : "content"));
        o.addProperty("created_at", Json.s(m, "created_at"));
        o.addProperty("updated_at", Json.s(m, m.has("updated_at") ? "updated_at" : "created_at"));
        return o;
    }

    private List<JsonObject> messagesOf(JsonObject user, int classify) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : store.list("messages")) {
            if (Json.i(m, "user_id") == Json.i(user, "id") && classify(m) == classify) {
                mine.add(m);
            }
        }
        sortDesc(mine, "created_at");
        return mine;
    }

    /** Result<NewestNoticeBean>: per classify the newest message, is_new 1 when one is unread. */
    private JsonObject newestMessages(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject message = new JsonObject();
        int anyNew = 0;
        String[] names = {null, "system", "course", "order"};
        for (int classify = MESSAGE_SYSTEM; classify <= MESSAGE_ORDER; classify++) {
            List<JsonObject> mine = messagesOf(user, classify);
            if (mine.isEmpty()) {
                message.add(names[classify], JsonNull.INSTANCE);
                continue;
            }
            int isNew = 0;
            for (JsonObject m : mine) {
                if (Json.i(m, "is_read") == 0) {
                    isNew = 1;
                }
            }
            anyNew |= isNew;
            JsonObject newest = messageBean(mine.get(0));
            newest.addProperty("is_new", isNew);
            message.add(names[classify], newest);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_new", anyNew);
        data.add("message", message);
        return Json.ok(data);
    }

    /** ListItemResult<MessageBean>, newest first. Query: type (classify), page (10 a page); the page is marked read. */
    private JsonObject messages(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject m : messagesOf(user, r.intParam("type", MESSAGE_SYSTEM))) {
            beans.add(messageBean(m));
        }
        JsonObject page = Json.page(beans, r.intParam("page", 1), PAGE_SIZE);
        JsonObject read = new JsonObject();
        read.addProperty("is_read", 1);
        for (JsonElement e : page.getAsJsonArray("list")) {
            store.update("messages", Json.i(e.getAsJsonObject(), "id"), read);
        }
        return Json.ok(page);
    }

    // ---------------------------------------------------------------- promotion

    private JsonObject promoterOf(JsonObject user) {
        return store.find("promoters", "user_id", Json.s(user, "id"));
    }

    /** Result<{deneralize_id}> for a promoter; 210 (show the agreement) for anyone else. */
    private JsonObject checkPromoter(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject promoter = promoterOf(user);
        if (promoter == null) {
            return Json.fail(210, "请先阅读并同意推广员协议");
        }
        JsonObject data = new JsonObject();
        data.addProperty("deneralize_id", Json.i(promoter, "id"));
        return Json.ok(data);
    }

    /** Result<{id}>: the caller becomes a promoter (once). */
    private synchronized JsonObject becomePromoter(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject promoter = promoterOf(user);
        if (promoter == null) {
            promoter = new JsonObject();
            promoter.addProperty("user_id", Json.i(user, "id"));
            promoter.addProperty("created_at", now());
            promoter = store.add("promoters", promoter);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", Json.i(promoter, "id"));
        return Json.ok(data, "您已成为推广员");
    }

    /**
     * ListItemResult<PromotionBean>. Query: type (1 courses, 3 books, 4 library items), page, limit.
     * proportion is the commission percent of the type (promotion_settings.proportions).
     */
    private JsonObject promotionList(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        if (promoterOf(user) == null) {
            return Json.fail(210, "请先阅读并同意推广员协议");
        }
        int type = r.intParam("type", 1);
        String source = type == 1 ? "courses" : type == 3 ? "books" : type == 4 ? "libraries" : null;
        if (source == null) {
            return Json.fail(400, "类型错误");
        }
        JsonObject proportions = store.object("promotion_settings").getAsJsonObject("proportions");
        int proportion = proportions == null ? 0 : Json.i(proportions, String.valueOf(type));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject shop : store.list(source)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.i(shop, "id"));
            o.addProperty("course_basis_id", Json.i(shop, "id"));
            o.addProperty("title", Json.s(shop, type == 1 ? "title" : "name"));
            o.addProperty("course_cover", Json.s(shop, type == 1 ? "course_cover" : "img"));
            o.addProperty("price", Json.i(shop, "price"));
            o.addProperty("sales_num", Json.i(shop, "sales_num"));
            o.addProperty("is_has_coupon", Json.i(shop, "is_has_coupon"));
            o.addProperty("course_type", Json.i(shop, "course_type"));
            o.addProperty("proportion", proportion);
            o.addProperty("states", 1);
            o.addProperty("created_at", Json.s(shop, "created_at"));
            items.add(o);
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
