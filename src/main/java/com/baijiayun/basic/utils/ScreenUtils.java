/*
 * Reads the screen width in pixels from the system display metrics, without needing a Context.
 */
package com.baijiayun.basic.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /** 屏幕宽度（px） */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
