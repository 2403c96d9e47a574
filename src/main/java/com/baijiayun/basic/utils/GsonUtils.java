/*
 * Wraps one Gson object per GsonUtils instance to read JSON into objects or typed lists and to
 * write objects back to JSON; each newInstance call builds a fresh Gson.
 */
package com.baijiayun.basic.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.List;

/**
 * Gson 的 JSON 与对象互转
 */
public class GsonUtils {

    private final Gson gson = new Gson();

    public static GsonUtils newInstance() {
        return new GsonUtils();
    }

    public <T> T getBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T parseJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public String GsonToString(Object object) {
        return gson.toJson(object);
    }

    /** JSON 数组转为列表 */
    public <T> List<T> readJsonArray(String json, Class<T> clazz) throws JSONException {
        // getParameterized builds the runtime type List<clazz>, so Gson fills the list with clazz
        // objects instead of the generic maps a raw List.class gives.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
