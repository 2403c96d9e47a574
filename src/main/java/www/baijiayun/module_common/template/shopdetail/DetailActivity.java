/*
 * Base screen for product details. It builds a collapsing top area from a subclass layout plus
 * VIP, coupon and group-buy rows, a tabbed pager below it, and a bottom bar that switches between
 * one buy button and a single/group pair. Most user taps go through checkLogin and then to the
 * presenter or to the abstract onJoinGroup. Presenter results return through the ShopDetailView
 * methods, which redraw these views or open order confirmation through ARouter. While a live group
 * buy is shown, GroupCountDownHandler ticks once a second to refresh countdowns in the group row
 * and any open group dialog, until onDestroy clears its messages.
 */
package www.baijiayun.module_common.template.shopdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.coorinator.CoordinatorTabLayout;
import com.baijiayun.basic.widget.dialog.CommonListDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.dialog.CollectCouponDialog;
import www.baijiayun.module_common.groupbuy.adapter.GroupAdapter;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.groupbuy.bean.GroupItemBean;
import www.baijiayun.module_common.groupbuy.widget.GroupItemView;
import www.baijiayun.module_common.groupbuy.widget.GroupLayoutView;

/**
 * Subclasses supply the top layout and its setup, the title, the join-group action and whether
 * repeat buying is allowed. P is the presenter that receives user actions.
 */
