/*
 * Sells one membership plan received as the "member" extra. It shows the user's avatar and name,
 * the plan's three discounts, and a grid of the plan's child options, three per row. Tapping a
 * tile sends its index to the presenter through selectVip, and handleSelectionChanged is the view
 * callback that repaints a tile. The action text calls handleBuy, and startPayActivity passes the
 * order data on. An RxBus order message with action type 333 and shop type 5 swaps this screen for
 * MemberCenterActivity.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberStoreContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.MemberStorePresenter;

@Route(path = "/user/memberstore")
public class MemberStoreActivity extends MvpActivity<MemberStoreContract.IMemberStorePresenter> implements MemberStoreContract.IMemberStoreView {
    private TopBarView mTopBarView;
    private ImageView mHeadImg;
    private LinearLayout mVipContainerLayout;
    private TextView mCourseDiscountTxt;
    private TextView mDocDiscountTxt;
    private TextView mBookDiscountTxt;
    private TextView mActionTxt;
    private TextView mNameTxt;

    @Override
    protected MemberStoreContract.IMemberStorePresenter onCreatePresenter() {
        return new MemberStorePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_member_store);
        mTopBarView = (TopBarView) findViewById(R.id.topbarview);
        mHeadImg = (ImageView) getViewById(R.id.head_img);
        mVipContainerLayout = (LinearLayout) getViewById(R.id.vip_container_layout);
        mCourseDiscountTxt = (TextView) getViewById(R.id.course_discount_txt);
        mDocDiscountTxt = (TextView) getViewById(R.id.doc_discount_txt);
        mBookDiscountTxt = (TextView) getViewById(R.id.book_discount_txt);
        mActionTxt = (TextView) getViewById(R.id.action_txt);
        mNameTxt = (TextView) getViewById(R.id.name_txt);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case 2:
                        finish();
                        break;
                }
            }
        });

        mActionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleBuy();
            }
        });

        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleOrderMessage((RxOrderMessage) o);
            }

            public void handleOrderMessage(RxOrderMessage bean) throws Exception {
                if (bean.getActionType() == 333 && bean.getShopType() == 5) {
                    startActivity(new Intent(MemberStoreActivity.this, MemberCenterActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        VipInfoBean vipInfoBean = getIntent().getParcelableExtra("member");
        // The presenter gets the plan before the views are filled, so selection and purchase use
        // the same bean shown here. vipInfoBean must be non-null, since its getters are called
        // below.
        mPresenter.setVipInfo(vipInfoBean);

        // Avatar and nickname come from the stored login info rather than from the plan, so that
        // info must exist before this screen opens.
        UserLoginBean loginBean = AppUserInfoHelper.getInstance().getUserInfo();
        GlideManager.getInstance().setCommonPhoto(mHeadImg, R.drawable.common_default_head, this, loginBean.getUserAval(), false);
        mNameTxt.setText(loginBean.getUserNiceName());

        mBookDiscountTxt.setText(getString(R.string.user_book_discount_format, vipInfoBean.getBook_discount()));
        mDocDiscountTxt.setText(getString(R.string.user_doc_discount_format, vipInfoBean.getArticle_discount()));
        mCourseDiscountTxt.setText(getString(R.string.user_course_discount_format, vipInfoBean.getCourse_discount()));

        LinearLayout itemContainer = null;
        // Builds rows of three. At every index divisible by 3, a new horizontal row with a 20dp
        // bottom margin is appended, and itemContainer then holds that row.
        for (int i = 0; i < vipInfoBean.getChild().size(); i++) {
            if (i % 3 == 0) {
                itemContainer = new LinearLayout(this);
                itemContainer.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DensityUtil.dp2px(20);
                mVipContainerLayout.addView(itemContainer, layoutParams);
            }
            VipInfoBean.ChildBean data = vipInfoBean.getChild().get(i);
            View view = View.inflate(this, R.layout.user_item_vip_layout, null);
            // The index is stored as the tag so the shared clickListener can recover it. It is
            // also the position that getVipView maps back to a row and column.
            view.setTag(i);

            // Each tile takes weight 1 in a zero-width slot. Columns 0 and 1 get a 20dp end margin
            // and column 2 gets none, so three tiles share the width with two gaps.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (i % 3 != 2) {
                layoutParams.setMarginEnd(DensityUtil.dp2px(20));
            }

            TextView durationTxt = (TextView) view.findViewById(R.id.duration_txt);
            TextView priceTxt = (TextView) view.findViewById(R.id.vip_price_txt);
            durationTxt.setText(data.getClassify_name());
            priceTxt.setText(PriceUtil.getCommonPrice(data.getPrice()));

            itemContainer.addView(view, layoutParams);

            view.setOnClickListener(clickListener);
        }

        // Pads a short last row with an empty view so its tiles keep full-row widths. With 4
        // options, num is 1: the last row holds tile 3 (weight 1 plus margin) and a filler of
        // weight 2 plus a margin, matching a full row's three weights and two gaps. With num 2,
        // the filler has weight 1 and no margin. An empty list skips this step.
        int num = vipInfoBean.getChild().size() % 3;
        if (num != 0 && vipInfoBean.getChild().size() > 0) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3 - num);
            if (num == 1) {
                layoutParams.setMarginEnd(DensityUtil.dp2px(20));
            }

            itemContainer.addView(view, layoutParams);
        }
    }

    /**
     * Switches one tile between the selected and unselected backgrounds. position must be a real
     * tile index and never the filler.
     */
    @Override
    public void handleSelectionChanged(int position, boolean isSelected) {
        View view = getVipView(position);
        view.setBackgroundResource(isSelected ? R.drawable.user_vip_selected :
                R.drawable.user_member_unselected);
    }

    private View getVipView(int position) {
        // Reverses the grid layout, so position 4 gives row 1, column 1. This holds only while the
        // container's children are exactly the rows added in processLogic.
        int row = position / 3;
        int col = position % 3;
        ViewGroup itemContainer = (ViewGroup) mVipContainerLayout.getChildAt(row);
        return itemContainer.getChildAt(col);
    }

    @Override
    public void startPayActivity(String orderNum, int orderPrice, String shopType, int extras) {
        // shopType arrives as a String and is parsed here, so a non-numeric value throws
        // NumberFormatException. The extras value is sent as "shopId".
        ARouter.getInstance()
                .build("/order/payorder")
                .withString("orderNum", orderNum)
                .withInt("orderPrice", orderPrice)
                .withInt("shopType", Integer.parseInt(shopType))
                .withInt("shopId", extras)
                .navigation();
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(int position, View v) {
            mPresenter.selectVip(position);
        }
    };

    /**
     * Turns plain View clicks into an index-aware callback by unboxing the Integer tag set on each
     * tile. A view without an Integer tag fails the cast.
     */
    protected abstract static class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onClick((int) v.getTag(), v);
        }

        public abstract void onClick(int position, View v);
    }
}
