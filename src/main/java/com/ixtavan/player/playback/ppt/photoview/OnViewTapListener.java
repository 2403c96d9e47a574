package com.ixtavan.player.playback.ppt.photoview;

import android.view.View;

/**
 * Callback when the View is tapped with a single tap.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on the View.
     *
     * @param view - View the user tapped.
     * @param x    - x position of the tap.
     * @param y    - y position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
