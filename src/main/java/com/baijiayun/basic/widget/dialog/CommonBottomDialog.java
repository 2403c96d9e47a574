/*
 * Builds a full-width dialog at the bottom of the screen with one tappable row per string in a
 * list, plus a cancel button. Tapping a row reports its index and text to the item listener and
 * leaves the dialog open. The cancel button, like any other cancellation, goes through the
 * dialog's cancel path to this class's own cancel listener. setContents can be called again to
 * replace the rows.
 */
package com.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;

import java.util.ArrayList;

/**
 * 底部弹出的选项列表，每一项点击回调 {@link OnItemClickListener}；
 * 点“取消”、返回键或外部都会取消对话框并回调 {@link OnCancelListener}。
 */
public class CommonBottomDialog extends Dialog {

    private LinearLayout mContentLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnCancelListener mOnCancelListener;

    public CommonBottomDialog(Context context) {
        super(context, R.style.BasicWidgetBottomDialog);
        setContentView(R.layout.basic_widget_dialog_bottom);
        // Full screen width, pinned to the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        mContentLayout = (LinearLayout) findViewById(R.id.bottom_content_layout);
        findViewById(R.id.bottom_cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss(), so the cancel listener below fires.
                cancel();
            }
        });
        // Registered once on the superclass. The setOnCancelListener below is an overload taking a
        // different listener type and only stores that listener, so this bridge stays in place.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancelClick();
                }
            }
        });
    }

    public CommonBottomDialog setContents(ArrayList<String> contents) {
        // Old rows are removed first, so a repeat call replaces the rows instead of appending to
        // them.
        mContentLayout.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < contents.size(); i++) {
            final int position = i;
            final String text = contents.get(i);
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getContext().getResources().getColor(R.color.basic_widget_text));
            item.setTextSize(15);
            item.setBackgroundResource(R.color.basic_widget_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            if (i > 0) {
                // Every row except the first gets a 1 px top margin, leaving a line of the
                // layout's background between rows.
                params.topMargin = 1;
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Each row's listener keeps the index and text it had when the rows were
                        // built.
                        mOnItemClickListener.onItemClick(position, v, text);
                    }
                }
            });
            mContentLayout.addView(item, params);
        }
        return this;
    }

    public CommonBottomDialog setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public CommonBottomDialog setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v, String text);
    }

    public interface OnCancelListener {
        void onCancelClick();
    }
}
