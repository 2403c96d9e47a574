/*
 * Fetches the book home-page data through the book API service from HttpManager and returns the
 * Observable unsubscribed. BooksMainPresenter subscribes to it through commonRequest.
 */
package com.baijiayun.sikaole.module_books.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_books.bean.BookHomeBean;
import com.baijiayun.sikaole.module_books.config.BookApiService;
import com.baijiayun.sikaole.module_books.contact.BooksMainContact;

public class BooksMainModel implements BooksMainContact.IBooksMainModel {

    @Override
    public Observable<Result<BookHomeBean>> getBookHomeData() {
        return HttpManager.getInstance().getService(BookApiService.class).getBookHomeData();
    }
}
