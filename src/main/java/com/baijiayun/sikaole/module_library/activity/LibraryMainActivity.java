/*
 * Library home screen built on the ViewPagerActivity template. LibraryPresenter supplies
 * LibraryClassifyBean categories. For each category, the template takes the tab title from
 * getClassifyTitle and the type from getClassifyType, and opens a LibraryListFragment page.
 */
package com.baijiayun.sikaole.module_library.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.bean.LibraryClassifyBean;
import com.baijiayun.sikaole.module_library.contact.LibraryContact;
import com.baijiayun.sikaole.module_library.fragment.LibraryListFragment;
import com.baijiayun.sikaole.module_library.presenter.LibraryPresenter;

import www.baijiayun.module_common.template.viewpager.ViewPagerActivity;
import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

/**
 * 文库列表首页
 */
@Route(path = "/library/main")
public class LibraryMainActivity extends ViewPagerActivity<LibraryClassifyBean, LibraryPresenter>
        implements LibraryContact.ILibraryView {

    @Override
    protected int getPageTitleRes() {
        return R.string.library_library;
    }

    @Override
    public String getClassifyTitle(LibraryClassifyBean libraryClassifyBean) {
        return libraryClassifyBean.getTitle();
    }

    @Override
    protected Class<? extends ViewPagerFragment> getFragmentClass() {
        return LibraryListFragment.class;
    }

    /**
     * The category id becomes the type handed to each page, so pages are told apart by id, not by
     * title.
     */
    @Override
    protected int getClassifyType(LibraryClassifyBean libraryClassifyBean) {
        return libraryClassifyBean.getId();
    }

    @Override
    protected LibraryPresenter onCreatePresenter() {
        return new LibraryPresenter(this);
    }

}
