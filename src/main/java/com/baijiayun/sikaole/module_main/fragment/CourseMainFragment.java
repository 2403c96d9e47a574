/*
 * Shows a filterable, paged course list driven by CourseMainPresenter. onCreateViewLazy inflates
 * the layout, colours the fake status bar, wires the views and listeners, and then asks the
 * presenter for filter options and the first page. The presenter answers through the view
 * callbacks: it builds the drop-down filter in initFilterDropView and feeds pages to the adapter
 * in SuccessData. Pull-to-refresh, load-more, filter selection and retry all route back into the
 * presenter. The course type passed in the arguments is applied to the filter each time the
 * fragment becomes visible.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.utils.ToActivityUtil;
import com.baijiayun.basic.widget.DropDownMenu;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.CourseMainAdapter;
import com.baijiayun.sikaole.module_main.adapter.DropMenuAdapter;
import com.baijiayun.sikaole.module_main.bean.CourseFilterResult;
import com.baijiayun.sikaole.module_main.bean.CourseFilterSource;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.mvp.contract.CourseItemContranct;
import com.baijiayun.sikaole.module_main.mvp.presenter.CourseMainPresenter;
import com.baijiayun.sikaole.module_main.ui.CourseSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CourseMainFragment extends MvpFragment<CourseMainPresenter> implements CourseItemContranct.CourseItemView {

    public static final String EXTRA_COURSE_TYPE = "extra_course_type";

    /**
     * Course type read from the arguments under EXTRA_COURSE_TYPE; it stays 0 when the key is
     * absent.
     */
    private int mCourseType=0;
    public CourseMainFragment() {
    }

    private DropDownMenu dropDownMenu;
    private MultipleStatusView multipleStatusView;

    private TopBarView course_tb;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CourseMainAdapter mAdapter;
    private DropMenuAdapter dropMenuAdapter;
    private View fake_status_bar;

    @Override
    protected CourseMainPresenter onCreatePresenter() {
        return new CourseMainPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.main_coursemain_layout);
        fake_status_bar = getViewById(R.id.fake_status_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fake_status_bar.setBackgroundResource(R.color.statusbar_color);
        } else {
            fake_status_bar.setBackgroundResource(R.color.statusbar_color_K);
        }

        // Order matters here. registerListener uses course_tb, swipeRefreshLayout, mAdapter and
        // multipleStatusView, which initView assigns, and initData runs last so those views exist
        // before any request starts.
        initView();
        registerListener();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dropMenuAdapter stays null until initFilterDropView runs, so the selection is reset only
        // once the filter exists. After the user picks a filter, the arguments are set to null,
        // and this branch stops re-applying the passed type.
        if (isVisibleToUser && getArguments() != null) {
            mCourseType = getArguments().getInt(EXTRA_COURSE_TYPE, 0);
            Logger.d("course main fragment show with course_type is " + mCourseType);
            if (dropMenuAdapter!=null){
                dropMenuAdapter.resetSelection(mCourseType);
            }
        }
    }
    @Override
    public void initView() {
        super.initView();
        dropDownMenu =       (DropDownMenu)getViewById(R.id.dropDownMenu);

        multipleStatusView = (MultipleStatusView) getViewById(R.id.mFilterContentView);
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        course_tb = (TopBarView) getViewById(R.id.course_tb);
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(mActivity,swipeRefreshLayout);

        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        mAdapter = new CourseMainAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mPresenter.getFilterInfo();
        // The first load passes true for both flags. Pull-to-refresh passes (true, false) and
        // load-more passes (false, false), so only this initial request sets the second flag.
        mPresenter.getItemData(true, true);
    }


    @Override
    public boolean isLazyFragment() {
        return false;
    }


    @Override
    public void SuccessData(List<CourseItemListData> listData, boolean isFristPage) {
        // 刷新完成关闭刷新
        if (isFristPage) {
            // Only a first-page result ends the refresh animation; the end of a later page is
            // signalled through isLoadData.
            swipeRefreshLayout.finishRefresh();
        }
        // 清空提示布局显示正常布局
        multipleStatusView.showContent();
        swipeRefreshLayout.setEnableRefresh(true);
        // The same flag is handed to addAll, so the adapter can tell a first page from a following
        // one.
        mAdapter.addAll(listData, isFristPage);
    }

    @Override
    public void isLoadData(boolean isERROR) {
        RefreshUtils.getInstance().finishLoading(isERROR, swipeRefreshLayout);
    }

    @Override
    public void initFilterDropView(CourseFilterSource filterSource) {
        // The two header titles, sort and filter, are combined with the server's filter source to
        // build the menu tabs.
        String headrID[] = {"排序", "筛选"};
        dropMenuAdapter = new DropMenuAdapter(getActivity(), headrID, filterSource);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);
        dropMenuAdapter.setOnFilterDoneListener(new DropMenuAdapter.OnFilterDoneListener() {
            @Override
            public void onFilterDone(CourseFilterResult courseFilterResult) {
                dropDownMenu.close();
                // Picking a filter closes the menu and reloads the list with the chosen result.
                // Clearing the arguments keeps a later setUserVisibleHint from overwriting the
                // user's choice with the passed course type.
                mPresenter.getItemData(courseFilterResult);
                setArguments(null);
            }
        });
    }


    @Override
    protected void registerListener() {
        super.registerListener();
        // Action 4 starts CourseSearchActivity; action 2 and every other action do nothing.
        course_tb.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                switch (action) {
                    case 2:
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), CourseSearchActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getItemData(false, false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getItemData(true, false);
            }
        });
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, Object data) {
                openCourseInfo(position, view, (CourseItemListData) data);
            }

            private void openCourseInfo(int position, View view, CourseItemListData data) {
                // Navigates by ARouter to /course/info and passes the clicked item's id under
                // course_id, the same key string as CourseAppConfig.COURSEINFO_ID.
                ARouter.getInstance().build("/course/info").withString("course_id", data.getId()).navigation();
            }
        });
        course_tb.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                // Only action 4 reacts here; it opens CourseSearchActivity through ToActivityUtil.
                if (action == 4) {
                    ToActivityUtil.newInsance().toNextActivity(getActivity(), CourseSearchActivity.class);
                }
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from an error or empty state is handed to the presenter.
                mPresenter.retry();
            }
        });
    }


    /**
     * Each show method below switches multipleStatusView to one state, and SuccessData switches it
     * back to content.
     */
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

}
