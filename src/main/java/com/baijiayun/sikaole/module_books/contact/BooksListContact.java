/*
 * Defines the book list model, which extends the shared view-pager model typed on BookClassifyBean
 * and its ListResult wrapper.
 */
package com.baijiayun.sikaole.module_books.contact;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public interface BooksListContact {
    interface IBooksListModel extends ViewPagerContract.ViewPagerModel<BookClassifyBean,ListResult<BookClassifyBean>>{
        /**
         * Unlike BookApiService.getBookList, this has no page or limit parameters.
         */
        Observable<ListItemResult<BookInfoBean>> getBookList(int id,int order);
    }
}
