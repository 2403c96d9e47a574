/*
 * Lets the user pick one VIP option and then place an order for it. selectVip toggles a single
 * selected index and tells the view which rows to mark or clear, while setVipInfo stores the
 * options. handleBuy orders the selected child option and opens payment with the returned order
 * details. setVipInfo must be called before handleBuy, since the order's shop id is read from the
 * stored info.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.DownOrderData;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberStoreContract;
import com.baijiayun.sikaole.module_user.mvp.model.MemberStoreModel;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

public class MemberStorePresenter extends MemberStoreContract.IMemberStorePresenter {
    /**
     * Index of the selected option in mVipInfo's child list, or -1 when none is selected.
     */
    private int mCurrentVip = -1;
    private VipInfoBean mVipInfo;


    public MemberStorePresenter(MemberStoreContract.IMemberStoreView mView) {
        this.mView = mView;
        mModel = new MemberStoreModel();
    }

    @Override
    public void selectVip(int position) {
        // Choosing the selected row again deselects it; selecting 2 twice clears row 2 and leaves
        // -1.
        if (mCurrentVip == position) {
            mView.handleSelectionChanged(mCurrentVip,false);
            mCurrentVip = -1;
        } else {
            // Switching from 1 to 3 clears row 1 first and then marks row 3, so at most one row
            // stays marked.
            if (mCurrentVip != -1) {
                mView.handleSelectionChanged(mCurrentVip,false);
            }
            mCurrentVip = position;
            mView.handleSelectionChanged(mCurrentVip,true);
        }
    }

    @Override
    public void setVipInfo(VipInfoBean vipInfo) {
        mVipInfo = vipInfo;
    }

    @Override
    public void handleBuy() {
        if (mCurrentVip == -1) {
            // With no selection, no order is sent and the toast asks the user to choose a VIP
            // type.
            mView.showToastMsg("请选择vip类型");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("shop_id", String.valueOf(mVipInfo.getChild().get(mCurrentVip).getId()));
        // order_type and tag_type are fixed values sent with every VIP purchase.
        map.put("order_type", "5");
        map.put("tag_type", "2");
        HttpManager.getInstance().commonRequest(mModel.downOrder(map), new BJYNetObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((ListResult<DownOrderData>)o);
            }


            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }

            public void handleResult(ListResult<DownOrderData> result) {
                // Only the first order entry is used; its order number, price, shop type and shop
                // id go to the payment screen.
                DownOrderData downOrderData = result.getData().get(0);
                mView.startPayActivity(downOrderData.getOrder_number(),downOrderData.getOrder_price(),downOrderData.getShop_type(),downOrderData.getShop_id());
            }
        });
    }
}
