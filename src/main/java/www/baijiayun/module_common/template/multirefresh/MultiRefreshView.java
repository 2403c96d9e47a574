package www.baijiayun.module_common.template.multirefresh;

import www.baijiayun.module_common.template.multirecycler.MultiRecyclerView;

/**
 * Refresh + MultiView 的V层 依附于 MultiRefreshPresenter
 */
public interface MultiRefreshView<T> extends MultiRecyclerView<T> {
    // 没有更多数据弹出一个吐司
    void showNoMoreToast();

}
