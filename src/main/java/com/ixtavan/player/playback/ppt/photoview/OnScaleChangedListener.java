package com.ixtavan.player.playback.ppt.photoview;

/**
 * Callback when the image has been scaled
 */
public interface OnScaleChangedListener {

    /**
     * @param scaleFactor the factor
     * @param focusX x coord
     * @param focusY y coord
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
