/*
 * Feeds books into the shared multi-refresh list template. Each page's request comes from
 * getListObservable, which passes the page and type it receives straight to BooksListModel.
 */
package com.baijiayun.sikaole.module_books.presenter;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.contact.BooksListContact;
import com.baijiayun.sikaole.module_books.model.BooksListModel;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;

public class BooksListPresenter extends MultiRefreshPresenter<BookInfoBean, ListItemResult<BookInfoBean>, MultiRefreshView<BookInfoBean>, BooksListContact.IBooksListModel> {

    public BooksListPresenter(MultiRefreshView<BookInfoBean> view) {
        super(view);
        // The model is assigned after super(view), so mModel is still unset while the base
        // constructor runs.
        mModel = new BooksListModel();
    }

    @Override
    public Observable<ListItemResult<BookInfoBean>> getListObservable(int page, int type) {
        return mModel.getBookList(page, type);
    }

}
