package com.ixtavan.player.playback.ppt.photoview;

/**
 * Callback when the user drags the screen
 */
public interface OnViewDragListener {

    /**
     * @param dx move length x direction
     * @param dy move length y direction
     */
    void onDrag(float dx, float dy);
}
