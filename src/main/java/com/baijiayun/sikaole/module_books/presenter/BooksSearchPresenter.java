/*
 * Connects books to the default search presenter: the base class takes the view, and
 * getSearchModel returns a new BooksSearchModel on every call.
 */
package com.baijiayun.sikaole.module_books.presenter;

import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.model.BooksSearchModel;

import www.baijiayun.module_common.template.search.DefaultSearchPresenter;
import www.baijiayun.module_common.template.search.SearchContract;

public class BooksSearchPresenter extends DefaultSearchPresenter<BookInfoBean> {
    public BooksSearchPresenter(SearchContract.SearchView<BookInfoBean> searchView) {
        super(searchView);
    }

    @Override
    protected SearchContract.SearchModel<BookInfoBean> getSearchModel() {
        return new BooksSearchModel();
    }
}
