/*
 * Hands the feedback form map straight to the shared HTTP service's setFeedBack call and returns
 * its Observable; FeedBackPresenter subscribes to it through HttpManager.commonRequest and passes
 * the Result to the view.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.bean.FeedbackBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.FeedBackContract;

import java.util.Map;

public class FeedBackModel implements FeedBackContract.FeedBackModel {

    @Override
    public Observable<Result<FeedbackBean>> setOpinion(Map<String,String> params) {
        return HttpManager.getInstance().getService(HttpApiService.class).setFeedBack(params);
    }



}
