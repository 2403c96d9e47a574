/*
 * Declares the view and presenter for creating or editing a single address. There is no separate
 * model: the presenter is typed against AddressContact.IAddressModel. A picked region arrives
 * through handleAddressPicked, the form fields through handleSaveAddress, and finishSave gives the
 * saved AddressBean back to the view.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;

import www.baijiayun.module_common.address.bean.AddressBean;

public interface AddressEditContact {

    interface IAddressEditView extends BaseView {
        void showAddressPick(String name, String id, String address);

        void showFullAddress(String fullAddress);

        void showAddress(AddressBean addressBean);

        void finishSave(AddressBean addressBean);
    }

    abstract class IAddressEditPresenter extends IBasePresenter<IAddressEditView, AddressContact.IAddressModel> {
        public abstract void handleAddressPick();

        /**
         * Receives the three region levels as separate id and name strings, ordered province,
         * city, district.
         */
        public abstract void handleAddressPicked(String provinceId, String cityId, String districtId, String provinceName, String cityName, String districtName);

        public abstract void handleSaveAddress(String detailAddress, String people, String phone);

        /**
         * Receives an existing AddressBean; the view can show one through showAddress.
         */
        public abstract void handleExtra(AddressBean addressBean);

    }

}
