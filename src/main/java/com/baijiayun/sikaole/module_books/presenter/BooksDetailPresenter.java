/*
 * Drives the book detail screen: getBooksDetail loads the book through BooksDetailModel, stores
 * the id and the loaded bean, and pushes them to the view. handleBuy and joinGroup read that
 * stored bean to build order confirmations, so a detail load must have succeeded before either is
 * called. After a purchase, handleBuySuccess reloads the same book, which puts the view back into
 * its loading state.
 */
package com.baijiayun.sikaole.module_books.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_books.bean.BookDetailBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.contact.BooksDetailContact;
import com.baijiayun.sikaole.module_books.model.BooksDetailModel;

public class BooksDetailPresenter extends BooksDetailContact.IBooksDetailPresenter {

    /**
     * Id of the book last requested, returned by getShopId; it is 0 until getBooksDetail runs.
     */
    private int mId;

    /**
     * Set only on a successful load. It is null before that and keeps the previous book if a
     * reload fails.
     */
    private BookDetailBean mDetailBean;

    public BooksDetailPresenter(BooksDetailContact.IBooksDetailView view) {
        mView = view;
        mModel = new BooksDetailModel();
    }

    @Override
    protected int getStarType() {
        return 3;
    }

    /**
     * Ignores type and always returns 3, so the getShopType(1) and getShopType(2) calls below give
     * the same value.
     */
    @Override
    public int getShopType(int type) {
        return 3;
    }

    @Override
    protected int getShopId() {
        return mId;
    }

    @Override
    public void getBooksDetail(int id) {

        this.mId = id;

        // 1 when user info exists and 0 otherwise; for example, a logged-out user sends isLogin 0.
        int isLogin = AppUserInfoHelper.getInstance().getUserInfo() != null ? 1 : 0;

        HttpManager.getInstance().commonRequest(mModel.getBooksDetail(id, isLogin), new BJYNetObserver() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((Result<BookDetailBean>) result);
            }

            @Override
            public void onPreRequest() {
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
                // On failure the message appears as a toast, then the view switches to its error
                // state.
                mView.showToastMsg(e.getMessage());
                mView.showErrorData();
            }

            public void handleSuccess(Result<BookDetailBean> result) {
                mDetailBean = result.getData();
                mView.showContent(mDetailBean, getShopType(1));
            }
        });
    }

    @Override
    public void handleBuy() {

        BookInfoBean vodInfoBean = mDetailBean.getInfo();

        // Charges the VIP price when the book's isVip is true, and the regular price otherwise.
        mView.confirmOrder(mId, true, getShopType(2),
                vodInfoBean.isVip() ? vodInfoBean.getVip_price() : vodInfoBean.getPrice());
    }

    @Override
    public void joinGroup(int spellID) {

        BookInfoBean bookInfoBean = mDetailBean.getInfo();

        // Uses the same price rule as handleBuy, plus the group's spell id from the detail and the
        // caller's spellID; getSpellGroup must be non-null here.
        mView.confirmOrder(mId, getShopType(2), true,
                bookInfoBean.isVip() ? bookInfoBean.getVip_price() : bookInfoBean.getPrice(),
                mDetailBean.getSpellGroup().getSpell_id(), spellID);

    }

    @Override
    public void handleBuySuccess(int orderId, int orderID) {
        // Both order ids are ignored, and only the stored mId drives the reload.
        getBooksDetail(mId);
    }

}
