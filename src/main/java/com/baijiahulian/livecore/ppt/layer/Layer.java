/*
 * Base drawing layer that holds the Android context; its size and draw hooks do nothing until a
 * subclass overrides them.
 */
package com.baijiahulian.livecore.ppt.layer;

import android.content.Context;
import android.graphics.Canvas;

public class Layer {

    protected Context mContext;

    public Layer(Context context) {
        this.mContext = context;
    }

    public void setViewSize(int width, int height) {
    }

    public void draw(Canvas canvas, float scale, float offset) {
    }
}
