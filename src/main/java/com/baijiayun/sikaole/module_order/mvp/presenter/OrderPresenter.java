/*
 * Backs the paged order list. It supplies the list request for each page and status, and handles
 * the per-row actions of paying, commenting, sharing a group buy and confirming receipt. Unlike
 * the detail presenter it keeps no order state: each action receives the row's OrderData or ids
 * plus a list position from the view. Comment and receive requests reuse OrderInfoModel, and share
 * requests go through ShareRepository.
 */
package com.baijiayun.sikaole.module_order.mvp.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.bean.OrderData;
import com.baijiayun.sikaole.module_order.bean.OrderSpellInfo;
import com.baijiayun.sikaole.module_order.mvp.contranct.OrderContract;
import com.baijiayun.sikaole.module_order.mvp.model.OrderInfoModel;
import com.baijiayun.sikaole.module_order.mvp.model.OrderModel;

import www.baijiayun.module_common.bean.DataListResult;
import www.baijiayun.module_common.share.ShareRepository;

public class OrderPresenter extends OrderContract.OrderPresenter {


    private final ShareRepository mCommonModel;
    /**
     * Supplies the comment and receive-confirmation requests, the same calls the detail presenter
     * uses.
     */
    private final OrderInfoModel mOrderInfoModel;

    public OrderPresenter(OrderContract.OrderView view) {
        super(view);
        mModel = new OrderModel();
        mCommonModel = new ShareRepository();
        mOrderInfoModel = new OrderInfoModel();
    }

    @Override
    public Observable<DataListResult<OrderData>> getListObservable(int page, int status) {
        // The model takes status before page, the reverse of this method's parameter order.
        return ((OrderContract.OrderModel) mModel).getOrderList(status, page);
    }

    @Override
    public void handleOrderAction(int type, OrderData data, int position) {
        // Type 1 opens payment, passing price, shop id, order number and shop type in that order.
        // Type 7 opens the comment dialog only when the row is not yet evaluated; an evaluated
        // row, like any unlisted type, does nothing.
        if (type == 1)
            mView.payOrder(data.getOrder_price(), data.getShop_id(), data.getOrder_number(), data.getShop_type());
        else if (type == 7 && !data.isEvaluate()) {
            mView.showCommentDialog(data.getOrder_number(), data.getShop_id(), data.getShop_type(), position);
        } else if (type == 2) {
            // A spell order whose spell info has status 2 is shared instead of received, and the
            // return skips the receive branch.
            if (data.getSpell_id() > 0) {
                OrderSpellInfo info = data.getSpell_info();
                boolean isWaitingForSpell = info != null && info.getStatus() == 2;
                if (isWaitingForSpell) {
                    getShareInfo(data);
                    return;
                }
            }
            // 确认收货
            if (data.getShop_type() == 3) {
                // Only shop type 3 rows get the receive dialog; other type 2 rows without a
                // pending spell do nothing.
                mView.showReceiveOrder(data.getOrder_id(), position);
            }
        }
    }

    public void getShareInfo(OrderData mData) {
        HttpManager.getInstance().commonRequest(mCommonModel.getShareInfoForGroup(mData.getShop_id(), getShareType(mData.getShop_type()), mData.getGroup_id()), new BJYNetObserver<Result<ShareInfo>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result<ShareInfo> data) {
                handleShareInfoResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }

    private void handleShareInfoResult(Result<ShareInfo> data) {
        mView.share(data.getData());
    }

    /**
     * Same mapping as the detail presenter: shop type 3 gives share type 3, 4 gives 2, and
     * anything else gives 1.
     */
    private int getShareType(int shopType) {
        switch (shopType) {
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public void postComment(String orderNumber, String msg, int status, int shopId, int shopType, int position) {
        // position is carried through to handleCommentResult so that only that row is marked as
        // commented.
        HttpManager.getInstance().commonRequest(mOrderInfoModel.postComment(orderNumber, String.valueOf(shopId),
                shopType, msg, String.valueOf(status)), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result data) {
                handleCommentResult(data, position);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Closes loading here because this observer's onComplete is empty. Status 200 refreshes the
     * row; any other status shows the server message.
     */
    private void handleCommentResult(Result data, int position) {
        mView.closeLoadV();
        if (data.getStatus() == 200)
            mView.refreshItemCommented(position);
        else
            mView.showToastMsg(data.getMsg());
    }

    @Override
    public void receiveOrder(int orderId, int position) {
        UserLoginBean userInfo = AppUserInfoHelper.getInstance().getUserInfo();
        HttpManager.getInstance().commonRequest(mOrderInfoModel.receiveOrder(orderId, userInfo.getUid()), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result data) {
                handleReceiveResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }

    /**
     * Success does not update the list directly; it only posts message code 444 with zero for both
     * shop type and order id. Loading is closed in onComplete.
     */
    private void handleReceiveResult(Result result) {
        if (result.getStatus() == 200) {
            RxBus.getInstanceBus().post(new RxOrderMessage(444, 0, 0));
        } else {
            mView.showToastMsg(result.getMsg());
        }
    }
}
