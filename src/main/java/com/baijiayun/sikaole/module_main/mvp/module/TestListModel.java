/*
 * Builds a query map from two strings and requests the test list with it, returning the Observable
 * without subscribing to it.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.TestListData;
import com.baijiayun.sikaole.module_main.mvp.contract.TestListContranct;

import java.util.HashMap;
import java.util.Map;

public class TestListModel implements TestListContranct.TestListModel {
    @Override
    public Observable<Result<TestListData>> getTestListData(String isTrySee, String id) {
        Map<String,String> maps=new HashMap<>();
        // The value passed as isTrySee is sent under user_id and id under classify_id; a fresh map
        // is built on every call.
        maps.put("user_id",isTrySee);
        maps.put("classify_id",id);
        return HttpManager.getInstance().getService(MainApiService.class).getTestListData(maps);
    }
}
