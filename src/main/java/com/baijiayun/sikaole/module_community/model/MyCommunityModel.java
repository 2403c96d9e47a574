/*
 * Requests pages of the user's favourite and participated topics. Each request uses the caller's
 * page number and a fixed page size.
 */
package com.baijiayun.sikaole.module_community.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.config.CommunityApiService;
import com.baijiayun.sikaole.module_community.contract.MyCommunityContract;

import www.baijiayun.module_common.bean.ListItemResult;

public class MyCommunityModel implements MyCommunityContract.IMyCommunityModel {

    /**
     * Changing this changes how many rows each page of either list adds.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<ListItemResult<TopicInfoBean>> getFavoritesInfo(int page) {
        return HttpManager.getInstance().getService(CommunityApiService.class).getFavoritesInfo(page, PAGE_SIZE);
    }

    @Override
    public Observable<ListItemResult<TopicInfoBean>> getParticipateInfo(int page) {
        return HttpManager.getInstance().getService(CommunityApiService.class).getParticipateInfo(page, PAGE_SIZE);
    }
}
