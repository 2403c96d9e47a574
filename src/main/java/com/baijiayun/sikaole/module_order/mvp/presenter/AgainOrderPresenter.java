/*
 * Drives the order-confirmation screen: it loads the product, the delivery address when one is
 * needed, and the coupon list, then places the order and sends the user to payment or straight to
 * the finished state. getPageInfo starts the address and product requests. Only after the product
 * arrives is mShopInfo set and getCouponList called, which picks the first usable coupon and shows
 * the price. The four fields hold the product, the coupon data and the user's current coupon and
 * address choices, and postOrder reads the last two. Each request goes through
 * HttpManager.commonRequest with a BJYNetObserver whose subscription is passed to addSubscribe.
 */
package com.baijiayun.sikaole.module_order.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.DownOrderData;
import com.baijiayun.basic.bean.InfoResult;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.utils.GsonUtils;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;
import com.baijiayun.sikaole.module_order.bean.ShopInfoBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.AgainOrderContract;
import com.baijiayun.sikaole.module_order.mvp.model.AgainOrderModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import www.baijiayun.module_common.address.bean.AddressBean;

public class AgainOrderPresenter extends AgainOrderContract.IAgainOrderPresenter {

    /**
     * Set when the product request succeeds; getCouponList and getPayPrice dereference it, so they
     * must not run before then.
     */
    private ShopInfoBean mShopInfo;
    /**
     * Latest coupon response, handed to the selection dialog; null until the coupon request
     * succeeds.
     */
    private CouponInfoBean mCouponInfo;
    /**
     * Coupon sent with the order; when null, coupon_id 0 is sent.
     */
    private CouponInfoBean.CouponBean selectedCoupon;
    /**
     * Address sent with the order; if an address is required and this is null, postOrder stops
     * with a toast.
     */
    private AddressBean mSelectedAddress;

    public AgainOrderPresenter(AgainOrderContract.IAgainOrderView mView) {
        this.mView = mView;
        mModel = new AgainOrderModel();
    }

