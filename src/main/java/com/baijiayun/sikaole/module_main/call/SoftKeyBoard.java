/*
 * Detects the soft keyboard opening or closing by watching the visible height of an activity's
 * window. The constructor registers a global layout listener on the decor view. On each layout
 * pass, the listener compares the visible frame height with the last stored height and reports the
 * change through keyBoardShow or keyBoardHide. setListener is the entry point: it builds an
 * instance and attaches the listener, and the layout listener keeps that instance reachable while
 * the view tree holds it.
 */
package com.baijiayun.sikaole.module_main.call;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <p>
 * 软键盘是否打开
 */
public class SoftKeyBoard {
    private View rootView;
    /**
     * Last recorded visible height in pixels. A value of 0 means nothing has been measured yet, so
     * the first layout pass only stores a baseline and reports nothing.
     */
    int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoard(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    public SoftKeyBoard(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        //监听视图
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Example: with a baseline of 1800, the keyboard opens and the frame drops to
                // 1000. The difference of 800 exceeds 200, so keyBoardShow(800) fires and 1000
                // becomes the baseline. A later rise back to 1800 fires keyBoardHide(800).
                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // Updating the baseline after each report makes the next comparison relative
                    // to the new state, so one opening fires only once. Changes of 200 or less
                    // leave the baseline unchanged.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });

    }

    /**
     * This setter is private, so a listener is only attached through setListener; until then, the
     * null checks skip both callbacks.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }
}
