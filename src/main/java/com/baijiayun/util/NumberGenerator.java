package com.baijiayun.util;

import java.util.Random;

/**
 * 生成图形的本地编号: 7 位随机字母数字 + 当前毫秒时间
 */
public class NumberGenerator {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz1234567890";
    private static final Random RANDOM = new Random();

    public static String generate() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.append(System.currentTimeMillis()).toString();
    }
}
