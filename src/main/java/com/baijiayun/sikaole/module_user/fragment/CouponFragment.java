package com.baijiayun.sikaole.module_user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.d.a_2;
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
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.d.b_2;

import java.util.List;

/**
 * 优惠卷页面
 */
public class CouponFragment extends MvpFragment<CouponContract.ICouponPresenter> implements CouponContract.ICouponView {


    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    private MultipleStatusView multipleStatusView;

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
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = (SmartRefreshLayout) multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(getActivity(), mRefreshLayout);
        mRefreshLayout.a(false);
        mRefreshLayout.b(false);
        mRecyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        mAdapter = new CouponAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL).setLineWidthPx(b_2.a(10)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setPadding(b_2.a(10), b_2.a(10), b_2.a(10), b_2.a(10));
    }

    @Override
    protected void registerListener() {
        mRefreshLayout.a(new e_2() {
            @Override
            public void a(@NonNull i refreshlayout) {
                mPresenter.getCouponList(false, false);
            }

            @Override
            public void b(@NonNull i refreshlayout) {
                mPresenter.getCouponList(true, false);
            }
        });
        // reload the list when a coupon has been used elsewhere
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new b.a.d.e_2<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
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

            void navigateToMainTab(int position, View view, CouponBean item) {
                a_2.a()
                        .a("/main/mainlayout")
                        .a("tabPosition", 1)
                        .j();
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

        if (isLoadMore) {
            mRefreshLayout.a(true);
            mRefreshLayout.b(true);
        }
        multipleStatusView.showContent();
        mAdapter.addAll(couponBeans,isLoadMore);
    }

    @Override
    public void loadFinish(boolean isLoadMore) {
        RefreshUtils.getInstance().finishLoading(isLoadMore, mRefreshLayout);
    }
}
