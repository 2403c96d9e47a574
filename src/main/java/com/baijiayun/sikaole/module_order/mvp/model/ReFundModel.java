/*
 * Passes refund submissions and bank-list lookups straight to OrderApiService through HttpManager.
 * It adds no parameters of its own, and its refund call matches the one in OrderInfoModel.
 */
package com.baijiayun.sikaole.module_order.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_order.api.OrderApiService;
import com.baijiayun.sikaole.module_order.bean.BankBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.ReFundContract;

import java.util.HashMap;

import www.baijiayun.module_common.bean.ListResult;

public class ReFundModel implements ReFundContract.ReFundModel {
    @Override
    public Observable<Result> refund(HashMap<String, String> params) {
        return HttpManager.getInstance().getService(OrderApiService.class).refund(params);
    }

    @Override
    public Observable<ListResult<BankBean>> getBankList(String id) {
        // The id string is forwarded unchanged, and the banks come back wrapped in a ListResult.
        return HttpManager.getInstance().getService(OrderApiService.class).getBankList(id);
    }
}
