// Backend stand-in (not part of the app): the module_main endpoints (MainApiService,
// MainHttpUrlConfig) of the stand-in server: app config, the home page, the user's courses, the
// new-message flag, and the update check that AppUpdater reads (AppUpdateBean).
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MainApi extends Area {

    /** The update check; the app's tree names no path for it (AppUpdater.checkForUpdate(api, ...)). */
    public static final String APP_VERSION = "api/app/appVersion";

    public MainApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/webConfig", r -> Json.ok(store.object("web_config")));
        router.get(APP_VERSION, r -> Json.ok(store.object("app_version")));
        router.get("api/index/type={type}", this::index);
        router.get("api/app/myCourse/type={type}", this::myCourses);
        router.get("api/app/message/getMessage/getNewMessage", this::newMessage);
    }

    /** IndexBean: every home section, built from the stored courses, news, banners and subjects. */
    private JsonObject index(Request r) {
        List<JsonObject> courses = store.list("courses");
        JsonObject home = new JsonObject();

        List<JsonObject> banners = store.list("banners");
        banners.sort(Comparator.comparingInt(o -> Json.i(o, "sorc")));
        home.add("bannerList", Json.array(banners));

        JsonArray subjects = new JsonArray();
        for (JsonObject s : store.list("subjects")) {
            JsonObject o = new JsonObject();
            o.add("subject_id", s.get("id"));
            o.add("subject_name", s.get("name"));
            o.add("subject_img", s.get("img"));
            subjects.add(o);
        }
        home.add("subjectList", subjects);

        // 今日爆款: the best-selling courses (face-to-face lectures have their own section)
        List<JsonObject> online = new ArrayList<>();
        List<JsonObject> face = new ArrayList<>();
        for (JsonObject c : courses) {
            (Json.i(c, "course_type") == 7 ? face : online).add(c);
        }
        List<JsonObject> bestSellers = new ArrayList<>(online);
        sortDesc(bestSellers, "sales_num");
        JsonArray detonations = new JsonArray();
        for (JsonObject c : bestSellers.subList(0, Math.min(6, bestSellers.size()))) {
            JsonObject o = Json.pick(c, "id", "title", "course_cover", "course_type", "comment_grade");
            o.addProperty("sales_num", Json.s(c, "sales_num"));
            detonations.add(o);
        }
        home.add("todayDetonationList", detonations);

        // 今日上新: one group per course type, newest first
        JsonArray groups = new JsonArray();
        List<JsonObject> newest = new ArrayList<>(online);
        sortDesc(newest, "created_at");
        for (JsonObject type : store.list("course_types")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : newest) {
                if (Json.i(c, "course_type") == Json.i(type, "id")) {
                    list.add(indexCourse(c));
                }
            }
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.add("name", type.get("name"));
                group.add("course_list", list);
                groups.add(group);
            }
        }
        home.add("todayCoursesList", groups);

        face.sort(Comparator.comparingInt(o -> Json.i(o, "start_play_date")));
        JsonArray lectures = new JsonArray();
        for (JsonObject c : face) {
            lectures.add(faceCourse(c));
        }
        home.add("faceCourseList", lectures);

        List<JsonObject> news = store.list("news");
        sortDesc(news, "updated_at");
        JsonArray newsItems = new JsonArray();
        for (JsonObject n : news) {
            JsonObject o = Json.pick(n, "id", "information_title", "abstract", "picture", "click_rate", "comment_count");
            o.addProperty("updated_at", Json.s(n, "updated_at"));
            newsItems.add(o);
        }
        JsonObject newsGroup = new JsonObject();
        newsGroup.addProperty("name", "资讯");
        newsGroup.add("course_list", newsItems);
        JsonArray newsList = new JsonArray();
        newsList.add(newsGroup);
        home.add("newsList", newsList);

        home.add("homeBlockConfig", store.object("home_config"));
        return Json.ok(home);
    }

    /** IndexCourseBean */
    private JsonObject indexCourse(JsonObject c) {
        JsonObject o = Json.pick(c, "id", "title", "underline_price", "course_cover", "browse_num", "course_type");
        o.addProperty("price", Json.s(c, "price"));
        o.addProperty("sales_num", Json.s(c, "sales_num"));
        o.add("teacher_name", teacherOf(c).get("name"));
        return o;
    }

    /** IndexFaceCourseBean */
    private JsonObject faceCourse(JsonObject c) {
        JsonObject teacher = teacherOf(c);
        JsonObject o = Json.pick(c, "title", "course_type", "course_cover", "underline_price", "end_play_date",
                "address", "province_name", "city_name");
        o.add("course_id", c.get("id"));
        o.addProperty("start_play_date", Json.s(c, "start_play_date"));
        o.addProperty("price", Json.s(c, "price"));
        o.addProperty("sales_num", Json.s(c, "sales_num"));
        o.addProperty("teacher_id", Json.s(c, "teacher_id"));
        o.add("teacher_name", teacher.get("name"));
        o.add("teacher_avatar", teacher.get("avatar"));
        return o;
    }

    /** ListItemResult<MyLearnItemBean>: the signed-in user's courses; type 0 = all, else that course_type. */
    private JsonObject myCourses(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int type = r.intParam("type", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject mine : store.list("my_courses")) {
            if (Json.i(mine, "user_id") != Json.i(user, "id")) {
                continue;
            }
            JsonObject c = store.find("courses", "id", Json.s(mine, "course_id"));
            if (c == null || (type != 0 && Json.i(c, "course_type") != type)) {
                continue;
            }
            JsonObject teacher = teacherOf(c);
            JsonObject o = Json.pick(c, "id", "title", "subtitle", "course_cover", "course_type", "price",
                    "start_play_date", "chapter_count", "address");
            o.add("teacher_name", teacher.get("name"));
            o.add("avatar", teacher.get("avatar"));
            o.add("sale_sum", c.get("sales_num"));
            o.addProperty("for_chapter_count", Json.i(mine, "for_chapter_count"));
            items.add(o);
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", Math.max(1, items.size()))));
    }

    /** Raw {code, data: {is_new}}: 1 when the signed-in user has an unread message. */
    private JsonObject newMessage(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int isNew = 0;
        for (JsonObject m : store.list("messages")) {
            if (Json.i(m, "user_id") == Json.i(user, "id") && Json.i(m, "is_read") == 0) {
                isNew = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_new", isNew);
        return Json.ok(data);
    }
}
