/*
 * Callback for a single-finger fling, given the start and current motion events and the per-axis
 * velocities in pixels per second; the boolean result reports whether the fling was consumed.
 */
package com.ixtavan.player.playback.ppt.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    /**
     * Callback when the user fling.
     *
     * @param e1 The first down motion event that started the fling.
     * @param e2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second
     * along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second
     * along the y axis.
     *
     * @return whether the fling was handled
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
