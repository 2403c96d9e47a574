/*
 * Drives the community home screen and its topic lists. getPageInfo loads the hot bundle and sets
 * up paging. The multi-refresh base class then calls getListObservable for later pages, using the
 * current group filter. mGroupId and mPageType persist across calls, so setGroupId and getPageInfo
 * must run before the list requests they should shape.
 */
package com.baijiayun.sikaole.module_community.presenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.contract.CommunityMainContract;
import com.baijiayun.sikaole.module_community.model.CommunityMainModel;

import www.baijiayun.module_common.bean.ListItemResult;

public class CommunityMainPresenter extends CommunityMainContract.ICommunityMainPresenter {

    /**
     * 0 为全部群组
     */
    private int mGroupId;
    /**
     * 热门页（getPageInfo）的类型：热门页之后的刷新 / 加载更多只调用 getList(boolean)，不带类型
     */
    private int mPageType;

    public CommunityMainPresenter(CommunityMainContract.ICommunityMainView view) {
        super(view);
        // The model is set after super(view), so nothing in the base constructor can use it.
        mModel = new CommunityMainModel();
    }

    @Override
    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    @Override
    public Observable<ListItemResult<TopicInfoBean>> getListObservable(int page, int type) {
        // A type of 0 falls back to the last getPageInfo type. For example, getPageInfo(2)
        // followed by a load-more with type 0 requests type 2 for mGroupId.
        return mModel.getTopicList(mGroupId, type == 0 ? mPageType : type, page);
    }

    @Override
    public void getPageInfo(int type) {
        mPageType = type;
        // The view shows the loading state before the request. onComplete stays empty because both
        // success and failure already update the view.
        HttpManager.getInstance().commonRequest(mModel.getHotInfo(), new BJYNetObserver<Result<TopicHotBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Result<TopicHotBean> result) {
                // 热门话题的第一页已随首页返回，加载更多从第二页开始
                mPage = 1;
                // The whole bundle goes to the view, so hot topics bypass the paged list
                // callbacks.
                mView.dataSuccess(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the Disposable to the base presenter's addSubscribe, so it is tracked with
                // the presenter's other subscriptions.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
