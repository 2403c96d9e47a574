/*
 * A plain View that reports every touch as handled, so touches landing on it are not passed to
 * views beneath it.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

//吞噬消息的 View
public class ConsumerView extends View {

    public ConsumerView(Context context) {
        this(context, null);
    }

    public ConsumerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsumerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event also makes this view the target for the rest of that
        // gesture.
        return true;
    }
}
