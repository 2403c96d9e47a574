package com.baijiayun.sikaole.module_library.model;

import b.a.j;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_library.bean.LibraryDetailBean;
import com.baijiayun.sikaole.module_library.config.LibraryApiService;
import com.baijiayun.sikaole.module_library.contact.LibraryDetailContact;

public class LibraryDetailModel implements LibraryDetailContact.ILibraryDetailModel {

    @Override
    public j<Result<LibraryDetailBean>> getLibraryDetail(int id, String isLogin) {
        return HttpManager.getInstance().getService(LibraryApiService.class).getLibraryDetail(id,isLogin);
    }
}
