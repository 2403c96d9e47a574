/*
 * Supplies the book classification tabs to the shared view-pager template. The base presenter
 * takes the view, and getViewPagerModel returns a new BooksListModel on every call, typed to
 * produce a ListResult of BookClassifyBean.
 */
package com.baijiayun.sikaole.module_books.presenter;

import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.model.BooksListModel;

import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public class BooksListMainPresenter extends ViewPagerContract.ViewPagerPresenter<BookClassifyBean, ListResult<BookClassifyBean>> {

    public BooksListMainPresenter(ViewPagerContract.ViewPagerView<BookClassifyBean> view) {
        super(view);
    }

    @Override
    public ViewPagerContract.ViewPagerModel<BookClassifyBean, ListResult<BookClassifyBean>> getViewPagerModel() {
        return new BooksListModel();
    }

}
