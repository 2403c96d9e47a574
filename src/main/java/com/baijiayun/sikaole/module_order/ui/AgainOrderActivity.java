/*
 * An order-confirmation screen for one product. It reads the shop id, shop type, optional
 * group-buy ids and an address flag from the launching intent. processLogic asks the presenter for
 * the layout before asking for page data. The layout callbacks inflate the product card, group
 * info and address views, and they assign fields such as mPriceTv that showContent and the address
 * methods later write to. Prices are computed locally: a group-buy discount is subtracted, or the
 * VIP price is used for VIP users, until the presenter overrides it through showPayPrice. Posting
 * the order goes through the presenter, which answers with payFinished or startPayActivity. The
 * screen also finishes when an action-333 RxOrderMessage arrives on the bus.
 */
package com.baijiayun.sikaole.module_order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;
import com.baijiayun.sikaole.module_order.bean.ShopInfoBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.AgainOrderContract;
import com.baijiayun.sikaole.module_order.mvp.presenter.AgainOrderPresenter;
import com.baijiayun.sikaole.module_order.view.SelectCouponDialog;

import java.util.List;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.groupbuy.bean.GroupUserItem;
import www.baijiayun.module_common.groupbuy.widget.GroupUserLayout;

@Route(path = "/order/again")
public class AgainOrderActivity extends MvpActivity<AgainOrderContract.IAgainOrderPresenter> implements AgainOrderContract.IAgainOrderView {

    /**
     * Request code for the address picker started from the address card; onActivityResult only
     * acts on results carrying this code.
     */
    private static final int REQ_SELECT_ADDRESS = 23;
    /**
     * Default for the group-buy extras when they are absent; a spellId equal to this means a plain
     * purchase with no group info.
     */
    public static final int INVALID = -1;

    private TopBarView mTopBarView;
        private SelectCouponDialog selectCouponDialog;
    private LinearLayout mShopContainerLayout;
    private TextView mShopTypeTv;
    private TextView mProductCountTxt, mProductPriceTxt;

    private RelativeLayout mSalesDiscountLayout;
    private TextView mSalesDiscountTv;
    private TextView mSalesNameTv;

    private RelativeLayout mVipDiscountLayout;
    private LinearLayout mVipLayout;
    private TextView mVipDiscountTv;
    private TextView mVipDescTxt;
    private TextView mJoinVipTxt;

    private TextView mCouponSizeTxt;
    private TextView mCouponPriceTxt;
    private ImageView mSelectCouponImg;

    private TextView mPayPriceTxt;
    private TextView mPostOrderTxt;

    /**
     * The group views are only assigned by handleGroupLayout, which runs only when spellId is not
     * INVALID.
     */
    private GroupUserLayout mGroupUserLayout;
    private TextView mGroupStatusTv, mGroupDescTv;

    /**
     * The product-card views stay null until one of the layout callbacks inflates the card.
     */
    private ImageView mShopIv;
    private TextView mTitleTv;

    private TextView mCourseTypeTv;
    private TextView mTeacherNameTv;
    private TextView mPriceTv;

    private CheckBox mDefaultCb;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mAddressDetailTv;
    private ImageView mAddressIv;
    private TextView mNewAddressTv;

    private int mShopId;
    private int mShopType;
    /**
     * Lazily inflated by inflateAddressLayout; it stays null when no address section is added.
     */
    private View mAddressLayout;
    private View mGroupInfoLayout;

    private int spellId;
    private int groupId;
    private boolean needAddress;

    @Override
    protected AgainOrderContract.IAgainOrderPresenter onCreatePresenter() {
        return new AgainOrderPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.order_againorder_layout);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mShopContainerLayout = (LinearLayout) getViewById(R.id.ll_shop_container);
        mShopTypeTv = (TextView) getViewById(R.id.tv_shop_type);
        mProductCountTxt = (TextView) getViewById(R.id.product_count_txt);
        mProductPriceTxt = (TextView) getViewById(R.id.product_price_txt);

