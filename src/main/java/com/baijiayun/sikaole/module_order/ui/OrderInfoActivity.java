/*
 * Shows one order's details. initView reads the order id and cover image from the launching
 * intent, binds the views and asks the presenter for the order. SuccessOrderData then renders the
 * result: status colour, the two action texts, prices, pay method, delivery address and, for group
 * orders, a member strip with a remaining-time line. Clicks on the action texts, the status row
 * and the image go back to the presenter or open other screens. For group orders a Handler that
 * holds the activity weakly asks the presenter to refresh group data every five seconds until
 * onDestroy. Bus messages with action types 333 and 555 trigger a reload.
 */
package com.baijiayun.sikaole.module_order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.RoundImageView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.CommentDialog;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.DeliveryInfo;
import com.baijiayun.sikaole.module_order.bean.OrderAddress;
import com.baijiayun.sikaole.module_order.bean.OrderGroupInfo;
import com.baijiayun.sikaole.module_order.bean.OrderInfoBean;
import com.baijiayun.sikaole.module_order.bean.OrderInfoData;
import com.baijiayun.sikaole.module_order.helper.OrderStatusHelper;
import com.baijiayun.sikaole.module_order.mvp.contranct.OrderInfoContract;
import com.baijiayun.sikaole.module_order.mvp.presenter.OrderInfoPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.groupbuy.widget.GroupUserLayout;

/**
 * Acts as the view side of the order-info contract; the presenter created in onCreatePresenter
 * holds this activity and drives the show*, jump*, payOrder, share and dialog callbacks below.
 */
public class OrderInfoActivity extends MvpActivity<OrderInfoPresenter> implements OrderInfoContract.OrderInfoView {

    private RoundImageView courseIv;
    private TextView mSalesNameTv;
    private TopBarView topBarView;
    private TextView mOrderStatusTxt;
    private TextView order_num_tv;
    private TextView order_creat_tv;
    private TextView order_yfk_tv;
    private TextView mVipPirceTxt;
    private TextView mCouponPriceTxt;
    private TextView mPayPriceTxt;

    private TextView mCancelOrderTxt;
    private TextView pay_style_tv;
    private TextView jxpay_tv;

    private TextView order_title;
    private TextView order_price_tv;
    private TextView orderDescTv;
    private TextView groupDescTv;
    private TextView groupStatusTv;
    private View groupDivider;
    private RelativeLayout groupLayout;
    private GroupUserLayout groupUserLayout;
    private RelativeLayout addressLayout;

    /**
     * Defaults to 0 when the intent has no "orderId" extra; initView, successPostComment and the
     * 333 bus handlers all reload with this value.
     */
    private int orderId;
    /**
     * The cover shown in courseIv comes from this intent extra, not from the loaded order data.
     */
    private String courseImag;
    /**
     * Set only by SuccessOrderData; the click handlers and isShowShareGroup read these two fields,
     * so they are null until the first load succeeds.
     */
    private OrderInfoData orderInfoDatas;
    private OrderGroupInfo orderGroupInfo;

    private MultipleStatusView multipleStatusView;


    /**
     * 地址
     */
    private TextView nameTv;
    private TextView phoneTv;
    private TextView addressDetailTv;
    private LinearLayout statusLayout;


