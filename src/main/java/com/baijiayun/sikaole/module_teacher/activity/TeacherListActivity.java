/*
 * Lists teachers under a drop-down bar with two menus. Startup asks the presenter only for
 * classify info. onFilterSuccess then builds the menu adapter from the returned filter bean,
 * installs it and triggers the first unfiltered list load. Picking a category or confirming a
 * filter calls back with two ids, reloads the list and closes the menu. List results flow into
 * dataSuccess and loadFinish, the show callbacks switch the status view, and tapping a teacher
 * opens TeacherDetailActivity with that teacher's id.
 */
package com.baijiayun.sikaole.module_teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.DropDownMenu;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.adapter.TeachDropMemuAdapter;
import com.baijiayun.sikaole.module_teacher.adapter.TeacherListAdapter;
import com.baijiayun.sikaole.module_teacher.bean.TeacherFilterBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherListContract;
import com.baijiayun.sikaole.module_teacher.presenter.TeacherListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

@Route(path = "/teacher/teacherlist")
public class TeacherListActivity extends MvpActivity<TeacherListContract.ATeacherListPresenter> implements TeacherListContract.ITeacherListView {

    private TopBarView topBarView;
    private DropDownMenu dropDownMenu;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private TeacherListAdapter teacherListAdapter;
    private TeachDropMemuAdapter adapter;

    @Override
    protected TeacherListContract.ATeacherListPresenter onCreatePresenter() {
        return new TeacherListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_activity_teacher_list);
        topBarView = getViewById(R.id.top_bar_view);
        dropDownMenu = getViewById(R.id.dropDownMenu);
        // Hosts the shared refresh layout as its content, so refreshLayout and recyclerView are
        // looked up only after this call.
        multipleStatusView = getViewById(R.id.mFilterContentView);
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        refreshLayout = getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance()
                .defaultRefreSh(this, refreshLayout);
        recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The divider is 1 dp thick, padded 10 px on the left and right, and drawn in the common
        // line color.
        CommonLineDividerDecoration commonLineDecoration = new CommonLineDividerDecoration(this, 1);
        commonLineDecoration.setLineWidthDp(1).setLinePaddingPx(10, 0, 10, 0)
                .setLineColor(ContextCompat.getColor(this, R.color.common_line_color));
        recyclerView.addItemDecoration(commonLineDecoration);

        teacherListAdapter = new TeacherListAdapter(this);
        recyclerView.setAdapter(teacherListAdapter);
    }


    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
        teacherListAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<TeacherInfoBean>() {
            @Override
            public void onItemClick(int position, View view, TeacherInfoBean item) {
                // Uses an explicit intent rather than a route; the detail screen reads the id back
                // under the same EXTRA_TEACHER_ID key.
                Intent intent = new Intent(TeacherListActivity.this, TeacherDetailActivity.class);
                intent.putExtra(TeacherDetailActivity.EXTRA_TEACHER_ID, item.getTeacher_id());
                startActivity(intent);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is handed to the presenter's getList with false; results return
                // through dataSuccess and loadFinish.
                mPresenter.getList(false);
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only the filter data is requested here; the teacher list is first requested in
        // onFilterSuccess once the menu data exists.
        mPresenter.getClassifyInfo();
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
    public void showNoMoreToast() {

    }

    @Override
    public void dataSuccess(List<TeacherInfoBean> teacherInfoBeanList, boolean noMore) {
        multipleStatusView.showContent();
        // Items are appended to the adapter, and noMore is passed along with them.
        teacherListAdapter.addAll(teacherInfoBeanList, noMore);
    }

    @Override
    public void loadFinish(boolean noMore) {
        RefreshUtils.getInstance().finishLoading(noMore, refreshLayout);
    }

    @Override
    public void onFilterSuccess(TeacherFilterBean filterBean) {
        // A new menu adapter is built each time filter data arrives, replacing any earlier one.
        adapter = new TeachDropMemuAdapter(this, filterBean);
        adapter.setOnFilterDoneListener(new TeachDropMemuAdapter.OnFilterDoneListener() {
            @Override
            public void onFilterDone(int classifyId, int filterId) {
                // Each id is 0 when nothing was picked on that side, as
                // TeachDropMemuAdapter.onFilterDone sends; the menu closes after the reload is
                // requested.
                mPresenter.getTeacherList(classifyId, filterId);
                dropDownMenu.close();
            }
        });
        // The first list load carries no filter ids and is requested before the menu adapter is
        // attached.
        mPresenter.getTeacherList();
        dropDownMenu.setMenuAdapter(adapter);
    }
}
