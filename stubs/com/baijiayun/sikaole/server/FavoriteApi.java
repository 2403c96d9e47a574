// Backend stand-in (not part of the app): the module_favorites endpoints (FavoriteApiService) of the
// stand-in server and the collect toggle that the detail screens call (module_common ApiService
// getStatistics, ShopDetailPresenter.handleStar). Every collect is kept in ONE collection, "collects"
// {id, user_id, type, item_id, is_collect}: the Store can't remove, so un-collecting sets is_collect
// to 0 and collecting again sets it back to 1 (isCollected() reads it for the detail endpoints); type 6 = course ("courses"), 3 = book ("books"), 2 = library item
// ("libraries"), as FavoritesActivity and the detail presenters' getStarType() number them.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteApi extends Area {

    public static final String COLLECTS = "collects";
    public static final int TYPE_LIBRARY = 2;
    public static final int TYPE_BOOK = 3;
    public static final int TYPE_COURSE = 6;

    static final int PAGE_SIZE = 10;

    public FavoriteApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/collect", this::favorites);
        router.post("api/app/collect/toggle", this::toggle);
    }

    /** Whether the user has collected this item (for the detail endpoints' is_collect). */
    public static boolean isCollected(Store store, JsonObject user, int type, int itemId) {
        if (user == null) {
            return false;
        }
        JsonObject collect = findCollect(store, Json.i(user, "id"), type, itemId);
        return collect != null && Json.i(collect, "is_collect") == 1;
    }

    /**
     * ListItemResult<favorites CourseInfoBean>: the signed-in user's collects of one type, last
     * collected first. Query: type, page (1-based), limit (default 10). Items that are gone are left out.
     */
    private JsonObject favorites(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int type = r.intParam("type", TYPE_COURSE);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.list(COLLECTS)) {
            if (Json.i(c, "user_id") == Json.i(user, "id") && Json.i(c, "type") == type && Json.i(c, "is_collect") == 1) {
                JsonObject item = favoriteItem(type, Json.s(c, "item_id"));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        Collections.reverse(items);
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /**
     * Result<{is_collect}>: collects the item, or un-collects it when already collected. Form fields:
     * latest_num (the item id), type (collect type).
     */
    private JsonObject toggle(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int type = r.intParam("type", 0);
        int itemId = r.intParam("latest_num", 0);
        if (favoriteItem(type, String.valueOf(itemId)) == null) {
            return Json.fail(404, "内容不存在");
        }
        JsonObject collect = findCollect(store, Json.i(user, "id"), type, itemId);
        int isCollect = collect != null && Json.i(collect, "is_collect") == 1 ? 0 : 1;
        JsonObject change = new JsonObject();
        change.addProperty("is_collect", isCollect);
        if (collect == null) {
            change.addProperty("user_id", Json.i(user, "id"));
            change.addProperty("type", type);
            change.addProperty("item_id", itemId);
            store.add(COLLECTS, change);
        } else {
            store.update(COLLECTS, Json.i(collect, "id"), change);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_collect", isCollect);
        return Json.ok(data, isCollect == 1 ? "收藏成功" : "已取消收藏");
    }

    private static JsonObject findCollect(Store store, int userId, int type, int itemId) {
        for (JsonObject c : store.list(COLLECTS)) {
            if (Json.i(c, "user_id") == userId && Json.i(c, "type") == type && Json.i(c, "item_id") == itemId) {
                return c;
            }
        }
        return null;
    }

    /** The favorites CourseInfoBean of a collected item, or null when there is no such item. */
    private JsonObject favoriteItem(int type, String itemId) {
        JsonObject o;
        switch (type) {
            case TYPE_COURSE: {
                JsonObject c = store.find("courses", "id", itemId);
                if (c == null) {
                    return null;
                }
                JsonObject teacher = teacherOf(c);
                o = Json.pick(c, "title", "course_cover", "address", "price", "spell_price", "is_has_coupon",
                        "is_has_spell", "course_type", "start_play_date");
                o.add("teacher_name", teacher.get("name"));
                o.add("avatar", teacher.get("avatar"));
                o.add("sale_nums", c.get("sales_num"));
                break;
            }
            case TYPE_BOOK:
            case TYPE_LIBRARY: {
                JsonObject b = store.find(type == TYPE_BOOK ? "books" : "libraries", "id", itemId);
                if (b == null) {
                    return null;
                }
                o = Json.pick(b, "price", "spell_price", "is_has_coupon", "is_has_spell", "grade", "comment_num");
                o.add("title", b.get("name"));
                o.add("teacher_name", b.get("author"));
                o.add("course_cover", b.get("img"));
                break;
            }
            default:
                return null;
        }
        o.addProperty("type", type);
        o.addProperty("course_basis_id", Integer.parseInt(itemId));
        return o;
    }
}
