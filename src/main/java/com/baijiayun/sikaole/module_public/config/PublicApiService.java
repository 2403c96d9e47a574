/*
 * Declares the Retrofit endpoints for login and registration, verification codes, passwords,
 * delivery addresses, news and comments, messages and promotion. Each method returns an RxJava
 * Observable, and with the usual Retrofit RxJava adapter no request is sent until it is
 * subscribed. Form posts send fields through @Field or @FieldMap, which Retrofit only allows with
 * @FormUrlEncoded; the URLs come from PublicHttpUrlConfig constants.
 */
package com.baijiayun.sikaole.module_public.config;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.sikaole.module_public.bean.LoginBean;
import com.baijiayun.sikaole.module_public.bean.MessageBean;
import com.baijiayun.sikaole.module_public.bean.NewestNoticeBean;
import com.baijiayun.sikaole.module_public.bean.NewsCommentBean;
import com.baijiayun.sikaole.module_public.bean.NewsInfoBean;
import com.baijiayun.sikaole.module_public.bean.NewsListItemBean;
import com.baijiayun.sikaole.module_public.bean.NewsTypeBean;
import com.baijiayun.sikaole.module_public.bean.PromotionBean;
import com.baijiayun.sikaole.module_public.bean.SmsCodeBean;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

public interface PublicApiService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.LOGIN)
    Observable<Result<LoginBean>> login(@FieldMap Map<String, String> map);

    /**
     * 发送验证码，type 为验证码用途
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.SEND_CODE)
    Observable<Result<SmsCodeBean>> sendCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.REGISTER)
    Observable<Result<LoginBean>> register(@FieldMap Map<String, String> map);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.OAUTH_LOGIN)
    Observable<Result<LoginBean>> oauthLogin(@FieldMap Map<String, String> map);

    /**
     * 设置、找回密码
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.CHANGE_PWD)
    Observable<Result> changePwd(@FieldMap Map<String, String> map);

    /**
     * 收货地址列表
     */
    @GET(PublicHttpUrlConfig.ADDRESS_LIST)
    Observable<ListResult<AddressBean>> getAddressList();

    /**
     * Posts the map as form fields; the caller builds the keys, and the result body is left as a
     * raw JsonObject.
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.ADDRESS_ADD)
    Observable<Result<JsonObject>> addAddress(@FieldMap Map<String, String> map);

    /**
     * Same shape as addAddress, posted to the edit URL.
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.ADDRESS_EDIT)
    Observable<Result<JsonObject>> editAddress(@FieldMap Map<String, String> map);

    /**
     * Sends only the address id as the form field id.
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.ADDRESS_DEFAULT)
    Observable<Result> setDefaultAddress(@Field("id") int addressId);

    /**
     * Deletes by id; the raw Result carries no typed body.
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.ADDRESS_DELETE)
    Observable<Result> deleteAddress(@Field("id") int addressId);

    /**
     * 资讯分类
     */
    @GET(PublicHttpUrlConfig.NEWS_CLASSIFY)
    Observable<ListItemResult<NewsTypeBean>> getNewsClassify();

    /**
     * 某个分类的资讯列表
     */
    @GET(PublicHttpUrlConfig.NEWS_LIST)
    Observable<ListItemResult<NewsListItemBean>> getNewsList(@Query("tid") int tid, @Query("page") int page);

    /**
     * The id fills the {id} segment of the URL constant, and Retrofit rejects the method if that
     * segment is missing. It takes a String here, while getNewsShareInfo takes an int.
     */
    @GET(PublicHttpUrlConfig.NEWS_INFO)
    Observable<Result<NewsInfoBean>> getNewsInfo(@Path("id") String id);

    /**
     * Same {id} path substitution, with an int id.
     */
    @GET(PublicHttpUrlConfig.NEWS_SHARE)
    Observable<Result<ShareInfo>> getNewsShareInfo(@Path("id") int id);

    /**
     * news_id and page go in the query string; page selects which page of comments comes back.
     */
    @GET(PublicHttpUrlConfig.NEWS_COMMENT_LIST)
    Observable<ListItemResult<NewsCommentBean>> getNewsCommentList(@Query("news_id") String newsId, @Query("page") int page);

    /**
     * Posts the news id, comment text and uid as three form fields.
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.NEWS_COMMENT_ADD)
    Observable<Result> submitNewsComment(@Field("news_id") int newsId, @Field("content") String content, @Field("uid") String uid);

    /**
     * type：1 点赞，2 取消点赞，3 踩，4 取消踩
     */
    @FormUrlEncoded
    @POST(PublicHttpUrlConfig.NEWS_COMMENT_PRAISE)
    Observable<Result> doNewsComment(@Field("comment_id") int commentId, @Field("type") int type);

    /**
     * 课程、订单、系统消息各自最新的一条
     */
    @GET(PublicHttpUrlConfig.NOTICE_NEWEST)
    Observable<Result<NewestNoticeBean>> getNoticeInfo();

    /**
     * type：1 系统消息，2 课程消息，3 订单消息
     */
    @GET(PublicHttpUrlConfig.MESSAGE_LIST)
    Observable<ListItemResult<MessageBean>> getMessage(@Query("type") int type, @Query("page") int page);

    /**
     * Returns the agreement text wrapped in Result as a plain String.
     */
    @GET(PublicHttpUrlConfig.PROMOTION_PROTOCOL)
    Observable<Result<String>> getPromotionProtocol();

    @POST(PublicHttpUrlConfig.PROMOTION_CHECK)
    Observable<Result<JsonObject>> checkIsBecome();

    /**
     * Also a bodiless POST; the reply is left as a raw JsonObject.
     */
    @POST(PublicHttpUrlConfig.PROMOTION_BECOME)
    Observable<Result<JsonObject>> becomePromoter();

    /**
     * type：1 课程，3 图书，4 文库
     */
    @GET(PublicHttpUrlConfig.PROMOTION_LIST)
    Observable<ListItemResult<PromotionBean>> getPromotionList(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);
}
