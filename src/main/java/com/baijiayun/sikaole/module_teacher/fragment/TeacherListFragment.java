/*
 * Teacher list page on the multi-refresh fragment template. It styles the RecyclerView as a white
 * vertical list with 1dp divider lines in the common line colour. It supplies TeacherListAdapter
 * for the rows and TeacherListPresenter for loading. A tapped row opens TeacherDetailActivity for
 * that teacher. Filter data delivered by the presenter is not used here.
 */
package com.baijiayun.sikaole.module_teacher.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.activity.TeacherDetailActivity;
import com.baijiayun.sikaole.module_teacher.adapter.TeacherListAdapter;
import com.baijiayun.sikaole.module_teacher.bean.TeacherFilterBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherListContract;
import com.baijiayun.sikaole.module_teacher.presenter.TeacherListPresenter;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;

public class TeacherListFragment extends MultiRefreshFragment<TeacherInfoBean, TeacherListPresenter> implements TeacherListContract.ITeacherListView {

    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The divider takes padding values of 10, 0, 10 and 0 in pixels.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, DividerItemDecoration.VERTICAL).setLineWidthDp(1).setLinePaddingPx(10, 0, 10, 0).setLineColor(ContextCompat.getColor(mActivity, R.color.common_line_color)));
    }

    @Override
    protected void onPageItemClick(int position, TeacherInfoBean teacherInfoBean) {
        Intent intent = new Intent(mActivity, TeacherDetailActivity.class);
        // Only the teacher id is passed, so the detail screen must read it back under this same
        // teacher_id key.
        intent.putExtra("teacher_id", teacherInfoBean.getTeacher_id());
        startActivity(intent);
    }

    @Override
    public CommonRecyclerAdapter getRecyclerAdapter() {
        // A fresh adapter is created on each call.
        return new TeacherListAdapter(mActivity);
    }

    @Override
    protected TeacherListPresenter onCreatePresenter() {
        // The presenter gets this fragment as its view.
        return new TeacherListPresenter(this);
    }

    @Override
    public void onFilterSuccess(TeacherFilterBean filterBean) {
        // 页签已按分类分好，不用筛选菜单
    }
}
