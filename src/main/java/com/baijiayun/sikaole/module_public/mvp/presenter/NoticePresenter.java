/*
 * Fetches the newest notice and hands its Message part to the view, showing the loading view while
 * the request runs. A failure shows the error message as a toast and closes the loading view; a
 * completed request closes it in onComplete. The request's Disposable is registered through
 * addSubscribe along with the presenter's other subscriptions.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_public.bean.NewestNoticeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NoticeContract;
import com.baijiayun.sikaole.module_public.mvp.model.NoticeModel;

public class NoticePresenter extends NoticeContract.NoticePresenter {

    public NoticePresenter(NoticeContract.INoticeView view) {
        mView = view;
        mModel = new NoticeModel();
    }

    @Override
    public void getNoticeInfo(){
        HttpManager.getInstance().commonRequest(((NoticeContract.INoticeModel) mModel).getNoticeInfo(), new BJYNetObserver<Result<NewestNoticeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result<NewestNoticeBean> newestBeanResult) {
                handleNotice(newestBeanResult);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }

            public void handleNotice(Result<NewestNoticeBean> newestBeanResult) {
                // Only the nested Message is passed to the view; the rest of NewestNoticeBean is
                // not used here.
                NewestNoticeBean.Message message = newestBeanResult.getData().getMessage();
                mView.dataSuccess(message);
            }
        });
    }


}
