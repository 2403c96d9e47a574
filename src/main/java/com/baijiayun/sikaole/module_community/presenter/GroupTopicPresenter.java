/*
 * Drives a group's topic screen. getGroupDetailInfo stores the passed group and id, shows that
 * group at once, then requests the full detail. When the detail arrives, the stored group info is
 * replaced by the server's copy and shown again. The join button reads the stored is_group flag: 1
 * asks the view to confirm leaving, any other value joins directly. join sends the opposite
 * membership type, updates the view, broadcasts on RxBus and reloads the detail.
 * getGroupDetailInfo must run before handleJoinClick, because mGroupInfo is null until it does.
 */
package com.baijiayun.sikaole.module_community.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.module_community.bean.CommunityMessageBean;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.contract.GroupTopicContract;
import com.baijiayun.sikaole.module_community.model.GroupListModel;

public class GroupTopicPresenter extends GroupTopicContract.AGroupTopicPresenter {

    /**
     * First set from the caller, then replaced by each successful detail response. handleJoinClick
     * and join read its is_group flag.
     */
    private GroupInfoBean mGroupInfo;
    /**
     * Null until the first detail request succeeds. While it is null, handleAllUserClick ignores
     * the click.
     */
    private GroupDetailBean mDetailBean;
    /**
     * The group id used by both the detail request and the join/leave request.
     */
    private int mGroupId;

    public GroupTopicPresenter(GroupTopicContract.IGroupTopicView view) {
        mView = view;
        mModel = new GroupListModel();
    }

    @Override
    public void getGroupDetailInfo(GroupInfoBean bean, int groupId) {
        mGroupInfo = bean;
        mGroupId = groupId;
        //先用传进来的群组信息显示，详情回来后再刷新
        mView.showGroupInfo(bean);
        getGroupDetail();
    }

    private void getGroupDetail() {
        // Shows no loading indicator, unlike join. The caller's group info stays on screen until
        // the result arrives.
        HttpManager.getInstance().commonRequest(mModel.getGroupDetail(mGroupId), new BJYNetObserver<Result<GroupDetailBean>>() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSuccess(Result<GroupDetailBean> result) {
                mDetailBean = result.getData();
                // Swapping in the server's group info means the next join click uses the server's
                // membership flag, not the caller's.
                mGroupInfo = mDetailBean.getGroup_info();
                mView.showGroupInfo(mGroupInfo);
            }

            @Override
            public void onFail(ApiException e) {
                // On failure, the info passed to getGroupDetailInfo stays displayed and
                // mDetailBean keeps its previous value.
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request with the presenter so it can be disposed with the other
                // subscriptions.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void handleAllUserClick() {
        if (mDetailBean != null) {
            mView.startGroupInfoActivity(mDetailBean);
        }
    }

    @Override
    public void handleJoinClick() {
        //已加入的先确认再退出
        if (mGroupInfo.getIs_group() == 1) {
            mView.showUnJoinConfirm(mGroupInfo);
        } else {
            join(mGroupInfo);
        }
    }

    @Override
    public void join(final GroupInfoBean bean) {
        // Sends the opposite of the current membership: is_group 1 (joined) sends 0 to leave, and
        // any other value sends 1 to join. For example, is_group 0 gives type 1.
        final int type = bean.getIs_group() == 1 ? 0 : 1;
        HttpManager.getInstance().commonRequest(mModel.joinGroup(mGroupId, type), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // handleJoinClick passes mGroupInfo itself, so this also flips the stored flag. A
                // second click therefore goes the other way without waiting for the reload.
                bean.setIs_group(type);
                mView.updateGroupInfo(bean);
                // Posts a CommunityMessageBean with code 2 and no payload, so other RxBus
                // subscribers learn that membership changed.
                RxBus.getInstanceBus().post(new CommunityMessageBean(2, null));
                //成员和人数有变化，重新拉取详情
                getGroupDetail();
            }

            @Override
            public void onFail(ApiException e) {
                // The loading view is closed on failure as well, and the bean's flag is left
                // unchanged.
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
