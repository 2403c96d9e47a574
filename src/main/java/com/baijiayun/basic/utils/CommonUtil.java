/*
 * Null-tolerant emptiness check for lists, where null and empty both count as empty.
 */
package com.baijiayun.basic.utils;

import java.util.List;

public class CommonUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
