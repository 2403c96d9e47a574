/*
 * A GridLayoutManager that reports it cannot scroll vertically, so its RecyclerView does not
 * scroll itself vertically and vertical scrolling is left to the parent.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在可滚动父布局里的网格用：自身不竖直滚动，由父布局滚动
 */
public class NestedGridLayoutManager extends GridLayoutManager {

    public NestedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
