/*
 * Wraps the user profile service calls, and each one returns the service Observable unchanged.
 * They update the profile from a field map, fetch a user by uid, and upload a head image by uid
 * and path. A helper also turns a string into a plain-text request body.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.UserContract;
import com.google.gson.JsonObject;

import java.util.Map;

public class UserModel implements UserContract.UserModel {

    @Override
    public Observable<JsonObject> updateUserInfo(Map<String, String> map) {
        return HttpManager.getInstance().getService(HttpApiService.class).update(map);
    }

    @Override
    public Observable<Result<UserBean>> getUserInfo(String uid) {
        return HttpManager.getInstance().getService(HttpApiService.class).showOne(uid);
    }

    @Override
    public Observable<JsonObject> uploadHeadImg(int uid, String path) {
        return HttpManager.getInstance().getService(HttpApiService.class).uploadHeadImg(uid, path);
    }



    public RequestBody toRequestBodyOfText(String text) {
        // A null text becomes an empty string, so null never reaches RequestBody.create; passing
        // null yields a zero-length text/plain body.
        if (text == null) {
            text = "";
        }
        return RequestBody.create(MediaType.parse("text/plain"), text);

    }
}
