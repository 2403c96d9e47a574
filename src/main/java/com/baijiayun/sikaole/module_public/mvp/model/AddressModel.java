/*
 * Maps each address operation of the contract onto one PublicApiService call, taken from the
 * shared HttpManager. Each method hands the Observable straight back, and the presenters run it
 * through HttpManager.commonRequest. Nothing is cached or transformed here.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.mvp.contract.AddressContact;
import com.google.gson.JsonObject;

import java.util.Map;

import www.baijiayun.module_common.address.bean.AddressBean;
import www.baijiayun.module_common.bean.ListResult;

public class AddressModel implements AddressContact.IAddressModel {

    @Override
    public Observable<ListResult<AddressBean>> getAddressList() {
        return HttpManager.getInstance().getService(PublicApiService.class).getAddressList();
    }

    @Override
    public Observable<Result> setDefault(int addressId) {
        return HttpManager.getInstance().getService(PublicApiService.class).setDefaultAddress(addressId);
    }

    @Override
    public Observable<Result> deleteAddress(int addressId) {
        return HttpManager.getInstance().getService(PublicApiService.class).deleteAddress(addressId);
    }

    /**
     * submit creates an address and edit updates one, and both send the same form map.
     * AddressEditPresenter calls submit when no address was passed in. Otherwise it calls edit,
     * after adding the address id to the map.
     */
    @Override
    public Observable<Result<JsonObject>> submit(Map<String, String> map) {
        return HttpManager.getInstance().getService(PublicApiService.class).addAddress(map);
    }

    @Override
    public Observable<Result<JsonObject>> edit(Map<String, String> map) {
        return HttpManager.getInstance().getService(PublicApiService.class).editAddress(map);
    }
}
