// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.DrawableBar):
// a scroll bar that shows a drawable, at the drawable's own size or else the tab's.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Sizes the bar from the drawable's intrinsic size, and uses the tab's size when the drawable
 * reports none.
 */
public class DrawableBar implements ScrollBar {

    protected final View view;
    protected final Drawable drawable;
    protected final Gravity gravity;

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
        this.gravity = gravity;
        this.view = new View(context);
        view.setBackground(drawable);
    }

    @Override
    public int getHeight(int tabHeight) {
        int height = drawable.getIntrinsicHeight();
        return height > 0 ? height : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        int width = drawable.getIntrinsicWidth();
        return width > 0 ? width : tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
