// Backend stand-in (not part of the app): JSON helpers of the stand-in server, above all the
// envelope every answer has, as the app's beans read it (basic Result / ListResult /
// ListItemResult): {"status":200,"code":200,"msg":"...","data":...}. "status" is what Result
// reads (non-200 = failure); "code" is what raw JsonObject readers read
// (MainPresenter.getNoticeInfo). A list page (ListItemResult) is data = {"list":[...],"page":n,"total_count":n}.
package com.baijiayun.sikaole.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    static JsonObject ok(JsonElement data) {
        return envelope(200, "success", data);
    }

    static JsonObject ok(JsonElement data, String msg) {
        return envelope(200, msg, data);
    }

    static JsonObject fail(int status, String msg) {
        return envelope(status, msg, null);
    }

    static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", status);
        o.addProperty("msg", msg);
        if (data != null && !data.isJsonNull()) {
            o.add("data", data);
        }
        return o;
    }

    /** One page (1-based) of {@code items} as the ListItemResult data object. */
    static JsonObject page(List<JsonObject> items, int page, int limit) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * limit);
        for (int i = from; i < items.size() && i < from + limit; i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page", page);
        o.addProperty("total_count", items.size());
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            a.add(item);
        }
        return a;
    }

    /** A new object with just these fields of {@code src} (those it has). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                o.add(key, src.get(key).deepCopy());
            }
        }
        return o;
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
