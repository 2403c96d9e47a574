/*
 * Shows one list of the user's learning-record courses, chosen by the type that newInstance
 * stores. onCreateViewLazy builds the list and registers listeners, then calls initData, which
 * reads the type and asks the presenter for that list. Results arrive in dataSuccess. Login
 * messages of type 1002 and order messages with action 333 repeat initData, and onDestroyViewLazy
 * drops the bus registrations.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MyLearnRecordAdapter;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnRecordContract;
import com.baijiayun.sikaole.module_main.mvp.presenter.MyLearnRecordPresenter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class MyLearnRecordFragment extends MvpFragment<MyLearnRecordContract.IMyLearnRecordPresenter> implements MyLearnRecordContract.IMyLearnRecordView {
    private int mType;
    private RecyclerView mRecyclerView;
    private MyLearnRecordAdapter mAdapter;
    private MultipleStatusView multipleStatusView;

    /**
     * Stores type under the "type" key; initData reads it back with 0 as the default when absent.
     */
    public static Fragment newInstance(int type){
        MyLearnRecordFragment fragment = new MyLearnRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MyLearnRecordContract.IMyLearnRecordPresenter onCreatePresenter() {
        return new MyLearnRecordPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_multi_status_layout);
        initView();
        registerListener();
        // initData comes last, after the adapter and listeners that its requested results rely on
        // exist.
        initData();

    }

    private void initData() {
        // The argument is read again on every call, so each bus-triggered reload asks for the same
        // type.
        mType = getArguments().getInt("type",0);
        mPresenter.getCourseList(mType);
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);
        // Content is shown at once, so the list appears rather than a status page until the
        // presenter reports otherwise.
        multipleStatusView.showContent();
        mRecyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new MyLearnRecordAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // Draws 1dp dividers between rows of the vertical list, inset 10dp at left and right.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL)
                .setLineColor(getResources().getColor(R.color.common_line_color))
                .setLineWidthPx(DensityUtil.dp2px(1))
                .setLinePaddingPx(DensityUtil.dp2px(10),0,DensityUtil.dp2px(10),0)
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));


    }

    @Override
    protected void registerListener() {
        RxBus.getInstanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean bean) throws Exception {
                // Only login type 1002 reloads; other login types are ignored.
                if (bean.getLoginType() == 1002){
                    initData();
                }
            }
        });

        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer<RxOrderMessage>() {
            @Override
            public void accept(RxOrderMessage message) throws Exception {
                // Only order action 333 reloads the list.
                if (message.getActionType() == 333){
                    initData();
                }
            }
        });


        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MyLearnItemBean>() {
            @Override
            public void onItemClick(int position, View v, MyLearnItemBean item) {
                // Opens the course page, passing the item id as the course_id string.
                ARouter.getInstance().build("/course/info").withString("course_id",String.valueOf(item.getId())).navigation();
            }
        });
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
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops every RxBus registration keyed to this fragment. Later login or order messages
        // then no longer call initData once the view is gone.
        unregisterListener();
    }

    private void unregisterListener() {
        RxBus.getInstanceBus().unSubscribe(this);
    }

    @Override
    public void dataSuccess(List<MyLearnItemBean> list,int mType) {
        multipleStatusView.showContent();
        mAdapter.addAll(list, true);
        mAdapter.setType(mType);
    }
}
