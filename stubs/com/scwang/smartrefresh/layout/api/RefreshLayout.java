// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the
// refresh layout as its listeners see it, with the switches and finish calls the app uses.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts a refresh as a pull down would: shows the header and calls the refresh listener. */
    boolean autoRefresh();

    /** Starts a load more as a pull up would: shows the footer and calls the load-more listener. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** With true, load more is no longer offered (until a refresh starts). */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Whether a refresh is under way (for checks in tests). */
    boolean isRefreshing();

    /** Whether a load more is under way (for checks in tests). */
    boolean isLoading();
}
