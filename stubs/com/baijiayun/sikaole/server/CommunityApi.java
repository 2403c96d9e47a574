// Backend stand-in (not part of the app): the module_community endpoints (CommunityApiService,
// CommunityHttpUrlConfig) of the stand-in server: the community home (hot groups and topics), the
// paged topic lists (all groups or one, hot or newest), groups (all, the caller's, one group with
// its members, join and leave), a topic's detail, its paged comments, commenting and replying,
// likes and collects, the caller's collected and participated topics; and two web pages
// (registerPages(), their own server contexts, as the app loads them in a WebView): the publish
// page api/app/addQuestionPage?token=zywx<token>, whose form posts a topic and is then sent on to
// writecard://writecard.com (the URL TopicPublishActivity closes on), and a topic's content page
// (the detail's appDetailUrl), whose pictures (uploaded with the form, kept in "community_images"
// {type, data (base64)}) are served at IMAGE_PAGE + id. Data (seed_community.json): "community_groups", "community_members"
// {group_id, user_id, status}, "community_topics", "community_comments" {question_id, user_id,
// parent_id, content, is_anonymity}, "community_likes" and "community_collects" {question_id,
// user_id, status}. The Store can't remove, so leaving, un-liking and un-collecting set status 0.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

public class CommunityApi extends Area {

    static final String GROUPS = "community_groups";
    static final String MEMBERS = "community_members";
    static final String TOPICS = "community_topics";
    static final String COMMENTS = "community_comments";
    static final String LIKES = "community_likes";
    static final String COLLECTS = "community_collects";
    static final String IMAGES = "community_images";

    /** The publish page, as TopicPublishActivity loads it (getBaseUrl() + "/" + this + "?token=zywx" + token). */
    public static final String PUBLISH_PAGE = "api/app/addQuestionPage";
    /** A topic's content page: TOPIC_PAGE + topic id (the detail's appDetailUrl). */
    public static final String TOPIC_PAGE = "api/app/community/questionPage/";
    /** A picture posted with a topic: IMAGE_PAGE + image id (the URLs of the topic's content_img). */
    public static final String IMAGE_PAGE = "api/app/community/image/";
    /** Where the publish page sends the WebView once the topic is posted. */
    public static final String PUBLISHED_URL = "writecard://writecard.com";

    static final int PAGE_SIZE = 10;
    static final int HOT_GROUP_COUNT = 8;
    static final int TYPE_HOT = 1;

