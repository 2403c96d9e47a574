/*
 * Loads a live-course list and a token through HttpManager and passes each result, or a failure
 * message, to the view. For the list request, the is_newest flag decides whether a loading dialog
 * opens and how a failure is shown. For the token request, the dialog always opens and is closed
 * on either outcome. The constructor sets the view and creates a LiveMainModel, and both are cast
 * to the contract types on each call.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BaseObserver;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_main.bean.LiveMianListData;
import com.baijiayun.sikaole.module_main.mvp.contract.LiveMainContranct;
import com.baijiayun.sikaole.module_main.mvp.module.LiveMainModel;

public class LiveMainPresenter extends  LiveMainContranct.LiveMainPresenter {
    public LiveMainPresenter(LiveMainContranct.LiveMainView v) {
        this.mView = v;
        mModel = new LiveMainModel();
    }

    @Override
    public void getCurrentListMain(String course_id, final String type, final boolean is_newest) {
        Log.e("这个是请求的数据",course_id+"--"+type);
        // With is_newest false, a loading dialog opens here and must be closed on both success and
        // failure; with true, no dialog opens and the two callbacks below skip the close.
        if (!is_newest) {
            ((LiveMainContranct.LiveMainView) (mView)).showLoadV("请稍等...");
        }
        // The model builds the request and commonRequest runs it, sending the outcome to this
        // observer; onSubscribe ignores the Disposable, so the presenter does not track this
        // request.
        HttpManager.getInstance().commonRequest(((LiveMainContranct.LiveMainModel) mModel).getCurrentListMain(course_id, type),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The raw result is cast straight to LiveMianListData, so the model's
                        // request must produce that type or a ClassCastException is thrown here.
                        showCurrentList((com.baijiayun.sikaole.module_main.bean.LiveMianListData) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void showCurrentList(LiveMianListData o) {
                        // Same test as when the request started, so the dialog is closed only if
                        // it was opened.
                        if (!is_newest) {
                            ((LiveMainContranct.LiveMainView) (mView)).closeLoadV();
                        }
                        ((LiveMainContranct.LiveMainView) (mView)).SuccessData(o);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A request that opened the dialog reports failure as a toast after
                        // closing it; a request without the dialog shows the error view instead.
                        if (!is_newest) {
                            ((LiveMainContranct.LiveMainView) (mView)).closeLoadV();
                            ((LiveMainContranct.LiveMainView) (mView)).showToastMsg(e.getMessage());
                        } else {
                            ((LiveMainContranct.LiveMainView) (mView)).showErrorData();
                        }
                    }
                });
    }

    /**
     * isjump is passed to the model and also captured for SuccessBjyToken, so the view gets back
     * the flag it asked with.
     */
    @Override
    public void getBjyToken(String id, final boolean isjump) {
        ((LiveMainContranct.LiveMainView) (mView)).showLoadV("请求中.....");
        HttpManager.getInstance().commonRequest(((LiveMainContranct.LiveMainModel) mModel).getBjyToken(id, isjump),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        showBjyToken((Result<BjyTokenBean>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Unwraps Result, then data, then list, so the response must carry a data
                    // object before the view is called.
                    private void showBjyToken(Result<BjyTokenBean> o) {
                        ((LiveMainContranct.LiveMainView) (mView)).closeLoadV();
                        ((LiveMainContranct.LiveMainView) (mView)).SuccessBjyToken(o.getData().getList(), isjump);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        ((LiveMainContranct.LiveMainView) (mView)).closeLoadV();
                        ((LiveMainContranct.LiveMainView) (mView)).showToastMsg(e.getMessage());
                    }
                });

    }
}
