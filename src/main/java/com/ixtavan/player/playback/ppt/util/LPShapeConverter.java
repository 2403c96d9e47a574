/*
 * Converts whiteboard shapes between the wire model LPShapeModel and drawable Shape objects.
 * getShapeFromModel reads ratio coordinates stored as strings, multiplies them by the view size,
 * adds the view offset and builds a Paint configured for each shape type. getModelFromShape
 * reverses this: it subtracts the offset, divides by the web scale and writes four-decimal
 * strings. Doodle points travel either as a compact encoding handled by PointsEncoder or as a JSON
 * array of string pairs.
 */
package com.ixtavan.player.playback.ppt.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.ixtavan.player.playback.ppt.shape.ArrowShape;
import com.ixtavan.player.playback.ppt.shape.DoodleShape;
import com.ixtavan.player.playback.ppt.shape.LaserShape;
import com.ixtavan.player.playback.ppt.shape.OvalShape;
import com.ixtavan.player.playback.ppt.shape.RectShape;
import com.ixtavan.player.playback.ppt.shape.Shape;
import com.ixtavan.player.playback.ppt.shape.TextShape;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShapeModel;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Covers the String.format in getColorHex, which passes no Locale; hex formatting does not change
 * with the locale.
 */
@SuppressLint("DefaultLocale")
public class LPShapeConverter {

