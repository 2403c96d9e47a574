/*
 * Shows one of two personal topic lists, favorites or participated, chosen by the tab type mType
 * (1 or 2). The first load goes through initData, which calls the presenter's favorites or
 * participate request. Pull-to-refresh and load-more go through getList with the same type switch.
 * Results return through the view callbacks, which also switch the multi-status view's state.
 * Opening a topic uses startActivityForResult, and a RESULT_OK return reloads the list. Refresh
 * and load-more stay off until a paged list result arrives.
 */
package com.baijiayun.sikaole.module_community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.activity.TopicDetailActivity;
import com.baijiayun.sikaole.module_community.adapter.TopicItemAdapter;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.contract.MyCommunityContract;
import com.baijiayun.sikaole.module_community.presenter.MyCommunityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

public class MyCommunityFragment extends ViewPagerFragment<MyCommunityContract.IMyCommunityPresenter> implements MyCommunityContract.IMyCommunityView {
    /**
     * Request code that ties the detail screen's result to this fragment. onActivityResult ignores
     * all other codes.
     */
    private static final int REQ_MY_COMMUNITY = 23;

    /**
     * Tab types matched by initData and getList. Any other value makes both methods do nothing.
     */
    public static final int TYPE_FAVORITES = 1;
    public static final int TYPE_PARTICIPATE = 2;


    private RecyclerView mRecyclerView;
    protected TopicItemAdapter mAdapter;
    protected SmartRefreshLayout mRefreshLayout;
    protected MultipleStatusView multipleStatusView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.common_multi_status_layout);
        super.onCreateViewLazy(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(mActivity, mRefreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        // Both gestures start off, and only dataSuccess(List, boolean) turns them on.
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = multipleStatusView.findViewById(R.id.recyclerView);
        initRecyclerViewStyle(mRecyclerView);
        // Uses the plain topic item adapter, with no header section.
        mAdapter = new TopicItemAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(int viewType) {
        // Example: mType 2 skips the favorites branch and calls getParticipateInfo(). mType 3
        // calls nothing, so the status view stays in whatever state it was in.
        if (viewType == TYPE_FAVORITES) {
            mPresenter.getFavoritesInfo();
        } else if (viewType == TYPE_PARTICIPATE) {
            mPresenter.getParticipateInfo();
        }
    }

    /**
     * Paged counterpart of initData. The first argument is always false here, and isLoadMore comes
     * from the refresh listener.
     */
    private void getList(int viewType, boolean isLoadMore) {
        if (viewType == TYPE_FAVORITES) {
            mPresenter.getFavoritesInfo(false, isLoadMore);
        } else if (viewType == TYPE_PARTICIPATE) {
            mPresenter.getParticipateInfo(false, isLoadMore);
        }
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the first load for this tab's type.
                initData();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(mType, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(mType, true);
            }
        });
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<TopicInfoBean>() {
            @Override
            public void onItemClick(int position, View view, TopicInfoBean item) {
                Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                // Uses getQuestion_id() rather than getId() for the topic id, unlike the hot tab.
                intent.putExtra("extra_topic_id", item.getQuestion_id());
                // Started for a result, so that onActivityResult can reload the list when the
                // detail screen reports RESULT_OK.
                startActivityForResult(intent, REQ_MY_COMMUNITY);
            }
        });
    }

    public void initData() {
        initData(mType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base fragment still receives every result before the check below.
        super.onActivityResult(requestCode, resultCode, data);
        // Example: returning from detail with code 23 and RESULT_OK reruns initData, while a
        // cancelled return leaves the list as it is.
        if(requestCode == REQ_MY_COMMUNITY && resultCode == Activity.RESULT_OK){
            initData();
        }
    }

    @Override
    public void dataSuccess(List<TopicInfoBean> data, boolean isLoadMore) {
        multipleStatusView.showContent();
        // The load-more flag is forwarded to the adapter, and this paged path is the one that
        // enables both gestures.
        mAdapter.addAll(data, isLoadMore);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void dataSuccess(List<TopicInfoBean> data) {
        // First-load path. It adds the data without a load-more flag and does not enable refresh
        // or load-more, so those stay off until a paged result arrives.
        mAdapter.addAll(data);
        multipleStatusView.showContent();
    }

    @Override
    public void loadFinish(boolean isLoadMore) {
        // Ends the refresh or load-more animation that matches isLoadMore.
        RefreshUtils.getInstance().finishLoading(isLoadMore, mRefreshLayout);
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

    @Override
    public void showNoMoreToast() {

    }

    @Override
    protected MyCommunityContract.IMyCommunityPresenter onCreatePresenter() {
        // The presenter gets this fragment as its view, so its results return through the
        // callbacks above.
        return new MyCommunityPresenter(this);
    }

    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Vertical, non-reversed list with a 10dp divider, the same as the other community tabs.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL, false).setLineWidthDp(10));
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }
}
