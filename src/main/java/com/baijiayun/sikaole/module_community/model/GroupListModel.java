/*
 * Implements the group model interface by delegating each method to the Retrofit service. Only the
 * my-groups call reshapes its result before returning it.
 */
package com.baijiayun.sikaole.module_community.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.config.CommunityApiService;
import com.baijiayun.sikaole.module_community.contract.GroupListContract;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public class GroupListModel implements GroupListContract.IGroupListModel {

    @Override
    public Observable<ListResult<GroupInfoBean>> getGroupList() {
        return HttpManager.getInstance().getService(CommunityApiService.class).getGroupList();
    }

    /**
     * 我加入的群组，直接给出列表
     */
    @Override
    public Observable<List<GroupInfoBean>> getMyGroupList() {
        // map unwraps ListResult to its list. If getList returns null, RxJava 2's map signals a
        // NullPointerException through onError, because null items are not allowed.
        return HttpManager.getInstance().getService(CommunityApiService.class).getMyGroupList()
                .map(ListResult::getList);
    }

    @Override
    public Observable<Result> joinGroup(int groupId, int type) {
        // Returns the raw Result, since only success or failure matters to the caller.
        return HttpManager.getInstance().getService(CommunityApiService.class).joinGroup(groupId, type);
    }

    @Override
    public Observable<Result<GroupDetailBean>> getGroupDetail(int groupId) {
        return HttpManager.getInstance().getService(CommunityApiService.class).getGroupDetail(groupId);
    }
}
