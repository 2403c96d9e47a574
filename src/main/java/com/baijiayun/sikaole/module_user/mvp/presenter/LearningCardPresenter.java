/*
 * Loads the user's learning cards in one request, with no paging, and maps the outcome to the
 * view. It shows a loading view before the request and the list on success. A null or empty list
 * gives the empty state, and a failure gives the error state plus a toast with the message.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;
import com.baijiayun.sikaole.module_user.mvp.contract.LearningCardContract;
import com.baijiayun.sikaole.module_user.mvp.model.LearningCardModel;

import java.util.List;

public class LearningCardPresenter extends LearningCardContract.ILearningCardPresenter {

    public LearningCardPresenter(LearningCardContract.ILearningCardView mView) {
        this.mView = mView;
        mModel = new LearningCardModel();
    }

    @Override
    public void getLearningCardInfo() {
        // mModel is cast to the card model interface before the call; the constructor assigns a
        // LearningCardModel, so the cast holds.
        HttpManager.getInstance().commonRequest(((LearningCardContract.ILearningCardModel)mModel).getLearningCardInfo(), new BJYNetObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((Result<List<LearningCardBean>>) o);
            }


            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Result<List<LearningCardBean>> result) {
                List<LearningCardBean> list = result.getData();
                if (list == null || list.size() == 0) {
                    mView.showNoData();
                    return;
                }
                mView.dataSuccess(list);
            }
        });
    }
}
