/*
 * Hosts one caller-supplied view in a dialog whose content is a FrameLayout that caps its own
 * height. setMaxHeightScale turns a fraction of the screen height into the inner layout's cap in
 * pixels, and setWidthScale turns a fraction of the screen width into the window width. With no
 * cap set, the layout measures like a plain FrameLayout.
 */
package com.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.basic.R;

/**
 * 显示调用方自定义 View 的对话框；宽度为屏幕宽度的 widthScale 倍，高度不超过屏幕高度的 maxHeightScale 倍。
 */
public class CommonDialog extends Dialog {

    private final MaxHeightLayout mContainer;

    public CommonDialog(Context context) {
        super(context, R.style.BasicWidgetDialog);
        mContainer = new MaxHeightLayout(context);
        setContentView(mContainer);
    }

    public CommonDialog setCustomView(View view) {
        // Replaces any previously set custom view.
        mContainer.removeAllViews();
        mContainer.addView(view);
        return this;
    }

    public CommonDialog setMaxHeightScale(float scale) {
        // The cap is in pixels: a scale of 0.6 on a screen 2000 px high gives 1200. requestLayout
        // makes it apply on the next measure.
        mContainer.maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * scale);
        mContainer.requestLayout();
        return this;
    }

    public CommonDialog setWidthScale(float scale) {
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private static class MaxHeightLayout extends FrameLayout {
        int maxHeight;

        MaxHeightLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxHeight > 0) {
                int size = MeasureSpec.getSize(heightMeasureSpec);
                // The spec is tightened only when it is unbounded or larger than the cap: with a
                // cap of 1200, EXACTLY 1500 becomes AT_MOST 1200, while AT_MOST 900 stays as it
                // is. maxHeight 0 means no cap.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
