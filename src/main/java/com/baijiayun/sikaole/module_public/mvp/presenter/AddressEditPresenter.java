/*
 * Drives the add-or-edit address form. handleExtra must run first, because the address it stores
 * decides whether handleSaveAddress calls the model's submit or edit. Each pick from the region
 * selector updates the province, city and district names and ids and rebuilds the full address.
 * The full address is then sent along with the typed name, phone and detail. On success, the
 * server's returned address is parsed and handed back to the view.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_public.mvp.contract.AddressEditContact;
import com.baijiayun.sikaole.module_public.mvp.model.AddressModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.address.bean.AddressBean;

/**
 * 新增或编辑收货地址：带进来的地址（handleExtra）不为空时是编辑，否则是新增。
 * 省市区在选择器里选好后拼成完整地址。
 */
public class AddressEditPresenter extends AddressEditContact.IAddressEditPresenter {

    /** 编辑的地址；新增时为 null */
    private AddressBean mAddress;
    /**
     * Names from the last region pick; null until the user picks one. handleAddressPick passes
     * them to the view's picker.
     */
    private String mProvince, mCity, mDistrict;
    /**
     * Ids from the last region pick. A null province id means nothing was picked in this session,
     * and then the ids are left out of the save request.
     */
    private String mProvinceId, mCityId, mDistrictId;
    /**
     * When editing, this starts as the stored full address, so saving without a new pick keeps the
     * old region text.
     */
    private String mFullAddress;

    public AddressEditPresenter(AddressEditContact.IAddressEditView view) {
        mView = view;
        mModel = new AddressModel();
    }

    @Override
    public void handleExtra(AddressBean addressBean) {
        mAddress = addressBean;
        if (addressBean != null) {
            mFullAddress = addressBean.getFullAddress();
            mView.showAddress(addressBean);
        }
    }

    @Override
    public void handleAddressPick() {
        mView.showAddressPick(mProvince, mCity, mDistrict);
    }

    @Override
    public void handleAddressPicked(String province, String city, String district, String provinceId, String cityId, String districtId) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mProvinceId = provinceId;
        mCityId = cityId;
        mDistrictId = districtId;
        // The names are joined with no separator; for example, province "P", city "C" and district
        // "D" give "PCD".
        mFullAddress = province + city + district;
        mView.showFullAddress(mFullAddress);
    }

    @Override
    public void handleSaveAddress(String name, String phone, String detail) {
        Map<String, String> map = new HashMap<>();
        map.put("user_name", name);
        map.put("mobile", phone);
        map.put("consignee", detail);
        map.put("full_address", mFullAddress);
        // Only the province id is checked; the city and area ids are assumed to come from the same
        // pick. When an address is edited without a new pick, no ids are sent and only
        // full_address carries the region.
        if (mProvinceId != null) {
            map.put("province_id", mProvinceId);
            map.put("city_id", mCityId);
            map.put("area_id", mDistrictId);
        }
        if (mAddress != null) {
            // The id tells the server which address the edit applies to. It is added only when
            // handleExtra received an address.
            map.put("id", String.valueOf(mAddress.getId()));
        }
        // The endpoint is picked from the same mAddress check as the id above, so an edit always
        // carries its id.
        HttpManager.getInstance().commonRequest(mAddress == null ? mModel.submit(map) : mModel.edit(map),
                new BJYNetObserver<Result<JsonObject>>() {
                    @Override
                    public void onPreRequest() {
                        mView.showLoadV();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered through addSubscribe so it is tracked
                        // with the presenter's other requests.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(Result<JsonObject> result) {
                        // Gson builds the AddressBean from the JsonObject in the response, so the
                        // view gets whatever fields the server included.
                        mView.closeLoadV();
                        // 服务端返回保存后的地址
                        mView.finishSave(new Gson().fromJson(result.getData(), AddressBean.class));
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.closeLoadV();
                        // On failure the form stays open and only the server's message is shown,
                        // so the user can correct the fields and save again.
                        mView.showToastMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
