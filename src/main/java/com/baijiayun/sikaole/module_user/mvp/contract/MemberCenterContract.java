/*
 * MVP contract for the member center. The presenter's getMemberInfo takes no id while the model
 * call needs one, so the presenter supplies it. The view gets the VIP data together with the
 * logged-in user's info.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_user.bean.MemberBean;

public interface MemberCenterContract {
    abstract class IMemberCenterPresenter extends IBasePresenter<IMemberCenterView, IMemberCenterModel> {
        public abstract void getMemberInfo();
    }

    interface IMemberCenterModel extends BaseModel {
        Observable<Result<MemberBean>> getMemberInfo(String id);
    }

    interface IMemberCenterView extends BaseView {
        void dataSuccess(MemberBean.VipDataBean vipData, UserLoginBean userInfo);
    }
}
