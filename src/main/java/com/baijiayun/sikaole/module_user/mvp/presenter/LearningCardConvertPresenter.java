/*
 * Redeems a learning card and keeps the delivery address that some cards need. The chosen address
 * persists between calls: handleSelectAddress stores it and shows the address dialog,
 * convertLearningCard sends its id with the card number and password, and cancelConvert clears it.
 * A failure with code 210 opens the set-address dialog instead of showing a toast.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.mvp.contract.LearningCardConvertContract;
import com.baijiayun.sikaole.module_user.mvp.model.LearningCardConvertModel;

import www.baijiayun.module_common.address.bean.AddressBean;

public class LearningCardConvertPresenter extends LearningCardConvertContract.ILearningCardConvertPresenter {

    /**
     * Address picked by the user; while it is null, no address id is passed to the model, and it
     * stays set across conversions until cancelConvert.
     */
    private AddressBean selectedAddress;

    public LearningCardConvertPresenter(LearningCardConvertContract.ILearningCardConvertView mView) {
        this.mView = mView;
        mModel = new LearningCardConvertModel();
    }

    @Override
    public void convertLearningCard(String learningCard, String learningCardPwd) {
        // The numeric id becomes a string for the parameter map; with no selection, null is passed
        // on to the model.
        String address = selectedAddress == null ? null : String.valueOf(selectedAddress.getId());
        HttpManager.getInstance().commonRequest(mModel.convertLearningCard(learningCard, learningCardPwd, address),
                new BJYNetObserver() {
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
                        handleResult((Result) o);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // 210: a delivery address is required for this card
                        if (e.getErrorCode() == 210) {
                            mView.showSetAddressDialog();
                        } else {
                            mView.showToastMsg(e.getMessage());
                        }
                        // The loading dialog is closed on every failure, whichever message path
                        // was taken.
                        mView.closeLoadV();
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after a successful request, since handleResult does
                        // not close it.
                        mView.closeLoadV();
                    }

                    public void handleResult(Result result) {
                        mView.convertSuccess();
                    }
                }
        );
    }

    @Override
    public void handleSelectAddress(AddressBean addressBean) {
        // The address is stored before the dialog is shown, so the next convertLearningCard call
        // includes its id.
        selectedAddress = addressBean;
        mView.showAddressDialog(addressBean);
    }

    @Override
    public void cancelConvert() {
        // Clearing the selection makes the next conversion go out without an address.
        selectedAddress = null;
    }
}
