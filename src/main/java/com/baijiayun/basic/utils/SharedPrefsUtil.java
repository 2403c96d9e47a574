/*
 * Stores and reads single string, int and boolean values in a named private SharedPreferences
 * file, opened through sp on every call. Writes and clear use apply, so they return before the
 * change reaches disk, while reads in the same process already see the new value.
 */
package com.baijiayun.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，spName 为文件名
 */
public class SharedPrefsUtil {

    /**
     * The same spName must be used for put and get, otherwise the key is not found and defValue is
     * returned.
     */
    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String spName, String key, String value) {
        sp(context, spName).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String spName, String key, int value) {
        sp(context, spName).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String spName, String key, boolean value) {
        sp(context, spName).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String spName, String key, String defValue) {
        return sp(context, spName).getString(key, defValue);
    }

    public static int getValue(Context context, String spName, String key, int defValue) {
        // Reading a key with a type other than the one it was stored with, such as an int read of
        // a String value, throws ClassCastException.
        return sp(context, spName).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String spName, String key, boolean defValue) {
        return sp(context, spName).getBoolean(key, defValue);
    }

    /** 清空整个文件 */
    public static void clearName(Context context, String spName) {
        sp(context, spName).edit().clear().apply();
    }
}
