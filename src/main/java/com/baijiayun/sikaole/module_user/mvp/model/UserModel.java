package com.baijiayun.sikaole.module_user.mvp.model;

import b.a.j;

import c.ab;
import c.v;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.UserContract;
import com.google.gson.JsonObject;

import java.util.Map;

public class UserModel implements UserContract.UserModel {

    @Override
    public j<JsonObject> updateUserInfo(Map<String, String> map) {
        return HttpManager.getInstance().getService(HttpApiService.class).update(map);
    }

    @Override
    public j<Result<UserBean>> getUserInfo(String uid) {
        return HttpManager.getInstance().getService(HttpApiService.class).showOne(uid);
    }

    @Override
    public j<JsonObject> uploadHeadImg(int uid, String path) {
        return HttpManager.getInstance().getService(HttpApiService.class).uploadHeadImg(uid, path);
    }



    public ab toRequestBodyOfText(String text) {
        if (text == null) {
            text = "";
        }
        return ab.create(v.a("text/plain"), text);

    }
}