    /**
     * Returns null when the model, its type name or its number is missing, when the type matches
     * no case, or when parsing fails before the shape is constructed. Errors after construction
     * are also caught, so a shape can come back with later fields unset. Example: x "0.5",
     * scaleWidth 720 and offsetX 100 give a source x of 460.
     */
    public static Shape getShapeFromModel(LPShapeModel model, int scaleWidth, int scaleHeight, int offsetX, int offsetY) {
        Shape shape = null;
        // A null name would make the enum switch throw, so it is rejected up front together with a
        // missing number.
        if (model == null || model.name == null || model.number == null) {
            return shape;
        }
        Paint paint = new Paint();
        // Any exception below is caught and printed by the outer catch rather than thrown,
        // including a NullPointerException from Float.parseFloat on a missing string field and a
        // malformed number.
        try {
            switch (model.name) {
                case Rect:
                    paint.setAntiAlias(true);// 抗锯齿
                    paint.setDither(true);// 防抖动
                    // Line width is used as given in pixels and is not scaled like the
                    // coordinates.
                    paint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                    try {
                        // Color.parseColor throws IllegalArgumentException for an unknown color;
                        // in that case the paint falls back to fully transparent.
                        paint.setColor(Color.parseColor(model.strokeStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    if (model.strokeAlpha != null) {
                        // Alpha arrives in [0, 1] and is cast down to 0..255, so 0.5 becomes 127.
                        paint.setAlpha((int) (model.strokeAlpha * 255));
                    }
                    // Fill color and alpha go to the RectShape untouched; only the stroke is
                    // resolved into the Paint here.
                    shape = new RectShape(paint, Float.parseFloat(model.lineWidth), model.fillStyle, model.fillAlpha);
                    shape.setSourcePoint(new Point((int) (Float.parseFloat(model.x)  * scaleWidth) + offsetX, (int) (Float.parseFloat(model.y)  * scaleHeight) + offsetY));
                    ((RectShape) shape).setWidth((int) (Float.parseFloat(model.width) * scaleWidth));
                    ((RectShape) shape).setHeight((int) (Float.parseFloat(model.height) * scaleHeight));
                    break;
                case Doodle:
                    paint.setAntiAlias(true);// 抗锯齿
                    paint.setDither(true);// 防抖动

                    // Stays null unless the path is closed and fillAlpha is non-zero, so open
                    // doodles and transparent fills get no fill pass.
                    Paint paintFill = null;
                    //options：{autoClosePath: boolean, //是否首尾相连 fillStyle: string, //填充色 fillAlpha: number, [0, 1]}
                    if (model.autoClosePath) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                        try {
                            // An empty stroke style keeps the Paint's existing color instead of
                            // falling back to transparent.
                            if (!TextUtils.isEmpty(model.strokeStyle)) {
                                paint.setColor(Color.parseColor(model.strokeStyle));
                            }
                        } catch (IllegalArgumentException e) {
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }
                        //描边透明度转下
                        if (model.strokeAlpha != null) {
                            paint.setAlpha((int) (model.strokeAlpha * 255));
                        }
                        if (model.fillAlpha != 0) {
                            paintFill = new Paint();
                            paintFill.setStyle(Paint.Style.FILL);
                            paintFill.setStrokeWidth(Float.parseFloat(model.lineWidth));
                            paintFill.setAntiAlias(true);// 抗锯齿
                            paintFill.setDither(true);// 防抖动
                            // Unlike the stroke, the fill color is parsed without its own catch,
                            // so a bad fillStyle jumps to the outer catch before the shape exists
                            // and null is returned.
                            paintFill.setColor(Color.parseColor(model.fillStyle));
                            paintFill.setAlpha((int) (model.fillAlpha * 255));
                        }
                    } else {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                        try {
                            if (!TextUtils.isEmpty(model.strokeStyle)) {
                                paint.setColor(Color.parseColor(model.strokeStyle));
                            }
                        } catch (IllegalArgumentException e) {
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }
                        if (model.strokeAlpha != null) {
                            paint.setAlpha((int) (model.strokeAlpha * 255));
                        }
                    }

                    shape = new DoodleShape(paint, paintFill);
                    shape.setSourcePoint(new Point((int) (Float.parseFloat(model.x)  * scaleWidth) + offsetX, (int) (Float.parseFloat(model.y)  * scaleHeight) + offsetY));

                    ((DoodleShape) shape).autoClosePath = model.autoClosePath;

                    // pList keeps exact float positions for smoothing, while pointsList holds the
                    // same positions truncated to ints; both are filled in the same order.
                    ArrayList<PointF> pList = new ArrayList<>();
                    ArrayList<Point> pointsList = new ArrayList<>();
                    // 根据编码方式解析点
                    if (model.encodeType == 2) {
                        ArrayList<PointF> encodedPointsList = PointsEncoder.decode(model.points);
                        for (PointF p : encodedPointsList) {
                            PointF pointF = new PointF();
                            pointF.x = p.x  * scaleWidth + offsetX;
                            pointF.y = p.y  * scaleHeight + offsetY;
                            pList.add(pointF);
                            pointsList.add(new Point((int) pointF.x, (int) pointF.y));
                        }
                    } else {
                        try {
                            // If parsing fails, any points already added are kept and the doodle
                            // is still returned with them.
                            ArrayList<LPShapeModel.ShapePoint> oldPoints = LPJsonUtils.gson.fromJson(model.points, new TypeToken<ArrayList<LPShapeModel.ShapePoint>>() {
                            }.getType());
                            for (LPShapeModel.ShapePoint p : oldPoints) {
                                PointF pointF = new PointF();
                                pointF.x = Float.parseFloat(p.x)  * scaleWidth + offsetX;
                                pointF.y = Float.parseFloat(p.y)  * scaleHeight + offsetY;
                                pList.add(pointF);
                                pointsList.add(new Point((int) pointF.x, (int) pointF.y));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ((DoodleShape) shape).setPoints(pointsList);
                    ((DoodleShape) shape).setInterpolatedPoints(pList, model.smooth);
                    break;
                case Arrow:
                    paint.setAntiAlias(true);// 抗锯齿
                    paint.setDither(true);// 防抖动
                    // Arrow thickness is a ratio of the width, so its stroke scales with the view,
                    // unlike Rect and Doodle line widths; its color comes from fillStyle.
                    paint.setStrokeWidth(Float.parseFloat(model.thickness) * scaleWidth);
                    try {
                        paint.setColor(Color.parseColor(model.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    shape = new ArrowShape(paint);
                    // Start and end are both scaled and offset before measureArrow runs, so it
                    // works on the final view coordinates.
                    shape.setSourcePoint(new Point((int) (Float.parseFloat(model.x)  * scaleWidth) + offsetX, (int) (Float.parseFloat(model.y)  * scaleHeight) + offsetY));

                    ((ArrowShape) shape).setEx((int) (Float.parseFloat(model.endX)  * scaleWidth) + offsetX);
                    ((ArrowShape) shape).setEy((int) (Float.parseFloat(model.endY)  * scaleHeight) + offsetY);
                    ((ArrowShape) shape).measureArrow();
                    break;
                case Text:
                    paint.setAntiAlias(true);// 抗锯齿
                    paint.setDither(true);// 防抖动
                    // Font size is scaled by width only, so text keeps its size relative to the
                    // view width whatever the height.
                    paint.setTextSize(Float.parseFloat(model.fontSize)  * scaleWidth);
                    try {
                        paint.setColor(Color.parseColor(model.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    shape = new TextShape(paint);
                    shape.setSourcePoint(new Point((int) (Float.parseFloat(model.x)  * scaleWidth) + offsetX, (int) (Float.parseFloat(model.y)  * scaleHeight) +offsetY));
                    ((TextShape) shape).setText(model.text);
                    break;
                case Point:
                    paint.setAntiAlias(true);// 抗锯齿
                    paint.setDither(true);// 防抖动
                    // The laser pointer is always drawn red and needs only a position; no color or
                    // width is read from the model.
                    paint.setColor(Color.RED);
                    shape = new LaserShape(paint);
                    shape.setSourcePoint(new Point((int) (Float.parseFloat(model.x)  * scaleWidth) + offsetX, (int) (Float.parseFloat(model.y)  * scaleHeight) + offsetY));
                    break;
                case Oval:
                    paint.setAntiAlias(true);// 抗锯齿
                    paint.setDither(true);// 防抖动
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(Float.parseFloat(model.lineWidth));
                    try {
                        if (!TextUtils.isEmpty(model.strokeStyle)) {
                            paint.setColor(Color.parseColor(model.strokeStyle));
                        }
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    Paint paintOvalFill = null;
                    // Same rule as closed doodles: a fill Paint is created only for a non-zero
                    // fillAlpha.
                    if (model.fillAlpha != 0) {
                        paintOvalFill = new Paint();
                        paintOvalFill.setAntiAlias(true);// 抗锯齿
                        paintOvalFill.setDither(true);// 防抖动
                        paintOvalFill.setStyle(Paint.Style.FILL);
                        paintOvalFill.setColor(Color.parseColor(model.fillStyle));
                        paintOvalFill.setAlpha((int) (model.fillAlpha * 255));
                    }

                    shape = new OvalShape(paint, paintOvalFill, Float.valueOf(model.lineWidth));
                    shape.setSourcePoint(new Point((int) (Float.parseFloat(model.x)  * scaleWidth) + offsetX, (int) (Float.parseFloat(model.y)  * scaleHeight) + offsetY));

                    ((OvalShape) shape).width = (int) (Float.parseFloat(model.width)  * scaleWidth);
                    ((OvalShape) shape).height = (int) (Float.parseFloat(model.height)  * scaleHeight);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the type had no case or when parsing failed before construction.
        if (shape == null) {
            return null;
        }
        shape.id = model.id;
        shape.number = model.number;
        return shape;
    }

    /**
     * Inverse of getShapeFromModel for the shape types it recognises; shape must not be null.
     * Example: source x 460, offsetX 100 and webScaleWidth 720 give "0.5000". A zero web scale
     * yields Infinity or NaN strings rather than an exception.
     */
    public static LPShapeModel getModelFromShape(Shape shape, int webScaleWidth, int webScaleHeight, int offsetX, int offsetY, int configEncodeType) {
        LPShapeModel model = new LPShapeModel();
        model.id = shape.id;
        model.number = shape.number;
        model.x = getFormattedRatio(shape.getSourcePoint().x - offsetX, webScaleWidth);
        model.y = getFormattedRatio(shape.getSourcePoint().y - offsetY, webScaleHeight);
        // Line width is written as whole pixels, with any fraction truncated, which matches the
        // unscaled way Rect and Doodle widths are read.
        model.lineWidth = String.valueOf((int) shape.getPaint().getStrokeWidth());
        model.strokeStyle = getColorHex(shape.getPaint().getColor());
        // The color hex drops alpha, so full opacity is stated here explicitly.
        model.strokeAlpha = 1.0f;// 画笔的alpha设成1.0

        if (shape instanceof RectShape) {
            model.name = LPConstants.ShapeType.Rect;
            model.width = getFormattedRatio(((RectShape) shape).getWidth(), webScaleWidth);
            model.height = getFormattedRatio(((RectShape) shape).getHeight(), webScaleHeight);
        } else if (shape instanceof DoodleShape) {
            model.name = LPConstants.ShapeType.Doodle;
            model.smooth = true; // 全部都是平滑曲线
            ArrayList<Point> points = ((DoodleShape) shape).getPoints();

            // Config 0 selects the compact encoding and labels it encodeType 2, which
            // getShapeFromModel decodes with PointsEncoder. Any other config sends JSON with
            // four-decimal strings and encodeType 0.
            if (configEncodeType == 0) {
                ArrayList<PointF> list = new ArrayList<>();
                for (Point p : points) {
                    // Ratios are kept as raw floats here rather than rounded to four decimals.
                    list.add(new PointF((p.x - offsetX) / (float) webScaleWidth, (p.y - offsetY) / (float) webScaleHeight));
                }
                model.encodeType = 2;
                model.points = PointsEncoder.encode(list);
            } else {
                ArrayList<LPShapeModel.ShapePoint> pointList = new ArrayList<>();
                for (Point p : points) {
                    pointList.add(new LPShapeModel.ShapePoint(getFormattedRatio(p.x - offsetX , webScaleWidth), getFormattedRatio(p.y - offsetY, webScaleHeight)));
                }
                model.encodeType = 0;
                model.points = LPJsonUtils.gson.toJson(pointList);
            }

        } else if (shape instanceof ArrowShape) {
            model.name = LPConstants.ShapeType.Arrow;
            model.endX = getFormattedRatio(((ArrowShape) shape).getEx() - offsetX, webScaleWidth);
            model.endY = getFormattedRatio(((ArrowShape) shape).getEy() - offsetY, webScaleHeight);
            model.fillStyle = getColorHex(shape.getPaint().getColor());
            // Stroke width is divided by the web width, the reverse of the thickness * scaleWidth
            // read on the way in.
            model.thickness = getFormattedRatio((int) shape.getPaint().getStrokeWidth(), webScaleWidth);
        } else if (shape instanceof TextShape) {

        } else if (shape instanceof LaserShape) {

        }
        // Text, laser and any other shape type get only the common fields and no name, so passing
        // such a model back to getShapeFromModel returns null.
        return model;
    }

    /**
     * Formats with Locale.US so the decimal separator is always a dot; 360 / 720 gives "0.5000"
     * and 1 / 3 gives "0.3333".
     */
    private static String getFormattedRatio(int pointer, int webScaleSize) {
        //在这四舍五入成string或者本来就是浮点
        return String.format(Locale.US, "%.4f", pointer / (float) webScaleSize);
    }

    /**
     * %08x prints the ARGB int as eight hex digits, negatives included, and substring(2) removes
     * the alpha pair: 0x80FF0000 gives "#ff0000".
     */
    private static String getColorHex(int colorInt) {
        return "#" + String.format("%08x", colorInt).substring(2);// 去掉透明度
    }
}
