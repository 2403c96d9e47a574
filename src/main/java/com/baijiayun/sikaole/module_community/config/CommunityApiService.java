/*
 * Declares the Retrofit endpoints for the community module. HttpManager supplies the
 * implementation, and each model calls one method per request. Every method returns an RxJava
 * Observable that sends nothing until a presenter subscribes through HttpManager.commonRequest.
 * Paths come from CommunityHttpUrlConfig constants, so editing a constant there moves the endpoint
 * here.
 */
package com.baijiayun.sikaole.module_community.config;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.bean.TopicCommentBean;
import com.baijiayun.sikaole.module_community.bean.TopicDetailBean;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

public interface CommunityApiService {

    /**
     * GET with no parameters; the reply is the single bundle behind the community home screen.
     */
    @GET(CommunityHttpUrlConfig.COMMUNITY_INDEX)
    Observable<Result<TopicHotBean>> getHotInfo();

    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.TOPIC_LIST)
    Observable<ListItemResult<TopicInfoBean>> getTopicList(@Field("group_id") int groupId, @Field("type") int type,
                                                           @Field("page") int page, @Field("limit") int limit);

    /**
     * The id replaces {question_id} inside the path constant, so it travels in the URL rather than
     * in a body or query string.
     */
    @GET(CommunityHttpUrlConfig.TOPIC_DETAIL)
    Observable<Result<TopicDetailBean>> getTopicDetail(@Path("question_id") int id);

    /**
     * Comments for one topic, paged by page and limit like the topic list.
     */
    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.TOPIC_COMMENT)
    Observable<ListItemResult<TopicCommentBean>> getTopicComment(@Field("question_id") int id, @Field("page") int page,
                                                                 @Field("limit") int limit);

    /**
     * Sends whatever keys the caller puts in the map; the raw Result carries no typed data back.
     */
    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.TOPIC_ADD_COMMENT)
    Observable<Result> submitComment(@FieldMap Map<String, String> map);

    /**
     * One call toggles the collect state; the returned JsonObject reports the resulting state.
     */
    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.TOPIC_COLLECT)
    Observable<Result<JsonObject>> starTopic(@Field("question_id") int id);

    /**
     * status is the requested like action, and the reply's JsonObject reports the outcome.
     */
    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.TOPIC_LIKE)
    Observable<Result<JsonObject>> topRate(@Field("question_id") int id, @Field("status") int status);

    /**
     * No paging parameters, so the whole list arrives in one ListResult.
     */
    @GET(CommunityHttpUrlConfig.GROUP_LIST)
    Observable<ListResult<GroupInfoBean>> getGroupList();

    @GET(CommunityHttpUrlConfig.MY_GROUP_LIST)
    Observable<ListResult<GroupInfoBean>> getMyGroupList();

    /**
     * A raw Result, because callers only need to know whether the request succeeded.
     */
    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.GROUP_JOIN)
    Observable<Result> joinGroup(@Field("group_id") int groupId, @Field("type") int type);

    /**
     * groupId fills {group_id} in the path, the same way as the topic detail id.
     */
    @GET(CommunityHttpUrlConfig.GROUP_DETAIL)
    Observable<Result<GroupDetailBean>> getGroupDetail(@Path("group_id") int groupId);

    /**
     * Favourite and participated topics both page with page and limit and return the same item
     * type.
     */
    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.MY_FAVORITES)
    Observable<ListItemResult<TopicInfoBean>> getFavoritesInfo(@Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST(CommunityHttpUrlConfig.MY_PARTICIPATE)
    Observable<ListItemResult<TopicInfoBean>> getParticipateInfo(@Field("page") int page, @Field("limit") int limit);
}