    /**
     * Built on the first cancel tap and reused for later taps.
     */
    private CommonMDDialog cancelDialog;
    private Dialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.order_orderinfo_layout);
        orderId = getIntent().getIntExtra("orderId", 0);
        courseImag = getIntent().getStringExtra("courseImag");
        courseIv = (RoundImageView) getViewById(R.id.course_img);
        orderDescTv = (TextView) getViewById(R.id.order_desc_tv);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        pay_style_tv = (TextView) getViewById(R.id.pay_style_tv);
        order_title = (TextView) getViewById(R.id.order_title);
        order_price_tv = (TextView) getViewById(R.id.order_price_tv);
        topBarView = getViewById(R.id.order_tb);
        mOrderStatusTxt = getViewById(R.id.order_status_tv);
        order_num_tv = getViewById(R.id.order_num_tv);
        order_creat_tv = getViewById(R.id.order_creat_tv);
        order_yfk_tv = getViewById(R.id.order_yfk_tv);
        jxpay_tv = getViewById(R.id.action_txt);
        mVipPirceTxt = getViewById(R.id.vip_price_txt);
        mSalesNameTv = getViewById(R.id.tv_sales_name);
        mCouponPriceTxt = getViewById(R.id.coupon_price_txt);
        mPayPriceTxt = getViewById(R.id.pay_price_txt);
        groupLayout = getViewById(R.id.group_layout);
        groupDivider = getViewById(R.id.divider);
        groupStatusTv = getViewById(R.id.tv_group_status);
        groupDescTv = (TextView) getViewById(R.id.tv_group_desc);
        groupUserLayout = getViewById(R.id.group_user_layout);
        addressLayout = getViewById(R.id.rl_address);
        nameTv = getViewById(R.id.tv_name);
        phoneTv = getViewById(R.id.tv_phone);
        addressDetailTv = getViewById(R.id.tv_address_detail);
        statusLayout = getViewById(R.id.ll_status);
        // Starts the first load; the loading, empty, error and content states of the status view
        // are switched by the show* callbacks further down.
        mPresenter.getOrderInfo(orderId);
        mCancelOrderTxt = getViewById(R.id.cancel_txt);
        // Any order message with action type 333 reloads this same order id.
        RxBus.getInstanceBus().registerRxBus(this,RxOrderMessage.class,new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                onOrderMessage((RxOrderMessage) o);
            }

            public void onOrderMessage(RxOrderMessage message) {
                if (message.getActionType() == 333) {
                    mPresenter.getOrderInfo(orderId);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all queued messages ends the refresh loop, because handleMessage only reposts
        // itself when it runs.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
    }
    
    @Override
    public void SuccessOrderData(OrderInfoBean o) {
        // Both fields are stored before showGroupLayout runs, because it and isShowShareGroup read
        // orderInfoDatas and orderGroupInfo.
        OrderInfoData infoData = o.getInfo();
        orderGroupInfo = o.getGroup();
        orderInfoDatas = infoData;
        if (infoData.isSpellOrder()) {
            showGroupLayout(orderGroupInfo);
        }
        getTypeDifferentView(infoData.getShop_type(), infoData);
        // Pay state sets the status colour and what the two action texts show; the click handlers
        // in registerListener check the same state to decide what a tap does.
        switch (infoData.getPay_states()) {
            case 1: //未支付
                mOrderStatusTxt.setTextColor(getResources().getColor(R.color.main_text_color_red_accent));
                jxpay_tv.setVisibility(View.VISIBLE);
                jxpay_tv.setText("立即支付");
                mCancelOrderTxt.setVisibility(View.VISIBLE);
                mCancelOrderTxt.setText(R.string.order_cancel_order);
                // Runs after getTypeDifferentView, so for unpaid orders this red replaces the
                // title colour that shop type 3 sets there.
                orderDescTv.setTextColor(getResources().getColor(R.color.main_text_color_red_accent));
                break;
            case 2:
                mOrderStatusTxt.setTextColor(getResources().getColor(R.color.main_text_color_content));
                mCancelOrderTxt.setVisibility(View.GONE);
                // The share prompt takes priority over confirm-receipt when the order is a group
                // order whose group status is 2.
                if (isShowShareGroup()) {
                    jxpay_tv.setVisibility(View.VISIBLE);
                    jxpay_tv.setText(R.string.order_group_share);
                } else {
                    if (OrderStatusHelper.isShowConfirmShip(infoData.getShip_status())) {
                        jxpay_tv.setVisibility(View.VISIBLE);
                        jxpay_tv.setText("确认收货");
                    } else {
                        jxpay_tv.setVisibility(View.GONE);
                    }
                }
                break;
            case 5: 
                mOrderStatusTxt.setTextColor(getResources().getColor(R.color.main_text_color_title));
                jxpay_tv.setVisibility(View.GONE);
                mCancelOrderTxt.setVisibility(View.GONE);
                break;
            case 6: 
                mOrderStatusTxt.setTextColor(getResources().getColor(R.color.main_text_color_title));
                jxpay_tv.setVisibility(View.GONE);
                mCancelOrderTxt.setVisibility(View.GONE);
                break;
            case 7: 
                mOrderStatusTxt.setTextColor(getResources().getColor(R.color.main_text_color_title));
                mCancelOrderTxt.setVisibility(View.GONE);
                if (!infoData.isEvaluate()) {
                    jxpay_tv.setVisibility(View.VISIBLE);
                    jxpay_tv.setText("去评价");
                } else {
                    jxpay_tv.setVisibility(View.GONE);
                }
                // The refund text is shown here and then hidden again unless course type is 1, so
                // in state 7 the refund action appears only for course type 1.
                mCancelOrderTxt.setVisibility(View.VISIBLE);
                mCancelOrderTxt.setText(R.string.order_to_refund);
                if (infoData.getCourse_type() != 1) {
                    mCancelOrderTxt.setVisibility(View.GONE);
                }
                // A refund error message replaces the status name; the check near the end of this
                // method skips the normal name in that case.
                if (!TextUtils.isEmpty(infoData.getRefund_error_msg())) {
                    mOrderStatusTxt.setText(infoData.getRefund_error_msg());
                }
                break;
            default:
                mOrderStatusTxt.setTextColor(getResources().getColor(R.color.main_text_color_content));
                mCancelOrderTxt.setVisibility(View.GONE);
                jxpay_tv.setVisibility(View.GONE);
                break;
        }
        order_creat_tv.setText("下单时间：" + TimeUtils.getDateToString(infoData.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
        order_title.setText(infoData.getShop_name());
        // The item price and the amount due both format getPrice; the final paid line below uses
        // getOrder_price instead.
        order_price_tv.setText(getString(R.string.common_price_format, PriceUtil.getCommonPrice(infoData.getPrice())));
        order_num_tv.setText("订单编号：" + infoData.getOrder_number());
        order_yfk_tv.setText(getString(R.string.common_price_format, PriceUtil.getCommonPrice(infoData.getPrice())));
        // Group orders put the group discount from getOther_account in the row that otherwise
        // shows the member price.
        if (infoData.isSpellOrder()) {
            mSalesNameTv.setText("拼团：");
            mVipPirceTxt.setText(getString(R.string.common_price_format, PriceUtil.getCommonPrice(infoData.getOther_account())));
        } else {
            mSalesNameTv.setText("会员：");
            mVipPirceTxt.setText(getString(R.string.common_price_format, PriceUtil.getCommonPrice(infoData.getVip_price())));
        }
        
        mCouponPriceTxt.setText(getString(R.string.common_price_format, PriceUtil.getCommonPrice(infoData.getCoupon_account())));
        
        
        mPayPriceTxt.setText(getString(R.string.common_price_format, PriceUtil.getCommonPrice(infoData.getOrder_price())));

        // Only states 2 and 7 show a specific pay method; a pay type other than 1 or 2 in those
        // states leaves the text as it was.
        if (infoData.getPay_states() == 2 || infoData.getPay_states() == 7) {
            if (infoData.getPay_type() == 1) {
                pay_style_tv.setText("支付方式：微信支付");
            } else if (infoData.getPay_type() == 2) {
                pay_style_tv.setText("支付方式：支付宝支付");
            }
        } else {
            pay_style_tv.setText("支付方式：在线支付");
        }

        // With no address the whole block is hidden; the phone number passes through
        // getEncryptPhoneNum before it is shown.
        OrderAddress address = infoData.getActulAddress();

        if (address != null) {
            addressLayout.setVisibility(View.VISIBLE);
            addressDetailTv.setText(address.getDetailed_address());
            nameTv.setText(address.getName());
            phoneTv.setText(StringUtils.getEncryptPhoneNum(address.getMobile()));
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // Pairs with the refund-error branch in case 7: the standard status name is written unless
        // the state is 7 and an error message exists.
        if (infoData.getPay_states() != 7 || TextUtils.isEmpty(infoData.getRefund_error_msg())) {
            mOrderStatusTxt.setText(OrderStatusHelper.getStatusName(this, infoData.getPay_states()));
        }
        GlideManager.getInstance().setCommonPhoto(courseIv, this, courseImag);
        // Content replaces the loading view only after every field above has been filled.
        multipleStatusView.showContent();
    }

    /**
     * True only for group orders whose group status is 2; it decides both the share action and
     * whether the countdown text is shown, and it needs orderInfoDatas to be set already.
     */
    private boolean isShowShareGroup() {
        return orderInfoDatas.isSpellOrder() && orderGroupInfo != null && orderGroupInfo.getStatus() == 2;
    }

    /**
     * Picks the image height scale from a dimen resource per shop type. Only type 3 shows
     * orderDescTv, filled with the first delivery's action text or cleared when there are no
     * deliveries. Type 5 also rounds the image corners to 3 dp. The default label sits before
     * cases 4 and 5, but every branch breaks, so that placement changes nothing.
     */
    private void getTypeDifferentView(int orderType, OrderInfoData info) {
        TypedValue typedValue = new TypedValue();
        switch (orderType) {
            case 3:
                // The dimen holds a float, read through TypedValue.getFloat and handed to
                // setAdapterScale.
                getResources().getValue(R.dimen.basic_book_height_scale, typedValue, false);
                courseIv.setAdapterScale(typedValue.getFloat());
                orderDescTv.setVisibility(View.VISIBLE);
                List<DeliveryInfo> deliverys = info.getDeliverys();
                orderDescTv.setTextColor(ContextCompat.getColor(this, R.color.main_text_color_title));
                if (deliverys != null && deliverys.size() > 0) {
                    orderDescTv.setText(deliverys.get(0).getOrder_action());
                } else {
                    orderDescTv.setText("");
                }
                break;
            default:
                getResources().getValue(R.dimen.basic_course_height_scale, typedValue, false);
                courseIv.setAdapterScale(typedValue.getFloat());
                orderDescTv.setVisibility(View.GONE);
                break;
            case 4:
                orderDescTv.setVisibility(View.GONE);
                getResources().getValue(R.dimen.basic_book_height_scale, typedValue, false);
                courseIv.setAdapterScale(typedValue.getFloat());
                break;
            case 5:
                orderDescTv.setVisibility(View.GONE);
                courseIv.setRoundRadiusDP(3);
                getResources().getValue(R.dimen.basic_vip_scale, typedValue, false);
                courseIv.setAdapterScale(typedValue.getFloat());
                break;
        }
    }

    private void showGroupLayout(OrderGroupInfo orderGroup) {
        // Missing group data or group status 0 leaves the group views as the layout defines them.
        if (orderGroup == null || orderGroup.getStatus() == 0) {
            return;
        }
        groupLayout.setVisibility(View.VISIBLE);
        groupDivider.setVisibility(View.VISIBLE);
        groupUserLayout.setUsers(orderGroup.getUserList(), orderGroup.getUser_num());
        groupStatusTv.setText(OrderStatusHelper.getGroupStatusTxt(orderGroup.getStatus(), orderInfoDatas.getPay_states()));
        // Group status 3 gets the content colour; every other non-zero status gets pink.
        if (orderGroup.getStatus() != 3) {
            groupStatusTv.setTextColor(ContextCompat.getColor(this, R.color.main_color_pink_bg));
        } else {
            groupStatusTv.setTextColor(ContextCompat.getColor(this, R.color.main_text_color_content));
        }
        // Only the first call with a positive end time starts a countdown, so repeated reloads
        // keep a single handler. Later reloads, or orders with no end time, clear the text here.
        // Example: a target of 5 with 3 listed users gives offsetNum 2, the count shown in the
        // remaining text.
        if (countDownHandler == null && orderGroup.getEnd_time() > 0) {
            int offsetNum = orderGroup.getUser_num() - orderGroup.getUserList().size();
            updateGroupDesc(System.currentTimeMillis(), orderGroup.getEnd_time(), offsetNum);
            countDownHandler = new GroupCountDownHandler(this);
            // The first message goes out with no delay, so the first refresh runs at once; the
            // handler spaces the later ones five seconds apart.
            countDownHandler.sendEmptyMessage(GroupCountDownHandler.COUNT_DOWN);
        } else {
            groupDescTv.setText("");
        }

    }

    private CommentDialog commentDialog;

    private GroupCountDownHandler countDownHandler;

    /**
     * Takes the end time in seconds and currentTime in milliseconds, and turns the difference into
     * whole hours plus leftover minutes (the variable named second holds minutes). Example:
     * currentTime 1,000,000,000 ms is 1,000,000 s; endTime 1,007,384 leaves 7,384 s, so hour is 2
     * and 7,384 % 3600 = 184, / 60 = 3. An end time already past is clamped to 0, which shows 0
     * and 0.
     */
    @Override
    public void updateGroupDesc(long currentTime, long endTime, int count) {
        long offsetSecond = 0;
        int hour, second;

        // A non-positive end time writes nothing and keeps the current text.
        if (endTime > 0) {
            offsetSecond = endTime - currentTime / 1000;
            if (offsetSecond < 0) {
                offsetSecond = 0;
            }
            hour = (int) (offsetSecond / 3600);
            second = (int) (offsetSecond % 3600 / 60);
            // Text is filled only while isShowShareGroup holds; otherwise it is cleared even
            // though the time was computed.
            if (isShowShareGroup()) {
                groupDescTv.setText(getString(R.string.order_group_remain_format, count, hour, second));
            } else {
                groupDescTv.setText("");
            }
        }
    }

    /**
     * Refreshes the group-buy state every five seconds while the activity is alive.
     */
    public static class GroupCountDownHandler extends Handler {
        /**
         * handleMessage checks for this code and ignores any other message.
         */
        public static final int COUNT_DOWN = 0x16;
        /**
         * The weak reference keeps queued messages from holding the activity in memory.
         */
        private WeakReference<OrderInfoActivity> refActivity;

        public GroupCountDownHandler(OrderInfoActivity activity) {
            refActivity = new WeakReference<OrderInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                OrderInfoActivity orderInfoActivity = refActivity.get();
                // Once the activity has been collected the loop stops, because the next message is
                // posted only inside this branch.
                if (orderInfoActivity != null) {
                    orderInfoActivity.updateGroupBuy();
                    sendEmptyMessageDelayed(COUNT_DOWN, 1000 * 5);
                }
            }
        }
    }

    /**
     * Runs on each tick; the refresh itself is done by the presenter.
     */
    private void updateGroupBuy() {
        mPresenter.updateGroupBuy();
    }

    @Override
    public void successPostComment() {
        // Reloads the order so the posted comment shows, then closes the dialog; if anything in
        // the try throws, the dialog is still dismissed when it exists.
        try {
            mPresenter.getOrderInfo(orderId);
            commentDialog.dismiss();
        } catch (Exception e) {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListener() {
        // The same text acts as pay, share, confirm-receipt or comment depending on pay state;
        // which flow runs is left to the presenter.
        jxpay_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.handlePayClick();
            }
        });
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens delivery tracking only for shop type 3 with pay states other than 1 and 3.
                // The cast requires getDeliverys to return an ArrayList, otherwise it throws
                // ClassCastException.
                int status = orderInfoDatas.getPay_states();
                if (orderInfoDatas.getShop_type() == 3 && status != 3 && status != 1) {
                    Intent intent = new Intent(OrderInfoActivity.this, OrderDeliverActivity.class);
                    intent.putParcelableArrayListExtra("deliver_info", (ArrayList<? extends Parcelable>) orderInfoDatas.getDeliverys());
                    intent.putExtra("order_number", orderInfoDatas.getOrder_number());
                    startActivity(intent);
                }
            }
        });
        mCancelOrderTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In state 1 this text cancels the order after a confirm dialog; in any other
                // state it opens RefundActivity with the order id and shop type.
                if (orderInfoDatas.getPay_states() == 1) {
                    if (cancelDialog == null) {
                        cancelDialog = BJYDialogFactory.buildMDDialog(OrderInfoActivity.this)
                                .setTitleTxt(R.string.common_tip)
                                .setContentTxt(R.string.order_cancel_tip)
                                .setPositiveTxt(R.string.common_confirm)
                                .setNegativeTxt(R.string.common_cancel)
                                .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                                    @Override
                                    public void positiveClick() {
                                        mPresenter.cancelOrder();
                                        // The dialog closes right after the cancel request is
                                        // issued, without waiting for its result.
                                        cancelDialog.dismiss();
                                    }
                                });
                    }
                    cancelDialog.show();
                } else {
                    Intent intent = new Intent(OrderInfoActivity.this, RefundActivity.class);
                    intent.putExtra("orderID", orderInfoDatas.getOrder_id());
                    intent.putExtra("shop_type", orderInfoDatas.getShop_type());
                    startActivity(intent);
                }
            }
        });

        topBarView.setListener(new TopBarView.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String tag) {
                // Action 2 closes the screen; other top-bar actions are ignored.
                if (action == 2) {
                    finish();
                }
            }
        });

        RxBus.getInstanceBus().registerRxBus(this,RxOrderMessage.class,new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                onOrderMessage((RxOrderMessage) o);
            }

            public void onOrderMessage(RxOrderMessage message) throws Exception {
                if (message.getActionType() == 333) {
                    mPresenter.getOrderInfo(orderId);
                }
            }
        });

        // Action type 555 reloads using the message's shop id as the order id; the orderId field
        // is left unchanged, so later 333 reloads still use it.
        RxBus.getInstanceBus().registerRxBus(this,RxOrderMessage.class,new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                onOrderMessage((RxOrderMessage) o);
            }

            public void onOrderMessage(RxOrderMessage message) throws Exception {
                if (message.getActionType() == 555) {
                    mPresenter.getOrderInfo(message.getShopId());
                }
            }
        });

        // Tapping the cover leaves navigation to the presenter.
        courseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.handleShopClick();
            }
        });
    }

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
    public void showToastMsg(String str) {
        showLongToast(str);
    }

    @Override
    public void showLoadV(String string) {
        showLoadDiaLog(string);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();

    }


    @Override
    protected OrderInfoPresenter onCreatePresenter() {
        return new OrderInfoPresenter(this);
    }

    @Override
    public void userComment() {
        // Built once and reused. Empty input shows a toast and posts nothing; otherwise the text
        // and grade go to the presenter.
        if (commentDialog == null) {
            commentDialog = BJYDialogFactory.buildCommentDialog(OrderInfoActivity.this)
                    .setCommentCommitListener(new CommentDialog.CommentCommitListener() {
                        @Override
                        public void commentCommit(String string, int grade) {
                            if (StringUtils.isEmpty(string)) {
                                showToastMsg("请输入评价内容！");
                            } else {
                                mPresenter.postComment(string, grade);
                            }

                        }
                    });
        }
        commentDialog.show();
    }

    @Override
    public void payOrder(int order_price, String order_number, int shop_type, int shop_id) {
        Intent intent = new Intent(OrderInfoActivity.this, PayOrderActivity.class);
        intent.putExtra("orderNum", order_number);
        intent.putExtra("orderPrice", order_price);
        intent.putExtra("shopType", shop_type);
        intent.putExtra("shopId", shop_id);
        startActivity(intent);
    }

    @Override
    public void jumpToBooks(int shopId) {
        // Each jump builds a router path with the item id; the course route takes its id as a
        // String, while the book and library routes take an int.
        ARouter.getInstance().build("/books/detail")
                .withInt("extra_id", shopId).navigation();
    }

    @Override
    public void jumpToLibrary(int shopId) {
        ARouter.getInstance().build("/library/detail")
                .withInt("extra_library_id", shopId).navigation();
    }

    @Override
    public void jumpToCourse(int shopId) {
        ARouter.getInstance().build("/course/info").withString("course_id", String.valueOf(shopId)).navigation();
    }

    @Override
    public void showReceiveDialog() {
        // A new dialog is built for each call, unlike the cached cancel dialog; confirming asks
        // the presenter to mark the order received and closes it.
        final CommonMDDialog mdDialog = BJYDialogFactory.buildMDDialog(this);
        mdDialog
                .setTitleTxt(R.string.common_tip)
                .setContentTxt(R.string.order_receive_tip)
                .setPositiveTxt(R.string.common_confirm)
                .setNegativeTxt(R.string.common_cancel)
                .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                    @Override
                    public void positiveClick() {
                        mPresenter.receiveOrder();
                        mdDialog.dismiss();
                    }
                });
        mdDialog.show();
    }

    @Override
    public void share(ShareInfo info) {
        // A null share info does nothing.
        if (info != null) {
            JPushHelper.getInstance().openShape(this, info, new JPushHelper.ShareListener(this));
        }
    }

  

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
