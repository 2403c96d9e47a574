/*
 * Loads one page of messages of a given type and tells the view how to show it. The caller
 * supplies and keeps the page number; the presenter holds no paging state. Page 1 is treated as
 * the first load and gets full-screen empty and error states instead of toasts. A page with fewer
 * than 10 entries marks the list as fully loaded.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.MessageBean;
import com.baijiayun.sikaole.module_public.mvp.contract.MessageNotifyController;
import com.baijiayun.sikaole.module_public.mvp.model.MessageNotifyModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public class MessageNotifyPresenter extends MessageNotifyController.MessageNotifyPresenter {

    public MessageNotifyPresenter(MessageNotifyController.MessageNotifyView view) {
        mView = view;
        mModel = new MessageNotifyModel();
    }

    @Override
    public void getMessage(int type, final int page, final boolean showLoading){
        HttpManager.getInstance().commonRequest(((MessageNotifyController.MessageNotifyModel)mModel).getMessage(type,page), new BJYNetObserver<ListItemResult<MessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                if (showLoading)
                    mView.showLoadView();
            }

            @Override
            public void onSuccess(ListItemResult<MessageBean> listItemResult) {
                handleMessages(listItemResult);
            }

            @Override
            public void onFail(ApiException e) {
                // A failed first page replaces the list with the error view. A failed later page
                // leaves already loaded items in place and only shows the common network-error
                // string.
                if (page == 1) {
                    mView.showErrorData();
                    return;
                }
                mView.showToastMsg(AppUtils.getContext().getResources().getString(R.string.common_network_error));
            }

            @Override
            public void onComplete() {
            }

            public void handleMessages(ListItemResult<MessageBean> listItemResult) {
                List<MessageBean> dataInfoBeans = listItemResult.getData().getList();
                // The RxBus message with code 3302 is posted on every successful response,
                // including an empty page.
                RxBus.getInstanceBus().post(new RxMessageBean(3302, null, null));
                if (dataInfoBeans != null && dataInfoBeans.size() != 0) {
                    mView.setdata(dataInfoBeans);
                    //小于10条全部加载完成
                    if (dataInfoBeans.size() < 10) {
                        // For example, 7 items give isLoadData(false) and 10 give
                        // isLoadData(true). A final page of exactly 10 therefore still allows one
                        // more request, and that request comes back empty.
                        mView.isLoadData(false);
                    } else {
                        mView.isLoadData(true);
                    }
                    return;
                }
                // An empty result on page 1 means there are no messages at all. On a later page it
                // means the previous page was the last one, so further loading is switched off.
                if (page == 1) {
                    mView.showNoData();
                } else {
                    mView.showToastMsg("已是最后数据！");
                    mView.isLoadData(false);
                }
            }
        });
    }

}
