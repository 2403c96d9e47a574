/*
 * Null-safe emptiness check, joining and splitting of comma-separated lists, and masking of phone
 * numbers.
 */
package com.baijiayun.basic.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具；列表与字符串之间以英文逗号分隔
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String ListToStr(List<String> list) {
        return TextUtils.join(",", list);
    }

    /** 可修改的列表，空串得到空列表 */
    public static List<String> convertStrToList(String str) {
        List<String> list = new ArrayList<>();
        if (!isEmpty(str)) {
            // split drops trailing empty items, so "a,b," gives [a, b], while "a,,b" keeps the
            // empty middle item.
            list.addAll(Arrays.asList(str.split(",")));
        }
        return list;
    }

    public static String[] convertStrToArray2(String str) {
        return str.split(",");
    }

    /** 手机号中间四位显示为 * */
    public static String getEncryptPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7: 13812345678 becomes
        // 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
