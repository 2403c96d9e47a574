// Backend stand-in (not part of the app): the course endpoints of the stand-in server (module_main
// course tab: classifies, teachers, filter options, and the filtered, paged course list; search;
// module_course: course detail, chapters and lesson tokens of a bought course, face-to-face list,
// subject list, class selection; the learn calendar; and the shop-detail template's comments,
// coupon taking and share info).
// Seed: seed_course.json: "course_details" {course_id, content, vip_price, is_setvip, store_num,
// related_ids, spell_group}, "course_lessons" {id, course_id, chapter_id, chapter_title, periods_title,
// course_type (1 live, 5 video, 8 audio), is_free, is_download, has_replay, room_id, video_id and, for
// live lessons, day_offset (days from today), start_time ("HH:mm"), minutes}: live lesson times are
// counted from the day the server answers, so the calendar always has lessons around today;
// "shop_coupons" {id, shop_type, shop_id, name, account, valid_type, valid_day, valid_start,
// valid_end, get_limit, classfiy_ids} and "comments" {shop_id, type (shop type: 1 course, 3 book,
// 4 library item), user_id, user_nickname, avatar, content, grade, created_at}.
// Kept: taken coupons go into "user_coupons" (the shape OrderApi and the user centre read),
// watched lessons into "learn_records" {user_id, course_id, lesson_id, created_at}; comments are
// added by OrderApi (api/app/storeComment). "Bought" is read from "purchases" (shop_type 1) and
// "my_courses".
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CourseApi extends Area {

    static final int PAGE_SIZE = 10;
    /** Shop type of every course in orders, purchases, coupons and comments. */
    static final int SHOP_COURSE = 1;
    static final int FACE = 7;

    public CourseApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/courseClassify", r -> Json.ok(Json.array(store.list("classifies"))));
        router.get("api/app/teacher", this::teachers);
        router.get("api/app/courseBasisOpts", this::options);
        router.post("api/app/courseBasis", this::courses);
        router.get("api/app/courseInfo/basis_id={basis_id}/st={st}", this::courseInfo);
        router.get("api/app/myVideodetail/course_id={course_id}", this::chapters);
        router.get("api/app/getAppRoomCode/chapter_id={chapter_id}", this::roomCode);
        router.get("api/app/faceCourseList", this::faceCourses);
        router.get("api/app/subjectCourseList/subject_id={subject_id}", this::subjectCourses);
        router.get("api/app/oneClassify", this::selectClasses);
        router.get("api/app/myCourse/apptype", this::calendar);
        router.get("api/app/comment", this::comments);
        router.post("api/app/coupon/receive", this::takeCoupon);
        router.get("api/app/share", this::share);
    }

    /** Result<List<TeacherBean>> */
    private JsonObject teachers(Request r) {
        List<JsonObject> teachers = store.list("teachers");
        for (JsonObject t : teachers) {
            t.addProperty("teacher_id", Json.s(t, "id"));
        }
        return Json.ok(Json.array(teachers));
    }

    /** CourseOptBean: sort options and the five filter groups, in the ids courseBasis filters by. */
    private JsonObject options(Request r) {
        JsonObject o = new JsonObject();
        o.add("orderByList", Json.array(store.list("order_by")));
        JsonArray types = new JsonArray();
        for (JsonObject t : store.list("course_types")) {
            JsonObject item = new JsonObject();
            item.add("name", t.get("name"));
            item.add("course_type", t.get("id"));
            types.add(item);
        }
        o.add("courseTypeList", types);
        o.add("freeTypeList", Json.array(store.list("free_types")));
        o.add("grade_list", Json.array(store.list("grades")));
        o.add("subject_list", Json.array(store.list("subjects")));
        o.add("term_list", Json.array(store.list("terms")));
        return Json.ok(o);
    }

    /**
     * ListItemResult<CourseItemListData>. Form fields: course_type, free_type (1 free, 2 paid),
     * grade_id, subject_id, term_id (comma-joined ids, "0" or absent = all), title (part of the
     * title), order_by (0 default, 1 newest, 2 best-selling, 3 cheapest, 4 dearest), page (1-based),
     * limit (default 10).
     */
    private JsonObject courses(Request r) {
        Set<Integer> types = ids(r.param("course_type"));
        Set<Integer> free = ids(r.param("free_type"));
        Set<Integer> grades = ids(r.param("grade_id"));
        Set<Integer> subjects = ids(r.param("subject_id"));
        Set<Integer> terms = ids(r.param("term_id"));
        String title = r.param("title", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            int freeType = Json.i(c, "price") == 0 ? 1 : 2;
            if (accepts(types, Json.i(c, "course_type")) && accepts(free, freeType)
                    && accepts(grades, Json.i(c, "grade_id")) && accepts(subjects, Json.i(c, "subject_id"))
                    && accepts(terms, Json.i(c, "term_id")) && Json.s(c, "title").contains(title)) {
                found.add(c);
            }
        }
        switch (r.intParam("order_by", 0)) {
            case 1:
                sortDesc(found, "created_at");
                break;
            case 2:
                sortDesc(found, "sales_num");
                break;
            case 3:
                found.sort(Comparator.comparingInt(o -> Json.i(o, "price")));
                break;
            case 4:
                sortDesc(found, "price");
                break;
            default:
                break;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : found) {
            items.add(courseItem(c));
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /** CourseItemListData */
    private JsonObject courseItem(JsonObject c) {
        JsonObject o = Json.pick(c, "title", "course_cover", "course_type", "is_has_spell", "spell_price",
                "is_has_coupon", "underline_price");
        o.addProperty("id", Json.s(c, "id"));
        o.addProperty("price", Json.s(c, "price"));
        o.addProperty("course_classify_id", Json.s(c, "classify_id"));
        o.addProperty("browse_num", Json.s(c, "browse_num"));
        o.addProperty("sales_num", Json.s(c, "sales_num"));
        o.add("teacher_name", teacherOf(c).get("name"));
        return o;
    }

    // ---------------------------------------------------------------- course detail

    /**
     * CourseInfoBean: info (the course with the caller's is_buy, is_collect, is_vip), couponList,
     * spellGroup (null without a group buy), course (related courses of a series course) and list
     * (the outline). Without a token the caller's states are all 0.
     */
    private JsonObject courseInfo(Request r) {
        JsonObject c = store.find("courses", "id", r.param("basis_id", ""));
        if (c == null) {
            return Json.fail(404, "课程不存在");
        }
        JsonObject user = user(r);
        int id = Json.i(c, "id");
        JsonObject detail = detailOf(id);
        List<JsonObject> lessons = lessonsOf(id);
        int total = lessons.isEmpty() ? Json.i(c, "chapter_count") : lessons.size();

        JsonObject info = Json.pick(c, "id", "title", "subtitle", "course_type", "price", "underline_price",
                "course_cover", "sales_num");
        info.addProperty("start_play_date", Json.s(c, "start_play_date"));
        info.addProperty("end_play_date", Json.s(c, "end_play_date"));
        info.addProperty("address", Json.s(c, "province_name") + Json.s(c, "city_name") + Json.s(c, "address"));
        info.add("teacher_name", teacherOf(c).get("name"));
        info.addProperty("vip_price", Json.i(detail, "vip_price"));
        info.addProperty("is_setvip", Json.i(detail, "is_setvip"));
        info.addProperty("store_num", Json.i(detail, "store_num"));
        info.addProperty("content", Json.s(detail, "content"));
        info.addProperty("chapter_count", total);
        info.addProperty("rest_count", total - learned(user, id, total));
        info.addProperty("is_buy", bought(user, id) ? 1 : 0);
        info.addProperty("is_collect", FavoriteApi.isCollected(store, user, FavoriteApi.TYPE_COURSE, id) ? 1 : 0);
        info.addProperty("is_vip", user != null && Json.i(user, "is_vip") == 1 ? 1 : 0);

        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("couponList", coupons(store, SHOP_COURSE, id));
        data.add("spellGroup", groupBuy(detail, id));
        JsonArray related = new JsonArray();
        if (detail.has("related_ids")) {
            for (int i = 0; i < detail.getAsJsonArray("related_ids").size(); i++) {
                JsonObject rc = store.find("courses", "id", detail.getAsJsonArray("related_ids").get(i).getAsString());
                if (rc != null) {
                    JsonObject o = Json.pick(rc, "id", "title", "course_cover", "price", "sales_num");
                    o.add("teacher_name", teacherOf(rc).get("name"));
                    related.add(o);
                }
            }
        }
        data.add("course", related);
        data.add("list", outline(lessons));
        return Json.ok(data);
    }

    /** The coupons (basic CouponBean) of one shop item: shop_type 1 course, 3 book, 4 library item. */
    static JsonArray coupons(Store store, int shopType, int shopId) {
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : store.list("shop_coupons")) {
            if (Json.i(coupon, "shop_type") == shopType && Json.i(coupon, "shop_id") == shopId) {
                coupons.add(Json.pick(coupon, "id", "name", "account", "valid_type", "valid_day", "valid_start",
                        "valid_end"));
            }
        }
        return coupons;
    }

    /** GroupBuyBean of the course's group buy (spell_group), its open groups listed; JSON null without one. */
    private com.google.gson.JsonElement groupBuy(JsonObject detail, int courseId) {
        if (!detail.has("spell_group") || !detail.get("spell_group").isJsonObject()) {
            return JsonNull.INSTANCE;
        }
        JsonObject spell = detail.getAsJsonObject("spell_group").deepCopy();
        long now = now();
        JsonArray groups = new JsonArray();
        int joined = 0;
        for (JsonObject g : store.list("order_groups")) {
            if (Json.i(g, "shop_type") != SHOP_COURSE || Json.i(g, "shop_id") != courseId) {
                continue;
            }
            JsonArray users = g.has("users") ? g.getAsJsonArray("users") : new JsonArray();
            joined += users.size();
            if (Json.i(g, "status") != 2 || Json.i(g, "end_time") <= now || users.size() == 0) {
                continue;
            }
            JsonObject opener = users.get(0).getAsJsonObject();
            JsonObject openUser = store.find("users", "id", Json.s(opener, "user_id"));
            JsonObject item = new JsonObject();
            item.add("group_id", g.get("id"));
            item.add("create_user_id", opener.get("user_id"));
            item.addProperty("start_time", Json.i(g, "end_time") - 24 * 3600);
            item.add("end_time", g.get("end_time"));
            item.addProperty("user_nickname", openUser == null ? "" : Json.s(openUser, "user_nickname"));
            item.addProperty("avatar", Json.s(opener, "avatar"));
            item.addProperty("residue_num", Math.max(0, Json.i(g, "user_num") - users.size()));
            groups.add(item);
        }
        spell.addProperty("total_user_num", Json.i(spell, "total_user_num") + joined);
        spell.add("groupList", groups);
        return spell;
    }

    /** The outline: chapters (in lesson order) with their lessons, as CourseInfoBean.ListBean. */
    private JsonArray outline(List<JsonObject> lessons) {
        long now = now();
        Map<String, JsonObject> chapters = new LinkedHashMap<>();
        for (JsonObject lesson : lessons) {
            JsonObject chapter = chapters.get(Json.s(lesson, "chapter_id"));
            if (chapter == null) {
                chapter = new JsonObject();
                chapter.add("title", lesson.get("chapter_title"));
                chapter.add("child", new JsonArray());
                chapters.put(Json.s(lesson, "chapter_id"), chapter);
            }
            JsonObject child = Json.pick(lesson, "id", "periods_title", "is_free", "course_type", "is_download");
            child.addProperty("play_type", playType(lesson, now));
            child.addProperty("type", isLive(lesson) ? 1 : 0);
            child.addProperty("start_play", isLive(lesson) ? dateTime(lessonStart(lesson)) : "");
            child.addProperty("end_play", isLive(lesson) ? time(lessonEnd(lesson)) : "");
            chapter.getAsJsonArray("child").add(child);
        }
        JsonArray list = new JsonArray();
        for (JsonObject chapter : chapters.values()) {
            list.add(chapter);
        }
        return list;
    }

    // ---------------------------------------------------------------- chapters of a bought course

    /**
     * CourseChapterInfo of a course the caller bought: its chapters and lessons, the number of
     * lessons and of lessons learned, and the last lesson learned (else the first).
     */
    private JsonObject chapters(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject c = store.find("courses", "id", r.param("course_id", ""));
        if (c == null) {
            return Json.fail(404, "课程不存在");
        }
        int id = Json.i(c, "id");
        if (!bought(user, id)) {
            return Json.fail(403, "请先购买该课程");
        }
        List<JsonObject> lessons = lessonsOf(id);
        JsonObject classify = store.find("classifies", "id", Json.s(c, "classify_id"));
        long now = now();
        Map<String, JsonObject> chapters = new LinkedHashMap<>();
        int serial = 0;
        for (JsonObject lesson : lessons) {
            JsonObject chapter = chapters.get(Json.s(lesson, "chapter_id"));
            if (chapter == null) {
                chapter = new JsonObject();
                chapter.add("id", lesson.get("chapter_id"));
                chapter.add("title", lesson.get("chapter_title"));
                chapter.add("course_type", c.get("course_type"));
                chapter.addProperty("total_start_play", "");
                chapter.addProperty("total_end_play", "");
                chapter.add("child", new JsonArray());
                chapters.put(Json.s(lesson, "chapter_id"), chapter);
            }
            JsonObject item = Json.pick(lesson, "id", "course_type", "is_free", "is_download", "chapter_title",
                    "periods_title", "video_id");
            item.addProperty("classify_title", classify == null ? "" : Json.s(classify, "name"));
            item.add("basis_title", c.get("title"));
            item.add("parent_id", lesson.get("chapter_id"));
            item.addProperty("serial_num", ++serial);
            item.addProperty("is_playback", Json.i(lesson, "has_replay"));
            item.addProperty("type", isLive(lesson) ? 1 : 0);
            item.addProperty("play_type", playType(lesson, now));
            item.addProperty("start_play", isLive(lesson) ? dateTime(lessonStart(lesson)) : "");
            item.addProperty("end_play", isLive(lesson) ? time(lessonEnd(lesson)) : "");
            chapter.getAsJsonArray("child").add(item);
        }
        JsonArray detail = new JsonArray();
        for (JsonObject chapter : chapters.values()) {
            detail.add(chapter);
        }
        JsonObject last = lessons.isEmpty() ? null : lessons.get(0);
        for (JsonObject record : store.list("learn_records")) {
            if (Json.i(record, "user_id") == Json.i(user, "id") && Json.i(record, "course_id") == id) {
                JsonObject lesson = store.find("course_lessons", "id", Json.s(record, "lesson_id"));
                last = lesson == null ? last : lesson;
            }
        }
        JsonObject lastLearn = new JsonObject();
        lastLearn.addProperty("title", last == null ? "" : Json.s(last, "periods_title"));
        lastLearn.addProperty("video_id", last == null ? "" : Json.s(last, "video_id"));
        lastLearn.addProperty("chapter_id", last == null ? "" : Json.s(last, "id"));
        lastLearn.add("course_cover", c.get("course_cover"));

        JsonObject data = new JsonObject();
        data.add("last_learn", lastLearn);
        data.add("detail", detail);
        data.addProperty("chapter_count", lessons.size());
        data.addProperty("for_chapter_count", learned(user, id, lessons.size()));
        data.add("basis_title", c.get("title"));
        return Json.ok(data);
    }

    /**
     * BjyTokenBean {chapter_info}: the room or video of one lesson, for a free lesson or a bought
     * course. A live lesson gives the room while it runs ("zhibo") and the replay after ("huifang");
     * a video or audio lesson gives the video ("shipin"). The lesson is kept as learned.
     */
    private JsonObject roomCode(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject lesson = store.find("course_lessons", "id", r.param("chapter_id", ""));
        if (lesson == null) {
            return Json.fail(404, "课时不存在");
        }
        int courseId = Json.i(lesson, "course_id");
        if (Json.i(lesson, "is_free") != 1 && !bought(user, courseId)) {
            return Json.fail(403, "请先购买该课程");
        }
        JsonObject token = new JsonObject();
        if (isLive(lesson)) {
            long now = now();
            if (now < lessonStart(lesson)) {
                return Json.fail(400, "直播尚未开始");
            }
            if (now >= lessonEnd(lesson) && Json.i(lesson, "has_replay") != 1) {
                return Json.fail(400, "该课程不支持回放");
            }
            token.addProperty("type", "1");
            token.addProperty("sub_type", now < lessonEnd(lesson) ? "zhibo" : "huifang");
        } else {
            token.addProperty("type", "2");
            token.addProperty("sub_type", "shipin");
        }
        token.addProperty("student_code", "stu-" + Json.s(user, "id"));
        token.add("room_id", lesson.get("room_id"));
        // The token here is only the lesson and user ids joined into a string. The real server's
        // token is issued by a live-class service, so this one cannot open a real room.
        token.addProperty("token", "tok-" + Json.s(lesson, "id") + "-" + Json.s(user, "id"));
        token.add("video_id", lesson.get("video_id"));

        JsonObject record = new JsonObject();
        record.add("user_id", user.get("id"));
        record.addProperty("course_id", courseId);
        record.add("lesson_id", lesson.get("id"));
        record.addProperty("created_at", now());
        store.add("learn_records", record);

        JsonObject data = new JsonObject();
        data.add("chapter_info", token);
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- lists

    /** ListItemResult<CourseFaceBean>: the face-to-face courses, soonest first. */
    private JsonObject faceCourses(Request r) {
        List<JsonObject> face = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (Json.i(c, "course_type") == FACE) {
                face.add(c);
            }
        }
        face.sort(Comparator.comparingInt(o -> Json.i(o, "start_play_date")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : face) {
            JsonObject teacher = teacherOf(c);
            JsonObject o = Json.pick(c, "id", "title", "course_cover", "sales_num", "price", "underline_price",
                    "is_has_spell", "spell_price", "is_has_coupon");
            o.add("teacher", teacher.get("name"));
            o.add("avatar", teacher.get("avatar"));
            o.addProperty("start_play_date", Json.s(c, "start_play_date"));
            o.addProperty("end_play_date", Json.s(c, "end_play_date"));
            o.addProperty("address", Json.s(c, "province_name") + Json.s(c, "city_name") + Json.s(c, "address"));
            items.add(o);
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", Math.max(1, items.size()))));
    }

    /** ListItemResult<SubjectItemBean>: the courses of one subject, best-selling first. */
    private JsonObject subjectCourses(Request r) {
        int subject = r.intParam("subject_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (Json.i(c, "subject_id") == subject) {
                found.add(c);
            }
        }
        sortDesc(found, "sales_num");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : found) {
            JsonObject o = Json.pick(c, "id", "title", "price", "course_cover", "course_type", "sales_num",
                    "is_has_spell", "spell_price", "is_has_coupon");
            o.add("teacher_name", teacherOf(c).get("name"));
            items.add(o);
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", Math.max(1, items.size()))));
    }

    /** CourseSelectClassBean {list: [{id, title}]}: the classes (first-level classifies) to pick from. */
    private JsonObject selectClasses(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject classify : store.list("classifies")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.s(classify, "id"));
            o.add("title", classify.get("name"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Json.ok(data);
    }

    /**
     * LiveCourseBean: the live and public-class lessons of the caller's courses on the day of
     * "time" (unix seconds), and in timeList the days ("yyyy-MM-dd") of that month that have one.
     */
    private JsonObject calendar(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        long time = Long.parseLong(r.param("time", String.valueOf(now())));
        String day = date(time);
        String month = day.substring(0, 7);
        List<JsonObject> dayLessons = new ArrayList<>();
        Set<String> days = new java.util.TreeSet<>();
        for (JsonObject lesson : store.list("course_lessons")) {
            JsonObject c = store.find("courses", "id", Json.s(lesson, "course_id"));
            if (!isLive(lesson) || c == null || !bought(user, Json.i(c, "id"))) {
                continue;
            }
            String lessonDay = date(lessonStart(lesson));
            if (lessonDay.startsWith(month)) {
                days.add(lessonDay);
            }
            if (lessonDay.equals(day)) {
                JsonObject o = new JsonObject();
                o.add("course_chapter_id", lesson.get("id"));
                o.addProperty("start_play", lessonStart(lesson));
                o.addProperty("end_play", lessonEnd(lesson));
                o.add("name", lesson.get("periods_title"));
                o.add("course_type", c.get("course_type"));
                o.add("course_cover", c.get("course_cover"));
                o.add("teacher_name", teacherOf(c).get("name"));
                o.add("shop_id", c.get("id"));
                o.add("title", c.get("title"));
                dayLessons.add(o);
            }
        }
        dayLessons.sort(Comparator.comparingInt(o -> Json.i(o, "start_play")));
        JsonArray timeList = new JsonArray();
        for (String d : days) {
            timeList.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("list", Json.array(dayLessons));
        data.add("timeList", timeList);
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- shop-detail template

    /** ListItemResult<CommentsBean>: the comments of one shop item, newest first. Query: shop_id, type, page. */
    private JsonObject comments(Request r) {
        int shopId = r.intParam("shop_id", 0);
        int type = r.intParam("type", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.list("comments")) {
            if (Json.i(c, "shop_id") == shopId && Json.i(c, "type") == type) {
                JsonObject o = Json.pick(c, "user_nickname", "avatar", "content");
                o.addProperty("created_at", Json.s(c, "created_at"));
                o.addProperty("grade", Json.s(c, "grade"));
                items.add(o);
            }
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> Json.i(o, "created_at")).reversed());
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /**
     * Result<{is_continue_get}>: the caller takes one coupon (form field coupon_id, a shop_coupons
     * id), kept in user_coupons; at most get_limit each. is_continue_get 1 = more can be taken.
     */
    private JsonObject takeCoupon(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject coupon = store.find("shop_coupons", "id", r.param("coupon_id", ""));
        if (coupon == null) {
            return Json.fail(404, "优惠券不存在");
        }
        int taken = 0;
        int maxCouponUserId = 0;
        for (JsonObject mine : store.list("user_coupons")) {
            maxCouponUserId = Math.max(maxCouponUserId, Json.i(mine, "coupon_user_id"));
            if (Json.i(mine, "user_id") == Json.i(user, "id") && Json.i(mine, "coupon_id") == Json.i(coupon, "id")) {
                taken++;
            }
        }
        int limit = Math.max(1, Json.i(coupon, "get_limit"));
        if (taken >= limit) {
            return Json.fail(400, "您已领取过该优惠券");
        }
        long now = now();
        JsonObject mine = Json.pick(coupon, "name", "account", "valid_type", "valid_day", "valid_start", "valid_end",
                "classfiy_ids", "classfiy_name");
        mine.add("user_id", user.get("id"));
        mine.add("coupon_id", coupon.get("id"));
        mine.addProperty("coupon_user_id", maxCouponUserId + 1);
        mine.add("type", coupon.get("shop_type"));
        mine.addProperty("expire_at", Json.i(coupon, "valid_type") == 2
                ? Json.i(coupon, "valid_end") : now + Json.i(coupon, "valid_day") * 24L * 3600);
        mine.addProperty("states", 0);
        mine.addProperty("employ_at", 0);
        mine.addProperty("created_at", now);
        store.add("user_coupons", mine);
        JsonObject data = new JsonObject();
        data.addProperty("is_continue_get", taken + 1 < limit ? 1 : 0);
        return Json.ok(data, "领取成功");
    }

    /** ShareInfo of a course (buss_type 1), book (3), library item (2) or community topic (5). Query: buss_id, buss_type. */
    private JsonObject share(Request r) {
        String id = r.param("buss_id", "");
        JsonObject item;
        String title;
        String image;
        String content = Json.s(store.object("web_config"), "site_name");
        int type = r.intParam("buss_type", 1);
        String url = "http://127.0.0.1/share?type=" + type + "&id=" + id;
        switch (type) {
            case 3:
                item = store.find("books", "id", id);
                title = item == null ? "" : Json.s(item, "name");
                image = item == null ? "" : Json.s(item, "img");
                break;
            case 2:
                item = store.find("libraries", "id", id);
                title = item == null ? "" : Json.s(item, "name");
                image = item == null ? "" : Json.s(item, "img");
                break;
            case 5:
                item = store.find(CommunityApi.TOPICS, "id", id);
                title = item == null ? "" : Json.s(item, "title");
                JsonArray images = item == null || !item.has("content_img") ? new JsonArray() : item.getAsJsonArray("content_img");
                image = images.size() == 0 ? "" : images.get(0).getAsString();
                content = item == null ? "" : Json.s(item, "content");
                content = content.length() > 50 ? content.substring(0, 50) : content;
                url = "http://" + r.header("Host") + "/" + CommunityApi.TOPIC_PAGE + id;
                break;
            case 1:
                item = store.find("courses", "id", id);
                title = item == null ? "" : Json.s(item, "title");
                image = item == null ? "" : Json.s(item, "course_cover");
                break;
            default:
                return Json.fail(400, "不支持的分享类型");
        }
        if (item == null) {
            return Json.fail(404, "内容不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        info.addProperty("content", content);
        info.addProperty("url", url);
        info.addProperty("image", image);
        info.addProperty("shareTip", "分享给好友");
        return Json.ok(info);
    }

    // ---------------------------------------------------------------- course helpers

    /** The course's extra detail (course_details), or an empty object. */
    private JsonObject detailOf(int courseId) {
        JsonObject detail = store.find("course_details", "course_id", String.valueOf(courseId));
        return detail == null ? new JsonObject() : detail;
    }

    /** The course's lessons in stored order. */
    private List<JsonObject> lessonsOf(int courseId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject lesson : store.list("course_lessons")) {
            if (Json.i(lesson, "course_id") == courseId) {
                lessons.add(lesson);
            }
        }
        return lessons;
    }

    /** Whether the user bought (or joined) the course: purchases (shop_type 1) or my_courses. */
    private boolean bought(JsonObject user, int courseId) {
        if (user == null) {
            return false;
        }
        int userId = Json.i(user, "id");
        for (JsonObject p : store.list("purchases")) {
            if (Json.i(p, "user_id") == userId && Json.i(p, "shop_type") == SHOP_COURSE && Json.i(p, "shop_id") == courseId) {
                return true;
            }
        }
        for (JsonObject mine : store.list("my_courses")) {
            if (Json.i(mine, "user_id") == userId && Json.i(mine, "course_id") == courseId) {
                return true;
            }
        }
        return false;
    }

    /** Lessons learned: the seeded progress (my_courses) plus the lessons watched since, at most total. */
    private int learned(JsonObject user, int courseId, int total) {
        if (user == null) {
            return 0;
        }
        int userId = Json.i(user, "id");
        int count = 0;
        for (JsonObject mine : store.list("my_courses")) {
            if (Json.i(mine, "user_id") == userId && Json.i(mine, "course_id") == courseId) {
                count = Json.i(mine, "for_chapter_count");
            }
        }
        Set<Integer> watched = new HashSet<>();
        for (JsonObject record : store.list("learn_records")) {
            if (Json.i(record, "user_id") == userId && Json.i(record, "course_id") == courseId) {
                watched.add(Json.i(record, "lesson_id"));
            }
        }
        return Math.min(total, count + watched.size());
    }

    private static boolean isLive(JsonObject lesson) {
        return Json.i(lesson, "course_type") == 1;
    }

    /** A live lesson's start: today's midnight + day_offset days + start_time ("HH:mm"); 0 for others. */
    private static long lessonStart(JsonObject lesson) {
        if (!isLive(lesson)) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, Json.i(lesson, "day_offset"));
        String[] hm = Json.s(lesson, "start_time").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return c.getTimeInMillis() / 1000;
    }

    private static long lessonEnd(JsonObject lesson) {
        return lessonStart(lesson) + Json.i(lesson, "minutes") * 60L;
    }

    /** Live state: 1 not started, 2 on air, 3 over without replay, 4 replay; 0 for video and audio. */
    private static int playType(JsonObject lesson, long now) {
        if (!isLive(lesson)) {
            return 0;
        }
        if (now < lessonStart(lesson)) {
            return 1;
        }
        if (now < lessonEnd(lesson)) {
            return 2;
        }
        return Json.i(lesson, "has_replay") == 1 ? 4 : 3;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** "1,3" -> {1, 3}; null, "" and "0" -> {} (all). */
    private static Set<Integer> ids(String joined) {
        Set<Integer> ids = new HashSet<>();
        if (joined != null) {
            for (String part : joined.split(",")) {
                try {
                    int id = Integer.parseInt(part.trim());
                    if (id != 0) {
                        ids.add(id);
                    }
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return ids;
    }

    private static boolean accepts(Set<Integer> wanted, int value) {
        return wanted.isEmpty() || wanted.contains(value);
    }
}
