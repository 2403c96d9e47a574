// Backend stand-in (not part of the app): the module_teacher endpoints (TeacherApiService,
// TeacherHttpUrlConfig) of the stand-in server: teacher classifies and provinces (the list's filter),
// the filtered, paged teacher list, a teacher's details and the teacher's paged courses. Teachers and
// courses are the shared "teachers" / "courses" collections; classifies and provinces are
// "teacher_classifies" / "teacher_areas" (seed_teacher.json).
package com.baijiayun.sikaole.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeacherApi extends Area {

    static final int PAGE_SIZE = 10;

    public TeacherApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/teacherClassify", r -> Json.ok(Json.array(store.list("teacher_classifies"))));
        router.get("api/app/teacher/province", r -> Json.ok(Json.array(store.list("teacher_areas"))));
        router.post("api/app/teacher", this::teachers);
        router.post("api/app/teacherinfo", this::teacherInfo);
        router.post("api/app/teacher/course", this::teacherCourses);
    }

    /**
     * ListResult<TeacherInfoBean>. Form fields: teacher_classfiy (classify id, or one of its
     * parents; 0 = all), province_id (0 = all), page (1-based), limit (default 10).
     */
    private JsonObject teachers(Request r) {
        Set<Integer> classifies = classifyWithChildren(r.intParam("teacher_classfiy", 0));
        int province = r.intParam("province_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : store.list("teachers")) {
            if ((classifies.isEmpty() || classifies.contains(Json.i(t, "classify_id")))
                    && (province == 0 || Json.i(t, "province_id") == province)) {
                JsonObject o = Json.pick(t, "name", "avatar", "teacher_info");
                o.addProperty("teacher_id", Json.s(t, "id"));
                found.add(o);
            }
        }
        return listPage(found, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE));
    }

    /** Result<TeacherDetailBean>: form field id. */
    private JsonObject teacherInfo(Request r) {
        JsonObject t = store.find("teachers", "id", r.param("id", ""));
        if (t == null) {
            return Json.fail(404, "老师不存在");
        }
        return Json.ok(Json.pick(t, "name", "avatar", "teacher_info"));
    }

    /** ListResult<TeacherCourseBean>: the courses the teacher gives; form fields id, page, limit. */
    private JsonObject teacherCourses(Request r) {
        String id = r.param("id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (Json.s(c, "teacher_id").equals(id)) {
                JsonObject o = Json.pick(c, "title", "course_cover", "price", "sales_num");
                o.addProperty("id", Json.s(c, "id"));
                o.addProperty("course_type", Json.s(c, "course_type"));
                found.add(o);
            }
        }
        return listPage(found, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE));
    }

    /** The classify id and the ids of its children; empty (= all) for 0. */
    private Set<Integer> classifyWithChildren(int id) {
        Set<Integer> ids = new HashSet<>();
        if (id == 0) {
            return ids;
        }
        ids.add(id);
        for (JsonObject c : store.list("teacher_classifies")) {
            if (Json.i(c, "id") == id && c.has("child") && c.get("child").isJsonArray()) {
                for (JsonElement child : c.getAsJsonArray("child")) {
                    ids.add(Json.i(child.getAsJsonObject(), "id"));
                }
            }
        }
        return ids;
    }

    /** A ListResult envelope: data = one page of items (an array), total_count beside it. */
    private static JsonObject listPage(List<JsonObject> items, int page, int limit) {
        JsonObject pageData = Json.page(items, page, limit);
        JsonObject o = Json.ok(pageData.get("list"));
        o.addProperty("total_count", items.size());
        return o;
    }
}
