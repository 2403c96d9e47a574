/*
 * Declares the user module's endpoints as a Retrofit interface. Each method maps to a path
 * constant from HttpUrlConfig and returns an RxJava Observable, so no request is sent until
 * something subscribes. Form-encoded methods send their @Field or @FieldMap values as the request
 * body, and the coupon query sends its map as URL query parameters. @Path values fill the braced
 * segments of the about and user-info paths.
 */
package com.baijiayun.sikaole.module_user.config;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.DownOrderData;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_user.bean.AboutWeBean;
import com.baijiayun.sikaole.module_user.bean.CouponBean;
import com.baijiayun.sikaole.module_user.bean.FeedbackBean;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;
import com.baijiayun.sikaole.module_user.bean.MemberBean;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

/**
 * update and uploadHeadImg both send a PUT to the same USERINFO path and differ only in the fields
 * they send. getVipList posts with no body. convertLearningCard returns a raw Result, so the
 * compiler does not check its payload type.
 */
public interface HttpApiService {
    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @PUT(HttpUrlConfig.USERINFO)
    Observable<JsonObject> update(@FieldMap Map<String, String> map);

    /**
     * 修改个人头像
     */
    @FormUrlEncoded
    @PUT(HttpUrlConfig.USERINFO)
    Observable<JsonObject> uploadHeadImg(@Field(value = "id") int id, @Field(value = "img") String img);

    /**
     * 关于我们信息
     */
    @GET(HttpUrlConfig.ABOUT_US)
    Observable<Result<AboutWeBean>> getAboutInfo(@Path(value = "type") int type);


    /**
     * 用户中心信息
     */
    @GET(HttpUrlConfig.SHOW_ONE)
    Observable<Result<UserBean>> showOne(@Path(value = "id") String id);

    /**
     * 会员中心是否是会员
     */
    @FormUrlEncoded
    @POST(HttpUrlConfig.MEMBER_INFO)
    Observable<Result<MemberBean>> getMemberInfo(@Field(value = "id") String id);

    /**
     * 优惠券列表
     */
    @GET(HttpUrlConfig.COUPON_LIST)
    Observable<ListItemResult<CouponBean>> getCoupon(@QueryMap Map<String, String> map);

    /**
     * 学习卡列表
     */
    @GET(HttpUrlConfig.STUDY_CARD)
    Observable<Result<List<LearningCardBean>>> getLearningCardInfo();


    /**
     * 转换学习卡
     */
    @FormUrlEncoded
    @POST(HttpUrlConfig.CONVERT_STUDY_CARD)
    Observable<Result> convertLearningCard(@FieldMap Map<String, String> map);


    /**
     * 投诉建议
     */
    @FormUrlEncoded
    @POST(HttpUrlConfig.FEEDBACK)
    Observable<Result<FeedbackBean>> setFeedBack(@FieldMap Map<String, String> map);

    /**
     * vip列表
     */
    @POST(HttpUrlConfig.VIP_LIST)
    Observable<ListItemResult<VipInfoBean>> getVipList();


    /**
     * 购买课程记录
     */
    @FormUrlEncoded
    @POST(HttpUrlConfig.DOWNORDER)
    Observable<ListResult<DownOrderData>> downOrder(@FieldMap Map<String, String> map);

}
