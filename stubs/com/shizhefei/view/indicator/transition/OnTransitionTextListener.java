// Stand-in for the shizhefei ViewPagerIndicator
// (com.shizhefei.view.indicator.transition.OnTransitionTextListener): colours each tab's text
// between the unselected and the selected colour as the selection moves.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private boolean isColorSet;
    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener() {
    }

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.isColorSet = true;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** The TextView of a tab; by default the tab view itself. */
    public TextView getTextView(View tabItemView, int position) {
        return (TextView) tabItemView;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (isColorSet) {
            getTextView(view, position).setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
    }

    private static int blend(int from, int to, float percent) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * percent);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * percent);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * percent);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * percent);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
