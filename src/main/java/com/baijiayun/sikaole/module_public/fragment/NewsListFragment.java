/*
 * Shows one news category as a paged, refreshable list on top of the MultiRefreshFragment
 * template. The template asks this class for a presenter, an adapter and the list styling, then
 * loads pages through the presenter. The anonymous presenter built here turns each page request
 * into a NewsListModel call, so all paging and refresh logic stays in MultiRefreshPresenter. A tap
 * on a row opens the news detail route and passes the item's id as a string extra.
 */
package com.baijiayun.sikaole.module_public.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.activity.NewsDetailActivity;
import com.baijiayun.sikaole.module_public.adapter.NewsListAdapter;
import com.baijiayun.sikaole.module_public.bean.NewsListItemBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsListContact;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsListFragmentContact;
import com.baijiayun.sikaole.module_public.mvp.model.NewsListModel;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;

/**
 * 资讯列表的一页：一个资讯分类（type 为分类 id）的分页列表，点击打开资讯详情
 */
public class NewsListFragment extends MultiRefreshFragment<NewsListItemBean,
        MultiRefreshPresenter<NewsListItemBean, ListItemResult<NewsListItemBean>, NewsListFragmentContact.INewsListFragmentView, NewsListContact.INewsListModel>>
        implements NewsListFragmentContact.INewsListFragmentView {

    @Override
    protected MultiRefreshPresenter<NewsListItemBean, ListItemResult<NewsListItemBean>, NewsListFragmentContact.INewsListFragmentView, NewsListContact.INewsListModel> onCreatePresenter() {
        // An anonymous subclass is used so only the list source differs from the shared template.
        // Its instance initializer sets mModel before any page request can reach
        // getListObservable.
        return new MultiRefreshPresenter<NewsListItemBean, ListItemResult<NewsListItemBean>, NewsListFragmentContact.INewsListFragmentView, NewsListContact.INewsListModel>(this) {
            {
                mModel = new NewsListModel();
            }

            @Override
            public Observable<ListItemResult<NewsListItemBean>> getListObservable(int page, int type) {
                // The template passes (page, type), but the model takes (tid, page), so the
                // arguments swap places here. For this screen, type is the category id.
                return mModel.getNewsList(type, page);
            }
        };
    }

    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The divider is 1dp high and inset 15dp on the left and right, so the lines stop short of
        // the screen edges.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL)
                .setLineWidthDp(1).setLinePaddingDp(15, 0, 15, 0)
                .setLineColor(ContextCompat.getColor(mActivity, R.color.common_line_color3)));
    }

    @Override
    public CommonRecyclerAdapter getRecyclerAdapter() {
        return new NewsListAdapter(mActivity);
    }

    @Override
    protected void onPageItemClick(int position, NewsListItemBean data) {
        // The numeric id is turned into a String because the detail screen reads it as a string
        // extra; NewsDetailModel.getNewsInfo also takes a String id.
        ARouter.getInstance().build("/public/news")
                .withString(NewsDetailActivity.INTENT_EXTRA_NEWSID, String.valueOf(data.getId()))
                .navigation();
    }
}
