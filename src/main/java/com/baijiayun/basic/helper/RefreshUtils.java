/*
 * Singleton that applies a shared default setup to a SmartRefreshLayout and ends a refresh or
 * load-more round in one call.
 */
package com.baijiayun.basic.helper;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新 / 上拉加载（SmartRefreshLayout）的统一设置。
 */
public class RefreshUtils {

    private static RefreshUtils sInstance;

    public static RefreshUtils getInstance() {
        if (sInstance == null) {
            sInstance = new RefreshUtils();
        }
        return sInstance;
    }

    private RefreshUtils() {
    }

    /**
     * 默认设置：可下拉刷新、可上拉加载（页面需要时再自行关闭），清除"没有更多数据"的状态。
     */
    public void defaultRefreSh(Context context, SmartRefreshLayout layout) {
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
        layout.setNoMoreData(false);
    }

    /**
     * 结束刷新和加载；hasMore 为 false 时显示"没有更多数据"。
     */
    public void finishLoading(boolean hasMore, SmartRefreshLayout layout) {
        layout.finishRefresh();
        layout.finishLoadMore();
        // Both finish calls are made whichever action was running; false turns on the no-more-data
        // footer and true clears it, for example false after a short last page.
        layout.setNoMoreData(!hasMore);
    }
}
