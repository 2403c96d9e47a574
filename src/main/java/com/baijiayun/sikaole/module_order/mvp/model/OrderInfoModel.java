/*
 * Forwards order-detail actions to OrderApiService through HttpManager and returns the service's
 * Observables without changing them. Fetching detail and posting a review build their parameter
 * maps here; cancelling, confirming receipt and refunding pass the caller's values on as given. No
 * state is kept between calls, so the methods can be used in any order.
 */
package com.baijiayun.sikaole.module_order.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_order.api.OrderApiService;
import com.baijiayun.sikaole.module_order.bean.OrderInfoBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.OrderInfoContract;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

public class OrderInfoModel implements OrderInfoContract.OrderInfoModel {

    @Override
    public Observable<Result<OrderInfoBean>> getOrderInfo(int id) {
        // The int id goes out as the decimal string under order_id, since the service takes a
        // string map.
        Map<String,String> params = new HashMap<>();
        params.put("order_id",String.valueOf(id));

        return HttpManager.getInstance().getService(OrderApiService.class).getOrderInfo(params);

    }

    @Override
    public Observable<Result> postComment(String orderNumber, String courseId, int shopType, String content, String grade) {
        // The review goes out as five form fields; shopType is turned into a string under the key
        // type, and the other four values are sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("order_number",orderNumber);
        params.put("content",content);
        params.put("grade",grade);
        params.put("type",String.valueOf(shopType));

        return HttpManager.getInstance().getService(OrderApiService.class).postOrderComment(params);
    }

    @Override
    public Observable<ListResult> cancelOrder(String orderNumber,String order_type) {

        // Order number and order type are sent as separate arguments rather than a map, and the
        // reply is a ListResult.
        return HttpManager.getInstance().getService(OrderApiService.class).cancelOrder(orderNumber,order_type);
    }

    @Override
    public Observable<Result> receiveOrder(int isColl, String orderNumber) {
        return HttpManager.getInstance().getService(OrderApiService.class).receiveOrder(isColl,orderNumber);
    }

    /**
     * The refund map is filled by the caller and sent as is; ReFundModel makes the same call.
     */
    @Override
    public Observable<Result> refund(HashMap<String, String> params) {
        return HttpManager.getInstance().getService(OrderApiService.class).refund(params);
    }
}
