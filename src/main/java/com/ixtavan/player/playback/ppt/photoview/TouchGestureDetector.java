/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a TouchGestureListener.
 * Each event goes first to the platform ScaleGestureDetector, whose scale steps are forwarded as
 * onScale, and then through handleTouch, which follows one active pointer by id across down, move,
 * pointer-up and up events. Movement counts as a drag only after it passes the touch slop, and at
 * lift-off the VelocityTracker decides whether onFling fires. The pointer id and index, the last
 * touch position and the dragging flag persist between events, so events must arrive in their
 * normal order.
 */
package com.ixtavan.player.playback.ppt.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureDetector {
    private static final int INVALID_POINTER_ID = -1;

    private TouchGestureListener listener;
    private final float minFlingVelocity;
    private final float touchSlop;
    private boolean dragging;
    /**
     * Position that the next move delta is measured from; it is advanced only while dragging, so
     * moves below the slop accumulate.
     */
    private float lastTouchX, lastTouchY;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer in the current event, recomputed at the end of every handleTouch
     * call.
     */
    private int activePointerIndex = 0;
    private boolean disabled = false;
    private VelocityTracker velocityTracker;
    private final ScaleGestureDetector scaleDetector;

    TouchGestureDetector(Context context, final TouchGestureListener listener) {
        final ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        touchSlop = config.getScaledTouchSlop();
        this.listener = listener;
        final ScaleGestureDetector.OnScaleGestureListener mScaleListener
                = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                boolean result = true;

                // A NaN or infinite factor is dropped without notifying the listener.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    result = false;
                } else {
                    TouchGestureDetector.this.listener.onScale(scaleFactor,
                            detector.getFocusX(), detector.getFocusY());
                }

                return result;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * If the stored index cannot be read from this event, falls back to the event's first pointer.
     */
    private float getActiveX(MotionEvent ev) {
        float result;
        try {
            result = ev.getX(activePointerIndex);
        } catch (Exception e) {
            result = ev.getX();
        }
        return result;
    }

    private float getActiveY(MotionEvent ev) {
        float result;
        try {
            result = ev.getY(activePointerIndex);
        } catch (Exception e) {
            result = ev.getY();
        }
        return result;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!disabled) {
            result = true;

            // Any IllegalArgumentException from the scale detector or handleTouch is swallowed,
            // and the event is still reported as consumed.
            try {
                scaleDetector.onTouchEvent(ev);
                result = handleTouch(ev);
            } catch (IllegalArgumentException ex) {
            }
        }

        return result;
    }

    private boolean handleTouch(MotionEvent ev) {
        int pointerIndex;
        final int action = ev.getAction();
        final float x, y;
        final float dx, dy;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts: the first pointer becomes active and a fresh
                // VelocityTracker is obtained.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                x = getActiveX(ev);
                y = getActiveY(ev);
                lastTouchX = x;
                lastTouchY = y;
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                x = getActiveX(ev);
                y = getActiveY(ev);
                dx = x - lastTouchX;
                dy = y - lastTouchY;

                if (!dragging) {
                    // Example: with a touch slop of 8 and a move of 6,6 from the down point, the
                    // distance is about 8.49, so dragging starts and the first onDrag receives the
                    // whole 6,6.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                if (dragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are passed negated; for example, vX -300 and vY 50 with a
                            // minimum fling velocity of 150 give a largest magnitude of 300, so
                            // onFling receives 300 and -50.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = MotionEventHelper.getActionIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // Only the first two pointers are considered: lifting index 0 hands over to index
                // 1, and lifting any other hands over to index 0. The start position is reset so
                // the next delta does not jump.
                if (pointerId == activePointerId) {
                    // The active pointer went up, switch to the other one
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // After every event the active id is mapped back to an index; with no active pointer,
        // pointer id 0 is looked up instead, and getActiveX and getActiveY absorb an index this
        // event cannot resolve.
        int pointerIndex_ = activePointerId != INVALID_POINTER_ID ? activePointerId : 0;
        activePointerIndex = ev.findPointerIndex(pointerIndex_);
        return true;
    }

}
