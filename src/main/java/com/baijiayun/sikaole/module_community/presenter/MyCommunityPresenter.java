/*
 * Pages through the topics the user has favorited and the topics the user has taken part in,
 * fetching each page from the model through HttpManager and handing the results to the view. Both
 * lists share one mPage counter. A refresh resets it to 0, each request asks for page mPage + 1,
 * and only a non-empty page advances it. The load flag picks the full-screen loading, error and
 * empty states; without it the view only gets loadFinish. Each request's Disposable is registered
 * through addSubscribe.
 */
package com.baijiayun.sikaole.module_community.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.contract.MyCommunityContract;
import com.baijiayun.sikaole.module_community.model.MyCommunityModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public class MyCommunityPresenter extends MyCommunityContract.IMyCommunityPresenter {

    /**
     * Number of pages already loaded. Both lists use this one counter, so a non-refresh call
     * continues from whatever count the other list left behind.
     */
    protected int mPage = 0;

    public MyCommunityPresenter(MyCommunityContract.IMyCommunityView view) {
        mView = view;
        mModel = new MyCommunityModel();
    }

    @Override
    public void getFavoritesInfo() {
        // The initial load shows the full-screen states and resets the counter, so page 1 is
        // requested.
        getFavoritesInfo(true,true);
    }

    @Override
    public void getFavoritesInfo(final boolean load, final boolean refresh) {

        // The reset happens before the request, so the request asks for page 1. For example, after
        // three loaded pages mPage is 3; a refresh sets it to 0 and the request asks for page 0 +
        // 1.
        if (refresh){
            mPage = 0;
        }

        HttpManager.getInstance().commonRequest(((MyCommunityContract.IMyCommunityModel) mModel).getFavoritesInfo(mPage + 1), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                onFavoritesLoaded((ListItemResult<TopicInfoBean>) data);
            }

            @Override
            public void onPreRequest() {
                if (load){
                    mView.showLoadView();
                }
            }

            @Override
            public void onFail(ApiException ex) {
                // The counter is left unchanged on failure, so a later non-refresh call asks for
                // the same page again.
                if (load){
                    mView.showErrorData();
                }else {
                    mView.loadFinish(true);
                }
                mView.showToastMsg(ex.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void onFavoritesLoaded(ListItemResult<TopicInfoBean> result) {
                List<TopicInfoBean> list = result.getList();

                // A null or empty page never advances mPage. With load the empty view and the
                // no-more toast are shown; otherwise loadFinish is passed false.
                if (list == null || list.size() == 0) {
                    if (load){
                        mView.showNoData();
                        mView.showNoMoreToast();
                    }else {
                        mView.loadFinish(false);
                    }
                    return;
                }else {
                    mPage++;
                }

                mView.dataSuccess(list, refresh);

                // Passes true only when exactly 10 items arrived. For example, 7 items pass false.
                mView.loadFinish(list.size() == 10);

            }
        });
    }

    @Override
    public void getParticipateInfo() {
        getParticipateInfo(true,true);
    }

    /**
     * Follows the same flow as getFavoritesInfo but fetches participated topics, and it shares
     * mPage with that list.
     */
    @Override
    public void getParticipateInfo(final boolean load, final boolean refresh) {

        if (refresh){
            mPage = 0;
        }

        HttpManager.getInstance().commonRequest(((MyCommunityContract.IMyCommunityModel) mModel).getParticipateInfo(mPage + 1), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                onParticipateLoaded((ListItemResult<TopicInfoBean>) data);
            }

            @Override
            public void onPreRequest() {
                if (load){
                    mView.showLoadView();
                }
            }

            @Override
            public void onFail(ApiException ex) {
                if (load){
                    mView.showErrorData();
                }else {
                    mView.loadFinish(true);
                }
                mView.showToastMsg(ex.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void onParticipateLoaded(ListItemResult<TopicInfoBean> result) {
                List<TopicInfoBean> list = result.getList();

                if (list == null || list.size() == 0) {
                    if (load){
                        mView.showNoData();
                        mView.showNoMoreToast();
                    }else {
                        mView.loadFinish(false);
                    }
                    return;
                }else {
                    mPage++;
                }

                mView.dataSuccess(list, refresh);

                mView.loadFinish(list.size() == 10);

            }
        });
    }
}
