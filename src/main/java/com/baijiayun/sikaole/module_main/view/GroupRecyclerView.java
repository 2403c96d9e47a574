/*
 * A RecyclerView that adds one helper for refreshing both its adapter data and its item
 * decorations in a single call.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 分组列表（配合 GroupRecyclerAdapter、GroupItemDecoration 使用）
 */
public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context) {
        super(context);
    }

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 通知当前的 Adapter 数据已改变 */
    public void notifyDataSetChanged() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Runs even without an adapter; it marks decoration offsets dirty and requests a layout,
        // so getItemOffsets is queried again.
        invalidateItemDecorations();
    }
}
