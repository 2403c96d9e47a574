/*
 * Loads one order's detail and handles the follow-up actions on that detail page: commenting,
 * cancelling, paying, sharing a group buy, refunding and confirming receipt. getOrderInfo stores
 * the response in mData and mInfo. The other public actions read the order id, number, shop id and
 * shop type from that stored data, so a load must succeed before they are called. Every request
 * goes through HttpManager with a BJYNetObserver whose disposable is registered through
 * addSubscribe. A successful cancel, refund or receive reloads the detail without the full loading
 * view and posts a message on RxBus.
 */
package com.baijiayun.sikaole.module_order.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.bean.OrderGroupInfo;
import com.baijiayun.sikaole.module_order.bean.OrderInfoBean;
import com.baijiayun.sikaole.module_order.bean.OrderInfoData;
import com.baijiayun.sikaole.module_order.mvp.contranct.OrderInfoContract;
import com.baijiayun.sikaole.module_order.mvp.model.OrderInfoModel;

import java.util.HashMap;

import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.share.ShareRepository;

public class OrderInfoPresenter extends OrderInfoContract.OrderInfoPresenter {

    /**
     * Full detail response from the last successful load, replaced on each load; updateGroupBuy
     * and handlePayClick read the group state from it.
     */
    private OrderInfoBean mData;
    /**
     * The info part of mData; it is null until a load succeeds and becomes null again whenever a
     * response carries no info.
     */
    private OrderInfoData mInfo;
    /**
     * Separate repository used only for the group-buy share request.
     */
    private ShareRepository mCommonModel;

    public OrderInfoPresenter(OrderInfoContract.OrderInfoView view) {
        mView = view;
        mModel = new OrderInfoModel();
        mCommonModel = new ShareRepository();
    }

    /**
     * Public entry for the first load; it shows the full loading view, unlike the silent reloads
     * after cancel, refund and receive.
     */
    @Override
    public void getOrderInfo(int order_id) {
        getOrderInfo(order_id, true);
    }

