/*
 * Smooths a polyline by corner cutting: each pass replaces every interior point with two points a
 * third of the way toward its neighbours, adds new end points, and recursion repeats this
 * `frequency` times. interpolate moves the ends inward as well. interpolateAll keeps the original
 * first and last points. interpolateOnePoint runs three interpolate passes on raw Points and then
 * drops the outermost two results.
 */
package com.ixtavan.player.playback.ppt.util;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 插值算法
 */

public class Interpolator {
    /**
     * Number of passes interpolateOnePoint applies; each pass turns n points into 2n-2, so three
     * points grow to 4, then 6, then 10.
     */
    public static final int DEFAULT_INTERPOLATE_COUNT = 3;
    private static final float SCALE = 3f; // 系数

    /**
     * 所有锚点做插值，第一个与最后一个点不需要做插值
     */
    public static ArrayList<PointF> interpolateOnePoint(Point...point) {
        ArrayList<PointF> list = new ArrayList<>();
        for (Point p : point) {
            list.add(new PointF(p.x, p.y));
        }
        // Two or fewer points come back as plain PointF copies; after the three passes the first
        // and last smoothed points are removed, so three input points yield eight.
        if(point.length>=3){
            list = interpolate(list, DEFAULT_INTERPOLATE_COUNT);
            list.remove(0);
            list.remove(list.size()-1);
        }
        return list;
    }
    /**
     * Needs at least two points and a frequency of zero or more, since it counts down to zero.
     * Example for (0,0),(3,0),(3,3): the interior point gives (2,0) and (3,1), and the ends give
     * (1,0) and (3,2).
     */
    public static ArrayList<PointF> interpolate(ArrayList<PointF> list, int frequency) {
        if (frequency != 0) {
            ArrayList<PointF> list2 = new ArrayList<>();
            for (int i = 1; i < list.size() - 1; i++) {
                float dxStart = (list.get(i - 1).x + list.get(i).x*(SCALE - 1)) / SCALE;
                float dyStart = (list.get(i - 1).y + list.get(i).y*(SCALE - 1)) / SCALE;

                float dxEnd = list.get(i).x + (list.get(i + 1).x - list.get(i).x) / SCALE;
                float dyEnd = list.get(i).y + (list.get(i + 1).y - list.get(i).y) / SCALE;


                list2.add(new PointF(dxStart, dyStart));
                list2.add(new PointF(dxEnd, dyEnd));
            }
            float dxStart = (list.get(0).x*(SCALE - 1) + list.get(1).x) / SCALE;
            float dyStart = (list.get(0).y*(SCALE - 1) + list.get(1).y) / SCALE;
            list2.add(0, new PointF(dxStart, dyStart));

            PointF pEnd = list.get(list.size() - 1);
            PointF beforePEnd = list.get(list.size() - 2);
            float dxEnd = (pEnd.x*(SCALE - 1) + beforePEnd.x) / SCALE;
            float dyEnd = (pEnd.y*(SCALE - 1) + beforePEnd.y) / SCALE;

            list2.add(new PointF(dxEnd, dyEnd));
            list = interpolate(list2, frequency - 1);
        }
        return list;
    }

    /**
     * Makes the same cuts as interpolate, but copies the original first and last points through
     * unchanged, so the curve still starts and ends on them; needs a non-empty list.
     */
    public static ArrayList<PointF> interpolateAll(ArrayList<PointF> list, int frequency) {
        if (frequency != 0) {
            ArrayList<PointF> list2 = new ArrayList<>();
            list2.add(list.get(0));
            for (int i = 1; i < list.size() - 1; i++) {
                float dxStart = list.get(i - 1).x + (list.get(i).x - list.get(i - 1).x) * (SCALE - 1) / SCALE;
                float dyStart = list.get(i - 1).y + (list.get(i).y - list.get(i - 1).y) * (SCALE - 1) / SCALE;

                float dxEnd = list.get(i).x + (list.get(i + 1).x - list.get(i).x) / SCALE;
                float dyEnd = list.get(i).y + (list.get(i + 1).y - list.get(i).y) / SCALE;


                list2.add(new PointF(dxStart, dyStart));
                list2.add(new PointF(dxEnd, dyEnd));
            }
            list2.add(list.get(list.size() - 1));
            list = interpolateAll(list2, frequency - 1);
        }
        return list;
    }
}
