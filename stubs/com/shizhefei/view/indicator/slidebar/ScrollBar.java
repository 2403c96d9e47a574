// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.ScrollBar):
// the bar an indicator slides under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** Where the bar sits in the indicator. */
    enum Gravity {
        BOTTOM
    }

    /** Bar height for a tab of that height. */
    int getHeight(int tabHeight);

    /** Bar width for a tab of that width. */
    int getWidth(int tabWidth);

    /** The view drawn as the bar. */
    View getSlideView();

    Gravity getGravity();
}
