/*
 * Feeds the shared multi-refresh list template with library items. The template supplies paging
 * and the list type, and this presenter only maps those onto a LibraryModel request.
 */
package com.baijiayun.sikaole.module_library.presenter;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_library.bean.LibraryItemBean;
import com.baijiayun.sikaole.module_library.model.LibraryModel;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;

public class LibraryListPresenter extends MultiRefreshPresenter<LibraryItemBean, ListItemResult<LibraryItemBean>, MultiRefreshView<LibraryItemBean>, LibraryModel> {
    public LibraryListPresenter(MultiRefreshView<LibraryItemBean> view) {
        super(view);
        mModel = new LibraryModel();
    }

    @Override
    public Observable<ListItemResult<LibraryItemBean>> getListObservable(int page, int type) {
        // The template's type is used as the classify id, so each tab's list is filtered by its
        // classify. The page passes through unchanged.
        return mModel.getLibraryList(type, page);
    }


}
