/*
 * An ARouter interceptor that checks each navigation and may place a zero-price order itself
 * instead of opening the order page. init keeps the Context weakly. process reads shop_price,
 * shop_id, shop_type and need_address from the Postcard extras, then either lets navigation
 * continue or calls postOrder. postOrder sends a downOrder request through AgainOrderModel. On a
 * 200 status it interrupts navigation and posts an RxOrderMessage on RxBus.
 */
package com.baijiayun.sikaole.module_order.interceptor;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.mvp.model.AgainOrderModel;
import com.google.gson.JsonElement;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The priority value orders this interceptor among the other ARouter interceptors.
 */
@Interceptor(priority = 1, name = "开课免费拦截器")
public class PriceFreeInterceptor implements IInterceptor {

    /**
     * Held weakly so this reference does not keep the Context from being collected.
     */
    private WeakReference<Context> mContext;

    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {
        if ("/order/again".equals(postcard.getPath())) {
            Bundle bundle = postcard.getExtras();
            // A missing shop_price reads as 0, so an extras bundle without a price is handled as
            // free.
            if (bundle.getInt("shop_price", 0) == 0) {//免费
                final int id = bundle.getInt("shop_id");
                final int shopType = bundle.getInt("shop_type");

                // Shop type 3, or any item whose extras set need_address, still continues to the
                // page even at price 0. Only the remaining free items are ordered here.
                if (shopType == 3 || bundle.getBoolean("need_address", false)) {
                    callback.onContinue(postcard);
                }else {
                    postOrder(shopType, id,callback);
                }
            }else {
                callback.onContinue(postcard);
            }
        }else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    private void postOrder(final int shopType, final int shopId, final InterceptorCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", String.valueOf(shopId));
        // The order type comes from getOrderShopType. tag_type 2 and coupon_id "0" are the same
        // for every order placed here.
        params.put("order_type", String.valueOf(getOrderShopType(shopType)));
        params.put("tag_type", String.valueOf(2));
        params.put("coupon_id", "0");
        HttpManager.getInstance().commonRequest(new AgainOrderModel().downOrder(params),
                new BJYNetObserver<Result<JsonElement>>() {
                    @Override
                    public void onSuccess(Result<JsonElement> o) {
                        if (o.getStatus() == 200) {
                            // Navigation is interrupted with a null cause, so the page does not
                            // open. The bus message, code 333, carries shopType and shopId to
                            // subscribers.
                            callback.onInterrupt((Throwable) null);
                            RxBus.getInstanceBus().post(new RxOrderMessage(333, shopType, shopId));
                        }
                    }

                    @Override
                    public void onPreRequest() {

                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failed request also interrupts navigation, with the ApiException
                        // passed as the cause.
                        callback.onInterrupt(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private int getOrderShopType(int shopType) {
        int type;
        // Types 3, 4, 6 and 7 pass through unchanged. Any other value, for example 5 or 0, becomes
        // order type 1.
        switch (shopType) {
            case 3:
            case 4:
            case 6:
            case 7:
                type = shopType;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }
}
