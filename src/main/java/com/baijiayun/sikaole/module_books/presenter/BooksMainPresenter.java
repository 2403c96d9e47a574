/*
 * Loads the book home screen in one request. getBookHomeData hands the model's Observable to
 * HttpManager.commonRequest with an observer that shows the loading view before the request,
 * registers the subscription with the presenter, and on success passes the result's data to the
 * view. A failure switches the view to its error state without a toast, unlike the detail
 * presenter.
 */
package com.baijiayun.sikaole.module_books.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_books.bean.BookHomeBean;
import com.baijiayun.sikaole.module_books.contact.BooksMainContact;
import com.baijiayun.sikaole.module_books.model.BooksMainModel;

public class BooksMainPresenter extends BooksMainContact.IBooksMainPresenter {

    public BooksMainPresenter(BooksMainContact.IBooksMainView mView) {
        this.mView = mView;
        mModel = new BooksMainModel();
    }

    @Override
    public void getBookHomeData() {
        HttpManager.getInstance().commonRequest(mModel.getBookHomeData(), new BJYNetObserver() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((Result<BookHomeBean>) result);
            }

            @Override
            public void onPreRequest() {
                // Runs again on every call, so each reload puts the view back into loading.
                mView.showLoadView();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
            }

            public void handleSuccess(Result<BookHomeBean> result) {
                mView.showContent(result.getData());
            }
        });
    }
}
