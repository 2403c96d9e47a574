/*
 * Declares the news list fragment's view as a MultiRefreshView of NewsListItemBean and adds
 * nothing to the refresh template.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import com.baijiayun.sikaole.module_public.bean.NewsListItemBean;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;

public interface NewsListFragmentContact {
    interface INewsListFragmentView extends MultiRefreshView<NewsListItemBean> {

    }
}
