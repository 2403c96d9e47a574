/*
 * MVP contract for buying a VIP plan. The presenter takes the plan, tracks the selected option by
 * position and places an order through the model. It then tells the view to start payment with the
 * order id, type, total and course id.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.DownOrderData;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;

import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

public interface MemberStoreContract {
    abstract class IMemberStorePresenter extends IBasePresenter<IMemberStoreView, IMemberStoreModel> {
        public abstract void setVipInfo(VipInfoBean vipInfoBean);

        public abstract void selectVip(int position);

        public abstract void handleBuy();
    }

    interface IMemberStoreModel extends BaseModel {
        Observable<ListResult<DownOrderData>> downOrder(Map<String, String> hashMap);
    }

    interface IMemberStoreView extends BaseView {
        /**
         * Reports a selected total and whether every option is selected.
         */
        void handleSelectionChanged(int total, boolean isAll);

        void startPayActivity(String orderId, int type, String total, int courseId);
    }

}
