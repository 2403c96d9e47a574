/*
 * Requests one page of the current user's order list, filtered by payment state, by building a
 * parameter map and handing it to OrderApiService through HttpManager.
 */
package com.baijiayun.sikaole.module_order.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_order.api.OrderApiService;
import com.baijiayun.sikaole.module_order.bean.OrderData;
import com.baijiayun.sikaole.module_order.mvp.contranct.OrderContract;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.bean.DataListResult;

public class OrderModel implements OrderContract.OrderModel {

    @Override
    public Observable<DataListResult<OrderData>> getOrderList(int orderType, int pageNum) {
        Map<String,String> params = new HashMap<>();
        // orderType is sent under pay_states and pageNum under page, both as decimal strings.
        params.put("pay_states",String.valueOf(orderType));
        params.put("page",String.valueOf(pageNum));

        // getUserInfo() is dereferenced directly, so stored user info must exist when this runs or
        // the method throws before any request is made.
        params.put("user_id", AppUserInfoHelper.getInstance().getUserInfo().getUid());

        return HttpManager.getInstance().getService(OrderApiService.class).getOrderListData(params);
    }
}
