/*
 * Declares the order module's HTTP calls as a Retrofit interface, whose implementation Retrofit
 * generates at runtime. Each method returns an RxJava Observable that issues the request when
 * subscribed and emits the response parsed into the given wrapper type. Most calls POST a
 * form-encoded body built from a field map the caller fills. The bank list and default address
 * calls use GET, and the coupon call puts classify_id into the path. Relative paths resolve
 * against the base URL of the Retrofit instance that creates the service.
 */
package com.baijiayun.sikaole.module_order.api;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.InfoResult;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_order.bean.BankBean;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;
import com.baijiayun.sikaole.module_order.bean.OrderData;
import com.baijiayun.sikaole.module_order.bean.OrderInfoBean;
import com.baijiayun.sikaole.module_order.bean.ShopInfoBean;
import com.baijiayun.sikaole.module_order.bean.WxPayWrapper;
import com.baijiayun.sikaole.module_order.bean.ZfbPayBean;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.bean.DataListResult;
import www.baijiayun.module_common.bean.ListResult;

public interface OrderApiService {
    /**
     * 获取订单列表
     *
     * @param map 参数
     */
    @FormUrlEncoded
    @POST("api/order")
    Observable<DataListResult<OrderData>> getOrderListData(@FieldMap Map<String, String> map);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("api/order/orderdetails")
    Observable<Result<OrderInfoBean>> getOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("api/down_order")
    Observable<Result<JsonElement>> downOrder(@FieldMap Map<String, String> map);

    /**
     * 获取订单商品信息
     */
    @FormUrlEncoded
    @POST("api/order/shopinfo")
    Observable<InfoResult<ShopInfoBean>> getShopInfo(@FieldMap Map<String, String> map);

    /**
     * 获取银行列表
     */
    @GET("api/index/bank")
    Observable<ListResult<BankBean>> getBankList(@Query("keywords") String keyword);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("api/order/wxpay")
    Observable<Result<WxPayWrapper>> PayWx(@FieldMap Map<String, String> map);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("api/order/alipay")
    Observable<Result<ZfbPayBean>> PayZfb(@FieldMap Map<String, String> map);

    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("api/order/refund/apply")
    Observable<Result> refund(@FieldMap HashMap<String, String> map);

    /**
     * 默认地址
     */
    @GET("api/app/address")
    Observable<ListResult<AddressBean>> getDefaultAddress();

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("api/order/cancelorder")
    Observable<ListResult> cancelOrder(@Field("order_id") String order_id, @Field("user_id") String user_id);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("api/order/receive")
    Observable<Result> receiveOrder(@Field("order_id") int order_id, @Field("user_id") String user_id);

    /**
     * 评价商品/订单
     */
    @FormUrlEncoded
    @POST("api/app/storeComment")
    Observable<Result> postOrderComment(@FieldMap Map<String, String> map);

    /**
     * 获取优惠券列表
     */
    @GET("api/app/userCanCouponList/classify_id={classify_id}")
    Observable<Result<CouponInfoBean>> getCouponList(@Path("classify_id") int classify_id, @Query("dis_type") int dis_type);


}
