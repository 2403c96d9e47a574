/*
 * Linear blending of packed ARGB colours, channel by channel.
 */
package com.baijiayun.basic.utils;

/**
 * 颜色工具
 */
public class ColorUtil {

    /** 按 fraction (0~1) 在两个 ARGB 颜色之间插值 */
    public static int evaluate(float fraction, int startColor, int endColor) {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        // Each channel moves by fraction times its difference, truncated toward zero, e.g.
        // fraction 0.5 from 0 to 255 gives 0 + (int) 127.5 = 127; fraction 0 returns startColor
        // exactly.
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}
