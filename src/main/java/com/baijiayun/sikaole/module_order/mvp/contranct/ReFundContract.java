/*
 * MVP contract for the refund form. The presenter looks up banks by name for successBankList. It
 * then submits the refund, and successRefund reports completion to the view.
 */
package com.baijiayun.sikaole.module_order.mvp.contranct;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_order.bean.BankBean;

import java.util.HashMap;
import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public interface ReFundContract {

    interface ReFundView extends MultiStateView {

        void successBankList(List<BankBean> bean);

        void successRefund();
    }

    interface ReFundModel extends BaseModel {

        Observable<Result> refund(HashMap<String, String> params);

        /**
         * The bank name is passed through to the lookup. Results arrive as a ListResult of
         * BankBean.
         */
        Observable<ListResult<BankBean>> getBankList(String bankName);
    }

    abstract class ReFundPresenter extends IBasePresenter<ReFundView, ReFundModel> {

        public abstract void getBankList(String bankName);

        /**
         * The presenter receives each field separately, while the model's refund takes a single
         * HashMap of String fields.
         */
        public abstract void refund(String realName, String cardNo, String bankName, String orderNo, String telNo, int
                shopType, int orderId);
    }
}
