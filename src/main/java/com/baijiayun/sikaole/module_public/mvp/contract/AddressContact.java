/*
 * Declares the model, view and presenter roles for the address list screen. The model returns
 * RxJava Observables for listing, setting a default, deleting, creating and editing addresses. The
 * presenter's abstract methods sit between these calls and the view's callbacks. The view's
 * MultiStateView base supplies its loading and error states.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.bean.ListResult;

public interface AddressContact {

    interface IAddressModel extends BaseModel {
        Observable<ListResult<AddressBean>> getAddressList();

        Observable<Result> setDefault(int addressId);

        Observable<Result> deleteAddress(int addressId);

        /**
         * submit and edit both send address fields as a string-keyed map and return a JsonObject
         * result. The address edit contract reuses this model rather than declaring its own.
         */
        Observable<Result<JsonObject>> submit(Map<String, String> map);

        Observable<Result<JsonObject>> edit(Map<String, String> map);
    }

    interface IAddressView extends MultiStateView {
        void deleteAddress(int addressId);

        void setAddressDefault(int position);

        void dataSuccess(List<AddressBean> list);
    }

    abstract class IAddressPresenter extends IBasePresenter<IAddressView, IAddressModel> {
        public abstract void getAddressList();

        /**
         * Takes both a list position and an address id. The id matches the model's setDefault(int
         * addressId), and the position matches the view's setAddressDefault(int position).
         */
        public abstract void handleSetDefault(int position,int addressId);

        /**
         * Same pairing as handleSetDefault: the id lines up with the model's deleteAddress, and
         * the position identifies the row on the presenter side.
         */
        public abstract void handleDelete(int position,int addressId);

    }

}
