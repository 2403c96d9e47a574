/*
 * MVP contract for the library category pager: the model loads categories as ViewPager template
 * pages and fetches the items of one category, and the presenter requests the categories for the
 * view to show through that template.
 */
package com.baijiayun.sikaole.module_library.contact;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_library.bean.LibraryClassifyBean;
import com.baijiayun.sikaole.module_library.bean.LibraryItemBean;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public interface LibraryContact {

    interface ILibraryModel extends ViewPagerContract.ViewPagerModel<LibraryClassifyBean, ListResult<LibraryClassifyBean>> {
        /**
         * Takes only the category id and page number, so ordering and page size are left to the
         * implementing model.
         */
        Observable<ListItemResult<LibraryItemBean>> getLibraryList(int classifyId, int p);
    }

    interface ILibraryView extends ViewPagerContract.ViewPagerView<LibraryClassifyBean> {
    }

    abstract class ILibraryPresenter extends IBasePresenter<ILibraryView, ILibraryModel> {
        public abstract void getLibraryClassify();
    }
}
