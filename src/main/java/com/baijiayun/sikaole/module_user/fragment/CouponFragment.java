/*
 * Shows one tab of the user's coupon list. The fragment reads its coupon type from its arguments,
 * asks CouponPresenter to fetch that list, and renders the results in a RecyclerView inside a
 * MultipleStatusView that switches between loading, empty, error, no-network and content states.
 * The presenter calls back through the CouponContract view methods, dataSuccess and loadFinish, to
 * fill the adapter and stop the refresh animation. An RxBus subscription reloads the list on a
 * matching message and is dropped when the view is destroyed.
 */
package com.baijiayun.sikaole.module_user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.adapter.CouponAdapter;
import com.baijiayun.sikaole.module_user.bean.CouponBean;
import com.baijiayun.sikaole.module_user.mvp.contract.CouponContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.CouponPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 优惠卷页面
 */
public class CouponFragment extends MvpFragment<CouponContract.ICouponPresenter> implements CouponContract.ICouponView {


    /**
     * Looked up from inside multipleStatusView in initView; all view fields stay null until then,
     * so registerListener must run after it.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    private MultipleStatusView multipleStatusView;

    /**
     * Stores the type under the key "type", and initData reads that key back. The fragment must
     * therefore be created here, or getArguments returns null.
     */
    public static Fragment newInstance(int type){
        CouponFragment tabFragment = new CouponFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The order matters: the layout must be set before initView looks up its views, and
        // registerListener and initData both use the fields that initView fills.
        setContentView(R.layout.common_multi_status_layout);
        initView();
        registerListener();
        initData();
    }

    private void initData() {
        Bundle bundle=getArguments();
        int type=bundle.getInt("type");
        mPresenter.getCouponList(type);
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The content layout has to be set on the status view before findViewById can find
        // refreshLayout and recyclerView inside it.
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = (SmartRefreshLayout) multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(getActivity(), mRefreshLayout);
        // Pull-to-refresh and load-more both start off; dataSuccess turns them on only when it is
        // called with isLoadMore true.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        mAdapter = new CouponAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL).setLineWidthPx(DensityUtil.dp2px(10)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10));
    }

    @Override
    protected void registerListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getCouponList(false, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getCouponList(true, false);
            }
        });
        // reload the list when a coupon has been used elsewhere
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new io.reactivex.functions.Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                // Only message type 1002 triggers the reload. initData reads the same type
                // argument again, so the reloaded list keeps this tab's filter.
                if (rxMessageBean.getMessageType() == 1002){
                    initData();

                }
            }
        });
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CouponBean>() {
            @Override
            public void onItemClick(int position, View view, CouponBean item) {
                navigateToMainTab(position,view,item);
            }

            // Every click opens the main layout route with tabPosition 1; the clicked position,
            // view and item do not change the destination.
            void navigateToMainTab(int position, View view, CouponBean item) {
                ARouter.getInstance()
                        .build("/main/mainlayout")
                        .withInt("tabPosition", 1)
                        .navigation();
            }
        });
    }

    @Override
    protected CouponContract.ICouponPresenter onCreatePresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public boolean isLazyFragment() {
        return false;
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
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        unregisterListener();
    }

    private void unregisterListener() {
        RxBus.getInstanceBus().unSubscribe(this);
    }

    @Override
    public void dataSuccess(List<CouponBean> couponBeans, boolean isLoadMore) {

        // Only a call with isLoadMore true re-enables refresh and load-more. The same flag is
        // passed to addAll, and showContent runs in both cases.
        if (isLoadMore) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
        }
        multipleStatusView.showContent();
        mAdapter.addAll(couponBeans,isLoadMore);
    }

    @Override
    public void loadFinish(boolean isLoadMore) {
        RefreshUtils.getInstance().finishLoading(isLoadMore, mRefreshLayout);
    }
}
