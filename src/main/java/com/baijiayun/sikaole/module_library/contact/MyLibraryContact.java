/*
 * MVP contract for the user's own library list: the model's Observable yields a ListResult,
 * dataSuccess receives the loaded items, and MultiStateView covers the view's other states.
 */
package com.baijiayun.sikaole.module_library.contact;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_library.bean.MyLibraryBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public interface MyLibraryContact {

    interface IMyLibraryModel extends BaseModel {
        Observable<ListResult<MyLibraryBean>> getMyLibrary();
    }

    interface IMyLibraryView extends MultiStateView {
        void dataSuccess(List<MyLibraryBean> data);
    }

    abstract class IMyLibraryPresenter extends IBasePresenter<IMyLibraryView, IMyLibraryModel> {
        public abstract void getMyLibrary();
    }
}
