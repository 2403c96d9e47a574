/*
 * Loads the news categories, and for each category the pages of news items, from PublicApiService.
 * NewsListFragment's presenter calls getNewsList with the category id as tid. The category tabs
 * and their lists therefore share this one model class.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.bean.NewsListItemBean;
import com.baijiayun.sikaole.module_public.bean.NewsTypeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsListContact;

import www.baijiayun.module_common.bean.ListItemResult;

public class NewsListModel implements NewsListContact.INewsListModel {

    @Override
    public Observable<ListItemResult<NewsTypeBean>> getClassify() {
        return HttpManager.getInstance().getService(PublicApiService.class).getNewsClassify();
    }

    @Override
    public Observable<ListItemResult<NewsListItemBean>> getNewsList(int tid, int page) {
        return HttpManager.getInstance().getService(PublicApiService.class).getNewsList(tid, page);
    }
}
