/*
 * MVP contract for the member list screen that declares only the presenter, model and view types,
 * with no methods.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;

public interface MemberListContract {
    abstract class IMemberListPresenter extends IBasePresenter<IMemberListView, IMemberListModel> {

    }

    interface IMemberListModel extends BaseModel {
    }

    interface IMemberListView extends BaseView {
    }
}
