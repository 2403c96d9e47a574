/*
 * Shows a community tab built around a header adapter that holds the hot data along with clickable
 * topics, groups and a more-groups entry. The tab sits inside a multi-status view that switches
 * between loading, empty, error, no-network and content states. initData asks the presenter for
 * the page data of the current tab type, and the presenter answers through the view callbacks
 * here: dataSuccess(TopicHotBean) fills the header and dataSuccess(List, boolean) fills the topic
 * list. Pull-to-refresh and load-more start disabled, and only the list callback turns them on.
 * Each refresh or load ends through loadFinish.
 */
package com.baijiayun.sikaole.module_community.fragment;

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
import com.baijiayun.sikaole.module_community.activity.GroupListActivity;
import com.baijiayun.sikaole.module_community.activity.GroupTopicActivity;
import com.baijiayun.sikaole.module_community.activity.TopicDetailActivity;
import com.baijiayun.sikaole.module_community.adapter.TopicHeaderAdapter;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.contract.CommunityMainContract;
import com.baijiayun.sikaole.module_community.presenter.CommunityMainPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

/**
 * vp 中的tab 下的 fragment
 */

public class CommunityHotFragment extends ViewPagerFragment<CommunityMainContract.ICommunityMainPresenter> implements CommunityMainContract.ICommunityMainView {


    /**
     * The topic list inside the refresh layout, looked up once in initView.
     */
    private RecyclerView mRecyclerView;
    protected TopicHeaderAdapter mAdapter;
    protected SmartRefreshLayout mRefreshLayout;
    protected MultipleStatusView multipleStatusView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The multi-status layout is set before the base setup runs, so the views looked up in
        // initView come from this layout.
        setContentView(R.layout.common_multi_status_layout);
        super.onCreateViewLazy(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = getViewById(R.id.multiplestatusview);
        // The refresh layout and the list live in this content layout, so it must be set on the
        // status view before either is looked up. Otherwise the findViewById calls below would
        // return null.
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(mActivity, mRefreshLayout);
        // Both gestures stay off until dataSuccess with a topic list enables them, so the user
        // cannot refresh or page before the first list is shown.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = multipleStatusView.findViewById(R.id.recyclerView);
        initRecyclerViewStyle(mRecyclerView);
        mAdapter = new TopicHeaderAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(int viewType) {
        // viewType is the tab type. Results come back through the view callbacks below, not as a
        // return value.
        mPresenter.getPageInfo(viewType);
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the first load for this tab's mType.
                initData();
            }
        });
        // Load-more and refresh differ only in the flag passed to the presenter's getList.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getList(true);
            }
        });
        mAdapter.setOnTopicClickListener(new CommonRecyclerAdapter.OnItemClickListener<TopicInfoBean>() {
            @Override
            public void onItemClick(int position, View view, TopicInfoBean item) {
                Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                // The detail screen receives only the topic id, not the whole bean.
                intent.putExtra("extra_topic_id", item.getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnGroupClickListener(new CommonRecyclerAdapter.OnItemClickListener<GroupInfoBean>() {
            @Override
            public void onItemClick(int position, View view, GroupInfoBean item) {
                Intent intent = new Intent(mActivity, GroupTopicActivity.class);
                // The whole group bean goes into the intent, which requires it to be Serializable
                // or Parcelable.
                intent.putExtra("group_info", item);
                startActivity(intent);
            }
        });
        mAdapter.setOnMoreGroupClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the more-groups entry is gated on login. If checkLogin() fails, nothing is
                // opened.
                if (!checkLogin()) {
                    return;
                }
                Intent intent = new Intent(mActivity, GroupListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Argument-free overload used by the retry button. It reloads using the tab type mType held by
     * the base class.
     */
    public void initData() {
        initData(mType);
    }

    @Override
    public void dataSuccess(List<TopicInfoBean> data, boolean isLoadMore) {
        // Content is shown before adding, so a list that arrives after an empty or error state
        // becomes visible.
        multipleStatusView.showContent();
        mAdapter.addAll(data, isLoadMore);
        // The first list response turns on the refresh and load-more that initView turned off.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void dataSuccess(TopicHotBean bean) {
        // Hands the whole hot bean to the header adapter. Unlike the list overload, this leaves
        // the refresh and load-more flags unchanged.
        mAdapter.setData(bean);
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
    protected CommunityMainContract.ICommunityMainPresenter onCreatePresenter() {
        // The presenter gets this fragment as its view, so its results return through the
        // callbacks above.
        return new CommunityMainPresenter(this);
    }

    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        // Vertical, non-reversed list whose divider line is set to 10dp.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL, false).setLineWidthDp(10));
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }
}
