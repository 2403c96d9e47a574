// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.ColorBar):
// a scroll bar of one colour, as wide as the tab, at the bottom.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

    protected final View view;
    protected final int height;

    public ColorBar(Context context, int color, int height) {
        this.height = height;
        this.view = new View(context);
        view.setBackgroundColor(color);
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }
}
