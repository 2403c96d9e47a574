/*
 * View contract for shop detail pages. ShopDetailPresenter drives the collect, share and coupon
 * callbacks, and the remaining methods let pages render sales, group and buy layouts.
 */
package www.baijiayun.module_common.template.shopdetail;

import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.mvp.MultiStateView;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;

public interface ShopDetailView extends MultiStateView {
    /**
     * 收藏的结果
     */
    void showStarResult(boolean hasLiked);

    /**
     * 通知收藏成功
     */
    void postResult();

    /**
     * 分享
     */
    void share(ShareInfo shareInfo);

    /**
     * 拼团相关的逻辑
     */
    void showGroupBottomLayout(int shopStatus, int shopId);

    /**
     * 显示优惠券或者会员信息
     */
    void showSalesLayout(List<CouponBean> couponData, int price, int vipPrice, boolean isVipMember,
                         int shopStatus, GroupBuyBean groupBuyData, boolean isGroup);

    /**
     * 直接购买
     */
    void showNormalBuyLayout();

    /**
     * Order entry with a quantity, a group flag, the price in effect and a group id.
     */
    void confirmOrder(int count, boolean isGroup, int currentPrice, int groupId);

    /**
     * Order entry carrying the inputs for member pricing along with the shop and VIP card ids.
     */
    void confirmOrder(int shopPrice, int vipPrice, boolean isVipMember, int shopStatus,
                      int shopId, int vipCardId);

    /**
     * couponPosition is the value the view handed to the presenter. isContinueGet is 0 when the
     * server omits it.
     */
    void handleCouponCollect(int couponPosition, int isContinueGet);
}
