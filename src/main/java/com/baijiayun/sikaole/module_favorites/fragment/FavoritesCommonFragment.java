/*
 * Shows one tab of the favorites list for the favorite type passed in its arguments, building its
 * views in the lazy creation hook. The view is set up first, then the adapter and the first load,
 * then the listeners; the listeners use the adapter, so that order matters. Pull to refresh and
 * load more go to the presenter, which calls back into dataSuccess and loadFinish. Tapping a row
 * opens a detail screen for a result, and a returned OK result or a bus message of type 1002
 * reloads the list from page one.
 */
package com.baijiayun.sikaole.module_favorites.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_favorites.R;
import com.baijiayun.sikaole.module_favorites.adapter.FavoritesCommonAdapter;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_favorites.contact.FavoritesCommonContact;
import com.baijiayun.sikaole.module_favorites.presenter.FavoritesCommonPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class FavoritesCommonFragment extends MvpFragment<FavoritesCommonContact.IFavoritesCommonPresenter> implements FavoritesCommonContact.IFavoritesCommonView {
    private static final String EXTRA_TYPE = "type";

    /**
     * Favorite type codes; the tab's value is sent as the list type, and these values are matched
     * against each item's own type when choosing a detail route.
     */
    public static final int FAVORITE_TYPE_LIBRARY = 2;
    public static final int FAVORITE_TYPE_BOOKS = 3;
    public static final int FAVORITE_TYPE_COURSE = 6;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FavoritesCommonAdapter mAdapter;
    private int mType;
    private CommonLineDividerDecoration decoration;

    /**
     * The type must travel in the arguments, because initData reads it back from there rather than
     * from a field set here.
     */
    public static Fragment newInstance(int type) {
        FavoritesCommonFragment fragment = new FavoritesCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_multi_status_layout);
        initView();
        initData();
        registerListener();
    }

    private void initData() {
        // The type is kept in a field because the item click and the result handler reuse it as
        // the request code.
        mType = getArguments().getInt(EXTRA_TYPE);
        mPresenter.getFavoritesList(mType);
        mAdapter = new FavoritesCommonAdapter(mActivity);
        mAdapter.setType(mType);
        mRecyclerView.setAdapter(mAdapter);

        // Rows of every type except courses get a 120dp left inset and no right inset on the
        // divider, replacing the 10dp insets set in initView.
        if (mType != FAVORITE_TYPE_COURSE) {
            decoration.setLinePaddingDp(120, 0, 0, 0);
        }
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRefreshLayout = multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(mActivity, mRefreshLayout);
        // Refresh and load more stay off until the first page arrives in dataSuccess, so an empty
        // or failed first load leaves both gestures disabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = multipleStatusView.findViewById(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        decoration = new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL)
                .setLineColor(getResources().getColor(R.color.common_line_color))
                .setLineWidthPx(DensityUtil.dp2px(1.0F))
                .setLinePaddingDp(10, 0, 10, 0);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void registerListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getFavoritesList(false, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getFavoritesList(false, true);
            }
        });

        // This needs mAdapter, which initData creates, so registerListener must run after
        // initData.
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CourseInfoBean>() {
            @Override
            public void onItemClick(int position, View view, CourseInfoBean model) {
                openDetail(position, view, model);
            }

            public void openDetail(int position, View view, CourseInfoBean courseInfoBean){
                ARouter router = ARouter.getInstance();
                com.alibaba.android.arouter.facade.Postcard postcard;
                // The route is chosen from the item's own type, not the tab type; type 6 and any
                // unlisted type fall through to the course screen, which takes its id as a string.
                switch (courseInfoBean.getType()){
                    case FAVORITE_TYPE_LIBRARY:
                        postcard = router.build("/library/detail")
                                .withInt("extra_library_id",courseInfoBean.getCourse_basis_id());
                        break;
                    case FAVORITE_TYPE_BOOKS:
                        postcard = router.build("/books/detail")
                                .withInt("extra_id", courseInfoBean.getCourse_basis_id());
                        break;
                    default:
                        postcard = router.build("/course/info")
                                .withString("course_id", String.valueOf(courseInfoBean.getCourse_basis_id()));
                        break;
                }
                // The tab type doubles as the request code, so onActivityResult can tell that this
                // tab launched the detail screen.
                postcard.navigation(mActivity, mType);
            }});
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleRxMessage((RxMessageBean) o);
            }

            public void handleRxMessage(RxMessageBean bean) throws Exception {
                // A bus message of type 1002 reloads the list from page one with the full-screen
                // loading state.
                if (bean.getMessageType() == 1002){
                    mPresenter.getFavoritesList(mType);
                }
            }
        });
    }

    @Override
    protected FavoritesCommonContact.IFavoritesCommonPresenter onCreatePresenter() {
        return new FavoritesCommonPresenter(this);
    }


    @Override
    public boolean isLazyFragment() {
        return true;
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
    public void dataSuccess(List<CourseInfoBean> courseInfoBeans, boolean isReset) {
        multipleStatusView.showContent();
        // The reset flag from the presenter is passed on to the adapter together with the page of
        // items.
        mAdapter.addAll(courseInfoBeans,isReset);
        // Enabling both gestures here is what turns them on after the first successful load.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void loadFinish(boolean hasMore) {
        // hasMore comes from the presenter's full-page check; false is also sent on failure and on
        // an empty follow-up page.
        RefreshUtils.getInstance().finishLoading(hasMore,mRefreshLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a detail opened from the books tab uses request code 3, so only an OK result
        // with code 3 reloads this tab.
        if (resultCode == Activity.RESULT_OK && requestCode == mType){
            mPresenter.getFavoritesList(mType);
        }
    }
}
