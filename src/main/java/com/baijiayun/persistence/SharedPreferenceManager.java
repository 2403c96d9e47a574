/*
 * Wraps one private SharedPreferences file. saveObject serializes with Gson and writes through
 * putString, whose apply commits asynchronously. loadList reads a JSON array back into objects of
 * the requested class. Gson errors are printed and swallowed rather than thrown.
 */
package com.baijiayun.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public class SharedPreferenceManager {

    private SharedPreferences preferences;

    /**
     * A null or empty name throws NullPointerException.
     */
    public SharedPreferenceManager(Context context, String sharedPreferencesName) {
        if (TextUtils.isEmpty(sharedPreferencesName))
            throw new NullPointerException("sharedPreference can't be empty");
        preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public <T> void saveObject(String key, T t) {
        if (t != null) {
            try {
                Gson gson = new Gson();

                String jsonStr = gson.toJson(t);
                putString(key, jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Parses in two steps, first into JsonObject elements and then each element with clazz,
     * because a generic T cannot form a TypeToken. Returns an empty list if the parse yields null,
     * and null on any exception.
     */
    public <T> LinkedList<T> loadList(String key, Class<T> clazz) {
        LinkedList<T> objectList;
        try {
            Gson gson = new Gson();
            LinkedList<JsonObject> jsonObjects = gson.fromJson(getString(key), new TypeToken<LinkedList<JsonObject>>() {
            }.getType());

            objectList = new LinkedList<>();

            if (jsonObjects != null)
                for (JsonObject jsonObject : jsonObjects) {
                    objectList.add(gson.fromJson(jsonObject, clazz));
                }
            return objectList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
