/*
 * Shows five star images in a row, lit from a float score; while clickable, a touch sets a
 * whole-star score from the touch's x position. The constructor builds the stars once, and setStar
 * both stores the score and redraws them. getStar returns the stored value, which can be
 * fractional if it was set from code.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baijiayun.basic.R;

/**
 * 五颗星的评分条。可点击时（默认）按手指位置打分，setClickable(false) 后只用来显示。
 */
public class MyRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private float mStar;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setClickable(true);
        // A 3 dp gap goes after each star except the last.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = i < STAR_COUNT - 1 ? gap : 0;
            addView(star, params);
        }
        setStar(0);
    }

    /** 点亮四舍五入后的星数 */
    public void setStar(float star) {
        mStar = star;
        // Star i lights when star >= i + 0.5, so 3.5 lights four stars and 3.4 lights three.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i + 0.5f <= star ? R.drawable.basic_widget_star_on : R.drawable.basic_widget_star_off);
        }
    }

    public float getStar() {
        return mStar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || getWidth() == 0) {
            return false;
        }
        // Maps x to a star by fifths of the width: on a 500 px bar, x = 230 gives ceil(2.3) = 3. x
        // = 0 gives 0 and a drag past the edge gives more than 5, hence the clamp to 1..5.
        int star = (int) Math.ceil(event.getX() * STAR_COUNT / getWidth());
        setStar(Math.max(1, Math.min(STAR_COUNT, star)));
        return true;
    }
}
