/*
 * Formats integer cent amounts as yuan strings, either always with two decimals or with trailing
 * zeros removed.
 */
package com.baijiayun.basic.utils;

import java.math.BigDecimal;

/**
 * 价格以分为单位，显示时换算成元
 */
public class PriceUtil {

    /** 分 -> 保留两位小数的元，如 1990 -> "19.90" */
    public static String getCommonPrice(int cents) {
        // valueOf(cents, 2) sets scale 2, so the value is exactly cents/100 with no float
        // rounding; -5 gives "-0.05".
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    public static String getCommonPrice(String cents) {
        return getCommonPrice(Integer.parseInt(cents));
    }

    /** 分 -> 元，去掉多余的 0，如 1000 -> "10"，1050 -> "10.5" */
    public static String getYuanPrice(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }
}
