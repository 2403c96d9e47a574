/*
 * A LinearLayoutManager, with two constructors passed through, that reports it cannot scroll
 * vertically, so its RecyclerView does not scroll itself vertically and the parent scrolls
 * instead.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在可滚动父布局里的列表用：自身不竖直滚动，由父布局滚动
 */
public class NestedLinearLayoutManager extends LinearLayoutManager {

    public NestedLinearLayoutManager(Context context) {
        super(context);
    }

    public NestedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
