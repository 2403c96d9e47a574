/*
 * Lists a series course's related courses in a vertical RecyclerView. Tapping a row opens that
 * course's detail page through ARouter.
 */
package com.baijiayun.sikaole.module_course.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.BaseFragment;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.adapter.CourseRelativeAdapter;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列课详情的“关联课程”页，点一门课打开它的详情
 */
public class CourseRelativeFragment extends BaseFragment {

    /**
     * Starts empty so addAll has a list even when newInstance gets null.
     */
    private List<CourseInfoBean.CourseItem> mData = new ArrayList<>();

    /**
     * Stores the caller's list reference directly. The adapter is filled from it once, when the
     * view is created.
     */
    public static Fragment newInstance(List<CourseInfoBean.CourseItem> data) {
        CourseRelativeFragment fragment = new CourseRelativeFragment();
        if (data != null) {
            fragment.mData = data;
        }
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.basic_recycler_layout);
        RecyclerView recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        CourseRelativeAdapter adapter = new CourseRelativeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.addAll(mData, true);
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CourseInfoBean.CourseItem>() {
            @Override
            public void onItemClick(int position, View view, CourseInfoBean.CourseItem item) {
                // Passes the id as a string extra, so id 42 becomes course_id "42".
                ARouter.getInstance().build("/course/info")
                        .withString("course_id", String.valueOf(item.getId()))
                        .navigation();
            }
        });
    }
}
