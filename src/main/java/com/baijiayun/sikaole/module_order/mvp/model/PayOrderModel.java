/*
 * Asks the server to start payment of an existing order through one of two payment channels. Both
 * methods send the same two-field map and differ only in the service method called and the result
 * type returned.
 */
package com.baijiayun.sikaole.module_order.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_order.api.OrderApiService;
import com.baijiayun.sikaole.module_order.bean.WxPayWrapper;
import com.baijiayun.sikaole.module_order.bean.ZfbPayBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.PayOrderContranct;

import java.util.HashMap;
import java.util.Map;

public class PayOrderModel implements PayOrderContranct.PayOrderModel {
    @Override
    public Observable<Result<ZfbPayBean>> payZfb(String orderNumber) {
        Map<String,String> params = new HashMap<>();
        params.put("order_number",orderNumber);
        // tag_type is the fixed string 2, the same value AgainOrderPresenter sends when placing
        // the order.
        params.put("tag_type","2");

        return HttpManager.getInstance().getService(OrderApiService.class).PayZfb(params);
    }

    @Override
    public Observable<Result<WxPayWrapper>> payWx(String orderNumber) {
        Map<String,String> params = new HashMap<>();
        params.put("order_number",orderNumber);
        // Same fields as the other channel, so a change to one map usually belongs in both.
        params.put("tag_type","2");

        return HttpManager.getInstance().getService(OrderApiService.class).PayWx(params);
    }
}
