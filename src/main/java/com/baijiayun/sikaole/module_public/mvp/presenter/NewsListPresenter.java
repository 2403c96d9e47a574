/*
 * Presenter for the news category pager, built on the shared view-pager template: it hands the
 * view to the template's constructor and supplies NewsListModel as the model that yields
 * NewsTypeBean lists.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import com.baijiayun.sikaole.module_public.bean.NewsTypeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsListContact;
import com.baijiayun.sikaole.module_public.mvp.model.NewsListModel;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public class NewsListPresenter extends NewsListContact.INewsListPresenter {
    public NewsListPresenter(ViewPagerContract.ViewPagerView<NewsTypeBean> view) {
        super(view);
    }

    @Override
    public ViewPagerContract.ViewPagerModel<NewsTypeBean, ListItemResult<NewsTypeBean>> getViewPagerModel() {
        return new NewsListModel();
    }

}
