/*
 * Builds the request parameters for redeeming a learning card and returns the service Observable;
 * the presenter supplies the card number, the password and an optional address id taken from the
 * address the user selected.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import android.util.ArrayMap;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.LearningCardConvertContract;

import java.util.Map;

public class LearningCardConvertModel implements LearningCardConvertContract.ILearningCardConvertModel {

    @Override
    public Observable<Result> convertLearningCard(String learningCard, String learningCardPwd, String address) {
        Map<String,String> params = new ArrayMap<>();
        params.put("card_number",learningCard);
        params.put("password",learningCardPwd);
        // When the address is empty, address_id is left out of the map instead of being sent as an
        // empty value.
        if (!StringUtils.isEmpty(address)) {
            params.put("address_id",address);
        }
        // tag_type is always sent as "2", the same fixed value MemberStorePresenter sends with an
        // order.
        params.put("tag_type","2");
        return HttpManager.getInstance().getService(HttpApiService.class).convertLearningCard(params);
    }

}
