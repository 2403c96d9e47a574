// Backend stand-in (not part of the app): the course endpoints of the stand-in server (module_main
// course tab: classifies, teachers, filter options, and the filtered, paged course list).
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseApi extends Area {

    static final int PAGE_SIZE = 10;

    public CourseApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/courseClassify", r -> Json.ok(Json.array(store.list("classifies"))));
        router.get("api/app/teacher", this::teachers);
        router.get("api/app/courseBasisOpts", this::options);
        router.post("api/app/courseBasis", this::courses);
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
