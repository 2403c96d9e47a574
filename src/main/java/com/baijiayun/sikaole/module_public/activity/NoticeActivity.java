/*
 * Shows the notice categories in a list and opens the message screen for a tapped category. Every
 * onResume asks the presenter for the latest notice info, so counts or previews refresh when the
 * user comes back from a message screen. The presenter's answer arrives in dataSuccess, which
 * passes the message data to the adapter. The loading, no-network, no-data and error callbacks are
 * left empty here, so those states change nothing on screen.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.adapter.NoticeAdapter;
import com.baijiayun.sikaole.module_public.bean.NewestNoticeBean;
import com.baijiayun.sikaole.module_public.helper.NoticeHelper;
import com.baijiayun.sikaole.module_public.mvp.contract.NoticeContract;
import com.baijiayun.sikaole.module_public.mvp.presenter.NoticePresenter;

@Route(path = "/public/notice")
public class NoticeActivity extends MvpActivity<NoticeContract.NoticePresenter> implements NoticeContract.INoticeView {
    private TopBarView mTopBarView;
    private RecyclerView mRecyclerView;
    private NoticeAdapter mAdapter;

    @Override
    protected NoticeContract.NoticePresenter onCreatePresenter() {
        return new NoticePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_notice);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mTopBarView.getCenterTextView().setText(R.string.common_notice);
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list background is set to white in code; rows are split by 1dp lines inset 15dp on
        // the left and right.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new NoticeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(
                new CommonLineDividerDecoration(this, LinearLayoutManager.VERTICAL)
                        .setLineColor(getResources().getColor(R.color.common_line_color3))
                        .setLinePaddingDp(15, 0, 15, 0)
                        .setLineWidthDp(1)
        );
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top bar action, not just the left button, is treated as back.
                onBackPressed();
            }
        });
        mAdapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int id) {
                // An id of 0 is ignored; any other id is passed as the message type, with a title
                // that NoticeHelper picks by list position.
                if (id != 0) {
                    Intent intent = new Intent(NoticeActivity.this, MessageNotifyActivity.class);
                    intent.putExtra("title", NoticeHelper.getNoticeTitle(NoticeActivity.this, position));
                    intent.putExtra("type", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched here rather than in processLogic so the data reloads each time the screen
        // becomes visible again, not just once.
        mPresenter.getNoticeInfo();
    }

    @Override
    public void dataSuccess(NewestNoticeBean.Message data) {
        mAdapter.setMessage(data);
    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showErrorData() {

    }
}
