/*
 * Backs the library pager screen. The shared ViewPager presenter template does the loading and tab
 * handling, and this class only supplies the model whose classify list becomes the tabs.
 */
package com.baijiayun.sikaole.module_library.presenter;

import com.baijiayun.sikaole.module_library.bean.LibraryClassifyBean;
import com.baijiayun.sikaole.module_library.model.LibraryModel;

import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public class LibraryPresenter extends ViewPagerContract.ViewPagerPresenter<LibraryClassifyBean, ListResult<LibraryClassifyBean>> {
    public LibraryPresenter(ViewPagerContract.ViewPagerView<LibraryClassifyBean> view) {
        super(view);
    }

    @Override
    public ViewPagerContract.ViewPagerModel<LibraryClassifyBean, ListResult<LibraryClassifyBean>> getViewPagerModel() {
        // A new LibraryModel is built on each call. It holds no state, so separate instances
        // behave the same.
        return new LibraryModel();
    }

}
