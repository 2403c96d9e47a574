/*
 * Loads the address list, reorders it so default addresses come first, and handles set-default and
 * delete for single rows. Every request runs through HttpManager.commonRequest with a
 * BJYNetObserver whose subscription is registered via addSubscribe. The row actions take both the
 * row position and the address id. The id goes to the server, and on success the position tells
 * the view which row to update, without reloading the whole list. Loading the list shows
 * page-level loading, empty and error states. The row actions show a blocking loading view and a
 * toast on failure.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_public.mvp.contract.AddressContact;
import com.baijiayun.sikaole.module_public.mvp.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.bean.ListResult;

/**
 * 收货地址列表：加载、设为默认、删除
 */
public class AddressPresenter extends AddressContact.IAddressPresenter {

    public AddressPresenter(AddressContact.IAddressView view) {
        mView = view;
        mModel = new AddressModel();
    }

    @Override
    public void getAddressList() {
        HttpManager.getInstance().commonRequest(mModel.getAddressList(), new BJYNetObserver<ListResult<AddressBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(ListResult<AddressBean> result) {
                List<AddressBean> list = result.getList();
                // A missing list and an empty one both lead to the empty state.
                if (list == null || list.size() == 0) {
                    mView.showNoData();
                    return;
                }
                // 列表第一条是默认地址（AddressAdapter 只在第一行显示默认）
                List<AddressBean> sorted = new ArrayList<>();
                // Each default entry is inserted at index 0 and every other entry is appended, so
                // [A, B*, C] becomes [B*, A, C]. If several entries are default, the last one in
                // server order ends up first: [A*, B*] becomes [B*, A*]. Non-default entries keep
                // their order.
                for (AddressBean bean : list) {
                    if (bean.isDefault()) {
                        sorted.add(0, bean);
                    } else {
                        sorted.add(bean);
                    }
                }
                mView.dataSuccess(sorted);
            }

            @Override
            public void onFail(ApiException e) {
                // A load failure switches the page to its error state. Unlike the row actions, it
                // shows no toast.
                mView.showErrorData();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * position is final so the observer below can use it. It must still point at the row the user
     * acted on when the response arrives.
     */
    @Override
    public void handleSetDefault(final int position, int addressId) {
        HttpManager.getInstance().commonRequest(mModel.setDefault(addressId), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // Only the row at position is updated locally; the list is not fetched again.
                mView.setAddressDefault(position);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void handleDelete(final int position, int addressId) {
        // As with set-default, the server gets the address id, and position is used only to remove
        // the row from the view.
        HttpManager.getInstance().commonRequest(mModel.deleteAddress(addressId), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // The row is removed from the view only after the server confirms the delete, so a
                // failed request leaves the list unchanged.
                mView.deleteAddress(position);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
