/*
 * Reads and writes String and int values under caller-chosen keys, all kept in one
 * shared-preferences file named SP_COMMON, by passing straight through to SharedPrefsUtil.
 */
package com.baijiayun.basic.helper;

import android.content.Context;

import com.baijiayun.basic.utils.SharedPrefsUtil;

/**
 * @desc 通用信息存储辅助
 */
public class SharedPrefsHelper {
    private static final String SP_COMMON = "sp_common";

    public static void saveCommonInfo(Context context,String key,String value){
        SharedPrefsUtil.putValue(context, SP_COMMON, key, value);
    }

    /**
     * The caller's defValue is passed through to SharedPrefsUtil unchanged.
     */
    public static String getCommonInfo(Context context,String key,String defValue){
        return SharedPrefsUtil.getValue(context, SP_COMMON, key, defValue);
    }

    public static void saveCommonInfo(Context context,String key,int value){
        SharedPrefsUtil.putValue(context, SP_COMMON, key, value);
    }

    public static int getCommonInfo(Context context,String key,int defValue){
        return SharedPrefsUtil.getValue(context, SP_COMMON, key, defValue);
    }

}
