/*
 * Lists courses in a vertical `RecyclerView` inside a `MultipleStatusView` that switches between
 * loading, no-network, empty, error and content states. `processLogic` asks the presenter for the
 * list. The presenter then calls one of the view methods: a state method, or `dataSuccess`, which
 * shows the content and appends the items. Tapping an item opens `CourseInfoActivity` for that
 * course's id.
 */
package com.baijiayun.sikaole.module_course.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.adapter.CourseFaceAdapter;
import com.baijiayun.sikaole.module_course.bean.CourseFaceBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseFaceContract;
import com.baijiayun.sikaole.module_course.mvp.presenter.CourseFacePresenter;

import java.util.List;

@Route(path = "/course/facelist")
public class CourseFaceActivity extends MvpActivity<CourseFaceContract.AbstractCourseFacePresenter> implements CourseFaceContract.ICourseFaceView {

    private TopBarView mTopBarView;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mRecyclerView;
    private CourseFaceAdapter mAdapter;

    @Override
    protected CourseFaceContract.AbstractCourseFacePresenter onCreatePresenter() {
        return new CourseFacePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_activity_course_face);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mMultipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // Gives the status view its content layout before the `RecyclerView` lookup that follows.
        mMultipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        // Adds 10dp of top and bottom padding, converted to pixels, so the first and last rows do
        // not touch the edges.
        mRecyclerView.setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        mAdapter = new CourseFaceAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Draws 1dp white separators between rows, inset 10dp from the left and right.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(this,
                DividerItemDecoration.VERTICAL, true)
                .setLineColor(ContextCompat.getColor(this, R.color.white))
                .setLineWidthDp(1)
                .setLinePaddingDp(10, 0, 10, 0)
        );
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                CourseFaceActivity.this.onBackPressed();
            }
        });

        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, Object data) {
                 // The adapter hands back an untyped object; it is cast to `CourseFaceBean`
                 // because this adapter holds those beans.
                 openCourseInfo(position, v, (CourseFaceBean) data);
            }

            private void openCourseInfo(int position, View v, CourseFaceBean data) {
                Intent intent = new Intent(CourseFaceActivity.this, CourseInfoActivity.class);
                // The id is converted to a string because `CourseInfoActivity` reads it back with
                // `getStringExtra` under the same key.
                intent.putExtra(CourseInfoActivity.EXTRA_COURSE_ID, String.valueOf(data.getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts the load; the state shown afterwards is set by whichever view callback the
        // presenter invokes.
        mPresenter.getFaceList();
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

    @Override
    public void dataSuccess(List<CourseFaceBean> data) {
        // Switches from the loading or error state to the list before filling it.
        mMultipleStatusView.showContent();
        // `addAll` appends to whatever the adapter already holds.
        mAdapter.addAll(data);
    }
}
