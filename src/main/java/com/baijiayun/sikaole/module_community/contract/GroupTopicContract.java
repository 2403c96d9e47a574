/*
 * Contract for a single group's topic page. The view shows and refreshes the group header,
 * switches the join label and opens the member screen with a GroupDetailBean. Requests go through
 * the group list model shared with the other group screens.
 */
package com.baijiayun.sikaole.module_community.contract;

import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;

/**
 * 群组的话题页：群组信息、加入 / 退出、全部成员
 */
public interface GroupTopicContract {

    interface IGroupTopicView extends BaseView {
        void showGroupInfo(GroupInfoBean bean);

        void updateGroupInfo(GroupInfoBean bean);

        void startGroupInfoActivity(GroupDetailBean bean);

        void updateJoinTv(boolean isJoined);

        /**
         * Unlike the list screens, no position is passed, because the page shows a single group.
         */
        void showUnJoinConfirm(GroupInfoBean bean);
    }

    abstract class AGroupTopicPresenter extends IBasePresenter<IGroupTopicView, GroupListContract.IGroupListModel> {
        public abstract void getGroupDetailInfo(GroupInfoBean bean, int groupId);

        public abstract void handleAllUserClick();

        public abstract void handleJoinClick();

        public abstract void join(GroupInfoBean bean);
    }
}
