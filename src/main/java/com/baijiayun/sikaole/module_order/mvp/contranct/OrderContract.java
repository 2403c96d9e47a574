/*
 * MVP contract for the paged order list. It builds on the multi-refresh template, so paging and
 * refresh come from MultiRefreshPresenter and MultiRefreshView typed to OrderData. The model
 * fetches one page for a list type. The presenter adds commenting, per-item actions and receipt
 * confirmation, each carrying a list position so the view can update that row, for example through
 * refreshItemCommented.
 */
package com.baijiayun.sikaole.module_order.mvp.contranct;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_order.bean.OrderData;

import www.baijiayun.module_common.bean.DataListResult;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;

public interface OrderContract {

    interface OrderView extends MultiRefreshView<OrderData> {
        void payOrder(int shopId, int orderId, String orderNo, int groupStatus);

        void share(ShareInfo item);

        void showCommentDialog(String orderNo, int shopId, int shopType, int position);

        void refreshItemCommented(int position);

        void showReceiveOrder(int orderId, int position);
    }

    interface OrderModel extends BaseModel {
        /**
         * page selects the page to fetch and type selects which order list to fetch.
         */
        Observable<DataListResult<OrderData>> getOrderList(int page, int type);
    }

    abstract class OrderPresenter extends MultiRefreshPresenter<OrderData, DataListResult<OrderData>, OrderView,
            OrderModel> {

        public OrderPresenter(OrderView baseView) {
            // The view is handed straight to the template base class.
            super(baseView);
        }

        public abstract void postComment(String comment, String productId, int shopId, int shopType, int score, int
                position);

        /**
         * actionType chooses what to do with the OrderData shown at position.
         */
        public abstract void handleOrderAction(int actionType, OrderData data, int position);

        public abstract void receiveOrder(int orderId, int position);
    }
}
