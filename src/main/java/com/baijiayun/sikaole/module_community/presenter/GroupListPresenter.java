/*
 * Loads the full group list and joins or leaves groups from it. getGroupList turns an empty or
 * null list into the no-data state and a failure into the error state. handleJoinGroup sends a
 * joined row to a confirmation and an unjoined row straight to join. join flips membership on the
 * server, updates the same bean in place, redraws its row and posts a type-2 CommunityMessageBean
 * on RxBus.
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
import com.baijiayun.sikaole.module_community.model.GroupListModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public class GroupListPresenter extends GroupListContract.AGroupListPresenter {

    public GroupListPresenter(GroupListContract.IGroupListView view) {
        // Unlike CommunityMainPresenter, this sets the view directly instead of passing it to a
        // super constructor.
        mView = view;
        mModel = new GroupListModel();
    }

    @Override
    public void getGroupList() {
        HttpManager.getInstance().commonRequest(mModel.getGroupList(), new BJYNetObserver<ListResult<GroupInfoBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ListResult<GroupInfoBean> result) {
                List<GroupInfoBean> list = result.getList();
                // Both null and empty show the no-data view, so dataSuccess never receives an
                // empty list.
                if (list == null || list.size() == 0) {
                    mView.showNoData();
                    return;
                }
                mView.dataSuccess(list);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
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

    @Override
    public void handleJoinGroup(int position, GroupInfoBean bean) {
        //已加入的先确认再退出
        if (bean.getIs_group() == 1) {
            mView.showUnJoinConfirm(position, bean);
        } else {
            join(position, bean);
        }
    }

    @Override
    public void join(final int position, final GroupInfoBean bean) {
        // The request type is the opposite of the current state: a joined row (1) sends 0 to
        // leave, and any other value sends 1 to join.
        final int type = bean.getIs_group() == 1 ? 0 : 1;
        // Uses getId, the id from the all-groups list; a bean from the my-groups list would carry
        // 0 here.
        HttpManager.getInstance().commonRequest(mModel.joinGroup(bean.getId(), type), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                // A separate loading indicator from showLoadView; both success and failure close
                // it.
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // 行数据就地更新，列表按位置重绘
                bean.setIs_group(type);
                // The count follows the new state, for example 12 becomes 13 on a join and 11 on a
                // leave. It is computed locally, not read back from the server.
                bean.setUser_count(bean.getUser_count() + (type == 1 ? 1 : -1));
                mView.updateGroupItem(position, bean);
                // Posted only after the server accepts and the row is updated, so listeners never
                // react to a failed change.
                RxBus.getInstanceBus().post(new CommunityMessageBean(2, null));
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                // The bean is left untouched on failure, so the row keeps its old state and can be
                // retried.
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
