/*
 * MVP contract for paying an order by its number through the Wx or Zfb channel. The presenter
 * calls the matching model method and hands the result to SuccessWx or SuccessZfb on the view.
 */
package com.baijiayun.sikaole.module_order.mvp.contranct;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_order.bean.WxPayBean;
import com.baijiayun.sikaole.module_order.bean.WxPayWrapper;
import com.baijiayun.sikaole.module_order.bean.ZfbPayBean;

public interface PayOrderContranct {

    interface PayOrderView extends BaseView {

        void SuccessWx(WxPayBean item);

        void SuccessZfb(ZfbPayBean item);
    }

    interface PayOrderModel extends BaseModel {
        /**
         * The model yields a WxPayWrapper, but SuccessWx takes a WxPayBean. The Zfb path uses
         * ZfbPayBean on both sides.
         */
        Observable<Result<WxPayWrapper>> payWx(String orderNo);

        Observable<Result<ZfbPayBean>> payZfb(String orderNo);
    }

    abstract class PayOrderPresenter extends IBasePresenter<PayOrderView, PayOrderModel> {
        public abstract void payWx(String orderNo);

        public abstract void payZfb(String orderNo);
    }
}
