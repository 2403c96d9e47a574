/*
 * MVP contract for a single order's detail screen. The model loads an order by id, then sends
 * cancel, comment, refund and receive requests keyed by order number. Apart from getOrderInfo, the
 * presenter methods take no order id or number. The view receives the loaded OrderInfoBean through
 * SuccessOrderData and is told where to jump based on the shop kind.
 */
package com.baijiayun.sikaole.module_order.mvp.contranct;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_order.bean.OrderInfoBean;

import java.util.HashMap;

import www.baijiayun.module_common.bean.ListResult;

public interface OrderInfoContract {

    interface OrderInfoView extends MultiStateView {
        void userComment();

        void share(ShareInfo item);

        void SuccessOrderData(OrderInfoBean data);

        void jumpToCourse(int id);

        void jumpToLibrary(int id);

        void jumpToBooks(int id);

        void payOrder(int shopId, String orderNo, int orderId, int groupStatus);

        void successPostComment();

        void showReceiveDialog();

        /**
         * Group-buy timing comes as two long values together with a status code.
         */
        void updateGroupDesc(long startTime, long endTime, int status);
    }

    interface OrderInfoModel extends BaseModel {

        Observable<Result<OrderInfoBean>> getOrderInfo(int orderId);

        Observable<ListResult> cancelOrder(String reason, String orderNo);

        /**
         * The model call needs a product id, a picture url and the order number, none of which the
         * presenter's postComment receives.
         */
        Observable<Result> postComment(String comment, String productId, int rating, String picUrl, String orderNo);

        /**
         * Refund fields travel as a String map here, while the presenter's refund takes five named
         * strings.
         */
        Observable<Result> refund(HashMap<String, String> params);

        Observable<Result> receiveOrder(int shopType, String orderNo);
    }

    abstract class OrderInfoPresenter extends IBasePresenter<OrderInfoView, OrderInfoModel> {
        public abstract void getOrderInfo(int orderId);

        public abstract void cancelOrder();

        public abstract void postComment(String comment, int score);

        public abstract void refund(String reason, String name, String cardNo, String bankName, String realName);

        public abstract void handlePayClick();

        public abstract void handleShopClick();

        public abstract void updateGroupBuy();
    }
}
