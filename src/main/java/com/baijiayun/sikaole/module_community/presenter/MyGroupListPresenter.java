/*
 * Loads the current user's joined groups in a single request, and handles leaving a group in two
 * steps: first a confirmation from the view, then the request. A leave succeeds only when the
 * status is 200. It then posts a CommunityMessageBean with code 2 on RxBus and asks the view to
 * update that group's item. Each request's Disposable is registered through addSubscribe.
 */
package com.baijiayun.sikaole.module_community.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.module_community.bean.CommunityMessageBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.contract.GroupListContract;
import com.baijiayun.sikaole.module_community.contract.MyGroupListContract;
import com.baijiayun.sikaole.module_community.model.GroupListModel;

import java.util.List;

public class MyGroupListPresenter extends MyGroupListContract.AMyGroupListPresenter {

    /**
     * Holds the latest list from getGroupList. It is stored before the empty check, so it may be
     * null or empty.
     */
    private List<GroupInfoBean> myGroup;

    public MyGroupListPresenter(MyGroupListContract.IMyGroupListView view) {
        mView = view;
        mModel = new GroupListModel();
    }

    @Override
    public void getGroupList() {
        // The whole list comes in one request with no paging. On failure the view shows only the
        // error view, with no toast.
        HttpManager.getInstance().commonRequest(((GroupListContract.IGroupListModel) mModel).getMyGroupList(), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                onGroupListLoaded((List<GroupInfoBean>) data);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onFail(ApiException ex) {
                mView.showErrorData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void onGroupListLoaded(List<GroupInfoBean> list) {
                myGroup = list;
                if (list == null || list.size() == 0) {
                    mView.showNoData();
                    return;
                }
                mView.dataSuccess(list);
            }
        });
    }

    @Override
    public void handleUnJoinGroup(int position, GroupInfoBean groupInfoBean) {
        // Sends no request; only the view's confirmation is triggered here, and the leave request
        // itself is sent by cancelJoin.
        mView.showUnJoinConfirm(position,groupInfoBean);
    }

    @Override
    public void cancelJoin(final int position, final GroupInfoBean groupInfo) {
        // The leave request reuses joinGroup, passing 0 as its second argument.
        HttpManager.getInstance().commonRequest(((GroupListContract.IGroupListModel) mModel).joinGroup(groupInfo.getGroup_id(),0), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                onCancelJoinResult((Result)data);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onFail(ApiException ex) {
                mView.closeLoadV();
                mView.showToastMsg(ex.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void onCancelJoinResult(Result result) {

                // Any status other than 200 posts nothing, leaves the item as it is and shows no
                // message. The loading dialog is closed on both paths.
                if (result.getStatus() == 200) {
                    RxBus.getInstanceBus().post(new CommunityMessageBean(2,null));
                    mView.updateGroupItem(groupInfo);
                }
                mView.closeLoadV();
            }
        });
    }

}
