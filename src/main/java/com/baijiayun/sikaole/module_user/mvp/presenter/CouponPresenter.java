/*
 * Loads the coupon list page by page and drives the list view's loading, data, empty and error
 * states. getCouponList(int) stores the coupon filter and starts a refreshed load, and later
 * load-more calls reuse that stored filter. The page counter is shared across requests and
 * advances only when a non-empty page arrives, so the next request asks for the following page.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.CouponBean;
import com.baijiayun.sikaole.module_user.mvp.contract.CouponContract;
import com.baijiayun.sikaole.module_user.mvp.model.CouponModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public class CouponPresenter extends CouponContract.ICouponPresenter {
    /**
     * Number of pages loaded so far; each request asks for page + 1, so requested pages start at
     * 1.
     */
    private int page = 0;

    /**
     * Value sent as states, where -1 sends no filter; it stays 0 until getCouponList(int) sets it,
     * so that call should come first.
     */
    private int mCouponType;

    public CouponPresenter(CouponContract.ICouponView mView) {
        this.mView = mView;
        mModel = new CouponModel();
    }


    @Override
    public void getCouponList(int couponType) {
        mCouponType = couponType;
        getCouponList(true,true);
    }

    @Override
    public void getCouponList(boolean isRefresh,boolean showLoading) {
        // A refresh restarts at the first page: after two loaded pages page is 2, so load-more
        // asks for 3, while a refresh asks for 1.
        if (isRefresh) {
            page = 0;
        }
        Map<String,String> params = new HashMap<>();
        if (mCouponType != -1) {
            params.put("states",String.valueOf(mCouponType));
        }
        params.put("page",String.valueOf(page + 1));
        params.put("limit","10");
        HttpManager.getInstance().commonRequest(mModel.getCoupon(params), new BJYNetObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onPreRequest() {
                if (showLoading) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((ListItemResult<CouponBean>)o);
            }


            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(ListItemResult<CouponBean> result) {
                List<CouponBean> list = result.getList();
                if (list == null || list.size() == 0) {
                    // An empty first page shows the empty state, but an empty later page only ends
                    // load-more and keeps the list already shown.
                    if (isRefresh) {
                        mView.showNoData();
                        return;
                    }
                    mView.loadFinish(false);
                    return;
                }
                page ++;
                mView.dataSuccess(list,isRefresh);
                // Only a full page of 10 allows more loading; a page of 7 items means the end was
                // reached.
                mView.loadFinish(list.size() >= 10);

            }


        });
    }
}
