/*
 * Shows the course list returned by getMyFaceCourseList inside a MultipleStatusView, which
 * switches between loading, empty, error, no-network and content states. onCreateViewLazy builds
 * the views, wires the listeners, then asks MyLearnFacePresenter for the list. The presenter
 * reports back through dataSuccess or the show callbacks. A bus message of type 1002 triggers a
 * new request, and the bus subscription keyed by this fragment is dropped when its view is
 * destroyed.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MyLearnFaceAdapter;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnFaceContranct;
import com.baijiayun.sikaole.module_main.mvp.presenter.MyLearnFacePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.List;

public class MyLearnFaceFragment extends MvpFragment<MyLearnFaceContranct.IMyLearnFacePresenter> implements MyLearnFaceContranct.IMyLearnFaceView {

    private SmartRefreshLayout mRefreshLayout;
    private MultipleStatusView multipleStatusView;
    private RecyclerView mRecyclerView;
    private MyLearnFaceAdapter mAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.common_multi_status_layout);
        initView();
        registerListener();
        mPresenter.getMyFaceCourseList();
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        // Loading is shown at once, so the screen has a state before the first request returns.
        multipleStatusView.showLoading();
        // Both lookups search inside the status view, which holds the refresh layout set as its
        // content just above.
        mRefreshLayout = multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(getActivity(), mRefreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView = multipleStatusView.findViewById(R.id.recyclerView);
        mAdapter = new MyLearnFaceAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void registerListener() {
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MyLearnItemBean>() {
            @Override
            public void onItemClick(final int position, View view, final MyLearnItemBean data) {
                openCourseInfo(position, view, data);
            }

            private void openCourseInfo(final int position, View view, final MyLearnItemBean data) {
                // The item's numeric id is passed to the course info route as a string.
                ARouter.getInstance().build("/course/info").withString("course_id", String.valueOf(data.getId())).navigation();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }
        });

        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                // Only bus messages of type 1002 trigger a reload of the list.
                if (rxMessageBean.getMessageType() == 1002) {
                    mPresenter.getMyFaceCourseList();
                }
            }
        });
    }

    @Override
    protected MyLearnFaceContranct.IMyLearnFacePresenter onCreatePresenter() {
        return new MyLearnFacePresenter(this);
    }

    @Override
    public boolean isLazyFragment() {
        return true;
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
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Unsubscribes using this fragment, the same key passed to registerRxBus in
        // registerListener.
        unregisterListener();
    }

    private void unregisterListener() {
        RxBus.getInstanceBus().unSubscribe(this);
    }

    /**
     * Converts a java.util.Calendar into the calendar view's own Calendar, with one default scheme
     * attached.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(Calendar calendar) {
        com.haibin.calendarview.Calendar calendar2 = new com.haibin.calendarview.Calendar();
        calendar2.setYear(calendar.get(Calendar.YEAR));
        // java.util.Calendar counts months from 0, so March, stored as 2, becomes 3 here.
        calendar2.setMonth(calendar.get(Calendar.MONTH) + 1);
        calendar2.setDay(calendar.get(Calendar.DATE));
        calendar2.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        return calendar2;
    }

    @Override
    public void dataSuccess(List<MyLearnItemBean> data) {
        // Switches from the loading state to the list before handing the items to the adapter.
        multipleStatusView.showContent();
        mAdapter.addAll(data, true);
    }
}
