/*
 * Builds the personal-center screen, which has a header showing login and membership state and a
 * column of entry rows that each open a routed page. On creation it inflates the layout, binds the
 * views, subscribes to two bus message types and wires the click handlers. It then asks the
 * presenter for the user data, and the presenter answers through showNoLoginView, showVipView or
 * showNoneVipView. Every entry row and the membership banner check for a logged-in user at click
 * time and send anyone without one to the login page. Bus messages either swap the notice icon or
 * make the presenter refresh the user info.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.fragment.LazyFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.helper.SharedPrefsHelper;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.mvp.contract.UserMainContract;
import com.baijiayun.sikaole.module_main.mvp.presenter.UserMainPresenter;
import com.baijiayun.sikaole.module_main.view.UserItemView;

public class UserMainFragment extends LazyFragment implements UserMainContract.IUserMainView {

    /**
     * Header views, looked up in initHeadLayout; the show*View methods set which of them are
     * visible for each login and membership state.
     */
    private ImageView mUserHeadImg,mUserVipImg,mUserNextImg;
    private TextView mUserMainTxt,mUserVipTxt;
    private LinearLayout mJoinVipLayout;
    private RelativeLayout mLoginLayout;
    private UserItemView mFavoriteView;// 我的收藏
    private UserItemView mDownloadView; // 我的下载
    private UserItemView mOrderView; // 我的订单
    private UserItemView mCouponView;// 优惠券
    private UserItemView mLearningCardView;// 学习卡
    private UserItemView mMemberView;// 会员中心
    private UserItemView mNoticeView;// 我的通知
    private UserItemView mAddressView;// 我的地址
    private UserItemView mSettingsView;// 设置
    private UserItemView mLibraryView;// 我的文库
    private UserItemView mCommunityView;// 我的社群
    private View fake_status_bar;

    /**
     * Set in onCreateViewLazy before any listener is attached; the order bus handler and the login
     * row call into it, so it must exist before either can fire.
     */
    private UserMainContract.IUserMainPresenter mPresenter;

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before any getViewById call below, or the lookups have nothing to
        // search.
        setContentView(R.layout.main_usermain_layout);
        fake_status_bar = getViewById(R.id.fake_status_bar);
        //判断版本,版本不低于6.0时隐藏fake_status_bar,否则显示fake_status_bar
        if (Build.VERSION.SDK_INT >= 23) { //如果版本不低于6.0
            fake_status_bar.setVisibility(View.GONE);
        } else {
            fake_status_bar.setVisibility(View.VISIBLE);
        }
        // The presenter is built with this fragment as its view, initView then binds the widgets,
        // and registerListener attaches handlers to them; registerListener dereferences
        // mLoginLayout, mJoinVipLayout and the item rows, so it would throw if it ran before
        // initView.
        mPresenter = new UserMainPresenter(this);
        initView();
        registerListener();
        // Loading the user data last means the presenter's callbacks into the show*View methods
        // find every header view already bound.
        mPresenter.initUserData();
    }

    @Override
    public void initView() {
        super.initView();
        // Does the status-bar lookup again so that initView sets the spacer correctly on its own.
        fake_status_bar = getViewById(R.id.fake_status_bar);
        if (Build.VERSION.SDK_INT >= 23) { //如果版本不低于6.0
            fake_status_bar.setVisibility(View.GONE);
        } else {
            fake_status_bar.setVisibility(View.VISIBLE);
        }
        initHeadLayout();
        initUserItems();
    }

    /**
     * 初始化头像部分试图
     */
    private void initHeadLayout(){
        mUserHeadImg = getViewById(R.id.user_head_img);
        mUserMainTxt = getViewById(R.id.user_main_txt);
        mUserVipImg = getViewById(R.id.user_vip_img);
        mUserNextImg = getViewById(R.id.user_next_img);
        mUserVipTxt = getViewById(R.id.user_vip_txt);
        mJoinVipLayout = getViewById(R.id.join_vip_layout);
        mLoginLayout = getViewById(R.id.login_layout);
    }

    /**
     * 初始化个人中心item部分试图
     */
    private void initUserItems() {
        mFavoriteView = getViewById(R.id.favorite_view);
        mDownloadView = getViewById(R.id.download_view);
        mOrderView = getViewById(R.id.order_view);
        mCouponView = getViewById(R.id.coupon_view);
        mLearningCardView = getViewById(R.id.learning_card_view);
        mMemberView = getViewById(R.id.member_view);
        mNoticeView = getViewById(R.id.notice_view);
        mAddressView = getViewById(R.id.address_view);
        mSettingsView = getViewById(R.id.settings_view);
        mLibraryView = getViewById(R.id.library_view);
        mCommunityView = getViewById(R.id.community_view);

        // Each row stores its router path, and the shared listener receives that path back in
        // onItemClick and navigates there.
        mFavoriteView.setJumpPath("/favorites/favorites");
        mDownloadView.setJumpPath("/down/downmager");
        mOrderView.setJumpPath("/order/orderlist");
        mCouponView.setJumpPath("/user/coupon");
        mLearningCardView.setJumpPath("/user/learningcard");
        mMemberView.setJumpPath("/user/membercenter");
        mNoticeView.setJumpPath("/public/notice");
        mSettingsView.setJumpPath("/user/set");
        mCommunityView.setJumpPath("/community/mycommunity");
        mLibraryView.setJumpPath("/library/mylibrary");
        mAddressView.setJumpPath("/public/address");
        // The stored notice_type flag, read with a default of 0 when unset, picks the icon:
        // exactly 1 shows the new-notice image and any other value shows the plain one; bus
        // message 3301 later changes the same icon at runtime.
        if(1 == SharedPrefsHelper.getCommonInfo(mActivity, "notice_type", 0))
        {
            mNoticeView.setImageResource(R.drawable.common_notice_new);
        }else{
            mNoticeView.setImageResource(R.drawable.common_notice);
        }
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean event) throws Exception {
                // 3301: 通知红点状态变化
                if((event.getMessageType() == 3301)){
                    // Only the extras string "1" selects the new-notice icon; null or any other
                    // text, such as "0", selects the plain icon.
                    boolean extras = "1".equals(event.getExtras());
                    mNoticeView.setImageResource(extras?R.drawable.common_notice_new:R.drawable.common_notice);
                }

            }
        });
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer<RxOrderMessage>() {
            @Override
            public void accept(RxOrderMessage event) throws Exception {
                // Only messages whose action type is 333 and whose shop type is 5 trigger a
                // refresh; all other order messages are ignored.
                if((event.getActionType() == 333)&&(event.getShopType() == 5)){
                    mPresenter.updateUserInfo();
                }
            }
        });
        mLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleLoginClick();
            }
        });
        mJoinVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check as the item rows: without stored user info the banner opens
                // login, otherwise it opens the member-center route.
                if(AppUserInfoHelper.getInstance().getUserInfo() == null){
                   jumpToLogin();
                }else {
                    ARouter.getInstance().build("/user/membercenter").navigation();
                }
            }
        });
        mFavoriteView.setOnItemClickListener(listener);
        mDownloadView.setOnItemClickListener(listener);
        mOrderView.setOnItemClickListener(listener);
        mCouponView.setOnItemClickListener(listener);
        mLearningCardView.setOnItemClickListener(listener);
        mMemberView.setOnItemClickListener(listener);
        mNoticeView.setOnItemClickListener(listener);
        mSettingsView.setOnItemClickListener(listener);
        mAddressView.setOnItemClickListener(listener);
        mLibraryView.setOnItemClickListener(listener);
        mCommunityView.setOnItemClickListener(listener);
    }

    /**
     * Initialized with the field, so it already exists when registerListener hands it to the rows;
     * one instance serves all eleven rows.
     */
    private UserItemView.OnItemClickListener listener = new UserItemView.OnItemClickListener() {
        @Override
        public void onItemClick(String jumpPath,View view) {
            // The login check runs on every click rather than once at setup, so a user who logs in
            // or out later is routed correctly without rebinding.
            if(AppUserInfoHelper.getInstance().getUserInfo() == null){
                jumpToLogin();
            }else {
                ARouter.getInstance().build(jumpPath).navigation();
            }

        }
    };

    /**
     * Resets the header to the logged-out state: default avatar, every membership element hidden,
     * and the login/register prompt as the name text.
     */
    @Override
    public void showNoLoginView() {
        mUserHeadImg.setImageResource(R.drawable.touxiang);
        mJoinVipLayout.setVisibility(View.GONE);
        mUserVipTxt.setVisibility(View.GONE);
        mUserVipImg.setVisibility(View.GONE);
        mUserNextImg.setVisibility(View.GONE);
        mUserMainTxt.setText(getString(R.string.common_login_register));
    }

    @Override
    public void showVipView(UserLoginBean userLoginBean) {
        mJoinVipLayout.setVisibility(View.GONE);
        mUserVipTxt.setVisibility(View.VISIBLE);
        mUserVipImg.setVisibility(View.VISIBLE);
        mUserNextImg.setVisibility(View.VISIBLE);
        mUserVipImg.setImageResource(R.drawable.main_user_vip);
        mUserMainTxt.setText(userLoginBean.getUserNiceName());
        // Loads the avatar URL through GlideManager, passing the default avatar drawable along
        // with it.
        GlideManager.getInstance().setCommonPhoto(mUserHeadImg,R.drawable.touxiang,mActivity,userLoginBean.getUserAval(),false);
    }

    @Override
    public void showNoneVipView(UserLoginBean userLoginBean) {
        // Shows the join banner so a non-member can reach the member center, and puts the
        // non-member badge where the member badge would be.
        mJoinVipLayout.setVisibility(View.VISIBLE);
        mUserVipTxt.setVisibility(View.GONE);
        mUserVipImg.setVisibility(View.VISIBLE);
        mUserNextImg.setVisibility(View.VISIBLE);
        mUserVipImg.setImageResource(R.drawable.main_user_not_vip);
        mUserMainTxt.setText(userLoginBean.getUserNiceName());
        GlideManager.getInstance().setCommonPhoto(mUserHeadImg,R.drawable.touxiang,mActivity,userLoginBean.getUserAval(),false);
    }

    @Override
    public void jumpToLogin() {
       // Called by the presenter through the view contract, and also directly by the click
       // handlers here when no user is logged in.
       ARouter.getInstance().build("/public/LoginActivity").withBoolean("isAgainLogin",true).navigation();
    }

    @Override
    public void jumpToUserInfoActivity() {
        // Passes the host activity as the navigation context; the other routes in this fragment
        // navigate without one.
        ARouter.getInstance().build("/user/updatauser").navigation(mActivity);
    }



}
