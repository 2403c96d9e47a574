/*
 * Runs the promotion screen. checkIsBecome asks the server about the user's promoter status.
 * becomePromoter registers the user. getShareInfo fetches share data for an item. The two status
 * calls both store the server's promotion id in deneralizeId, and getShareInfo sends that id with
 * its request. So sharing should follow a successful check or registration, or the id sent is
 * still 0. Each call shows the loading view before the request and closes it on most result paths.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.sikaole.module_public.mvp.contract.PromotionContact;
import com.baijiayun.sikaole.module_public.mvp.model.PromotionModel;
import com.google.gson.JsonObject;

import www.baijiayun.module_common.share.ShareRepository;

public class PromotionPresenter extends PromotionContact.APromotionPresenter {

    /**
     * Share requests go through this repository, separately from the promotion model held in
     * mModel.
     */
    private ShareRepository mCommonModel;
    /**
     * Shared across the callbacks of all three requests. It starts at 0 and keeps its last value
     * when a response lacks the id key.
     */
    private int deneralizeId;

    public PromotionPresenter(PromotionContact.IPromotionView mView) {
        this.mView = mView;
        mModel = new PromotionModel();
        mCommonModel = new ShareRepository();
    }

    @Override
    public void checkIsBecome() {
        HttpManager.getInstance().commonRequest(((PromotionContact.IPromotionModel) mModel).checkIsBecome(), new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object value2) {
                Result<JsonObject> result = (Result<JsonObject>) value2;
                handleCheckIsBecomeResult(result);
            }

            public void handleCheckIsBecomeResult(Result<JsonObject> result) {
                // Only a 200 status reads the id and loads the promotion info.
                if (result.getStatus() == 200) {
                    JsonObject jsonObject = result.getData();
                    if (jsonObject.has("deneralize_id")) {
                        deneralizeId = jsonObject.get("deneralize_id").getAsInt();
                    }

                    mView.loadPromotionInfo();
                    mView.closeLoadV();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // For code 210 the page is not marked as failed and no error toast is shown. The
                // agreement dialog is offered instead.
                if (e.getErrorCode() == 210) {
                    //此code下弹出协议对话框
                    mView.showProtocolDialog();
                    mView.closeLoadV();
                } else {
                    mView.closeLoadV();
                    mView.showToastMsg(e.getMessage());
                    mView.failLoad();
                }
            }
        });
    }

    @Override
    public void becomePromoter() {
        HttpManager.getInstance().commonRequest(((PromotionContact.IPromotionModel) mModel).becomePromoter(), new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object value2) {
                Result<JsonObject> result = (Result<JsonObject>) value2;
                handleBecomePromoterResult(result);
            }

            public void handleBecomePromoterResult(Result<JsonObject> result) {
                JsonObject jsonObject = result.getData();
                // Registration returns the id under "id", not under "deneralize_id" as the status
                // check does.
                if (jsonObject.has("id")) {
                    deneralizeId = jsonObject.get("id").getAsInt();
                }
                mView.closeLoadV();
                mView.loadPromotionInfo();
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void getShareInfo(int position, int dataType, int shareType) {

        // The stored deneralizeId goes with every share request. dataType is first mapped through
        // getShareType.
        HttpManager.getInstance().commonRequest(mCommonModel.getShareInfoWithTag(position,
                getShareType(dataType, shareType), -1, deneralizeId), new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onComplete() {
                // Here the loading view is closed in onComplete on success, and in onFail on
                // failure.
                mView.closeLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object value2) {
                Result<ShareInfo> result = (Result<ShareInfo>) value2;
                handleShareInfoResult(result);
            }

            public void handleShareInfoResult(Result<ShareInfo> result) {
                mView.share(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }
        });
    }

    /**
     * dataType 4 is sent as 3, and every other value passes through unchanged. For example, 4
     * becomes 3 and 2 stays 2.
     */
    private int getShareType(int dataType, int shareType) {
        if (dataType == 4) {
            return 3;
        }
        return dataType;
    }


    /**
     * Fetches the promotion protocol. A non-empty body shows the agreement dialog, and an empty
     * one changes nothing. A failure closes loading, shows the error and marks the load as failed.
     */
    private void getPromotionProtocol() {
        HttpManager.getInstance().commonRequest(((PromotionContact.IPromotionModel) mModel).getPromotionProtocol(), new BJYNetObserver() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object value2) {
                // This cast assumes the observer delivers the protocol response body as a String.
                String string = (String) value2;
                handleProtocolResult(string);
            }

            public void handleProtocolResult(String string) {

                if (!StringUtils.isEmpty(string)) {
                    mView.showProtocolDialog();
                    mView.closeLoadV();
                }

            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
                mView.failLoad();
            }
        });
    }


}
