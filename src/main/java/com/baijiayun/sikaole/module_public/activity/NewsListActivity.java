/*
 * Shows news as pages of tabs, one per news category, built on the shared view-pager activity
 * template. The presenter supplies NewsTypeBean categories, and for each one the template creates
 * a NewsListFragment. The category id is its classify type, and the category name becomes the tab
 * title.
 */
package com.baijiayun.sikaole.module_public.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.NewsTypeBean;
import com.baijiayun.sikaole.module_public.fragment.NewsListFragment;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsListContact;
import com.baijiayun.sikaole.module_public.mvp.presenter.NewsListPresenter;

import www.baijiayun.module_common.template.viewpager.ViewPagerActivity;
import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

@Route(path = "/public/newslist")
public class NewsListActivity extends ViewPagerActivity<NewsTypeBean, NewsListContact.INewsListPresenter> implements NewsListContact.INewsListView {
    @Override
    protected int getPageTitleRes() {
        return R.string.public_news_main;
    }

    @Override
    protected Class<? extends ViewPagerFragment> getFragmentClass() {
        return NewsListFragment.class;
    }

    @Override
    protected int getClassifyType(NewsTypeBean item) {
        // The category id is handed to the fragment as its classify type, so each tab lists news
        // for that one category.
        return item.getId();
    }

    @Override
    public String getClassifyTitle(NewsTypeBean item) {
        return item.getName();
    }

    @Override
    protected NewsListContact.INewsListPresenter onCreatePresenter() {
        return new NewsListPresenter(this);
    }
}
