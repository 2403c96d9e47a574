/*
 * Shows the courses of one subject as a fixed, non-refreshing vertical list. A tap on a course
 * opens the course detail route with that course's id. processLogic reads the intent and loads
 * data only when the type extra equals TYPE_SUBJECT; it also puts the subject name in the top bar.
 * The presenter then drives the status view through the show* callbacks and delivers rows to
 * dataSuccess.
 */
package com.baijiayun.sikaole.module_course.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.adapter.SubjectItemAdapter;
import com.baijiayun.sikaole.module_course.bean.SubjectItemBean;
import com.baijiayun.sikaole.module_course.mvp.contract.SubjectListContract;
import com.baijiayun.sikaole.module_course.mvp.presenter.SubjectListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * <pre>
 * desc:课程列表
 * </pre>
 */
@Route(path = "/course/subjectlist")
public class SubjectListActivity extends MvpActivity<SubjectListContract.SubjectListPresenter> implements SubjectListContract.ISubjectListView {
    /**
     * Only this value of the "type" extra triggers loading; any other value leaves the list empty.
     */
    private static final int TYPE_SUBJECT = 1;//课程类型

    private TopBarView mTopBarView;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SubjectItemAdapter mAdapter;

    @Override
    protected SubjectListContract.SubjectListPresenter onCreatePresenter() {
        return new SubjectListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_activity_course_list);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // Swaps the status view's content for the shared refresh layout, which is why the refresh
        // layout and recycler below are looked up inside multipleStatusView.
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(this,mRefreshLayout);
        // Pull-to-refresh and load-more are both turned off, so the list is filled exactly once
        // per screen.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = multipleStatusView.findViewById(R.id.recyclerView);
        // The divider is 1dp tall and inset 10dp on the left and right.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(this, 1)
                .setLineColor(getResources().getColor(R.color.common_line_color))
                .setLineWidthPx(DensityUtil.dp2px(1))
                .setLinePaddingPx(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SubjectItemAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListener() {
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View v, Object data) {
                // The click data is cast to SubjectItemBean; the adapter must hold only that type.
                openCourseInfo(pos, v, (SubjectItemBean) data);
            }

            public void openCourseInfo(int pos, View v, SubjectItemBean data) {
                // The numeric id is turned into a string because the detail route reads
                // "course_id" as a string extra.
                ARouter.getInstance().build("/course/info")
                        .withString("course_id", String.valueOf(data.getId()))
                        .navigation();
            }
        });
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top-bar action is treated as back, not only the back button.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing extra defaults to 0, which does not match TYPE_SUBJECT, so nothing is
        // requested.
        int type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_SUBJECT) {
            String subject_id = getIntent().getStringExtra("subject_id");
            String subject_name = getIntent().getStringExtra("subject_name");
            mTopBarView.getCenterTextView().setText(subject_name);
            mPresenter.getSubjectInfo(subject_id);
        }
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
    public void dataSuccess(List<SubjectItemBean> list) {
        // Appends rather than replaces, so a second delivery would duplicate the rows.
        multipleStatusView.showContent();
        mAdapter.addAll(list);
    }
}
