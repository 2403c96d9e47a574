/*
 * Converts dp to px with the system display density, rounding to the nearest integer, e.g. 3 dp at
 * density 1.5 gives (int) 5.0 = 5.
 */
package com.baijiayun.basic.utils;

import android.content.res.Resources;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
