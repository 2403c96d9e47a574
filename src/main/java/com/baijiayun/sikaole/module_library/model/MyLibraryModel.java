/*
 * Fetches the signed-in user's own library list from the HTTP service as an unsubscribed
 * Observable. The request takes no arguments, and its result is handled by the matching presenter.
 */
package com.baijiayun.sikaole.module_library.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_library.bean.MyLibraryBean;
import com.baijiayun.sikaole.module_library.config.LibraryApiService;
import com.baijiayun.sikaole.module_library.contact.MyLibraryContact;

import www.baijiayun.module_common.bean.ListResult;

public class MyLibraryModel implements MyLibraryContact.IMyLibraryModel {
    @Override
    public Observable<ListResult<MyLibraryBean>> getMyLibrary() {
        return HttpManager.getInstance().getService(LibraryApiService.class).getMyLibrary();
    }
}
