/*
 * Connects books to the shared search template, turning each search text and page number into one
 * book-list request.
 */
package com.baijiayun.sikaole.module_books.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.config.BookApiService;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.search.SearchContract;

public class BooksSearchModel implements SearchContract.SearchModel<BookInfoBean> {

    @Override
    public Observable<ListItemResult<BookInfoBean>> getList(String search, int page) {
        // Passes the same 0 and 10 as the list model, but the search text takes the type's place,
        // so the String overload of getBookList is used.
        return HttpManager.getInstance().getService(BookApiService.class).getBookList(0, page, search, 10);
    }
}
