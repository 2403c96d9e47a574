/*
 * MVP contract for the order confirmation screen. The view renders shop content, address, coupons,
 * group-buy members and the pay price. The model returns RxJava Observables for the default
 * address, the coupon list, shop info and order placement. The abstract presenter connects the
 * two: it loads page data with getPageInfo, reacts to address and coupon choices, and places the
 * order with one of two postOrder overloads.
 */
package com.baijiayun.sikaole.module_order.mvp.contranct;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.InfoResult;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;
import com.baijiayun.sikaole.module_order.bean.ShopInfoBean;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.groupbuy.bean.GroupUserItem;

public interface AgainOrderContract {

    interface IAgainOrderView extends BaseView {

        void refresh();

        /**
         * Books, course and library each have a layout method here and a matching content method
         * that receives a ShopInfoBean.
         */
        void showBooksLayout();

        void showCourseLayout();

        void showLibraryLayout();

        void showBooksContent(ShopInfoBean item);

        void showCourseContent(ShopInfoBean item);

        void showLibraryContent(ShopInfoBean item);

        /**
         * Counts, discounts and prices are passed as plain ints, with no unit given in the
         * signatures.
         */
        void showCouponInfo(int count, int coinDiscount);

        void showPayPrice(int price);

        void showAddressEmptyToast();

        void loadingFail();

        void showAddress(AddressBean item);

        /**
         * Receives the joined members' entries together with the least number of people the group
         * needs.
         */
        void showGroupInfo(List<GroupUserItem> avatarUrlList, int leastPeople);

        void payFinished(int shopId, int groupId);

        void startPayActivity(String orderNo, int shopId, String title);

        void showEmptyAddress(boolean enable);

        void showContent(ShopInfoBean content);

        void showCouponSelectDialog(CouponInfoBean info, CouponInfoBean.CouponBean selectCoupon);

        void hideCouponDiscount();

        void showCouponDiscount(int totalPrice);
    }

    interface IAgainOrderModel extends BaseModel {
        Observable<Result<AddressBean>> getDefaultAddress();

        Observable<Result<CouponInfoBean>> getCouponList(int shopId, int couponId);

        /**
         * Takes a raw String map of request fields. PriceFreeInterceptor fills this same method
         * with shop_id, order_type, tag_type and coupon_id.
         */
        Observable<Result<JsonElement>> downOrder(Map<String, String> params);

        Observable<InfoResult<ShopInfoBean>> getShopInfo(Map<String, String> params);
    }

    abstract class IAgainOrderPresenter extends IBasePresenter<IAgainOrderView, IAgainOrderModel> {
        /**
         * isGroup is an int here, while the three-argument postOrder takes a boolean.
         */
        public abstract void getPageInfo(int shopId, boolean hasCoupon, int shopType, int couponId, int
                isGroup);

        public abstract void postOrder(int id, int shopType, boolean isGroup);

        public abstract void getCouponList(int shopId);

        public abstract void handleSelectAddress(AddressBean address);

        public abstract void showCouponDialog();

        public abstract void handleSelectCoupon(CouponInfoBean.CouponBean selectCoupon);

        /**
         * This overload adds a buy type and a coupon id to the shop id and type.
         */
        public abstract void postOrder(int id, int shopType, boolean showGroupLayout, int buyType, int couponId);

        public abstract void showShopLayout(int shopType);
    }
}
