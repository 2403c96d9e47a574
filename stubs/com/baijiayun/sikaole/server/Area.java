// Backend stand-in (not part of the app): base of the stand-in server's areas (one class per area of
// the app's API: MainApi, CourseApi, PublicApi, ...). An area adds its routes in register() and reads
// and keeps data through the shared Store.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

public abstract class Area {

    protected final Store store;

    protected Area(Store store) {
        this.store = store;
    }

    public abstract void register(Router router);

    /** The signed-in user of the request (by its token), or null. */
    protected JsonObject user(Request request) {
        return store.userByToken(request.token());
    }

    protected static JsonObject notLoggedIn() {
        return Json.fail(401, "请先登录");
    }

    protected JsonObject teacherOf(JsonObject course) {
        JsonObject teacher = store.find("teachers", "id", Json.s(course, "teacher_id"));
        return teacher == null ? new JsonObject() : teacher;
    }

    /** Answers the exchange with this body and content type. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    protected static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Sorts by an int field, largest first. */
    protected static void sortDesc(List<JsonObject> items, String key) {
        items.sort(Comparator.comparingInt((JsonObject o) -> Json.i(o, key)).reversed());
    }
}
