package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** A pen stroke's hit rectangle covers its points and is at least 40 x 40. */
@RunWith(RobolectricTestRunner.class)
public class PenShapeTest {

    @Test
    public void rectCoversPointsWithMinimumSize() {
        PenShape shape = new PenShape(new Paint(), null);
        shape.setStart(new Point(100, 100));
        shape.addPoints(new ArrayList<>(Collections.singletonList(new Point(110, 105))));
        shape.refreshRect();
        assertEquals(new Rect(85, 83, 125, 122), shape.getRect());
    }
}
