/*
 * Binds the member list view to its presenter; it stores the view and creates no model and sends
 * no request.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import com.baijiayun.sikaole.module_user.mvp.contract.MemberListContract;

public class MemberListPresenter extends MemberListContract.IMemberListPresenter {

    public MemberListPresenter(MemberListContract.IMemberListView mView) {
        this.mView = mView;
    }
}
