/*
 * Fragment base that shows a presenter-fed list inside a status view, with pull-to-refresh and
 * load-more. initView builds the views and the adapter. registerListener wires retry, refresh,
 * load-more and item clicks to the presenter. The presenter then calls back dataSuccess,
 * loadFinish and the status methods. Subclasses supply the adapter, the recycler styling and the
 * item click action.
 */
package www.baijiayun.module_common.template.multirefresh;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.R;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

public abstract class MultiRefreshFragment<T, P extends MultiRefreshPresenter> extends ViewPagerFragment<P> implements MultiRefreshView<T> {
    protected MultipleStatusView multipleStatusView;
    protected SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    protected CommonRecyclerAdapter mAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The content layout is set before calling super, so the layout holding the status view is
        // in place before the base class continues.
        setContentView(R.layout.common_multi_status_layout);
        super.onCreateViewLazy(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The refresh layout and recycler view live in the status view's content layout, so they
        // are looked up through multipleStatusView after setContentViewResId.
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = (SmartRefreshLayout) multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(mActivity,mRefreshLayout);
        mRefreshLayout.setEnableLoadMore(false);//刚开始没有稍微慢一点 不要能上拉加载
        // Pull-to-refresh is also off until dataSuccess turns both gestures back on, so neither
        // can fire before the first page arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        initRecyclerViewStyle(mRecyclerView);
        // The adapter must exist before registerListener, which attaches the item click listener
        // to it.
        mAdapter = getRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(int type) {
        // Starts a first load: the presenter stores type, resets to page 1 and shows the loading
        // view.
        mPresenter.getList(type);
    }

    abstract protected void initRecyclerViewStyle(RecyclerView recyclerView);

    abstract public CommonRecyclerAdapter getRecyclerAdapter();

    @Override
    protected void registerListener() {
        super.registerListener();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first load with the stored mType.
                initData();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the page counter and requests the next page without the loading
                // view.
                mPresenter.getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1 without the full-screen loading view.
                mPresenter.getList(true);
            }
        });
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int position, View view, T data) {
                onPageItemClick(position, data);
            }
        });
    }

    public void initData() {
        initData(mType);
    }


    @Override
    public boolean isLazyFragment() {
        return false;
    }

    abstract protected void onPageItemClick(int position, T data);

    @Override
    public void dataSuccess(List<T> data, boolean isRefresh) {
        // Every delivered page shows the content state and re-enables both gestures; the refresh
        // flag goes to the adapter with the items.
        multipleStatusView.showContent();
        mAdapter.addAll(data, isRefresh);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void loadFinish(boolean hasMoreData) {
        // hasMoreData comes from the presenter and is true only when the last page held exactly 10
        // items.
        RefreshUtils.getInstance().finishLoading(hasMoreData,mRefreshLayout);
    }

    @Override
    public void showNoMoreToast() {
        // 可以在自己的项目里面实现这个方法
    }


    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

}
