/*
 * Submits user feedback and reports the outcome to the view. setOpinion sends the given form map
 * through the model and shows a loading dialog with a submitting message before the request. The
 * dialog is closed in both the success and failure paths, before the Result is handed over or the
 * error message is shown.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.FeedbackBean;
import com.baijiayun.sikaole.module_user.mvp.contract.FeedBackContract;
import com.baijiayun.sikaole.module_user.mvp.model.FeedBackModel;

import java.util.Map;

public class FeedBackPresenter extends FeedBackContract.FeedBackPresenter{


    public FeedBackPresenter(FeedBackContract.FeedBackView mView) {
        this.mView = mView;
        mModel =new FeedBackModel();
    }


    @Override
    public void setOpinion(Map<String,String> params) {
        HttpManager.getInstance().commonRequest(mModel.setOpinion(params),
                new BJYNetObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onPreRequest() {
                        mView.showLoadV("提交中...");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result<FeedbackBean>) o);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.closeLoadV();
                        mView.showToastMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(Result<FeedbackBean> result) {
                        mView.closeLoadV();
                        // The view receives the whole Result rather than only its data, so reading
                        // its status is up to the view.
                        mView.setData(result);
                    }
                }
        );
    }

}
