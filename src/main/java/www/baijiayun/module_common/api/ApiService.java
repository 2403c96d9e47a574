package www.baijiayun.module_common.api;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.comment.bean.CommentsBean;

/**
 * 公共模块的接口：评论、分享、收藏、领券、按 key 取配置
 */
public interface ApiService {

    /** 商品（课程/图书/文库）的评论列表，type 为商品类型 */
    @GET("api/app/comment")
    Observable<ListItemResult<CommentsBean>> getCommentList(@Query("shop_id") String id, @Query("type") int type, @Query("page") int page);

    /** 分享信息 */
    @GET("api/app/share")
    Observable<Result<ShareInfo>> getShareInfo(@Query("buss_id") int bussId, @Query("buss_type") int bussType);

    @GET("api/app/share")
    Observable<Result<ShareInfo>> getShareInfoWithParams(@Query("buss_id") int bussId, @Query("buss_type") int bussType, @QueryMap Map<String, String> params);

    /** 收藏/取消收藏，返回 is_collect；latest_num 为商品 id，type 为收藏类型 */
    @FormUrlEncoded
    @POST("api/app/collect/toggle")
    Observable<Result<JsonObject>> getStatistics(@Field("latest_num") int latestNum, @Field("type") int type);

    @GET("api/app/config")
    Observable<Result<JsonObject>> getJsonByKey(@Query("key") String key);

    /** 领取优惠券，返回 is_continue_get */
    @FormUrlEncoded
    @POST("api/app/coupon/receive")
    Observable<Result<JsonObject>> collectCoupon(@Field("coupon_id") int couponId);
}
