/*
 * Creates blank shapes for a chosen drawing type and produces random nonce strings.
 */
package com.ixtavan.player.playback.ppt.util;

import android.graphics.Paint;

import com.ixtavan.player.playback.ppt.shape.ArrowShape;
import com.ixtavan.player.playback.ppt.shape.DoodleShape;
import com.ixtavan.player.playback.ppt.shape.LaserShape;
import com.ixtavan.player.playback.ppt.shape.RectShape;
import com.ixtavan.player.playback.ppt.shape.Shape;
import com.ixtavan.player.playback.ppt.shape.TextShape;
import com.baijiahulian.livecore.context.LPConstants;

import java.util.Random;

public class ShapeUtils {

    /**
     * Each call returns a new shape that uses the given paint. Doodles get no fill paint, and Oval
     * plus any unlisted type fall back to an unfilled DoodleShape. A null type makes the switch
     * throw.
     */
    public static Shape createShape(LPConstants.ShapeType shapeType, Paint paint) {
        Shape shape;
        switch (shapeType) {
            case Doodle:
                shape = new DoodleShape(paint, null);
                break;
            case Rect:
                shape = new RectShape(paint);
                break;
            case Arrow:
                shape = new ArrowShape(paint);
                break;
            case Point: //laser，激光笔
                shape = new LaserShape(paint);
                break;
            case Text:
                shape = new TextShape(paint);
                break;
            case Oval:
            default:
                shape = new DoodleShape(paint, null);
                break;
        }
        return shape;
    }


    /**
     * Seven random characters followed by the current time in milliseconds, so two nonces made in
     * the same millisecond differ only by their random prefix.
     */
    public static String generateNonceStr() {
        return getRandomString(7) + System.currentTimeMillis();
    }

    private static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 36 matches the length of str, so every index from nextInt is valid.
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

}
