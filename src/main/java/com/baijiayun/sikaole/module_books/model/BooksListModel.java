/*
 * Supplies the paged book list and the book classification list, each through a direct call on the
 * book API service from HttpManager. BooksListPresenter uses this class for list pages, and
 * BooksListMainPresenter uses it as its view-pager model.
 */
package com.baijiayun.sikaole.module_books.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.config.BookApiService;
import com.baijiayun.sikaole.module_books.contact.BooksListContact;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

public class BooksListModel implements BooksListContact.IBooksListModel {

    @Override
    public Observable<ListItemResult<BookInfoBean>> getBookList(int page, int type) {
        // Only page and type change between calls; the leading 0 and the trailing 10 are passed
        // unchanged every time.
        return HttpManager.getInstance().getService(BookApiService.class).getBookList(0, page, type, 10);
    }

    @Override
    public Observable<ListResult<BookClassifyBean>> getClassify() {
        return HttpManager.getInstance().getService(BookApiService.class).getBooksClassify();
    }
}