    public CommunityApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/community/index", this::index);
        router.post("api/app/community/question", this::topics);
        router.get("api/app/community/questionInfo/question_id={question_id}", this::topicDetail);
        router.post("api/app/community/comment", this::comments);
        router.post("api/app/community/addComment", this::addComment);
        router.post("api/app/community/collect", this::collect);
        router.post("api/app/community/like", this::like);
        router.get("api/app/community/group", this::groups);
        router.get("api/app/community/myGroup", this::myGroups);
        router.post("api/app/community/joinGroup", this::joinGroup);
        router.get("api/app/community/groupInfo/group_id={group_id}", this::groupInfo);
        router.post("api/app/community/myCollect", this::myCollects);
        router.post("api/app/community/myParticipate", this::myParticipates);
    }

    /** Adds the two web pages' contexts, and their pictures', to the server. */
    public void registerPages(HttpServer server) {
        server.createContext("/" + PUBLISH_PAGE, this::publishPage);
        server.createContext("/" + TOPIC_PAGE, this::topicPage);
        server.createContext("/" + IMAGE_PAGE, this::imagePage);
    }

    // ---------------------------------------------------------------- JSON endpoints

    /** Result<TopicHotBean>: hotGroup (most members first), hotTopic (first page of the hot list). */
    private JsonObject index(Request r) {
        JsonObject user = user(r);
        List<JsonObject> groups = store.list(GROUPS);
        groups.sort(Comparator.comparingInt((JsonObject g) -> memberCount(Json.i(g, "id"))).reversed());
        JsonArray hotGroup = new JsonArray();
        for (int i = 0; i < groups.size() && i < HOT_GROUP_COUNT; i++) {
            hotGroup.add(groupItem(groups.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.add("hotGroup", hotGroup);
        data.add("hotTopic", Json.page(topicList(0, TYPE_HOT), 1, PAGE_SIZE).get("list"));
        return Json.ok(data);
    }

    /** ListItemResult<TopicInfoBean>. Form: group_id (0 = all), type (1 hot, else newest), page, limit. */
    private JsonObject topics(Request r) {
        List<JsonObject> items = topicList(r.intParam("group_id", 0), r.intParam("type", 2));
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /** Result<TopicDetailBean>: question_info with the caller's collect / like state; counts a read. */
    private JsonObject topicDetail(Request r) {
        JsonObject topic = store.find(TOPICS, "id", r.param("question_id", ""));
        if (topic == null) {
            return Json.fail(404, "话题不存在");
        }
        int id = Json.i(topic, "id");
        JsonObject changes = new JsonObject();
        changes.addProperty("read_count", Json.i(topic, "read_count") + 1);
        store.update(TOPICS, id, changes);

        JsonObject user = user(r);
        JsonObject author = author(topic);
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("title", Json.s(topic, "title"));
        info.addProperty("avatar", Json.s(author, "avatar"));
        info.addProperty("user_nickname", Json.s(author, "user_nickname"));
        info.addProperty("created_at", Json.s(topic, "created_at"));
        info.addProperty("is_collect", user != null && flagOn(COLLECTS, id, Json.i(user, "id")) ? 1 : 0);
        info.addProperty("like_status", user != null && flagOn(LIKES, id, Json.i(user, "id")) ? 1 : 2);
        info.addProperty("appDetailUrl", "http://" + r.header("Host") + "/" + TOPIC_PAGE + id);
        JsonObject data = new JsonObject();
        data.add("question_info", info);
        return Json.ok(data);
    }

    /** ListItemResult<TopicCommentBean>: a topic's comments, newest first. Form: question_id, page, limit. */
    private JsonObject comments(Request r) {
        int questionId = r.intParam("question_id", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.list(COMMENTS)) {
            if (Json.i(c, "question_id") == questionId) {
                items.add(c);
            }
        }
        sortNewest(items);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : items) {
            JsonObject item = commentItem(c);
            JsonObject parent = Json.i(c, "parent_id") == 0 ? null : store.find(COMMENTS, "id", Json.s(c, "parent_id"));
            item.add("parent", parent == null ? JsonNull.INSTANCE : commentItem(parent));
            out.add(item);
        }
        return Json.ok(Json.page(out, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /**
     * Result: keeps a comment. Form: question_id, comment_id (the comment replied to, "0" = the
     * topic itself; it must belong to the same topic), content, is_anonymity ("1" hides the name).
     */
    private JsonObject addComment(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject topic = store.find(TOPICS, "id", r.param("question_id", ""));
        if (topic == null) {
            return Json.fail(404, "话题不存在");
        }
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Json.fail(400, "评论内容不能为空");
        }
        int parentId = r.intParam("comment_id", 0);
        if (parentId != 0) {
            JsonObject parent = store.find(COMMENTS, "id", String.valueOf(parentId));
            if (parent == null || Json.i(parent, "question_id") != Json.i(topic, "id")) {
                return Json.fail(404, "回复的评论不存在");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("question_id", Json.i(topic, "id"));
        c.addProperty("user_id", Json.i(user, "id"));
        c.addProperty("parent_id", parentId);
        c.addProperty("content", content);
        c.addProperty("is_anonymity", r.intParam("is_anonymity", 0));
        c.addProperty("created_at", now());
        store.add(COMMENTS, c);
        return Json.ok(null, "评论成功");
    }

    /** Result<{is_collect}>: toggles the caller's collect of a topic. Form: question_id. */
    private JsonObject collect(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject topic = store.find(TOPICS, "id", r.param("question_id", ""));
        if (topic == null) {
            return Json.fail(404, "话题不存在");
        }
        int id = Json.i(topic, "id");
        boolean on = !flagOn(COLLECTS, id, Json.i(user, "id"));
        setFlag(COLLECTS, id, Json.i(user, "id"), on);
        JsonObject data = new JsonObject();
        data.addProperty("is_collect", on ? 1 : 0);
        return Json.ok(data, on ? "收藏成功" : "已取消收藏");
    }

    /**
     * Result<{status, num}>: likes (status 1) or un-likes (any other status) a topic; answers the
     * new like_status (1 liked, 2 not) and the topic's like count. Form: question_id, status.
     */
    private JsonObject like(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject topic = store.find(TOPICS, "id", r.param("question_id", ""));
        if (topic == null) {
            return Json.fail(404, "话题不存在");
        }
        int id = Json.i(topic, "id");
        boolean on = r.intParam("status", 0) == 1;
        setFlag(LIKES, id, Json.i(user, "id"), on);
        JsonObject data = new JsonObject();
        data.addProperty("status", on ? 1 : 2);
        data.addProperty("num", countOn(LIKES, "question_id", id));
        return Json.ok(data);
    }

    /** ListResult<GroupInfoBean>: every group, with the caller's is_group. */
    private JsonObject groups(Request r) {
        JsonObject user = user(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : store.list(GROUPS)) {
            items.add(groupItem(g, user));
        }
        return listResult(items);
    }

    /** ListResult<GroupInfoBean>: the groups the caller is in, last joined first; the id is in group_id. */
    private JsonObject myGroups(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject m : store.list(MEMBERS)) {
            if (Json.i(m, "user_id") == Json.i(user, "id") && Json.i(m, "status") == 1) {
                members.add(m);
            }
        }
        sortNewest(members);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : members) {
            JsonObject g = store.find(GROUPS, "id", Json.s(m, "group_id"));
            if (g != null) {
                JsonObject item = groupItem(g, user);
                item.remove("id");
                item.addProperty("group_id", Json.i(g, "id"));
                items.add(item);
            }
        }
        return listResult(items);
    }

    /** Result: joins (type 1) or leaves (type 0) a group. Form: group_id, type. */
    private JsonObject joinGroup(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject group = store.find(GROUPS, "id", r.param("group_id", ""));
        if (group == null) {
            return Json.fail(404, "群组不存在");
        }
        int groupId = Json.i(group, "id");
        int userId = Json.i(user, "id");
        boolean join = r.intParam("type", 1) == 1;
        JsonObject member = findMember(groupId, userId);
        boolean isIn = member != null && Json.i(member, "status") == 1;
        if (join == isIn) {
            return Json.fail(400, join ? "已经加入该群组" : "尚未加入该群组");
        }
        if (member == null) {
            JsonObject m = new JsonObject();
            m.addProperty("group_id", groupId);
            m.addProperty("user_id", userId);
            m.addProperty("status", 1);
            m.addProperty("created_at", now());
            store.add(MEMBERS, m);
        } else {
            JsonObject changes = new JsonObject();
            changes.addProperty("status", join ? 1 : 0);
            changes.addProperty("created_at", now());
            store.update(MEMBERS, Json.i(member, "id"), changes);
        }
        return Json.ok(null, join ? "加入成功" : "已退出群组");
    }

    /** Result<GroupDetailBean>: group_info and user_list (every member, first joined first). */
    private JsonObject groupInfo(Request r) {
        JsonObject group = store.find(GROUPS, "id", r.param("group_id", ""));
        if (group == null) {
            return Json.fail(404, "群组不存在");
        }
        JsonArray users = new JsonArray();
        for (JsonObject m : store.list(MEMBERS)) {
            if (Json.i(m, "group_id") == Json.i(group, "id") && Json.i(m, "status") == 1) {
                JsonObject u = store.find("users", "id", Json.s(m, "user_id"));
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("avatar", Json.s(u, "avatar"));
                    o.addProperty("user_name", Json.s(u, "user_nickname"));
                    users.add(o);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("group_info", groupItem(group, user(r)));
        data.add("user_list", users);
        return Json.ok(data);
    }

    /** ListItemResult<TopicInfoBean>: the caller's collected topics, last collected first. Form: page, limit. */
    private JsonObject myCollects(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> collects = new ArrayList<>();
        for (JsonObject c : store.list(COLLECTS)) {
            if (Json.i(c, "user_id") == Json.i(user, "id") && Json.i(c, "status") == 1) {
                collects.add(c);
            }
        }
        sortNewest(collects);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : collects) {
            ids.add(Json.i(c, "question_id"));
        }
        return Json.ok(Json.page(myTopicItems(ids), r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /**
     * ListItemResult<TopicInfoBean>: the topics the caller posted or commented on, latest activity
     * first. Form: page, limit.
     */
    private JsonObject myParticipates(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int userId = Json.i(user, "id");
        List<JsonObject> acts = new ArrayList<>();
        for (JsonObject t : store.list(TOPICS)) {
            if (Json.i(t, "user_id") == userId) {
                acts.add(activity(Json.i(t, "id"), Json.i(t, "created_at")));
            }
        }
        for (JsonObject c : store.list(COMMENTS)) {
            if (Json.i(c, "user_id") == userId) {
                acts.add(activity(Json.i(c, "question_id"), Json.i(c, "created_at")));
            }
        }
        sortNewest(acts);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject a : acts) {
            if (!ids.contains(Json.i(a, "question_id"))) {
                ids.add(Json.i(a, "question_id"));
            }
        }
        return Json.ok(Json.page(myTopicItems(ids), r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- web pages

    /**
     * GET: the publish form (a group, a title, the content) for the user of ?token=zywx<token>.
     * POST (the form): keeps the topic and sends the WebView on to writecard://writecard.com; a
     * refused post answers the form again with the reason.
     */
    private void publishPage(HttpExchange exchange) throws IOException {
        Request r = new Request(exchange, PUBLISH_PAGE);
        JsonObject user = user(r);
        if (user == null) {
            sendHtml(exchange, 200, page("发布话题", "<p>请先登录</p>"));
            return;
        }
        if ("POST".equals(r.method)) {
            String error = publish(r, user);
            if (error == null) {
                exchange.getResponseHeaders().set("Location", PUBLISHED_URL);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            sendHtml(exchange, 200, publishForm(r, error));
            return;
        }
        sendHtml(exchange, 200, publishForm(r, null));
    }

    /**
     * Keeps the posted topic; returns null, or why it was refused. Form: group_id, title, content,
     * and the picture files content_img (kept, their URLs stored in the topic's content_img).
     */
    String publish(Request r, JsonObject user) {
        JsonObject group = store.find(GROUPS, "id", r.param("group_id", ""));
        String title = r.param("title", "").trim();
        String content = r.param("content", "").trim();
        if (group == null) {
            return "请选择群组";
        }
        if (title.isEmpty()) {
            return "标题不能为空";
        }
        if (content.isEmpty()) {
            return "内容不能为空";
        }
        JsonObject t = new JsonObject();
        t.addProperty("group_id", Json.i(group, "id"));
        t.addProperty("user_id", Json.i(user, "id"));
        t.addProperty("title", title);
        t.addProperty("content", content);
        JsonArray images = new JsonArray();
        for (Request.Upload upload : r.files("content_img")) {
            JsonObject image = new JsonObject();
            image.addProperty("type", upload.type);
            image.addProperty("data", Base64.getEncoder().encodeToString(upload.data));
            images.add("http://" + r.header("Host") + "/" + IMAGE_PAGE + Json.i(store.add(IMAGES, image), "id"));
        }
        t.add("content_img", images);
        t.addProperty("read_count", 0);
        t.addProperty("created_at", now());
        store.add(TOPICS, t);
        return null;
    }

    private String publishForm(Request r, String error) {
        StringBuilder body = new StringBuilder();
        if (error != null) {
            body.append("<p class=\"error\">").append(escape(error)).append("</p>");
        }
        body.append("<form method=\"post\" enctype=\"multipart/form-data\" action=\"/").append(PUBLISH_PAGE).append("?token=zywx")
                .append(escape(r.token())).append("\">");
        body.append("<p><select name=\"group_id\">");
        for (JsonObject g : store.list(GROUPS)) {
            body.append("<option value=\"").append(Json.i(g, "id")).append("\">")
                    .append(escape(Json.s(g, "name"))).append("</option>");
        }
        body.append("</select></p>");
        body.append("<p><input type=\"text\" name=\"title\" placeholder=\"标题\" value=\"")
                .append(escape(r.param("title", ""))).append("\"></p>");
        body.append("<p><textarea name=\"content\" rows=\"8\" placeholder=\"内容\">")
                .append(escape(r.param("content", ""))).append("</textarea></p>");
        body.append("<p><input type=\"file\" name=\"content_img\" accept=\"image/*\" multiple></p>");
        body.append("<p><button type=\"submit\">发布</button></p></form>");
        return page("发布话题", body.toString());
    }

    /** GET TOPIC_PAGE + id: the topic's content (title, text, pictures) as a static page. */
    private void topicPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
        String id = path.substring(Math.min(path.length(), TOPIC_PAGE.length()));
        JsonObject topic = "GET".equals(exchange.getRequestMethod()) ? store.find(TOPICS, "id", id) : null;
        if (topic == null) {
            sendHtml(exchange, 404, page("话题", "<p>话题不存在</p>"));
            return;
        }
        StringBuilder body = new StringBuilder();
        body.append("<h3>").append(escape(Json.s(topic, "title"))).append("</h3>");
        body.append("<p>").append(escape(Json.s(topic, "content"))).append("</p>");
        JsonElement imgs = topic.get("content_img");
        if (imgs != null && imgs.isJsonArray()) {
            for (JsonElement img : imgs.getAsJsonArray()) {
                body.append("<p><img src=\"").append(escape(img.getAsString())).append("\"></p>");
            }
        }
        sendHtml(exchange, 200, page(Json.s(topic, "title"), body.toString()));
    }

    /** GET IMAGE_PAGE + id: a picture posted with a topic. */
    private void imagePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
        JsonObject image = store.find(IMAGES, "id", path.substring(Math.min(path.length(), IMAGE_PAGE.length())));
        if (image == null) {
            sendHtml(exchange, 404, page("图片", "<p>图片不存在</p>"));
            return;
        }
        send(exchange, 200, Json.s(image, "type"), Base64.getDecoder().decode(Json.s(image, "data")));
    }

    // ---------------------------------------------------------------- helpers

    /** The topics of a group (0 = all) as list items: hot (likes, then comments, then reads) or newest first. */
    private List<JsonObject> topicList(int groupId, int type) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : store.list(TOPICS)) {
            if (groupId == 0 || Json.i(t, "group_id") == groupId) {
                items.add(topicItem(t));
            }
        }
        if (type == TYPE_HOT) {
            items.sort(Comparator.comparingInt((JsonObject o) -> Json.i(o, "like_count"))
                    .thenComparingInt(o -> Json.i(o, "comment_count"))
                    .thenComparingInt(o -> Json.i(o, "read_count")).reversed());
        } else {
            sortNewest(items);
        }
        return items;
    }

    /** TopicInfoBean of a topic. */
    private JsonObject topicItem(JsonObject t) {
        int id = Json.i(t, "id");
        JsonObject author = author(t);
        JsonObject group = store.find(GROUPS, "id", Json.s(t, "group_id"));
        JsonObject o = Json.pick(t, "title", "content", "content_img", "read_count");
        o.addProperty("id", id);
        o.addProperty("avatar", Json.s(author, "avatar"));
        o.addProperty("user_nickname", Json.s(author, "user_nickname"));
        o.addProperty("created_at", Json.s(t, "created_at"));
        o.addProperty("group_name", group == null ? "" : Json.s(group, "name"));
        o.addProperty("like_count", countOn(LIKES, "question_id", id));
        o.addProperty("comment_count", countAll(COMMENTS, "question_id", id));
        return o;
    }

    /** The topics of these ids (those that still exist), in this order, with question_id set. */
    private List<JsonObject> myTopicItems(List<Integer> ids) {
        List<JsonObject> items = new ArrayList<>();
        for (int id : ids) {
            JsonObject t = store.find(TOPICS, "id", String.valueOf(id));
            if (t != null) {
                JsonObject item = topicItem(t);
                item.addProperty("question_id", id);
                items.add(item);
            }
        }
        return items;
    }

    /** GroupInfoBean of a group, with counts and whether {@code user} is in it. */
    private JsonObject groupItem(JsonObject g, JsonObject user) {
        int id = Json.i(g, "id");
        JsonObject o = Json.pick(g, "name", "img", "notice", "introduce");
        o.addProperty("id", id);
        o.addProperty("user_count", memberCount(id));
        o.addProperty("question_count", countAll(TOPICS, "group_id", id));
        JsonObject member = user == null ? null : findMember(id, Json.i(user, "id"));
        o.addProperty("is_group", member != null && Json.i(member, "status") == 1 ? 1 : 0);
        return o;
    }

    /** TopicCommentBean of a comment (without its parent). */
    private JsonObject commentItem(JsonObject c) {
        JsonObject u = store.find("users", "id", Json.s(c, "user_id"));
        boolean anonymous = Json.i(c, "is_anonymity") == 1;
        String name = anonymous || u == null ? "匿名用户" : Json.s(u, "user_nickname");
        JsonObject o = Json.pick(c, "id", "content", "created_at");
        o.addProperty("user_nickname", name);
        o.addProperty("user_name", name);
        o.addProperty("avatar", anonymous || u == null ? "" : Json.s(u, "avatar"));
        return o;
    }

    private JsonObject author(JsonObject topic) {
        JsonObject u = store.find("users", "id", Json.s(topic, "user_id"));
        return u == null ? new JsonObject() : u;
    }

    private int memberCount(int groupId) {
        return countOn(MEMBERS, "group_id", groupId);
    }

    private JsonObject findMember(int groupId, int userId) {
        for (JsonObject m : store.list(MEMBERS)) {
            if (Json.i(m, "group_id") == groupId && Json.i(m, "user_id") == userId) {
                return m;
            }
        }
        return null;
    }

    /** Whether the user's like / collect row of the topic is on. */
    private boolean flagOn(String name, int questionId, int userId) {
        JsonObject row = findFlag(name, questionId, userId);
        return row != null && Json.i(row, "status") == 1;
    }

    private void setFlag(String name, int questionId, int userId, boolean on) {
        JsonObject row = findFlag(name, questionId, userId);
        if (row == null) {
            if (!on) {
                return;
            }
            row = new JsonObject();
            row.addProperty("question_id", questionId);
            row.addProperty("user_id", userId);
            row.addProperty("status", 1);
            row.addProperty("created_at", now());
            store.add(name, row);
        } else {
            JsonObject changes = new JsonObject();
            changes.addProperty("status", on ? 1 : 0);
            changes.addProperty("created_at", now());
            store.update(name, Json.i(row, "id"), changes);
        }
    }

    private JsonObject findFlag(String name, int questionId, int userId) {
        for (JsonObject row : store.list(name)) {
            if (Json.i(row, "question_id") == questionId && Json.i(row, "user_id") == userId) {
                return row;
            }
        }
        return null;
    }

    /** Rows of a collection whose {@code key} is {@code value} and whose status is 1. */
    private int countOn(String name, String key, int value) {
        int n = 0;
        for (JsonObject row : store.list(name)) {
            if (Json.i(row, key) == value && Json.i(row, "status") == 1) {
                n++;
            }
        }
        return n;
    }

    private int countAll(String name, String key, int value) {
        int n = 0;
        for (JsonObject row : store.list(name)) {
            if (Json.i(row, key) == value) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject activity(int questionId, int createdAt) {
        JsonObject o = new JsonObject();
        o.addProperty("question_id", questionId);
        o.addProperty("created_at", createdAt);
        return o;
    }

    /** Newest first by created_at; the later added first among equal times. */
    private static void sortNewest(List<JsonObject> items) {
        List<JsonObject> copy = new ArrayList<>(items);
        items.sort(Comparator.comparingInt((JsonObject o) -> Json.i(o, "created_at"))
                .thenComparingInt(copy::indexOf).reversed());
    }

    /** A ListResult envelope: data = the items (an array), total_count beside it. */
    private static JsonObject listResult(List<JsonObject> items) {
        JsonObject o = Json.ok(Json.array(items));
        o.addProperty("total_count", items.size());
        return o;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<title>" + escape(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
