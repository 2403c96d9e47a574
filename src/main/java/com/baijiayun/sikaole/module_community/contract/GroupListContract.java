/*
 * Contract for the all-groups screen. The model covers the all-groups, my-groups, join or leave,
 * and group-detail requests. The view shows the list and the leave confirmation. The presenter
 * decides whether to join at once or ask first. GroupTopicContract and MyGroupListContract reuse
 * the same model interface.
 */
package com.baijiayun.sikaole.module_community.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

/**
 * 全部群组：加入 / 退出群组
 */
public interface GroupListContract {

    interface IGroupListModel extends BaseModel {
        Observable<ListResult<GroupInfoBean>> getGroupList();

        /**
         * Unlike getGroupList, this is already unwrapped to a plain list.
         */
        Observable<List<GroupInfoBean>> getMyGroupList();

        /**
         * type 1 加入，0 退出
         */
        Observable<Result> joinGroup(int groupId, int type);

        Observable<Result<GroupDetailBean>> getGroupDetail(int groupId);
    }

    interface IGroupListView extends MultiStateView {
        void dataSuccess(List<GroupInfoBean> list);

        void showUnJoinConfirm(int position, GroupInfoBean bean);

        /**
         * position lets the view redraw just the changed row instead of the whole list.
         */
        void updateGroupItem(int position, GroupInfoBean bean);
    }

    abstract class AGroupListPresenter extends IBasePresenter<IGroupListView, IGroupListModel> {
        public abstract void getGroupList();

        /**
         * Entry point for a row's join button. join makes the request, either at once or after the
         * user confirms leaving.
         */
        public abstract void handleJoinGroup(int position, GroupInfoBean bean);

        public abstract void join(int position, GroupInfoBean bean);
    }
}