        mSalesDiscountLayout = (RelativeLayout) getViewById(R.id.rl_sales_discount);
        mSalesDiscountTv = (TextView) getViewById(R.id.tv_sales_discount);
        mSalesNameTv = (TextView) getViewById(R.id.tv_sales_name);
        mVipDiscountLayout = (RelativeLayout) getViewById(R.id.rl_vip_discount);
        mVipDiscountTv = (TextView) getViewById(R.id.tv_vip_discount);
        mVipLayout = (LinearLayout) getViewById(R.id.vip_layout);
        mVipDescTxt = (TextView) getViewById(R.id.vip_desc_txt);
        mJoinVipTxt = (TextView) getViewById(R.id.join_vip_txt);
        mCouponSizeTxt = (TextView) getViewById(R.id.coupon_size_txt);
        mCouponPriceTxt = (TextView) getViewById(R.id.coupon_price_txt);
        mSelectCouponImg = (ImageView) getViewById(R.id.coupon_select_img);

        mPayPriceTxt = (TextView) getViewById(R.id.pay_price_txt);
        mPostOrderTxt = (TextView) getViewById(R.id.post_order_tv);
    }

    @Override
    protected void registerListener() {
        mPostOrderTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the overload by spellId: an intent without "shop_spell_id" yields -1,
                // which sends the plain three-argument order.
                if(spellId!=AgainOrderActivity.INVALID) {
                    mPresenter.postOrder(mShopId, mShopType, needAddress,spellId,groupId);
                }else {
                    mPresenter.postOrder(mShopId, mShopType, needAddress);
                }
            }
        });
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 from the title bar closes the screen; every other action is
                // ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer<RxOrderMessage>() {
            @Override
            public void accept(RxOrderMessage message) throws Exception {
                // 333 is also the action that payFinished posts, so a completed purchase closes
                // any screen subscribed here, this one included.
                if (message.getActionType() == 333) {
                    finish();
                }
            }
        });
        mSelectCouponImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showCouponDialog();
            }
        });

        mJoinVipTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the join prompt opens the member center through ARouter without waiting
                // for a result, so the prices shown here are not refreshed on return.
                ARouter.getInstance().
                        build("/user/membercenter").
                        navigation();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Absent extras fall back to 0 for id and type, -1 for both group-buy ids and false for
        // the address flag.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mShopType = getIntent().getIntExtra("shop_type", 0);
        spellId = getIntent().getIntExtra("shop_spell_id", AgainOrderActivity.INVALID);
        groupId = getIntent().getIntExtra("shop_group_id", AgainOrderActivity.INVALID);
        needAddress = getIntent().getBooleanExtra("need_address", false);
        // The layout must be requested before the page data, because the content callbacks write
        // into views that only the layout callbacks assign.
        mPresenter.showShopLayout(mShopType);
        mPresenter.getPageInfo(mShopId, needAddress, mShopType, spellId, groupId);
    }

    @Override
    public void showContent(ShopInfoBean shopInfo) {
        String formatPrice = PriceUtil.getCommonPrice(shopInfo.getPrice());
        mProductPriceTxt.setText(formatPrice);
        // Quantity is fixed at one item per order on this screen.
        mProductCountTxt.setText("1");
        mPriceTv.setText(formatPrice);
        showSalesLayout(shopInfo);
    }

    private void showSalesLayout(ShopInfoBean shopInfo) {
        if (shopInfo.isSpell()) {
            mVipLayout.setVisibility(View.GONE);
            mVipDiscountLayout.setVisibility(View.GONE);
            mSalesDiscountLayout.setVisibility(View.VISIBLE);

            // The group-buy path hides both VIP rows and shows the group discount instead.
            mSalesDiscountTv.setText(getString(R.string.order_discount_format, PriceUtil.getCommonPrice(shopInfo.getSpell_discout())));
            mSalesNameTv.setText(R.string.common_group_buy);

            // Example: price 10000 with spell discount 2000 gives a payPrice of 8000, which is
            // then formatted by PriceUtil.
            int payPrice = shopInfo.getPrice() - shopInfo.getSpell_discout();
            mPayPriceTxt.setText(PriceUtil.getCommonPrice(payPrice));
        } else {
            mSalesDiscountLayout.setVisibility(View.GONE);
            boolean isVip = shopInfo.getUser_is_vip() == 1;
            boolean showVip = shopInfo.getIs_setvip() == 1;
            // When the product offers VIP pricing, a VIP user sees the discount row and a non-VIP
            // user sees the join prompt; without VIP pricing both are hidden.
            if (showVip) {
                mVipLayout.setVisibility(isVip ? View.GONE : View.VISIBLE);
                mVipDiscountLayout.setVisibility(isVip ? View.VISIBLE : View.GONE);

            } else {
                mVipDiscountLayout.setVisibility(View.GONE);
                mVipLayout.setVisibility(View.GONE);
            }
            // Both VIP texts are filled even when their rows are hidden, so they are ready if
            // visibility changes.
            String price = PriceUtil.getCommonPrice(shopInfo.getVip_discout());

            mVipDescTxt.setText(getString(R.string.common_vip_discount_desc, price));
            mVipDiscountTv.setText(getString(R.string.order_discount_format, price));

            // Depends only on user_is_vip, not on is_setvip. Example: price 5000 and vip_price
            // 4000 show 4000 for a VIP user and 5000 otherwise.
            int payPrice = isVip ? shopInfo.getVip_price() : shopInfo.getPrice();

            mPayPriceTxt.setText(PriceUtil.getCommonPrice(payPrice));
        }

    }

    @Override
    public void showCouponSelectDialog(CouponInfoBean bean, CouponInfoBean.CouponBean couponBean) {
        // Each call builds a new dialog preset with the currently selected coupon; a tap on an
        // item goes back to the presenter rather than being applied here.
        selectCouponDialog = new SelectCouponDialog().setCouponInfoBean(bean).setSelectedCoupon(couponBean).setOnCouponSelectDialogListener(new SelectCouponDialog.OnCouponSelectDialogListener() {
            @Override
            public void onCouponItemSelected(CouponInfoBean.CouponBean bean) {
                mPresenter.handleSelectCoupon(bean);
            }
        });

        selectCouponDialog.show(getSupportFragmentManager(),"s");
    }

    @Override
    public void showCouponDiscount(int couponDiscount) {
        mCouponPriceTxt.setVisibility(View.VISIBLE);
        mCouponPriceTxt.setText(getString(R.string.order_discount_format, PriceUtil.getCommonPrice(couponDiscount)));
    }

    @Override
    public void showPayPrice(int orderPrice) {
        mPayPriceTxt.setText(PriceUtil.getCommonPrice(orderPrice));
    }

    @Override
    public void payFinished(int orderId, int orderType) {
        showShortToast(getString(R.string.order_buy_success));
        RxBus.getInstanceBus().post(new RxOrderMessage(333,orderType,orderId));
        finish();
    }

    @Override
    public void startPayActivity(String orderNum, int orderPrice, String shopType) {

        Intent intent = new Intent(this, PayOrderActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("orderPrice", orderPrice);
        // The shop type arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException before the payment screen starts.
        intent.putExtra("shopType", Integer.parseInt(shopType));
        intent.putExtra("shopId", mShopId);
        startActivity(intent);
    }

    @Override
    public void hideCouponDiscount() {
        mCouponPriceTxt.setVisibility(View.GONE);
    }

    @Override
    public void showCouponInfo(int size, int supportSize) {
        // With no usable coupons, the discount text is reused to show the "no usable coupon"
        // message with a 10dp end margin.
        if (size != 0) {
            mCouponSizeTxt.setText(getString(R.string.order_usable_coupon_format, size));
            mCouponSizeTxt.setVisibility(View.VISIBLE);
        } else {
            mCouponPriceTxt.setText(R.string.order_no_usable_coupon);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCouponPriceTxt.getLayoutParams();
            layoutParams.setMarginEnd(DensityUtil.dp2px(10));
            mCouponPriceTxt.setVisibility(View.VISIBLE);
        }
        // The selection arrow is hidden only when both counts are zero. Example: size 0 and
        // supportSize 2 keep the arrow visible beside the "no usable coupon" text.
        mSelectCouponImg.setVisibility((size + supportSize) == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void showCourseContent(ShopInfoBean shopInfo) {
        GlideManager.getInstance().setCommonPhoto(mShopIv, this, shopInfo.getCourse_cover());
        mTitleTv.setText(shopInfo.getTitle());
        mTeacherNameTv.setText(getString(R.string.common_teacher_pre, shopInfo.getTeacher_name()));
        mCourseTypeTv.setText(www.baijiayun.module_common.util.CourseTypeUtil.getCourseTypeName(shopInfo.getCourse_type()));
        mShopTypeTv.setText(R.string.order_shop_course);
    }

    @Override
    public void showBooksContent(ShopInfoBean shopInfo) {
        GlideManager.getInstance().setCommonPhoto(mShopIv, this, shopInfo.getImg());
        mTitleTv.setText(shopInfo.getName());
        mShopTypeTv.setText(R.string.order_shop_books);
    }

    @Override
    public void showLibraryContent(ShopInfoBean shopInfo) {
        GlideManager.getInstance().setCommonPhoto(mShopIv, this, shopInfo.getImg());
        mTitleTv.setText(shopInfo.getName());
        mShopTypeTv.setText(R.string.order_shop_library);
    }

    @Override
    public void showBooksLayout() {
        // Books reuse the library card and then always get an address section, whatever
        // needAddress says.
        showLibraryLayout();
        // If showLibraryLayout already added the address card, this only resets it to the empty
        // state, because inflateAddressLayout inflates at most once.
        inflateAddressLayout();
    }

    @Override
    public void showCourseLayout() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.order_layout_shop_course, null);
        // The card is inserted at index 0, and the group and address sections are also inserted at
        // index 0 afterwards. The final order from the top is therefore address, group info,
        // product card.
        mShopContainerLayout.addView(contentView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The views are looked up through the activity after the card is attached, so these ids
        // must not also occur in order_againorder_layout.
        mShopIv = (ImageView) getViewById(R.id.iv_shop);
        mCourseTypeTv = (TextView) getViewById(R.id.tv_course_type);
        mTitleTv = (TextView) getViewById(R.id.tv_title);
        mTeacherNameTv = (TextView) getViewById(R.id.tv_teacher_name);
        mPriceTv = (TextView) getViewById(R.id.tv_price);
        handleGroupLayout();
        if (needAddress) {
            inflateAddressLayout();
        }
    }

    @Override
    public void showLibraryLayout() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.order_layout_shop_library, null);
        mShopContainerLayout.addView(contentView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mShopIv = (ImageView) getViewById(R.id.iv_shop);
        mTitleTv = (TextView) getViewById(R.id.tv_title);
        mPriceTv = (TextView) getViewById(R.id.tv_price);
        handleGroupLayout();
        if (needAddress) {
            inflateAddressLayout();
        }
    }

    @Override
    public void showEmptyAddress(boolean isEmpty) {
        // The address card starts disabled, so taps do not open the picker until the presenter
        // reports the address state through this call or showAddress.
        mAddressLayout.setEnabled(true);
        mDefaultCb.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mNameTv.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mPhoneTv.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

        mAddressDetailTv.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mAddressIv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mNewAddressTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void handleGroupLayout() {
        // Group info is only added for group-buy orders, marked by a spellId other than INVALID.
        if (spellId != AgainOrderActivity.INVALID) {
            mGroupInfoLayout = LayoutInflater.from(this).inflate(R.layout.common_layout_group_info, null);
            mGroupStatusTv = (TextView) mGroupInfoLayout.findViewById(R.id.tv_group_status);
            mGroupDescTv = (TextView) mGroupInfoLayout.findViewById(R.id.tv_group_desc);
            mGroupUserLayout = (GroupUserLayout) mGroupInfoLayout.findViewById(R.id.group_user_layout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dp2px(10);
            mShopContainerLayout.addView(mGroupInfoLayout, 0, layoutParams);
        }
    }

    private void inflateAddressLayout() {
        // The null check keeps the card from being added twice; repeat calls only reset it to the
        // "new address" state below.
        if (mAddressLayout == null) {
            mAddressLayout = LayoutInflater.from(this).inflate(R.layout.order_layout_address, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dp2px(10);
            mShopContainerLayout.addView(mAddressLayout, 0, layoutParams);
            mDefaultCb = (CheckBox) getViewById(R.id.cb_default);
            mNameTv = (TextView) getViewById(R.id.tv_name);
            mPhoneTv = (TextView) getViewById(R.id.tv_phone);
            mAddressDetailTv = (TextView) getViewById(R.id.tv_address_detail);
            mAddressIv = (ImageView) getViewById(R.id.iv_address);
            mNewAddressTv = (TextView) getViewById(R.id.tv_new_address);
            mAddressLayout.setEnabled(false);
            mAddressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the address picker for a result; the chosen address comes back through
                    // onActivityResult under REQ_SELECT_ADDRESS.
                    ARouter.getInstance().
                            build("/public/address").
                            withString("select_address","anyString").
                            navigation(AgainOrderActivity.this, REQ_SELECT_ADDRESS);
                }
            });
        }
        mDefaultCb.setVisibility(View.INVISIBLE);
        mNameTv.setVisibility(View.INVISIBLE);
        mPhoneTv.setVisibility(View.INVISIBLE);
        mAddressDetailTv.setVisibility(View.INVISIBLE);
        mAddressIv.setVisibility(View.VISIBLE);
        mNewAddressTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddress(AddressBean bean) {
        // The first address shown after the empty state switches the detail views back on before
        // they are filled.
        if (mNameTv.getVisibility() != View.VISIBLE) {
            showEmptyAddress(false);
        }
        mAddressLayout.setEnabled(true);
        // The checkbox is disabled, so it only shows whether the address is the default and cannot
        // be toggled here.
        mDefaultCb.setEnabled(false);
        mDefaultCb.setChecked(bean.isDefault());
        mNameTv.setText(bean.getUser_name());
        mPhoneTv.setText(StringUtils.getEncryptPhoneNum(bean.getMobile()));
        mAddressDetailTv.setText(bean.getFullAddress());
    }

    @Override
    public void showAddressEmptyToast() {
        showToastMsg(R.string.order_no_address_tip);
    }

    @Override
    public void refresh() {
        // Both coupon texts are hidden before reloading, so old coupon values are not visible
        // until the presenter reports coupon info again.
        mCouponSizeTxt.setVisibility(View.GONE);
        mCouponPriceTxt.setVisibility(View.GONE);
        mPresenter.getPageInfo(mShopId, needAddress, mShopType, spellId, groupId);
    }

    @Override
    public void showGroupInfo(List<GroupUserItem> groupUsers, int groupCount) {
        mGroupUserLayout.setUsers(groupUsers, groupCount);
        // A groupId of 0 shows the texts for launching a group; any other value shows the texts
        // for joining one.
        if (groupId == 0) {
            mGroupStatusTv.setText(R.string.common_group_status_launch);
            mGroupDescTv.setText(R.string.common_group_launch_tip);
        } else {
            mGroupStatusTv.setText(R.string.common_group_status_join);
            mGroupDescTv.setText(R.string.common_group_join_tip);
        }
    }

    @Override
    public void loadingFail() {
        // A failed page load closes the screen instead of showing an error state.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only used when they match the address request and came back RESULT_OK; a
        // missing "address" extra is ignored.
        if (requestCode == REQ_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            AddressBean addressBean = data.getParcelableExtra("address");
            if (addressBean != null) {
                mPresenter.handleSelectAddress(addressBean);
            }
        }
    }
}
