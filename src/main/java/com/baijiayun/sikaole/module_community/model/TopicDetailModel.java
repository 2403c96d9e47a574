/*
 * Turns topic detail requests into Retrofit calls. The models fix the comment page size, and
 * everything else passes through unchanged. The service is looked up from HttpManager on every
 * call, so no state is kept between requests.
 */
package com.baijiayun.sikaole.module_community.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_community.bean.TopicCommentBean;
import com.baijiayun.sikaole.module_community.bean.TopicDetailBean;
import com.baijiayun.sikaole.module_community.config.CommunityApiService;
import com.baijiayun.sikaole.module_community.contract.TopicDetailContract;
import com.google.gson.JsonObject;

import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public class TopicDetailModel implements TopicDetailContract.ITopicDetailModel {

    /**
     * Sent as limit for comment pages only; the topic detail itself is not paged.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<Result<TopicDetailBean>> getTopicDetail(int id) {
        return HttpManager.getInstance().getService(CommunityApiService.class).getTopicDetail(id);
    }

    @Override
    public Observable<ListItemResult<TopicCommentBean>> getTopicComment(int id, int page) {
        return HttpManager.getInstance().getService(CommunityApiService.class).getTopicComment(id, page, PAGE_SIZE);
    }

    @Override
    public Observable<Result<JsonObject>> starTopic(int id) {
        // Sends only the id because the server toggles; read is_collect from the reply's data to
        // learn the new state.
        return HttpManager.getInstance().getService(CommunityApiService.class).starTopic(id);
    }

    @Override
    public Observable<Result<JsonObject>> topRate(int id, int status) {
        // status is the action to apply, 1 to like and 2 to cancel; the reply's data holds the new
        // status and the count.
        return HttpManager.getInstance().getService(CommunityApiService.class).topRate(id, status);
    }

    @Override
    public Observable<Result> submitComment(Map<String, String> map) {
        // The map is forwarded as it is, so the presenter is responsible for every key the server
        // needs.
        return HttpManager.getInstance().getService(CommunityApiService.class).submitComment(map);
    }
}
