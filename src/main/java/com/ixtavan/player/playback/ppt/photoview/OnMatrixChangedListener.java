package com.ixtavan.player.playback.ppt.photoview;

import android.graphics.RectF;

/**
 * Interface definition for a callback to be invoked when the internal Matrix has changed for
 * this View.
 */
public interface OnMatrixChangedListener {
    /**
     * Callback for when the Matrix displaying the Photo has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     */
    void onMatrixChanged(RectF rect);
}
