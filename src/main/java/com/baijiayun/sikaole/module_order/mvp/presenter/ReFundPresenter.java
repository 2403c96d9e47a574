/*
 * Sends the refund form and the bank-list lookup through ReFundModel via HttpManager and reports
 * each outcome to the view. The bank list is handed to the view as-is. The refund request shows a
 * loading indicator and treats only status 200 as success. On success it also posts an
 * RxOrderMessage on the shared bus so other screens can react. Each request's Disposable is handed
 * to addSubscribe, so its subscription is registered with the presenter base class.
 */
package com.baijiayun.sikaole.module_order.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.bean.BankBean;
import com.baijiayun.sikaole.module_order.bean.OrderInfoBean;
import com.baijiayun.sikaole.module_order.bean.OrderInfoData;
import com.baijiayun.sikaole.module_order.mvp.contranct.ReFundContract;
import com.baijiayun.sikaole.module_order.mvp.model.ReFundModel;

import java.util.HashMap;

import www.baijiayun.module_common.bean.ListResult;

public class ReFundPresenter extends ReFundContract.ReFundPresenter {

    private OrderInfoBean mData;
    private OrderInfoData mInfo;

    public ReFundPresenter(ReFundContract.ReFundView mView) {
        this.mView = mView;
        mModel = new ReFundModel();
    }

    @Override
    public void getBankList(String s) {
        // The request is built by the model from the query string; a failure only shows the
        // exception message, and the view's list is left untouched.
        HttpManager.getInstance().commonRequest(((ReFundContract.ReFundModel) mModel).getBankList(s), new BJYNetObserver<ListResult<BankBean>>() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSuccess(ListResult<BankBean> data) {
               handleBankList(data);
            }

            public void handleBankList(ListResult<BankBean> data){
                // Passes the inner data list of the ListResult straight to the view, with no
                // filtering or empty check here.
                mView.successBankList(data.getData());
            }

            @Override
            public void onFail(ApiException e) {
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

    @Override
    public void refund(String s, String s1, String s2, String s3, String s4, int i,int i1) {
        // Field names are the form keys the refund endpoint receives; all values, including the
        // integer order id, are sent as strings.
        HashMap<String, String> map = new HashMap<>();
        // The order id comes from i, while i1 is only used in the bus message after a success.
        map.put("order_id", String.valueOf(i));
        map.put("bank_account", s);
        map.put("account_name", s1);
        map.put("bank_register", s2);
        map.put("bank_mobile", s3);
        map.put("bank_name", s4);
        HttpManager.getInstance().commonRequest(((ReFundContract.ReFundModel) mModel).refund(map), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                    // The loading indicator shown here is closed in both onFail and onComplete, so
                    // it disappears whichever way the request ends.
                    mView.showLoadV();
            }

            @Override
            public void onSuccess(Result data) {
               handleRefundResult(data);
            }

            public void handleRefundResult(Result data){
                // A response can arrive without a transport error yet still carry a non-200
                // status; that case shows the server message instead of reporting success.
                if (data.getStatus() == 200) {
                    mView.successRefund();
                    // tell other screens that this order was refunded
                    RxBus.getInstanceBus().post(new RxOrderMessage(555, i1,i));
                } else {
                    mView.showToastMsg(data.getMsg());
                }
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
                mView.closeLoadV();
            }
        });

    }
}
