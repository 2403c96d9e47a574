/*
 * Converts download objects to and from JSON through one shared Gson instance. In that instance,
 * FileType, VideoDefinition and TaskStatus are written as the integer from each constant's
 * getType() rather than by name. initGson must run before fromJson or toJson, because gson stays
 * null until then. fromJson returns null for null input and rethrows syntax errors after logging
 * them, while toJson turns null into an empty string. The three nested adapters share one shape:
 * deserialize scans the enum's constants for a matching code, and serialize writes that code.
 */
package com.baijiayun.download;

import android.util.Log;

import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.constant.VideoDefinition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

class GsonHelper {
    private static final String TAG = GsonHelper.class.getSimpleName();
    /**
     * Assigned only in initGson, so any use before that call throws a NullPointerException.
     */
    public static Gson gson;

    public static final JsonParser parser = new JsonParser();

    /**
     * Each registration replaces Gson's default name-based enum handling with the integer-code
     * adapters below. Calling this again builds a new instance and replaces the shared one.
     */
    public static void initGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(FileType.class, new FileTypeAdapter());
        builder.registerTypeAdapter(VideoDefinition.class, new VideoDefinitionAdapter());
        builder.registerTypeAdapter(TaskStatus.class, new TaskStatusAdapter());
        gson = builder.create();
    }

    /**
     * Returns null without touching gson when value or type is null. T is inferred at the call
     * site, so a mismatched target type fails there with a ClassCastException.
     */
    public static <T> T fromJson(String value, Type type) {
        T result = null;
        try {
            if (value != null && type != null) {
                result = gson.fromJson(value, type);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "catch exception when format json str:" + value);
            throw e;
        }
        return result;
    }

    public static String toJson(Object object) {
        return object == null ? "" : gson.toJson(object);
    }

    /**
     * Uses the raw adapter interfaces, so deserialize returns Object and serialize casts its
     * argument. Gson routes FileType values here only because of the registration in initGson.
     */
    private static class FileTypeAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseFileType(json, typeOfT, context);
        }

        public FileType parseFileType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The first constant whose getType() equals the JSON number wins, and a number
            // matching no constant yields null for the field. getAsInt throws if the element is
            // not a number.
            for (FileType fileType : FileType.values()) {
                if (json.getAsInt() == fileType.getType()) {
                    return fileType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeFileType((FileType) src, typeOfSrc, context);
        }

        public JsonElement serializeFileType(FileType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the bare integer code, which is the form parseFileType reads back.
            return new JsonPrimitive(src.getType());
        }
    }

    private static class VideoDefinitionAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseDefinition(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeDefinition((VideoDefinition) src, typeOfSrc, context);
        }

        /**
         * Same lookup as parseFileType: an unknown code becomes null rather than an error.
         */
        public VideoDefinition parseDefinition(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            for (VideoDefinition definition : VideoDefinition.values()) {
                if (json.getAsInt() == definition.getType()) {
                    return definition;
                }
            }
            return null;
        }

        public JsonElement serializeDefinition(VideoDefinition src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class TaskStatusAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseStatus(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeStatus((TaskStatus) src, typeOfSrc, context);
        }

        /**
         * A stored status code that no TaskStatus constant carries deserializes to null instead of
         * failing.
         */
        public TaskStatus parseStatus(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            for (TaskStatus status : TaskStatus.values()) {
                if (json.getAsInt() == status.getType()) {
                    return status;
                }
            }
            return null;
        }

        public JsonElement serializeStatus(TaskStatus src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }
}
