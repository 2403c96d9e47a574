// Backend stand-in (not part of the app): the module_books endpoints (BookApiService,
// BookHttpUrlConfig) of the stand-in server: the books home (banners, classifies, recommended
// groups, a "guess you like" list), the classifies, the book list (by classify or by part of the
// name, paged) and a book's detail with the caller's bought / collected state (FavoriteApi's collects). Purchases are read
// from the order area's "purchases" collection {user_id, shop_type, shop_id} (books: shop_type 3).
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BooksApi extends Area {

    /** The shop type of a book in orders and purchases (BooksDetailPresenter.getShopType). */
    static final int SHOP_TYPE_BOOK = 3;
    /** The collect type of a book (BooksDetailPresenter.getStarType). */
    static final int STAR_TYPE_BOOK = 3;
    static final int PAGE_SIZE = 10;
    /** How many books the home's "guess you like" list shows. */
    static final int ROUND_SIZE = 4;

    public BooksApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/book/index", this::home);
        router.get("api/app/book/classify", r -> Json.ok(Json.array(store.list("book_classifies"))));
        router.post("api/app/book", this::books);
        router.get("api/app/bookInfo/book_id={book_id}/st={st}", this::detail);
    }

    /** BookHomeBean: banner, cateList, recList (groups with book_list), roundList (best-selling). */
    private JsonObject home(Request r) {
        JsonObject home = new JsonObject();
        List<JsonObject> banners = store.list("book_banners");
        banners.sort((a, b) -> Integer.compare(Json.i(a, "sorc"), Json.i(b, "sorc")));
        home.add("banner", Json.array(banners));
        home.add("cateList", Json.array(store.list("book_classifies")));

        JsonArray groups = new JsonArray();
        for (JsonObject group : store.list("book_recommends")) {
            JsonArray list = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("book_ids")) {
                JsonObject book = store.find("books", "id", id.getAsString());
                if (book != null) {
                    list.add(bookItem(book));
                }
            }
            JsonObject o = new JsonObject();
            o.add("name", group.get("name"));
            o.add("book_list", list);
            groups.add(o);
        }
        home.add("recList", groups);

        List<JsonObject> bestSellers = store.list("books");
        sortDesc(bestSellers, "sales_num");
        JsonArray round = new JsonArray();
        for (JsonObject book : bestSellers.subList(0, Math.min(ROUND_SIZE, bestSellers.size()))) {
            round.add(bookItem(book));
        }
        home.add("roundList", round);
        return Json.ok(home);
    }

    /**
     * ListItemResult<BookInfoBean>. Form fields: classify_id (0 or absent = all), name (part of the
     * book's name; absent = all), order_by (0 = as stored), page (1-based), limit (default 10).
     */
    private JsonObject books(Request r) {
        int classifyId = r.intParam("classify_id", 0);
        String name = r.param("name", "").trim();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject book : store.list("books")) {
            if ((classifyId == 0 || Json.i(book, "classify_id") == classifyId)
                    && Json.s(book, "name").contains(name)) {
                items.add(bookItem(book));
            }
        }
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", PAGE_SIZE)));
    }

    /**
     * BookDetailBean: info (the book with the caller's is_buy, is_collect, is_vip), couponList and
     * spellGroup (null when the book has no group buy). Without a token the states are all 0.
     */
    private JsonObject detail(Request r) {
        JsonObject book = store.find("books", "id", r.param("book_id", ""));
        if (book == null) {
            return Json.fail(404, "图书不存在");
        }
        JsonObject user = user(r);
        int id = Json.i(book, "id");
        JsonObject info = bookItem(book);
        info.add("abstract", book.get("abstract"));
        info.add("details", book.get("details"));
        info.add("appDetailUrl", book.get("details"));
        info.add("inventory", book.get("inventory"));
        info.add("vip_price", book.get("vip_price"));
        info.add("is_setvip", book.get("is_setvip"));
        info.addProperty("is_vip", user == null ? 0 : Json.i(user, "is_vip"));
        info.addProperty("is_buy", bought(store, user, SHOP_TYPE_BOOK, id) ? 1 : 0);
        info.addProperty("is_collect", FavoriteApi.isCollected(store, user, STAR_TYPE_BOOK, id) ? 1 : 0);

        JsonObject detail = new JsonObject();
        detail.add("info", info);
        detail.add("couponList", CourseApi.coupons(store, SHOP_TYPE_BOOK, id));
        detail.add("spellGroup", book.has("spell_group") ? book.get("spell_group") : null);
        return Json.ok(detail);
    }

    /** BookInfoBean as the lists show it. */
    private static JsonObject bookItem(JsonObject book) {
        return Json.pick(book, "id", "name", "author", "img", "classify_id", "price", "grade", "comment_num",
                "is_has_spell", "spell_price", "is_has_coupon");
    }

    /** Whether the user bought this shop item (the order area's "purchases"). */
    static boolean bought(Store store, JsonObject user, int shopType, int shopId) {
        if (user == null) {
            return false;
        }
        for (JsonObject p : store.list("purchases")) {
            if (Json.i(p, "user_id") == Json.i(user, "id") && Json.i(p, "shop_type") == shopType
                    && Json.i(p, "shop_id") == shopId) {
                return true;
            }
        }
        return false;
    }
}
