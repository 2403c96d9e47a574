/*
 * Supplies the order-confirmation screen with its network calls as RxJava Observables, each taken
 * from the OrderApiService held by the shared HttpManager instance. Three methods pass the service
 * call straight through. The default-address call maps the service's list response into a
 * single-item Result, keeping its message and status and choosing one address with the private
 * helper below.
 */
package com.baijiayun.sikaole.module_order.mvp.model;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.baijiayun.basic.bean.InfoResult;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_order.api.OrderApiService;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;
import com.baijiayun.sikaole.module_order.bean.ShopInfoBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.AgainOrderContract;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.bean.ListResult;

public class AgainOrderModel implements AgainOrderContract.IAgainOrderModel {

    @Override
    public Observable<InfoResult<ShopInfoBean>> getShopInfo(Map<String, String> params) {
        return HttpManager.getInstance().getService(OrderApiService.class).getShopInfo(params);
    }

    @Override
    public Observable<Result<CouponInfoBean>> getCouponList(int shopId, int type) {
        return HttpManager.getInstance().getService(OrderApiService.class).getCouponList(shopId, type);
    }

    @Override
    public Observable<Result<JsonElement>> downOrder(Map<String, String> params) {
        return HttpManager.getInstance().getService(OrderApiService.class).downOrder(params);
    }

    @Override
    public Observable<Result<AddressBean>> getDefaultAddress() {
        // The service returns a list of addresses, but callers expect one; this map narrows it so
        // AgainOrderPresenter can treat null data as having no address.
        return HttpManager.getInstance().getService(OrderApiService.class).getDefaultAddress()
                .map(new Function<ListResult<AddressBean>, Result<AddressBean>>() {
                    @Override
                    public Result<AddressBean> apply(
                            ListResult<AddressBean> addressBeanListResult) throws Exception {
                        Result<AddressBean> result = new Result<>();
                        result.setMsg(addressBeanListResult.getMsg());
                        result.setStatus(addressBeanListResult.getStatus());
                        // The status and message are copied unchanged, so only the data part
                        // differs from the service response.
                        result.setData(getDefaultAddress(addressBeanListResult.getData()));
                        return result;
                    }
                });
    }

    // Returns the address marked as default, else the first one
    private AddressBean getDefaultAddress(List<AddressBean> beans) {

        // A null or empty list gives null data rather than an error, which the presenter shows as
        // an empty address.
        if (beans == null || beans.size() == 0)
            return null;


        // For a list of A, B and C where only B is flagged default, the loop returns B; with no
        // flag set it falls through and A is returned.
        for (AddressBean bean : beans) {
            if (bean.isDefault()) {
                return bean;
            }
        }

        return beans.get(0);
    }
}
