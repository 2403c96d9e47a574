/*
 * Specializes the shared ViewPager template for news categories, with NewsTypeBean as the pager
 * item type. The model extends the template model with getNewsList, which returns one page of
 * NewsListItemBean for a category id and page number.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_public.bean.NewsListItemBean;
import com.baijiayun.sikaole.module_public.bean.NewsTypeBean;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public interface NewsListContact {
    interface INewsListView extends ViewPagerContract.ViewPagerView<NewsTypeBean> {

    }

    interface INewsListModel extends ViewPagerContract.ViewPagerModel<NewsTypeBean,ListItemResult<NewsTypeBean>> {
        Observable<ListItemResult<NewsListItemBean>> getNewsList(int tid, int page);
    }

    abstract class INewsListPresenter extends ViewPagerContract.ViewPagerPresenter<NewsTypeBean, ListItemResult<NewsTypeBean>> {

        /**
         * The presenter must be built with its view, which goes straight to the ViewPagerPresenter
         * constructor.
         */
        public INewsListPresenter(ViewPagerContract.ViewPagerView<NewsTypeBean> viewPagerView) {
            super(viewPagerView);
        }
    }
}
