/*
 * Lists the user's learning cards in a RecyclerView placed inside a MultipleStatusView, which
 * switches between loading, empty, error, no-network and content states as the presenter reports
 * back through the view methods below. processLogic asks the presenter for the card list once. The
 * list is fetched again whenever the convert screen, opened by top-bar action 3, returns
 * RESULT_OK. Action 2 closes the screen, and other actions are ignored.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.adapter.LearningCardAdapter;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;
import com.baijiayun.sikaole.module_user.mvp.contract.LearningCardContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.LearningCardPresenter;

import java.util.List;

@Route(path = "/user/learningcard")
public class LearningCardActivity extends MvpActivity<LearningCardContract.ILearningCardPresenter> implements LearningCardContract.ILearningCardView {
    private RecyclerView mRecyclerView;
    private MultipleStatusView mMultipleStatusView;
    private TopBarView mTopBarView;
    private LearningCardAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only forwards to the base class; layout and view setup happen in initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LearningCardContract.ILearningCardPresenter onCreatePresenter() {
        return new LearningCardPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_learning_card);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiplestatusview);
        // The status view's content layout id is registered before the RecyclerView is looked up
        // by id.
        mMultipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTopBarView = (TopBarView) findViewById(R.id.topbarview);
        mAdapter = new LearningCardAdapter(this);
        // 10 dp padding on every side plus a 10 dp divider line gives the same gap around the list
        // and between cards. dp2px converts each value for the screen density.
        mRecyclerView.setPadding(DensityUtil.dp2px(10),DensityUtil.dp2px(10),DensityUtil.dp2px(10),DensityUtil.dp2px(10));
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(this, LinearLayoutManager.VERTICAL).setLineWidthDp(10));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. Backing out of the convert screen sets
        // no result, so it causes no reload.
        if(requestCode == LearningCardConvertActivity.REQUEST_CONVERT_LEARNING_CARD && resultCode == RESULT_OK){
            mPresenter.getLearningCardInfo();
        }
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action){
                    case 2:
                        LearningCardActivity.this.finish();
                        break;
                    case 3:
                        // Started for a result so that a successful conversion can trigger the
                        // refetch in onActivityResult.
                        startActivityForResult(new Intent(LearningCardActivity.this,LearningCardConvertActivity.class),LearningCardConvertActivity.REQUEST_CONVERT_LEARNING_CARD);
                        break;
                    default: break;
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // First load of the list; later loads come only from onActivityResult.
        mPresenter.getLearningCardInfo();
    }

    @Override
    public void dataSuccess(List<LearningCardBean> data) {
        // The content state is shown before the items are handed to the adapter, so the list is
        // visible once they arrive.
        mMultipleStatusView.showContent();
        mAdapter.addAll(data,true);
    }

    @Override
    public void showLoadView() {
        mMultipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mMultipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        mMultipleStatusView.showError();
    }
}
