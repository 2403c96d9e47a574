/*
 * Receives the drag, fling and scale events that TouchGestureDetector derives from touches.
 */
package com.ixtavan.player.playback.ppt.photoview;

interface TouchGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
