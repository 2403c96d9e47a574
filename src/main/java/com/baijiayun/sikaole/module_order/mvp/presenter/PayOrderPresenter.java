/*
 * Requests zfb or wx payment data for an order number and hands the result to the view. Both
 * requests show a loading message in onPreRequest and register their disposable through
 * addSubscribe. Each closes loading in its success handler or in onFail, since onComplete is empty
 * in both.
 */
package com.baijiayun.sikaole.module_order.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_order.bean.WxPayWrapper;
import com.baijiayun.sikaole.module_order.bean.ZfbPayBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.PayOrderContranct;
import com.baijiayun.sikaole.module_order.mvp.model.PayOrderModel;

public class PayOrderPresenter extends PayOrderContranct.PayOrderPresenter {
    public PayOrderPresenter(PayOrderContranct.PayOrderView view) {
        mView = view;
        mModel = new PayOrderModel();
    }

    @Override
    public void payZfb(String order_number) {
        // The model builds the request from the order number alone.
        HttpManager.getInstance().commonRequest(((PayOrderContranct.PayOrderModel) mModel).payZfb(order_number), new BJYNetObserver<Result<ZfbPayBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV("下单中...");
            }

            @Override
            public void onSuccess(Result<ZfbPayBean> data) {
                handleZfbPayResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Loading is closed before the ZfbPayBean is passed to the view unchanged.
     */
    private void handleZfbPayResult(Result<ZfbPayBean> data) {
        mView.closeLoadV();
        mView.SuccessZfb(data.getData());
    }


    @Override
    public void payWx(String order_number) {
        HttpManager.getInstance().commonRequest(((PayOrderContranct.PayOrderModel) mModel).payWx(order_number), new BJYNetObserver<Result<WxPayWrapper>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV("下单中...");
            }

            @Override
            public void onSuccess(Result<WxPayWrapper> data) {
                handleWxPayResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only the response field of the wrapper reaches the view; the wrapper itself is discarded.
     */
    private void handleWxPayResult(Result<WxPayWrapper> data) {
        mView.closeLoadV();
        mView.SuccessWx(data.getData().getResponse());
    }
}