    @Override
    public void postComment(String msg, int status) {
        // Sends the comment for the stored order, with the status converted to a string. Loading
        // is closed by handleCommentResult or onFail, because onComplete does nothing here.
        HttpManager.getInstance().commonRequest(((OrderInfoContract.OrderInfoModel) mModel).postComment(String.valueOf(mInfo.getOrder_number()), String.valueOf(mInfo.getShop_id()), mInfo.getShop_type(), msg, String.valueOf(status)), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result data) {
                handleCommentResult(data);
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
     * A status of 200 counts as success and notifies the view; any other status shows the server
     * message.
     */
    private void handleCommentResult(Result data) {
        mView.closeLoadV();
        if (data.getStatus() == 200)
            mView.successPostComment();
        else
            mView.showToastMsg(data.getMsg());
    }

    @Override
    public void cancelOrder() {
        // The cancel request pairs the stored order id with the current user's uid.
        UserLoginBean info = AppUserInfoHelper.getInstance().getUserInfo();
        HttpManager.getInstance().commonRequest(((OrderInfoContract.OrderInfoModel) mModel).cancelOrder(String.valueOf(mInfo.getOrder_id()), info.getUid()), new BJYNetObserver<ListResult>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(ListResult data) {
                handleCancelResult(data);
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
                // Closes the indicator opened in onPreRequest, since handleCancelResult leaves it
                // open.
                mView.closeLoadV();
            }
        });
    }

    /**
     * On success the detail is reloaded silently so the page shows the new order state, and
     * message code 3401 is posted on RxBus for other subscribers.
     */
    private void handleCancelResult(ListResult result) {
        if (result.getStatus() == 200) {
            getOrderInfo(mInfo.getOrder_id(), false);
            RxBus.getInstanceBus().post(new RxMessageBean(3401, null, null));
        } else {
            mView.showToastMsg(result.getMsg());
        }
    }

    @Override
    public void handlePayClick() {
        // Dispatches on the stored pay state. A state of 1 opens payment with price, number, shop
        // type and shop id. A state of 2 shares a group buy when it is a spell order whose group
        // status is 2, and otherwise asks to confirm receipt. A state of 7 opens commenting, and
        // any other value does nothing.
        switch (mInfo.getPay_states()) {
            case 1:
                mView.payOrder(mInfo.getOrder_price(), mInfo.getOrder_number(), mInfo.getShop_type(), mInfo.getShop_id());
                break;
            case 2:
                // isSpellOrder is checked first, so mData.getGroup() is only dereferenced for
                // spell orders.
                if (mInfo.isSpellOrder() && mData.getGroup().getStatus() == 2) {
                    getShareInfo();
                } else {
                    mView.showReceiveDialog();
                }
                break;
            case 7:
                mView.userComment();
                break;
        }
    }

    public void getShareInfo() {
        // Requests share info for the stored order's group, converting its shop type with
        // getShareType.
        HttpManager.getInstance().commonRequest(mCommonModel.getShareInfoForGroup(mInfo.getShop_id(), getShareType(mInfo.getShop_type()), mInfo.getGroup_id()), new BJYNetObserver<Result<ShareInfo>>() {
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
     * Maps shop types to share types: 3 stays 3, 4 becomes 2, and any other value, such as 1 or 7,
     * becomes 1.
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
    public void updateGroupBuy() {
        // Orders without a group leave the view untouched. The last argument is the number of open
        // slots: with user_num 5 and 3 entries in the user list, the view receives 2. The current
        // time is passed alongside end_time.
        OrderGroupInfo info = mData.getGroup();
        if (info != null)
            mView.updateGroupDesc(System.currentTimeMillis(), info.getEnd_time(), info.getUser_num() - info.getUserList().size());
    }

    @Override
    public void handleShopClick() {
        // Opens the product page for the stored order's shop type and id.
        switchShopPage(mInfo.getShop_type(), mInfo.getShop_id());
    }

    @Override
    public void refund(String account, String bankName, String msg, String kaHuDi, String zfb) {
        // Keys are filled by argument position, not by parameter name. The second argument is sent
        // as account_name, the third as bank_register, the fourth as bank_mobile and the fifth as
        // bank_name, so callers must keep this order.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", String.valueOf(mInfo.getOrder_id()));
        map.put("bank_account", account);
        map.put("account_name", bankName);
        map.put("bank_register", msg);
        map.put("bank_mobile", kaHuDi);
        map.put("bank_name", zfb);
        HttpManager.getInstance().commonRequest(((OrderInfoContract.OrderInfoModel) mModel).refund(map), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result data) {
                handleRefundResult(data);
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

    private void handleRefundResult(Result data) {
        if (data.getStatus() == 200) {
            //退款成功刷新当前页面
            getOrderInfo(mInfo.getOrder_id(), false);
            // Message code 555 carries the stored shop type and order id.
            RxBus.getInstanceBus().post((new RxOrderMessage(555, mInfo.getShop_type(), mInfo.getOrder_id())));
        } else {
            mView.showToastMsg(data.getMsg());
        }
    }

    /**
     * Shop types 1, 6 and 7 open the course page, 3 the book page and 4 the library page; any
     * other type does nothing.
     */
    private void switchShopPage(int shopType, int shopId) {
        switch (shopType) {
            case 1:
            case 6:
            case 7:
                mView.jumpToCourse(shopId);
                break;
            case 3:
                mView.jumpToBooks(shopId);
                break;
            case 4:
                mView.jumpToLibrary(shopId);
                break;
        }
    }

    /**
     * 确认收货
     */
    public void receiveOrder() {
        // Confirmation pairs the stored order id with the logged-in user's uid from
        // AppUserInfoHelper.
        UserLoginBean userInfo = AppUserInfoHelper.getInstance().getUserInfo();
        HttpManager.getInstance().commonRequest(((OrderInfoContract.OrderInfoModel) mModel).receiveOrder(mInfo.getOrder_id(), userInfo.getUid()), new BJYNetObserver<Result>() {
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
     * Success reloads the detail without the loading view and posts message code 444 with the shop
     * type and order id; failure shows the server message. Loading itself is closed in onComplete.
     */
    private void handleReceiveResult(Result result) {
        if (result.getStatus() == 200) {
            getOrderInfo(mInfo.getOrder_id(), false);
            RxBus.getInstanceBus().post(new RxOrderMessage(444,
                    mInfo.getShop_type(),
                    mInfo.getOrder_id()));
        } else {
            mView.showToastMsg(result.getMsg());
        }
    }


    /**
     * showLoading decides whether onPreRequest shows the full page loading view, and reloads after
     * an action pass false. A failure only switches the view to its error state.
     */
    private void getOrderInfo(int order_id, boolean showLoading) {
        HttpManager.getInstance().commonRequest(((OrderInfoContract.OrderInfoModel) mModel).getOrderInfo(order_id), new BJYNetObserver<Result<OrderInfoBean>>() {
            @Override
            public void onPreRequest() {
                if (showLoading)
                    mView.showLoadView();
            }

            @Override
            public void onSuccess(Result<OrderInfoBean> data) {
                handleOrderInfoResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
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
     * Stores the response before checking it, so mData and mInfo always reflect the latest load. A
     * missing info part shows the error state instead of the detail.
     */
    private void handleOrderInfoResult(Result<OrderInfoBean> data) {
        mData = data.getData();
        mInfo = mData.getInfo();
        if (mInfo == null)
            mView.showErrorData();
        else
            mView.SuccessOrderData(mData);
    }
}
