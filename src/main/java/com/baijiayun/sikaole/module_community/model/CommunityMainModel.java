/*
 * Turns community home requests into Retrofit calls and fetches the service from the HttpManager
 * singleton on each call.
 */
package com.baijiayun.sikaole.module_community.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.config.CommunityApiService;
import com.baijiayun.sikaole.module_community.contract.CommunityMainContract;

import www.baijiayun.module_common.bean.ListItemResult;

public class CommunityMainModel implements CommunityMainContract.ICommunityMainModel {

    /**
     * Sent as limit on every topic list request, so each load-more adds at most 10 rows.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<Result<TopicHotBean>> getHotInfo() {
        return HttpManager.getInstance().getService(CommunityApiService.class).getHotInfo();
    }

    @Override
    public Observable<ListItemResult<TopicInfoBean>> getTopicList(int groupId, int type, int page) {
        // groupId, type and page pass straight through; only the limit is fixed here.
        return HttpManager.getInstance().getService(CommunityApiService.class).getTopicList(groupId, type, page, PAGE_SIZE);
    }
}
