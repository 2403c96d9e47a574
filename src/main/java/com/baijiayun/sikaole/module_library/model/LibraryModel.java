/*
 * Supplies the two network calls behind the library screens: the classify (category) list that
 * builds the pager tabs, and one page of items within a chosen classify. Each call returns a cold
 * Observable from the shared HTTP service.
 */
package com.baijiayun.sikaole.module_library.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_library.bean.LibraryClassifyBean;
import com.baijiayun.sikaole.module_library.bean.LibraryItemBean;
import com.baijiayun.sikaole.module_library.config.LibraryApiService;
import com.baijiayun.sikaole.module_library.contact.LibraryContact;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

public class LibraryModel implements LibraryContact.ILibraryModel {

    @Override
    public Observable<ListItemResult<LibraryItemBean>> getLibraryList(int classifyId, int page) {
        // The service is always given the fixed string "0" and the fixed number 10 after the page.
        // Only the classify id and the page vary between calls.
        return HttpManager.getInstance().getService(LibraryApiService.class).getLibraryList(classifyId,page,"0",10);
    }

    @Override
    public Observable<ListResult<LibraryClassifyBean>> getClassify() {
        return HttpManager.getInstance().getService(LibraryApiService.class).getLibraryClassify();
    }
}
