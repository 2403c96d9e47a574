/*
 * MVP contract for the coupon list screen. The presenter loads coupons through the model's
 * parameter-map request and hands each result to the view along with an isLoadMore flag, also
 * using that flag when loading finishes.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_user.bean.CouponBean;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public interface CouponContract {
    abstract class ICouponPresenter extends IBasePresenter<ICouponView, ICouponModel> {
        public abstract void getCouponList(boolean tag, boolean isRefresh);

        /**
         * Overload that takes a coupon state code instead of the two flags.
         */
        public abstract void getCouponList(int state);
    }

    interface ICouponModel extends BaseModel {
        Observable<ListItemResult<CouponBean>> getCoupon(Map<String, String> stringStringMap);
    }

    interface ICouponView extends MultiStateView {
        void loadFinish(boolean isLoadMore);

        void dataSuccess(List<CouponBean> dataList, boolean isLoadMore);
    }
}