    @Override
    public void getPageInfo(int shopId, boolean needAddress, final int type, int packageId, int isGroupLogo) {

        // The non-short-circuit | gives the same result as || for booleans; type 3, the books
        // layout, always loads an address.
        if (type==3 | needAddress)
            getAddressInfo();

        Map<String,String> params = new HashMap<>();
        // The product request sends type 7 as 1 and every other type unchanged, for example 7
        // becomes 1 while 3 stays 3.
        int mType = type != 7?type:1;

        params.put("shop_id",String.valueOf(shopId));
        params.put("type",String.valueOf(mType));
        // A packageId of -1 means no group purchase, so spell_id and group_id are both left out;
        // isGroupLogo is only sent together with a package.
        if(packageId != -1){
            params.put("spell_id", String.valueOf(packageId));
            params.put("group_id", String.valueOf(isGroupLogo));
        }
        HttpManager.getInstance().commonRequest(((AgainOrderContract.IAgainOrderModel) mModel)
                .getShopInfo(params), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                InfoResult<ShopInfoBean> info = (InfoResult<ShopInfoBean>) data;
                handleShopInfo(info);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            private void handleShopInfo(InfoResult<ShopInfoBean> info) {
                // Stored before any view call so the coupon request and price calculation that
                // follow can read it.
                mShopInfo = info.getInfo();
                mView.showContent(mShopInfo);
                // Group-purchase products also show the joined users and their count.
                if (mShopInfo.isSpell()){
                    mView.showGroupInfo(mShopInfo.getUserList(),mShopInfo.getUser_num());
                }

                // Every branch loads coupons next. Types 3 and 4 pass the page type, while the
                // default branch passes the product's course type, which getCouponShopType turns
                // into 1 unless it is 3 or 4.
                switch (type) {
                    case 3:
                        mView.showBooksContent(mShopInfo);
                        getCouponList(type);
                        break;
                    case 4:
                        mView.showLibraryContent(mShopInfo);
                        getCouponList(type);
                        break;
                    default:
                        mView.showCourseContent(mShopInfo);
                        mView.showCourseContent(mShopInfo);
                        getCouponList(mShopInfo.getCourse_type());
                        break;
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failed product request ends the page load with a toast, the failure view and a
                // closed loader; no coupon request follows.
                mView.showToastMsg(e.getMessage());
                mView.loadingFail();
                mView.closeLoadV();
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
     * Loads the address chosen by AgainOrderModel as the current selection. It shows no loader of
     * its own, and a failure only shows a toast.
     */
    private void getAddressInfo() {

        HttpManager.getInstance().commonRequest(((AgainOrderContract.IAgainOrderModel) mModel).getDefaultAddress(), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                Result<AddressBean> result = (Result<AddressBean>) data;
                handleAddressResult(result);
            }

            @Override
            public void onPreRequest() {
            }

            private void handleAddressResult(Result<AddressBean> result) {
                AddressBean addressBean = result.getData();
                // Overwritten even with null, so a later postOrder that needs an address stops
                // with the empty-address toast.
                mSelectedAddress = addressBean;

                if (addressBean == null)
                    mView.showEmptyAddress(true);
                else
                    mView.showAddress(addressBean);

            }

            @Override
            public void onFail(ApiException e) {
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
     * Requests coupons for the current product, so mShopInfo must already be set, as it is when
     * called from the product callback. This request also closes the loader that the product
     * request opened, in onComplete or onFail.
     */
    @Override
    public void getCouponList(final int type) {
        HttpManager.getInstance().commonRequest(((AgainOrderContract.IAgainOrderModel) mModel).getCouponList(mShopInfo.getId(), getCouponShopType(type)), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                Result<CouponInfoBean> result = (Result<CouponInfoBean>) data;
                handleCouponResult(result);
            }

            @Override
            public void onPreRequest() {
            }

            private void handleCouponResult(Result<CouponInfoBean> result) {
                mCouponInfo = result.getData();
                // The counts treat a null list as zero, so 2 usable coupons and a null unusable
                // list show as 2 and 0.
                mView.showCouponInfo(mCouponInfo.getIs_can__use() == null ? 0 : mCouponInfo.getIs_can__use().size(), mCouponInfo.getIs_notcan_use() == null ? 0 : mCouponInfo.getIs_notcan_use().size());

                //默认选择第一个优惠券
                selectedCoupon = null;
                // The old choice is cleared first. handleSelectCoupon runs only when at least one
                // usable coupon exists, and it then shows the discount and pay price.
                if (mCouponInfo.getIs_can__use() != null && mCouponInfo.getIs_can__use().size() > 0) {
                    handleSelectCoupon(mCouponInfo.getIs_can__use().get(0));
                }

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
                // Closing here ends the loading state that getPageInfo's onPreRequest began.
                mView.closeLoadV();
            }
        });

    }

    /**
     * Coupon shop type: 3 and 4 pass through and anything else becomes 1, so 6 gives 1.
     */
    private int getCouponShopType(int type) {
        int shopType = 1;
        switch (type) {
            case 3:
            case 4:
                return type;
            default:
                return shopType;
        }
    }

    /**
     * Order type for placing the order: 3, 4, 6 and 7 pass through and others become 1; unlike the
     * product request, 7 stays 7 here.
     */
    private int getOrderShopType(int type) {
        switch (type) {
            case 3:
            case 4:
            case 6:
            case 7:
                return type;
            default:
                return 1;
        }
    }

    @Override
    public void postOrder(int shopId, final int type, boolean needAddress) {
        // The -1 for both package and group marks an order that is not a group purchase.
        postOrder(shopId,type,needAddress,-1,-1);
    }

    @Override
    public void postOrder(final int shopId, final int type, boolean needAddress, int packageId, int isGroupLogo) {
        // An address is required for type 3 or when needAddress is set; without a selected one, no
        // request is made.
        if ((type == 3
                | needAddress)
                && mSelectedAddress == null) {
            mView.showAddressEmptyToast();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", String.valueOf(shopId));
        params.put("tag_type", "2");
        params.put("order_type", String.valueOf(getOrderShopType(type)));

        // coupon_id carries the user's coupon record id, or 0 when none is chosen.
        if (selectedCoupon != null)
            params.put("coupon_id", String.valueOf(selectedCoupon.getCoupon_user_id()));
        else
            params.put("coupon_id", "0");

        // address_id is sent whenever an address is selected, even when none is required.
        if (mSelectedAddress != null)
            params.put("address_id", String.valueOf(mSelectedAddress.getId()));

        // Unlike getPageInfo, group_id and spell_id are each checked against -1 on their own.
        if (isGroupLogo != -1){
            params.put("group_id", String.valueOf(isGroupLogo));
        }
        if(packageId != -1){
            params.put("spell_id", String.valueOf(packageId));
        }

        HttpManager.getInstance().commonRequest(((AgainOrderContract.IAgainOrderModel) mModel)
                .downOrder(params), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                Result<JsonElement> result = (Result<JsonElement>) data;
                handleOrderResult(result);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            private void handleOrderResult(Result<JsonElement> result) {
                List<DownOrderData> orderBeanList = null;
                DownOrderData orderBean = null;
                // On success the loader is closed only here, because this observer's onComplete
                // does nothing.
                mView.closeLoadV();
                // The data may be an object that wraps order_data or an array of orders; from an
                // array only the first entry is used.
                JsonElement jsonElement = result.getData();
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.has("order_data"))
                        orderBean = GsonUtils.newInstance().parseJson(jsonObject.get("order_data").toString(), DownOrderData.class);
                } else if (jsonElement.isJsonArray()) {
                    try {
                        orderBeanList = GsonUtils.newInstance().readJsonArray(jsonElement.toString(), DownOrderData.class);
                    } catch (JSONException e) {
                        Logger.e(e.getMessage());
                    }
                    if (orderBeanList != null)
                        orderBean = orderBeanList.get(0);
                }

                if (orderBean != null) {
                    // A zero-cost order skips payment and reports completion with the shop id and
                    // page type.
                    if (orderBean.isZeroBuy()) {
                        mView.payFinished(shopId, type);
                    } else {
                        //启动订单支付的页面
                        mView.startPayActivity(orderBean.getOrder_number(),orderBean.getOrder_price(),orderBean.getShop_type());
                        mView.refresh();
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Shows originMessage, where the other failure handlers use getMessage.
                mView.showToastMsg(e.originMessage);
                mView.closeLoadV();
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

    @Override
    public void showCouponDialog() {
        // Either argument may be null: the coupon data before its request succeeds, and the
        // selection when no coupon is chosen.
        mView.showCouponSelectDialog(mCouponInfo, selectedCoupon);
    }

    @Override
    public void showShopLayout(int type) {
        // Types 1, 6 and 7 share the course layout; any other unlisted value changes no layout.
        switch (type) {
            case 1:
            case 6:
            case 7:
                mView.showCourseLayout();
                break;
            case 3:
                mView.showBooksLayout();
                break;
            case 4:
                mView.showLibraryLayout();
                break;
        }
    }

    @Override
    public void handleSelectAddress(AddressBean addressBean) {
        // Replaces the default address loaded by getAddressInfo; it is the one postOrder will
        // send.
        mSelectedAddress = addressBean;
        mView.showAddress(addressBean);
    }

    @Override
    public void handleSelectCoupon(CouponInfoBean.CouponBean couponBean) {
        // Null clears the coupon and hides the discount; the pay price is recomputed in both
        // cases.
        selectedCoupon = couponBean;
        if (couponBean != null) {
            mView.showCouponDiscount(couponBean.getAccount());
        } else {
            mView.hideCouponDiscount();
        }
        mView.showPayPrice(getPayPrice(couponBean));
    }

    private int getPayPrice(CouponInfoBean.CouponBean couponBean) {

        // Group-purchase products subtract the group discount from the list price, while others
        // use the VIP price when the product reports VIP; the coupon amount is then subtracted.
        // With price 100, group discount 20 and coupon 10 the result is 70.
        int couponPrice = couponBean == null ? 0 : couponBean.getAccount();
        if (mShopInfo.isSpell()){
            return mShopInfo.getPrice()-mShopInfo.getSpell_discout()-couponPrice;
        }else{
            return (mShopInfo.isVip() ? mShopInfo.getVip_price() : mShopInfo.getPrice()) - couponPrice;
        }

    }

}
