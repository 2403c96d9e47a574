/*
 * Contract for the joined-groups screen. It reuses the group list model, confirms before leaving
 * and updates the affected item.
 */
package com.baijiayun.sikaole.module_community.contract;

import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;

import java.util.List;

/**
 * 我加入的群组：退出群组
 */
public interface MyGroupListContract {

    interface IMyGroupListView extends MultiStateView {
        void dataSuccess(List<GroupInfoBean> list);

        void showUnJoinConfirm(int position, GroupInfoBean bean);

        /**
         * Unlike the all-groups view, the update carries no position, so the view has to find the
         * item itself.
         */
        void updateGroupItem(GroupInfoBean bean);
    }

    abstract class AMyGroupListPresenter extends IBasePresenter<IMyGroupListView, GroupListContract.IGroupListModel> {
        public abstract void getGroupList();

        public abstract void handleUnJoinGroup(int position, GroupInfoBean bean);

        public abstract void cancelJoin(int position, GroupInfoBean bean);
    }
}
