// Backend stand-in (not part of the app): the module_library endpoints (LibraryApiService,
// LibraryHttpUrlConfig) of the stand-in server: the classifies, the paged list per classify, an
// item's detail with its files and the caller's bought / collected state, the caller's library
// (the items bought, from the order area's "purchases" {user_id, shop_type 4, shop_id}), and the
// files themselves: GET files/library/{file id} answers the file's bytes (fileHandler(), its own
// server context, as the app downloads them through Aria and not through the JSON client).
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LibraryApi extends Area {

    /** The shop type of a library item in orders and purchases (LibraryDetailPresenter.getShopType(2)). */
    static final int SHOP_TYPE_LIBRARY = 4;
    /** The collect type of a library item (LibraryDetailPresenter.getStarType). */
    static final int STAR_TYPE_LIBRARY = 2;
    static final int PAGE_SIZE = 10;
    /** The path (under the base URL) the files are downloaded from: FILES + file id. */
    public static final String FILES = "files/library/";

    public LibraryApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/library/classify", r -> Json.ok(Json.array(store.list("library_classifies"))));
        router.post("api/app/library", this::libraries);
        router.get("api/app/libraryInfo/library_id={library_id}/st={st}", this::detail);
        router.get("api/app/myLibrary", this::myLibrary);
    }

    /**
     * ListItemResult<LibraryItemBean>. Form fields: classify_id (0 or absent = all), order_by
     * (0 = as stored), page (1-based), limit (default 10).
     */
    private JsonObject libraries(Request r) {
        int classifyId = r.intParam("classify_id", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("libraries")) {
            if (classifyId == 0 || Json.i(item, "classify_id") == classifyId) {
                items.add(Json.pick(item, "id", "img", "name", "author", "price", "is_has_spell", "spell_price",
                        "is_has_coupon"));
            }
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /**
     * LibraryDetailBean: info (LibraryInfoBean with its files and the caller's is_buy, is_collect,
     * is_vip), couponList and spellGroup (null without a group buy).
     */
    private JsonObject detail(Request r) {
        JsonObject item = store.find("libraries", "id", r.param("library_id", ""));
        if (item == null) {
            return Json.fail(404, "文库不存在");
        }
        JsonObject user = user(r);
        int id = Json.i(item, "id");
        JsonObject info = Json.pick(item, "id", "img", "name", "author", "sales_num", "browse_num", "price",
                "vip_price", "is_setvip", "need_address");
        info.add("appDetailUrl", item.get("details"));
        info.addProperty("is_vip", user == null ? 0 : Json.i(user, "is_vip"));
        info.addProperty("is_buy", BooksApi.bought(store, user, SHOP_TYPE_LIBRARY, id) ? 1 : 0);
        info.addProperty("is_collect", FavoriteApi.isCollected(store, user, STAR_TYPE_LIBRARY, id) ? 1 : 0);
        info.add("files", files(id, r));

        JsonObject detail = new JsonObject();
        detail.add("info", info);
        detail.add("couponList", CourseApi.coupons(store, SHOP_TYPE_LIBRARY, id));
        detail.add("spellGroup", item.has("spell_group") ? item.get("spell_group") : null);
        return Json.ok(detail);
    }

    /** ListResult<MyLibraryBean>: the items the signed-in user bought, in the order bought. */
    private JsonObject myLibrary(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray mine = new JsonArray();
        for (JsonObject p : store.list("purchases")) {
            if (Json.i(p, "user_id") != Json.i(user, "id") || Json.i(p, "shop_type") != SHOP_TYPE_LIBRARY) {
                continue;
            }
            JsonObject item = store.find("libraries", "id", Json.s(p, "shop_id"));
            if (item == null) {
                continue;
            }
            JsonObject o = Json.pick(item, "author", "img", "abstract");
            o.add("shop_id", item.get("id"));
            o.add("shop_name", item.get("name"));
            o.add("files", files(Json.i(item, "id"), r));
            mine.add(o);
        }
        return Json.ok(mine);
    }

    /** LibraryFileBean list of an item; file_path is the file's download URL on this server. */
    private JsonArray files(int libraryId, Request r) {
        JsonArray files = new JsonArray();
        for (JsonObject f : store.list("library_files")) {
            if (Json.i(f, "library_id") != libraryId) {
                continue;
            }
            JsonObject o = Json.pick(f, "library_id", "file_name", "file_size", "file_type");
            o.addProperty("file_path", "http://" + r.header("Host") + "/" + FILES + Json.s(f, "id"));
            files.add(o);
        }
        return files;
    }

    /** Answers GET files/library/{file id} with the file's content, or 404. */
    public HttpHandler fileHandler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
                String id = path.substring(Math.min(path.length(), FILES.length()));
                JsonObject file = "GET".equals(exchange.getRequestMethod())
                        ? store.find("library_files", "id", id) : null;
                byte[] body = file == null ? "no such file".getBytes(StandardCharsets.UTF_8)
                        : Json.s(file, "content").getBytes(StandardCharsets.UTF_8);
                send(exchange, file == null ? 404 : 200, "application/octet-stream", body);
            }
        };
    }
}
