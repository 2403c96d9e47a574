/*
 * Builds one shared Gson in a static initializer, with adapters for several value kinds: live-core
 * enums mapped to and from integer codes, lenient booleans, dates as epoch seconds, short API
 * results, and CDN entries whose encoded URL must be decoded. Every parse and serialize helper
 * goes through that instance, and so does the JsonAdapter handed to the network layer, so an
 * adapter registered in the static block changes every call. The shared JsonParser only turns
 * text, or an object serialized by the same Gson, into a JsonObject tree.
 */
package com.ixtavan.player.playback.util;

import android.util.Log;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShortResult;
import com.baijiahulian.networkv2_rx.JsonAdapter;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * json处理工具类
 */
public class PBJsonUtils {

    private static final String TAG = PBJsonUtils.class.getSimpleName();
    /**
     * Assigned once by the static block before any helper can run; the helpers and
     * LPShortResultTypeAdapter read it at call time, so replacing it changes parsing for every
     * caller.
     */
    public static Gson gson = null;
    public final static JsonParser jsonParser = new JsonParser();

    static {
        final GsonBuilder builder = new GsonBuilder();

        // Gson looks adapters up by exact type, so primitive boolean and boxed Boolean each need
        // their own entry.
        builder.registerTypeAdapter(boolean.class, new LPBooleanDeserializer());
        builder.registerTypeAdapter(Boolean.class, new LPBooleanDeserializer());
        builder.registerTypeAdapter(LPConstants.LPEndType.class, new LPEndTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPSpeakState.class, new LPSpeakStateDeserializer());
        builder.registerTypeAdapter(LPConstants.LPUserState.class, new LPUserStateDeserializer());
        builder.registerTypeAdapter(LPShortResult.class, new LPShortResultDeserializer());
        builder.registerTypeAdapter(LPConstants.LPUserType.class, new LPUserTypeDeserializer());
        // The adapter named LPClassTypeDeserializer is the one that handles LPRoomType.
        builder.registerTypeAdapter(LPConstants.LPRoomType.class, new LPClassTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPMediaType.class, new LPMediaTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPLinkType.class, new LPLinkTypeDeserializer());

        builder.registerTypeAdapter(Date.class, new LPDateDeserializer());
        builder.registerTypeAdapter(LPConstants.LPGiftType.class, new LPGiftSerializer());

        // CDNInfo gets a pre-pass that swaps in a decoded url before ordinary field mapping.
        builder.registerTypeAdapter(CDNInfo.class, new CDNEncUrlDeserializer());
        gson = builder.create();
    }

