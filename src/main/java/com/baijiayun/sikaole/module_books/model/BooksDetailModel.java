/*
 * Fetches one book's detail by passing the id and login flag unchanged to the book API service
 * from the shared HttpManager. The Observable is returned without being subscribed, so the caller
 * starts the request.
 */
package com.baijiayun.sikaole.module_books.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_books.bean.BookDetailBean;
import com.baijiayun.sikaole.module_books.config.BookApiService;
import com.baijiayun.sikaole.module_books.contact.BooksDetailContact;

public class BooksDetailModel implements BooksDetailContact.IBooksDetailModel {
    @Override
    public Observable<Result<BookDetailBean>> getBooksDetail(int id, int isLogin) {
        return HttpManager.getInstance().getService(BookApiService.class).getBooksDetail(id, isLogin);
    }
}
