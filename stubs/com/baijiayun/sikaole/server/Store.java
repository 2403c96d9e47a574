// Backend stand-in (not part of the app): the in-memory data of the stand-in server. It starts from
// the seed files (seed.json and one per area, see SEEDS) shipped beside this class and keeps what the app posts until the server
// stops. Collections are JSON arrays of objects keyed by name ("users", "courses", ...); single
// settings are JSON objects ("web_config", ...). Callers get copies, so they can't change the store
// except through add() and update().
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Store {

    /** Seed files beside this class: seed.json, then one per area (absent ones are skipped). */
    static final String[] SEEDS = {"seed.json", "seed_course.json", "seed_public.json", "seed_user.json",
            "seed_order.json", "seed_books.json", "seed_library.json", "seed_teacher.json", "seed_community.json"};
    static final String SEED_RESOURCE_DIR = "com/baijiayun/sikaole/server/";
    static final String SEED_FILE_DIR = "stubs/com/baijiayun/sikaole/server/";

    private final JsonObject data;

    public Store(JsonObject data) {
        this.data = data;
    }

    /** Reads the seed files from the class path, or else from stubs/ under the working folder. */
    public static Store fromSeed() throws IOException {
        JsonObject data = new JsonObject();
        for (String seed : SEEDS) {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED_RESOURCE_DIR + seed);
            if (in == null) {
                Path file = Paths.get(SEED_FILE_DIR + seed);
                if (!Files.exists(file)) {
                    continue;
                }
                in = Files.newInputStream(file);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        if (data.size() == 0) {
            throw new IOException("no seed found in " + SEED_RESOURCE_DIR + " (class path) or " + Paths.get(SEED_FILE_DIR).toAbsolutePath());
        }
        return new Store(data);
    }

    /** All items of a collection (copies), in stored order; empty when there is none. */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array(name)) {
            items.add(e.getAsJsonObject().deepCopy());
        }
        return items;
    }

    /** A single settings object (copy), or an empty object. */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** The first item whose field {@code key} reads as {@code value}, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        JsonObject item = findLive(name, key, value);
        return item == null ? null : item.deepCopy();
    }

    /** Keeps a new item; gives it the next free id when it has none. Returns a copy as stored. */
    public synchronized JsonObject add(String name, JsonObject item) {
        JsonArray items = array(name);
        JsonObject stored = item.deepCopy();
        if (!stored.has("id")) {
            int max = 0;
            for (JsonElement e : items) {
                max = Math.max(max, Json.i(e.getAsJsonObject(), "id"));
            }
            stored.addProperty("id", max + 1);
        }
        items.add(stored);
        return stored.deepCopy();
    }

    /** Sets the given fields on the item with this id. Returns the updated copy, or null. */
    public synchronized JsonObject update(String name, int id, JsonObject changes) {
        JsonObject item = findLive(name, "id", String.valueOf(id));
        if (item == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            item.add(change.getKey(), change.getValue().deepCopy());
        }
        return item.deepCopy();
    }

    /** The user that owns this token, or null (no token or unknown). */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return find("users", "remember_token", token);
    }

    private JsonObject findLive(String name, String key, String value) {
        for (JsonElement e : array(name)) {
            JsonObject item = e.getAsJsonObject();
            if (value.equals(Json.s(item, key))) {
                return item;
            }
        }
        return null;
    }

    private JsonArray array(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }
}
