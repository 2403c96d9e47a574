/*
 * Fetches one library item's detail from the HTTP service layer. It passes the item id and a login
 * flag string straight through, and returns the response unsubscribed so the caller's presenter
 * decides when it runs.
 */
package com.baijiayun.sikaole.module_library.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_library.bean.LibraryDetailBean;
import com.baijiayun.sikaole.module_library.config.LibraryApiService;
import com.baijiayun.sikaole.module_library.contact.LibraryDetailContact;

public class LibraryDetailModel implements LibraryDetailContact.ILibraryDetailModel {

    @Override
    public Observable<Result<LibraryDetailBean>> getLibraryDetail(int id, String isLogin) {
        return HttpManager.getInstance().getService(LibraryApiService.class).getLibraryDetail(id,isLogin);
    }
}
