/*
 * View contract for paged list screens: it receives each page of items and whether more may
 * follow.
 */
package www.baijiayun.module_common.template.multirecycler;

import com.baijiayun.basic.mvp.MultiStateView;

import java.util.List;

/**
 * MVP 设计 的V 层
 */

public interface MultiRecyclerView<T> extends MultiStateView {

    void dataSuccess(List<T> data, boolean isRefresh);

    void loadFinish(boolean hasMoreData);


}