public abstract class DetailActivity<P extends ShopDetailPresenter> extends MvpActivity<P> implements ShopDetailView {
    public static final String EXTRA_GROUP_BUY = "group_buy";
    protected MultipleStatusView multipleStatusView;
    private CoordinatorTabLayout mCoordinatorTabLayout;
    private TopBarView mTopBarView;
    private ImageView mStarIv, mShareIv;
    private ViewPager mViewPager;
    private TextView mBottomBuyTv, mSingleBuyTv, mGroupBuyTv;
    protected CouponLayout mCouponLayout;
    protected JoinVipLayout mJoinVipLayout;
    protected GroupLayoutView mGroupBuyLayout;
    private CommonPagerAdapter mPagerAdapter;
    private CollectCouponDialog mCollectCouponDialog;
    private CommonListDialog mGroupDialog;
    /**
     * Replaced each time a live group buy is bound in showSalesLayout. onDestroy removes its
     * pending ticks.
     */
    private GroupCountDownHandler groupCountDownHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_detail);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.common_layout_detail);
        mCoordinatorTabLayout = (CoordinatorTabLayout) getViewById(R.id.coordinatortablayout);
        mTopBarView = (TopBarView) getViewById(R.id.top_bar_view);
        View topBarRightLayout = mTopBarView.getRightCustomView();
        mShareIv = (ImageView) topBarRightLayout.findViewById(R.id.iv_share);
        mStarIv = (ImageView) topBarRightLayout.findViewById(R.id.iv_star);
        mTopBarView.getCenterTextView().setText(getTitleRes());
        mViewPager = (ViewPager) getViewById(R.id.vp);
        mBottomBuyTv = (TextView) getViewById(R.id.tv_buy);
        mSingleBuyTv = (TextView) getViewById(R.id.tv_single_buy);
        mGroupBuyTv = (TextView) getViewById(R.id.tv_group_buy);
        // The wrapper holding the subclass layout is attached to mCoordinatorTabLayout before
        // initTopLayout is called, so that layout is already inflated when the subclass sets it
        // up.
        View topContentView = setupSalesLayout(getTopLayoutRes());
        mCoordinatorTabLayout.setTopLayout(topContentView);
        initTopLayout();
    }

    @LayoutRes
    protected abstract int getTopLayoutRes();

    protected abstract void initTopLayout();

    @NonNull
    private View setupSalesLayout(@LayoutRes int layoutRes) {
        View topInflate = LayoutInflater.from(this).inflate(layoutRes, null);
        // This one params object is shared by mJoinVipLayout and mCouponLayout. Both rows get a
        // 50dp height and a 10dp top margin, and any change to it affects both.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(50));
        params.topMargin = DensityUtil.dp2px(10);
        mCouponLayout = new CouponLayout(this);
        mCouponLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mCouponLayout.setLayoutParams(params);
        mCouponLayout.setVisibility(View.GONE);
        // Children stack in add order: the subclass layout, then the VIP row, the coupon row and
        // the group-buy row, with 10dp of bottom padding under them all.
        LinearLayout topLayout = new LinearLayout(this);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.addView(topInflate, new LinearLayout.LayoutParams(-1, -2));
        mJoinVipLayout = new JoinVipLayout(this);
        mJoinVipLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mJoinVipLayout.setLayoutParams(params);
        mJoinVipLayout.setVisibility(View.GONE);
        topLayout.addView(mJoinVipLayout);
        topLayout.addView(mCouponLayout);
        mGroupBuyLayout = new GroupLayoutView(this);
        mGroupBuyLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(-1, -2);
        groupParams.topMargin = DensityUtil.dp2px(10);
        mGroupBuyLayout.setLayoutParams(groupParams);
        topLayout.addView(mGroupBuyLayout);
        topLayout.setPadding(0, 0, 0, DensityUtil.dp2px(10));
        return topLayout;
    }

    /**
     * Uses the views found in initView, so it relies on initView having already assigned them.
     */
    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only top-bar action 2 closes the screen; every other action is ignored.
                if (action == 2) finish();
            }
        });
        mStarIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DetailActivity.this.checkLogin())
                    mPresenter.handleStar();
            }
        });
        mShareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DetailActivity.this.checkLogin())
                    mPresenter.getShareInfo();
            }
        });
        mJoinVipLayout.setJoinVipClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DetailActivity.this.checkLogin())
                    ARouter.getInstance().build("/user/membercenter").navigation();
            }
        });
        mCouponLayout.setCouponImgClickListener(new CouponLayout.CouponImgClickListener() {
            @Override
            public void onCouponImgClick(List<CouponBean> coupons) {
                if (DetailActivity.this.checkLogin()) {
                    // The dialog is built on the first tap and then reused, so it keeps the coupon
                    // list it was given on that first tap.
                    if (mCollectCouponDialog == null) {
                        mCollectCouponDialog = new CollectCouponDialog(DetailActivity.this)
                                .setCoupons(coupons)
                                .setOnCouponCollectListener(new CollectCouponDialog.OnCouponCollectListener() {
                                    @Override
                                    public void onCollect(int position, CouponBean coupon) {
                                        mPresenter.handleCouponCollect(position, coupon);
                                    }
                                });
                    }
                    mCollectCouponDialog.show();
                }
            }
        });
        mGroupBuyLayout.setOnJoinGroupListener(new GroupLayoutView.OnJoinGroupListener() {
            @Override
            public void onJoin(int spellId, int groupId) {
                if (DetailActivity.this.checkLogin()) {
                    // Only the group id is forwarded to onJoinGroup; the spell id from the row is
                    // not passed on.
                    onJoinGroup(groupId);
                }
            }
        });
        mGroupBuyLayout.setOnGroupBuyClickListener(new GroupLayoutView.OnGroupBuyClickListener() {
            @Override
            public void onGroupBuyClick(GroupBuyBean groupBuyBean) {
                showSpellDialog(groupBuyBean);
            }
        });
        mSingleBuyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses whatever click listener has been set on mBottomBuyTv, which is exposed
                // through getBottomBuyTextView, so single buy acts like the normal buy button.
                mBottomBuyTv.performClick();
            }
        });
        mGroupBuyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes group id 0, unlike joins started from a listed group.
                if (checkLogin())
                    onJoinGroup(0);
            }
        });
    }

    protected abstract void onJoinGroup(int groupId);

    private void showSpellDialog(GroupBuyBean groupBuyBean) {
        List<GroupItemBean> groupList = groupBuyBean.getGroupList();
        // With no running groups there is nothing to list, so no dialog opens.
        if (groupList == null || groupList.size() <= 0) {
            return;
        }
        // Each call creates a new dialog and stores it in mGroupDialog. updateShowingGroupItem
        // reads that field to refresh the rows' countdowns.
        mGroupDialog = BJYDialogFactory.buildCommonListDialog(this).setTitleTxt(R.string.common_group_buy_doing);
        GroupAdapter adapter = new GroupAdapter(this);
        adapter.addAll(groupList);
        adapter.setJoinGroupListener(new GroupItemView.OnJoinClickListener() {
            @Override
            public void onJoin(int groupId) {
                if (checkLogin()) onJoinGroup(groupId);
                // The dialog closes after any join tap, even when checkLogin fails and no join
                // starts.
                mGroupDialog.dismiss();
            }
        });
        mGroupDialog.getRecyclerView().setAdapter(adapter);
        mGroupDialog.show();
    }

    @Override
    public void share(ShareInfo shareInfo) {
        if (shareInfo != null) {
            // A null ShareInfo opens nothing.
            JPushHelper.getInstance().openShape(this, shareInfo, new JPushHelper.ShareListener(this));
        }
    }

    @Override
    public void showStarResult(boolean isStared) {
        mStarIv.setImageResource(isStared ? R.drawable.common_star_after : R.drawable.common_star);
    }

    public TextView getBottomBuyTextView() {
        return mBottomBuyTv;
    }

    public void setBottomLayout(List<String> titles, List<Fragment> fragments) {
        // On later calls the existing adapter keeps its original titles and only its fragment list
        // is replaced. Either way the adapter is reattached and the tabs are rebound to the pager.
        if (mPagerAdapter == null)
            mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
        else
            mPagerAdapter.setFragmentList(fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mCoordinatorTabLayout.setBackEnable(true).setupWithViewPager(mViewPager);
    }

    @Override
    public void handleCouponCollect(int couponId, int remain) {
        showToastMsg(R.string.common_collect_success);
        // Uses the dialog built by the coupon-image tap; collects are started from that dialog's
        // listener.
        mCollectCouponDialog.updateCollectState(couponId, remain);
    }

    public void selectPage(int pageNum) {
        // Selects both the tab and the pager page so the two stay in step.
        mCoordinatorTabLayout.selectTab(pageNum);
        mViewPager.setCurrentItem(pageNum);
    }

    protected abstract int getTitleRes();

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void confirmOrder(int shopId, boolean needAddress, int shopType, int shopPrice) {
        Bundle bundle = new Bundle();
        bundle.putInt("shop_type", shopType);
        bundle.putInt("shop_id", shopId);
        bundle.putInt("shop_price", shopPrice);
        bundle.putBoolean("need_address", needAddress);
        // The loading view stays up until CloseLoadingCallback sees the route arrive or be
        // interrupted.
        showLoadV();
        ARouter.getInstance().build("/order/again").with(bundle).navigation(this, new CloseLoadingCallback(this));
    }

    @Override
    public void confirmOrder(int shopId, int shopType, boolean needAddress, int shopPrice, int shopSpellId, int shopGroupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("shop_type", shopType);
        bundle.putInt("shop_id", shopId);
        bundle.putInt("shop_price", shopPrice);
        bundle.putInt("shop_spell_id", shopSpellId);
        bundle.putInt("shop_group_id", shopGroupId);
        bundle.putBoolean("need_address", needAddress);
        showLoadV();
        // Closes loading the same way CloseLoadingCallback does, but this callback refers to the
        // activity directly rather than through a weak reference.
        ARouter.getInstance().build("/order/again").with(bundle).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                closeLoadV();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                DetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadV();
                    }
                });
            }
        });
    }

    /**
     * Holds the activity weakly so a pending navigation does not keep a finished screen alive. If
     * the activity has already been collected, nothing happens.
     */
    public static class CloseLoadingCallback extends NavCallback {
        private WeakReference<DetailActivity> activityRef;

        public CloseLoadingCallback(DetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onArrival(Postcard postcard) {
            closeLoadingOnUiThread();
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            super.onInterrupt(postcard);
            closeLoadingOnUiThread();
        }

        private void closeLoadingOnUiThread() {
            final DetailActivity activity = activityRef.get();
            if (activity != null) {
                // Posts closeLoadV to the main thread, so the view change runs there whichever
                // thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.closeLoadV();
                    }
                });
            }
        }
    }

    @Override
    public void postResult() {
        // Reports RESULT_OK to the screen that started this one.
        setResult(RESULT_OK);
    }

    @Override
    public void showSalesLayout(List<CouponBean> couponList, int originPrice, int discount, boolean isVip, int type, GroupBuyBean groupBuyBean, boolean noRepeat) {
        // When a subclass returns false from shouldShowSalesLayout, the coupon row keeps its
        // initial GONE state.
        if (shouldShowSalesLayout()) {
            mCouponLayout.showCoupons(couponList, originPrice, discount, isVip);
        }
        // An end time of 0 means the group buy does not expire.
        if ((noRepeat && !canRepeatBuy()) || groupBuyBean == null
                || (groupBuyBean.getEnd_time() <= (System.currentTimeMillis() / 1000) && groupBuyBean.getEnd_time() != 0)) {
            // Reached when repeat buying is blocked, there is no group buy, or it has expired.
            // end_time is compared in seconds, so an end_time of 1000 with a current time of 1500
            // seconds hides the row.
            mGroupBuyLayout.setVisibility(View.GONE);
            // For any type other than 1, the VIP row keeps whatever visibility it already had,
            // which is GONE at first.
            if (type == 1)
                mJoinVipLayout.updateVipDiscount(isVip, originPrice, discount);
        } else {
            // A live group buy takes the place of the VIP row and starts the one-second countdown
            // ticks.
            mJoinVipLayout.setVisibility(View.GONE);
            mGroupBuyLayout.bindGroupBuy(groupBuyBean);
            groupCountDownHandler = new GroupCountDownHandler(this);
            groupCountDownHandler.sendEmptyMessage(22);
        }
    }

    /**
     * Returns true by default so the coupon row is shown; override to suppress it.
     */
    protected boolean shouldShowSalesLayout() {
        return true;
    }

    public abstract boolean canRepeatBuy();

    /**
     * Message what 22 is the countdown tick. Each tick refreshes the activity's countdowns and
     * schedules the next one 1000 ms later. Ticking stops once the activity has been collected or
     * onDestroy clears the queue.
     */
    public static class GroupCountDownHandler extends Handler {
        private WeakReference<DetailActivity> activityRef;

        public GroupCountDownHandler(DetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 22) {
                DetailActivity activity = activityRef.get();
                if (activity != null) {
                    activity.updateGroupBuy();
                    sendEmptyMessageDelayed(22, 1000);
                }
            }
        }
    }

    private void updateGroupBuy() {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes the current time in milliseconds, whereas showSalesLayout compares end_time in
        // seconds.
        mGroupBuyLayout.updateRemainTime(currentTimeMillis);
        updateShowingGroupItem(currentTimeMillis);
    }

    public void updateShowingGroupItem(long currentMills) {
        // Refreshes only the rows currently attached to the RecyclerView, and each child is cast
        // to GroupItemView. Rows scrolled into view later are refreshed on the next tick.
        if (mGroupDialog != null && mGroupDialog.isShowing()) {
            RecyclerView recyclerView = mGroupDialog.getRecyclerView();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ((GroupItemView) recyclerView.getChildAt(i)).updateCountdown(currentMills);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupCountDownHandler != null) {
            // Removing every queued message stops the handler from rescheduling itself after the
            // screen is gone.
            groupCountDownHandler.removeCallbacksAndMessages(null);
            groupCountDownHandler = null;
        }
    }

    @Override
    public void showNormalBuyLayout() {
        // The normal buy button and the single/group pair are shown one at a time;
        // showGroupBottomLayout does the reverse.
        mBottomBuyTv.setVisibility(View.VISIBLE);
        mGroupBuyTv.setVisibility(View.GONE);
        mSingleBuyTv.setVisibility(View.GONE);
    }

    @Override
    public void showGroupBottomLayout(int singlePrice, int groupPrice) {
        mBottomBuyTv.setVisibility(View.GONE);
        mGroupBuyTv.setVisibility(View.VISIBLE);
        mSingleBuyTv.setVisibility(View.VISIBLE);
        // Both prices are formatted by PriceUtil.getCommonPrice into their respective format
        // strings.
        mSingleBuyTv.setText(getString(R.string.common_single_buy_format, PriceUtil.getCommonPrice(singlePrice)));
        mGroupBuyTv.setText(getString(R.string.common_group_buy_format, PriceUtil.getCommonPrice(groupPrice)));
    }
}
