/*
 * Shows a paged list of messages of one type, with the type and title passed in the intent.
 * MessageNotifyPresenter fetches each page and reports back through setdata and the status
 * methods, which switch the MultipleStatusView between loading, content, empty, error and
 * no-network states. The page field is shared by every request: setdata replaces the list on page
 * 1, appends otherwise, and then moves to the next page.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.adapter.MessageAdapter;
import com.baijiayun.sikaole.module_public.bean.MessageBean;
import com.baijiayun.sikaole.module_public.mvp.contract.MessageNotifyController;
import com.baijiayun.sikaole.module_public.mvp.presenter.MessageNotifyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MessageNotifyActivity extends MvpActivity<MessageNotifyPresenter> implements MessageNotifyController.MessageNotifyView {

    private MultipleStatusView multipleStatusView;
    private TopBarView topBarView;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;

    public static final String INTENT_EXTRA_TYPE = "type";
    public static final String INTENT_EXTRA_TITLE = "title";

    private int type;
    /**
     * Next page to request; starts at 1, reset by refresh and advanced only in setdata.
     */
    private int page=1;


    @Override
    protected MessageNotifyPresenter onCreatePresenter() {
        return new MessageNotifyPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.public_activity_messagenotify);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        // Sets the layout that the status view shows as its content state.
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        topBarView = getViewById(R.id.topbarview);
        swipeRefreshLayout = getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(this, swipeRefreshLayout);
        // Both gestures start disabled here, so the refresh and load-more listeners run only if
        // the refresh helper or presenter enable them later.
        swipeRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        swipeRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能

        topBarView.getRightTextView().setVisibility(View.GONE);

        recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setPadding(DensityUtil.dp2px(10),DensityUtil.dp2px(10),DensityUtil.dp2px(10),DensityUtil.dp2px(10));
        messageAdapter = new MessageAdapter(this);
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Top bar action 2 closes the screen; other actions are ignored.
                if (action == 2) {
                    finish();
                }

            }
        });

        messageAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(int position, View v, MessageBean data) {

            }

        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes setdata replace the list instead of appending.
                page=1;
                mPresenter.getMessage(type,page,false);
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the page setdata advanced to, e.g. after the first load page is 2, so this
                // fetches page 2.
                mPresenter.getMessage(type,page,false);
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String title=getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        type=getIntent().getIntExtra(INTENT_EXTRA_TYPE,0);
        topBarView.getCenterTextView().setText(title);
        // Only this first load passes true; refresh and load-more pass false.
        mPresenter.getMessage(type,page,true);

    }

    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }

    @Override
    public void setdata(List<MessageBean> messageBeanList) {
        // Replaces the items when page is 1, else appends; e.g. the first load replaces and leaves
        // page at 2, the next load appends and leaves 3.
        messageAdapter.addAll(messageBeanList,page == 1);
        multipleStatusView.showContent();
        page++;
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
    public void isLoadData(boolean loadFinish) {
        // Forwards the finished flag to the refresh helper, which ends the refresh layout's
        // loading state.
        RefreshUtils.getInstance().finishLoading(loadFinish, swipeRefreshLayout);
    }

}
