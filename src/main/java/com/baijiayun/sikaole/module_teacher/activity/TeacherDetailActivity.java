/*
 * Shows one teacher's profile and courses. processLogic asks the presenter for the teacher named
 * by the intent's id extra. The presenter then drives the callbacks below, which switch the status
 * view between loading, no-network, empty, error and content. On success the whole bean goes to
 * HeaderRecyclerAdapter, which draws a profile header row followed by course rows. Later course
 * batches are appended through loadMoreCourse and loadFinish, tapping a course opens the course
 * page by route, and the top bar's click goes back.
 */
package com.baijiayun.sikaole.module_teacher.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.adapter.HeaderRecyclerAdapter;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherDetailContract;
import com.baijiayun.sikaole.module_teacher.presenter.TeacherDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class TeacherDetailActivity extends MvpActivity<TeacherDetailContract.ITeacherDetailPresenter> implements TeacherDetailContract.ITeacherDetailView {

    /**
     * Intent extra key read in processLogic; TeacherListActivity fills it with the tapped
     * teacher's id.
     */
    public static final String EXTRA_TEACHER_ID = "teacher_id";

    private MultipleStatusView mMultipleStateView;
    private RecyclerView mRecyclerView;
    private TopBarView mTopBarView;
    private HeaderRecyclerAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_activity_teacher_detail);
        mMultipleStateView = getViewById(R.id.multiplestatusview);
        // The refresh layout and list live in this content layout, so it must be set before they
        // are looked up below.
        mMultipleStateView.setContentViewResId(R.layout.teacher_layout_teacher_detail);
        mRefreshLayout = mMultipleStateView.findViewById(R.id.refreshLayout);
        // Default refresh styling is applied first, and the next two lines then switch off both
        // pull-to-refresh and load-more for this screen, so they must come after it.
        RefreshUtils.getInstance().defaultRefreSh(this, mRefreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mTopBarView = getViewById(R.id.topbarview);
        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new HeaderRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected TeacherDetailContract.ITeacherDetailPresenter onCreatePresenter() {
        return new TeacherDetailPresenter(this);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks the presenter for more courses; results come back through loadMoreCourse
                // and loadFinish.
                mPresenter.getTeacherCourse();
            }
        });
        mAdapter.setOnCourseClickListener(new CommonRecyclerAdapter.OnItemClickListener<TeacherCourseBean>() {
            @Override
            public void onItemClick(int position, View view, TeacherCourseBean item) {
                // Navigates by route path rather than by class, passing the tapped course's id
                // under course_id.
                ARouter.getInstance().build("/course/info").withString("course_id", item.getId()).navigation();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is absent, and the value is passed to the
        // presenter unchanged.
        mPresenter.getTeacherDetail(getIntent().getStringExtra(EXTRA_TEACHER_ID));
    }

    @Override
    public void showLoadView() {
        mMultipleStateView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStateView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mMultipleStateView.showEmpty();
    }

    @Override
    public void showErrorData() {
        mMultipleStateView.showError();
    }

    @Override
    public void dataSuccess(TeacherDetailBean detailBean) {
        // The content view is shown before the adapter is filled, so the list is visible when it
        // is notified.
        mMultipleStateView.showContent();
        mAdapter.setData(detailBean);
    }

    @Override
    public void loadFinish(boolean noMore) {
        // The noMore flag is handed to RefreshUtils together with the layout whose loading state
        // it ends.
        RefreshUtils.getInstance().finishLoading(noMore, mRefreshLayout);
    }

    @Override
    public void loadMoreCourse(List<TeacherCourseBean> courseList) {
        // Appends after the existing course rows; dataSuccess must have run first, because the
        // adapter extends the bean it received there.
        mAdapter.addCourse(courseList);
    }


}
