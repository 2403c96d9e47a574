/*
 * Supplies the coupon list request: the query map goes unchanged to the shared HTTP service's
 * getCoupon call, and the returned Observable is handed back for CouponPresenter to subscribe to
 * through HttpManager.commonRequest.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.bean.CouponBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.CouponContract;

import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public class CouponModel implements CouponContract.ICouponModel {

    @Override
    public Observable<ListItemResult<CouponBean>> getCoupon(Map<String, String> params) {
        return HttpManager.getInstance().getService(HttpApiService.class).getCoupon(params);
    }


}
