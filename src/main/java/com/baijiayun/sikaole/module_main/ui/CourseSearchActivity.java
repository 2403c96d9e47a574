/*
 * Search screen for course items: it plugs a vertical list, a CourseMainAdapter and a
 * CourseSearchPresenter into the generic SearchActivity. It also names the preferences file and
 * key used for search history, and opens the course detail route for a tapped result.
 */
package com.baijiayun.sikaole.module_main.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.sikaole.module_main.adapter.CourseMainAdapter;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.mvp.presenter.CourseSearchPresenter;

import www.baijiayun.module_common.template.search.SearchActivity;

public class CourseSearchActivity extends SearchActivity<CourseItemListData> {
    public static final String SP_NAME_SEARCH = "lsss";
    public static final String SP_SEARCH_HISTORY = "lsss";

    @Override
    protected void initRecyclerStyle(RecyclerView recyclerView) {
        // Results are laid out as a single vertical column that is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected String getSPFileName() {
        return SP_NAME_SEARCH;
    }

    @Override
    protected CommonRecyclerAdapter getAdapter() {
        return new CourseMainAdapter(this);
    }

    @Override
    protected CourseSearchPresenter onCreatePresenter() {
        return new CourseSearchPresenter(this);
    }

    @Override
    protected String getSPName() {
        return SP_SEARCH_HISTORY;
    }

    @Override
    protected void onListItemClick(int position, CourseItemListData data) {
        // Navigation goes through ARouter by path, passing the tapped item's id under course_id;
        // the item position is not used.
        ARouter.getInstance()
                .build("/course/info")
                .withString("course_id", data.getId())
                .navigation();
    }
}
