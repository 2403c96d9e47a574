/*
 * Base presenter for shop detail pages, handling collecting, sharing and coupon claiming over the
 * network. Each action builds a request from ShareRepository, using the subclass's getShopId,
 * getStarType or getShopType. It runs the request through HttpManager with an observer that shows
 * loading before the request and closes it on completion or failure. The observer also hands its
 * subscription to addSubscribe and reports results to the ShopDetailView.
 */
package www.baijiayun.module_common.template.shopdetail;

import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.google.gson.JsonObject;

import www.baijiayun.module_common.share.ShareRepository;

/**
 * 详情页面逻辑业务：
 * 1.收藏
 * 2.分享
 * 3.领取优惠券
 */
public abstract class ShopDetailPresenter<V extends ShopDetailView, M extends BaseModel> extends IBasePresenter<V, M> {

    /**
     * One repository instance serves all three requests made by this presenter.
     */
    private final ShareRepository mCommonModel = new ShareRepository();

    /**
     * Action codes for getShopType. Within this presenter only ACTION_SHARE is passed, when
     * building the share request.
     */
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_PAY = 2;

    protected abstract int getShopId();

    protected abstract int getStarType();

    /**
     * 处理分享的链接拼接需求
     *
     * @param contentType 1表示分享类型
     */
    public abstract int getShopType(int contentType);

    /**
     * Asks for the collect state of getShopId under getStarType. On status 200 it reports
     * is_collect, where 1 means collected, then calls postResult. Any other status produces no
     * result call.
     */
    public void handleStar() {
        HttpManager.getInstance().commonRequest(mCommonModel.getStatistics(getShopId(), getStarType()), new BJYNetObserver() {

            @Override
            public void onSuccess(Object result) {
                // The body is assumed to be a Result wrapping a JsonObject. Another type throws
                // ClassCastException here.
                handleStarResult((Result<JsonObject>) result);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            public void handleStarResult(Result<JsonObject> result) {
                if (result.getStatus() == 200) {
                    JsonObject data = result.getData();
                    // Expects data and its is_collect field to be present. A missing field yields
                    // null from get and fails on getAsInt.
                    int isCollect = data.get("is_collect").getAsInt();
                    mView.showStarResult(isCollect == 1);
                    mView.postResult();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Failure closes the loading view itself and shows the exception message as a
                // toast.
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }

    /**
     * Fetches share data for this shop, with the type chosen by getShopType(ACTION_SHARE).
     */
    public void getShareInfo() {
        HttpManager.getInstance().commonRequest(mCommonModel.getShareInfo(getShopId(), getShopType(ACTION_SHARE)),
                new BJYNetObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleShareInfoResult((Result<ShareInfo>) result);
                    }

                    @Override
                    public void onPreRequest() {
                        mView.showLoadV();
                    }

                    // Unlike the collect and coupon handlers, this does not check the status.
                    // Whatever data arrives, possibly null, goes straight to share.
                    public void handleShareInfoResult(Result<ShareInfo> result) {
                        ShareInfo shareInfo = result.getData();
                        mView.share(shareInfo);
                    }


                    @Override
                    public void onFail(ApiException e) {
                        mView.showToastMsg(e.getMessage());
                        mView.closeLoadV();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mView.closeLoadV();
                    }
                });
    }

    /**
     * couponPosition is not sent. It is only passed back to the view so the result applies to the
     * row that was tapped.
     */
    public void handleCouponCollect(final int couponPosition, final CouponBean couponData) {
        HttpManager.getInstance().commonRequest(mCommonModel.collectCoupon(couponData.getId()), new BJYNetObserver() {
            @Override
            public void onSuccess(Object result) {
                handleCouponResult((Result<JsonObject>) result);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            public void handleCouponResult(Result<JsonObject> result) {
                if (result.getStatus() == 200) {
                    JsonObject json = result.getData();
                    // When the response lacks is_continue_get the value defaults to 0, rather than
                    // failing as a missing is_collect does in handleStar.
                    int isContinueGet = json.has("is_continue_get") ? json.get("is_continue_get").getAsInt() : 0;
                    mView.handleCouponCollect(couponPosition, isContinueGet);
                }
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }
}
