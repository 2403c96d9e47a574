/*
 * Converts dp to px and rounds by adding 0.5 before the cast: 3 dp at density 1.5 gives 5.
 */
package com.baijiayun.basic.utils;

import android.content.Context;

public class UIUtil {

    /** dp 转 px */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
