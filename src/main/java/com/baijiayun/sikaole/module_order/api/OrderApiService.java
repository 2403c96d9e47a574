package com.baijiayun.sikaole.module_order.api;

import b.a.j;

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
    j<DataListResult<OrderData>> getOrderListData(@FieldMap Map<String, String> map);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("api/order/orderdetails")
    j<Result<OrderInfoBean>> getOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("api/down_order")
    j<Result<JsonElement>> downOrder(@FieldMap Map<String, String> map);

    /**
     * 获取订单商品信息
     */
    @FormUrlEncoded
    @POST("api/order/shopinfo")
    j<InfoResult<ShopInfoBean>> getShopInfo(@FieldMap Map<String, String> map);

    /**
     * 获取银行列表
     */
    @GET("api/index/bank")
    j<ListResult<BankBean>> getBankList(@Query("keywords") String keyword);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("api/order/wxpay")
    j<Result<WxPayWrapper>> PayWx(@FieldMap Map<String, String> map);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("api/order/alipay")
    j<Result<ZfbPayBean>> PayZfb(@FieldMap Map<String, String> map);

    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("api/order/refund/apply")
    j<Result> refund(@FieldMap HashMap<String, String> map);

    /**
     * 默认地址
     */
    @GET("api/app/address")
    j<ListResult<AddressBean>> getDefaultAddress();

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("api/order/cancelorder")
    j<ListResult> cancelOrder(@Field("order_id") String order_id, @Field("user_id") String user_id);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("api/order/receive")
    j<Result> receiveOrder(@Field("order_id") int order_id, @Field("user_id") String user_id);

    /**
     * 评价商品/订单
     */
    @FormUrlEncoded
    @POST("api/app/storeComment")
    j<Result> postOrderComment(@FieldMap Map<String, String> map);

    /**
     * 获取优惠券列表
     */
    @GET("api/app/userCanCouponList/classify_id={classify_id}")
    j<Result<CouponInfoBean>> getCouponList(@Path("classify_id") int classify_id, @Query("dis_type") int dis_type);


}
