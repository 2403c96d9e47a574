/*
 * Fetches the user's learning card list with a parameterless service call and returns the
 * Observable; LearningCardPresenter subscribes to it and turns the outcome into a data, empty or
 * error view state.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.LearningCardContract;

import java.util.List;

public class LearningCardModel implements LearningCardContract.ILearningCardModel {

    @Override
    public Observable<Result<List<LearningCardBean>>> getLearningCardInfo() {
        return HttpManager.getInstance().getService(HttpApiService.class).getLearningCardInfo();
    }

}
