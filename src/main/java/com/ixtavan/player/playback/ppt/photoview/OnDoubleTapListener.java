package com.ixtavan.player.playback.ppt.photoview;

/**
 * Interface definition for a callback to be invoked when the Photo is double tapped.
 */
public interface OnDoubleTapListener {
    /**
     * A callback to receive when the Photo is double tapped.
     */
    void onDoubleTapConfirmed();
}