    /**
     * A null input or a null type gives null instead of an exception; malformed JSON is logged
     * with the whole input and then rethrown, so callers still receive JsonSyntaxException.
     */
    public static <T> T parseString(String jsonStr, Type typeOfT) {
        try {
            if (jsonStr == null || typeOfT == null) {
                return null;
            }
            return gson.fromJson(jsonStr, typeOfT);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "catch exception when format json str:" + jsonStr);
            throw e;
        }
    }


    /**
     * A null source yields an empty string rather than the JSON text null.
     */
    public static String toString(Object src) {
        if (src == null) {
            return "";
        }
        return gson.toJson(src);
    }


    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> T) {
        return gson.fromJson(jsonObject, T);
    }

    /**
     * Unlike the Type overload, this one neither checks for null nor logs, so any input and any
     * Gson exception pass straight through.
     */
    public static <T> T parseString(String jsonStr, Class<T> T) {
        return gson.fromJson(jsonStr, T);
    }

    /**
     * Serializing first through the shared gson means the registered serializers, such as enum
     * codes and date seconds, shape the tree; getAsJsonObject throws IllegalStateException when
     * the result is not an object, for example for a string or a list.
     */
    public static JsonObject toJsonObject(Object src) {
        return jsonParser.parse(toString(src)).getAsJsonObject();
    }

    public static JsonObject toJsonObject(String src) {
        return jsonParser.parse(src).getAsJsonObject();
    }

    /**
     * Starts from false, tries getAsBoolean, then falls back to getAsInt compared with zero; when
     * both throw, the stack trace is printed and false is returned, so this adapter never reports
     * a parse error.
     */
    private static class LPBooleanDeserializer implements JsonDeserializer<Boolean> {

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Boolean is = false;
            try {
                is = json.getAsBoolean();
            } catch (Exception e) {
                try {
                    is = json.getAsInt() != 0;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return is;
        }
    }

    /**
     * Reads the integer code through LPEndType.from and writes the constant's getType() value back
     * as a number.
     */
    private static class LPEndTypeDeserializer implements JsonSerializer<LPConstants.LPEndType>, JsonDeserializer<LPConstants.LPEndType> {

        @Override
        public LPConstants.LPEndType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return LPConstants.LPEndType.from(json.getAsInt());
        }

        @Override
        public JsonElement serialize(LPConstants.LPEndType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPSpeakStateDeserializer implements JsonSerializer<LPConstants.LPSpeakState>, JsonDeserializer<LPConstants.LPSpeakState> {

        @Override
        public LPConstants.LPSpeakState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Finds the constant whose getType() equals the JSON integer by scanning values(); the
            // media, link, room, user-state, user-type and gift adapters use the same scan and
            // write getType() when serializing.
            for (LPConstants.LPSpeakState steak : LPConstants.LPSpeakState.values()) {
                // A non-numeric element makes getAsInt throw on the first pass, and that exception
                // leaves the adapter.
                if (json.getAsInt() == steak.getType()) {
                    return steak;
                }
            }
            // An unknown code yields null instead of an error, leaving the target field null; the
            // other scanning adapters behave the same way.
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPSpeakState src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPUserStateDeserializer implements JsonSerializer<LPConstants.LPUserState>, JsonDeserializer<LPConstants.LPUserState> {

        @Override
        public LPConstants.LPUserState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPUserState steak : LPConstants.LPUserState.values()) {
                if (json.getAsInt() == steak.getType()) {
                    return steak;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserState src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }


    private static class LPShortResultDeserializer implements JsonDeserializer<LPShortResult> {

        @Override
        public LPShortResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Expects an object with code, msg and data; a missing code or msg makes get return
            // null and the following getAsInt or getAsString throw NullPointerException.
            JsonObject object = json.getAsJsonObject();
            LPShortResult result = new LPShortResult();
            result.errNo = object.get("code").getAsInt();
            result.message = object.get("msg").getAsString();
            // data stays a raw JsonElement whose shape is left for the caller, for example
            // parseJsonObject when it is an object; a missing data member leaves the field null.
            result.data = object.get("data");
            return result;
        }
    }


    private static class LPClassTypeDeserializer implements JsonSerializer<LPConstants.LPRoomType>, JsonDeserializer<LPConstants.LPRoomType> {

        @Override
        public JsonElement serialize(LPConstants.LPRoomType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }

        @Override
        public LPConstants.LPRoomType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPRoomType classType : LPConstants.LPRoomType.values()) {
                if (json.getAsInt() == classType.getType()) {
                    return classType;
                }
            }
            return null;
        }
    }


    private static class LPMediaTypeDeserializer implements JsonSerializer<LPConstants.LPMediaType>, JsonDeserializer<LPConstants.LPMediaType> {

        @Override
        public LPConstants.LPMediaType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPMediaType mediaType : LPConstants.LPMediaType.values()) {
                if (json.getAsInt() == mediaType.getType()) {
                    return mediaType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPMediaType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPLinkTypeDeserializer implements JsonSerializer<LPConstants.LPLinkType>, JsonDeserializer<LPConstants.LPLinkType> {

        @Override
        public LPConstants.LPLinkType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPLinkType linkType : LPConstants.LPLinkType.values()) {
                if (json.getAsInt() == linkType.getType()) {
                    return linkType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPLinkType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    /**
     * Dates travel as whole seconds since the epoch in both directions.
     */
    private static class LPDateDeserializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops the milliseconds: a Date at 1500000000999 ms is written as
            // 1500000000.
            return new JsonPrimitive(src.getTime() / 1000L);
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Scales seconds back to milliseconds in long arithmetic, so 1500000000 becomes
            // Date(1500000000000) with no int overflow.
            return new Date(json.getAsLong() * 1000);
        }
    }

    private static class LPUserTypeDeserializer implements JsonSerializer<LPConstants.LPUserType>, JsonDeserializer<LPConstants.LPUserType> {

        @Override
        public JsonElement serialize(LPConstants.LPUserType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }

        @Override
        public LPConstants.LPUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPUserType userType : LPConstants.LPUserType.values()) {
                if (json.getAsInt() == userType.getType()) {
                    return userType;
                }
            }
            return null;
        }
    }

    private static class LPGiftSerializer implements JsonDeserializer<LPConstants.LPGiftType>, JsonSerializer<LPConstants.LPGiftType> {

        @Override
        public LPConstants.LPGiftType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPGiftType giftType : LPConstants.LPGiftType.values()) {
                if (json.getAsInt() == giftType.getType()) {
                    return giftType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPGiftType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }


    private static class CDNEncUrlDeserializer implements JsonDeserializer<CDNInfo> {

        @Override
        public CDNInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeCdnInfo(json, typeOfT, context);
        }

        public CDNInfo deserializeCdnInfo(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject cdnInfoJson = json.getAsJsonObject();
            // When enc_url is present it takes precedence: any plain url is removed and replaced
            // with Utils.decodeUrl of enc_url, and this edits the incoming JsonObject in place;
            // without enc_url the object passes through unchanged.
            if (cdnInfoJson.has("enc_url")) {
                if (cdnInfoJson.has("url")) {
                    cdnInfoJson.remove("url");
                }
                String encUrl = cdnInfoJson.get("enc_url").getAsString();
                String decodeUrl = Utils.decodeUrl(encUrl);
                cdnInfoJson.addProperty("url", decodeUrl);
            }
            // A fresh default Gson is used, since delegating to the shared instance would route
            // CDNInfo back into this adapter and recurse; as a result none of the custom adapters
            // apply to CDNInfo's own fields, and a new Gson is built on every call.
            return new Gson().fromJson(cdnInfoJson, typeOfT);
        }
    }


    /**
     * Bridges the network layer's JsonAdapter interface to the shared gson, so responses parsed
     * there get the same enum, boolean, date and CDN handling as the static helpers.
     */
    public static class LPShortResultTypeAdapter implements JsonAdapter {

        @Override
        public <T> T jsonStringToModel(Class<T> tClass, String response) {
            return gson.fromJson(response, tClass);
        }

        @Override
        public String modelToJsonString(Object model) {
            return gson.toJson(model);
        }
    }
}
