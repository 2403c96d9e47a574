/*
 * Shows an order's number and formatted price, lets the user pick Alipay or WeChat Pay, and asks
 * the presenter to prepare the chosen payment. The presenter answers through SuccessZfb or
 * SuccessWx, which hand the returned data to the matching pay library. Both paths end the same way
 * on success: an RxOrderMessage with code 333 and the shop type and id is posted on RxBus, then
 * the activity finishes. Alipay reports through its status callback, and WeChat through an
 * RxPayMessage received on the bus.
 */
package com.baijiayun.sikaole.module_order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.rxbus.taskBean.RxPayMessage;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.WxPayBean;
import com.baijiayun.sikaole.module_order.bean.ZfbPayBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.PayOrderContranct;
import com.baijiayun.sikaole.module_order.mvp.presenter.PayOrderPresenter;
import com.baijiayun.www.paylibs.alipay.AliPayConfig;
import com.baijiayun.www.paylibs.alipay.AliPayManager;
import com.baijiayun.www.paylibs.alipay.call.AliPayStatusCall;
import com.baijiayun.www.paylibs.wxpay.WxPayConfig;
import com.baijiayun.www.paylibs.wxpay.WxPayManager;

@Route(path = "/order/payorder")
public class PayOrderActivity extends MvpActivity<PayOrderPresenter> implements PayOrderContranct.PayOrderView {
    private TextView order_num_tv;
    private TextView order_name_tv;
    private TextView post_order_tv;
    private String orderNum;
    private int orderPrice;
    private LinearLayout alpay_ll;
    private LinearLayout wxpay_ll;
    private ImageView ali_img;
    private ImageView wx_img;
    /**
     * Payment choice is kept as a string. "1" means Alipay, and every other value, including the
     * default "2", sends the submit button down the WeChat path.
     */
    private String currentPayType="2";
    private TopBarView pay_tb;
    private int mShopType,mShopId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.order_pay_layout);
        orderNum=getIntent().getStringExtra("orderNum");
        orderPrice=getIntent().getIntExtra ("orderPrice",0);
        // A PayType of 0 becomes "2". A missing extra defaults to 2 and also gives "2". Any other
        // number is used as is, so 1 gives "1" and preselects Alipay.
        int intExtra = getIntent().getIntExtra("PayType", 2);
        // Missing shop extras stay -1 and are forwarded unchanged in the RxOrderMessage.
        mShopType = getIntent().getIntExtra("shopType", -1);
        mShopId = getIntent().getIntExtra("shopId", -1);
        if (intExtra==0){
            currentPayType="2";
        }else {
            currentPayType=""+intExtra;
        }
        order_num_tv=getViewById(R.id.order_num_tv);
        order_name_tv=getViewById(R.id.order_name_tv);
        post_order_tv=getViewById(R.id.post_order_tv);
        alpay_ll=getViewById(R.id.alpay_ll);
        wxpay_ll=getViewById(R.id.wxpay_ll);
        pay_tb=getViewById(R.id.pay_tb);
        order_num_tv.setText(orderNum);
        order_name_tv.setText(getString(R.string.common_price_format,PriceUtil.getCommonPrice(orderPrice)));
        wx_img=getViewById(R.id.wx_img);
        ali_img=getViewById(R.id.al_img);
        wx_img.setSelected(true);
        ali_img.setSelected(false);

        // This overrides the default selection just above, so the highlighted icon always matches
        // currentPayType: Alipay only for "1", WeChat otherwise.
        if (currentPayType.equals("1")){
            wx_img.setSelected(false);
            ali_img.setSelected(true);
        }else {
            wx_img.setSelected(true);
            ali_img.setSelected(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void SuccessZfb(ZfbPayBean zfbPayBean) {
        AliPayConfig.Builder builder=new AliPayConfig.Builder();
        AliPayConfig    build = builder.with(this)
                .setSignedOrder(zfbPayBean.getResponse())
                .setmCall(new AliPayStatusCall() {
                    @Override
                    public void getPayAliPayStatus(String result, boolean status) {
                        // Only a successful Alipay result is acted on: the result text is shown,
                        // the order message is posted and the screen closes. A false status does
                        // nothing in this callback.
                        if (status) {
                            PayOrderActivity.this.showToastMsg(result);
                            RxOrderMessage message = new RxOrderMessage(333,mShopType,mShopId);
                            RxBus.getInstanceBus().post(message);
                            finish();
                        }
                    }
                })
                .builder();
        AliPayManager.getInstance().sendPay(build);
    }

    @Override
    public void SuccessWx(WxPayBean wxPayBean) {

        Logger.e("----->>微信支付"+wxPayBean.toString()+"----"+System.currentTimeMillis());
        WxPayConfig.Builder builder=new WxPayConfig.Builder();
        // Every WxPayBean field is copied into the config unchanged. This method does not wait for
        // an outcome; the only success handling on this path is the RxPayMessage subscriber in
        // registerListener.
        WxPayConfig build = builder.with(this)
                .setAppId(wxPayBean.getAppid())
                .setNoncestr(wxPayBean.getNoncestr())
                .setPackagex(wxPayBean.getPackageX())
                .setPartnerid(wxPayBean.getPartnerid())
                .setPrepayid(wxPayBean.getPrepayid())
                .setSign(wxPayBean.getSign())
                .setTimestamp(wxPayBean.getTimestamp())
                .builder();
        WxPayManager.getInstance().sendPay(build);

    }

    @Override
    protected PayOrderPresenter onCreatePresenter() {
       return   new PayOrderPresenter(this);
    }

    @Override
    protected void registerListener() {
        post_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter call is chosen from currentPayType at click time, so the row the
                // user tapped last decides the payment method.
                if (currentPayType.equals("1")){
                    mPresenter.payZfb(orderNum);
                }else {
                    mPresenter.payWx(orderNum);
                }
            }
        });

        alpay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's handler updates the stored type and both icons together, so the
                // highlighted icon and the method actually used never disagree.
                currentPayType="1";
                wx_img.setSelected(false);
                ali_img.setSelected(true);
            }
        });
        wxpay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayType="2";
                wx_img.setSelected(true);
                ali_img.setSelected(false);
            }
        });
        // The subscription is registered against this activity. Whatever the Consumer receives
        // is cast to RxPayMessage without a type check.
        RxBus.getInstanceBus().registerRxBus(this, RxPayMessage.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handlePayMessage((RxPayMessage) o);
            }

            public void handlePayMessage(RxPayMessage pay) throws Exception {
                // State 901 is handled exactly like a successful Alipay callback: the code 333
                // order message is posted, then the screen finishes. State 902 shows the cancel
                // toast, and any other state is ignored.
                if (pay.getPayState()==901){
                    RxOrderMessage message = new RxOrderMessage(333, mShopType, mShopId);
                    RxBus.getInstanceBus().post(message);
                    finish();
                }else if (pay.getPayState()==902){
                    showToastMsg(R.string.order_pay_cancel);
                }
            }
        });
        pay_tb.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Top-bar action 2 closes the screen without paying and without posting any
                // message.
                if (action==2){
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
