/*
 * Hosts a pager of book lists, with one BooksListFragment page per classify the presenter returns,
 * titled by the classify's title and keyed by its id. Once the list arrives, the classify id from
 * the intent picks the starting page.
 */
package com.baijiayun.sikaole.module_books.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.fragment.BooksListFragment;
import com.baijiayun.sikaole.module_books.presenter.BooksListMainPresenter;

import java.util.List;

import www.baijiayun.module_common.template.viewpager.ViewPagerActivity;
import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

/**
 * describe: ${图书列表}
 */
public class BooksListMainActivity extends ViewPagerActivity<BookClassifyBean, BooksListMainPresenter> {

    public static final  String EXTRA_CLASSIFY = "extra_position";
    private int classifyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, e.g. when BooksMainActivity got position -10 and
        // skipped it.
        classifyId = getIntent().getIntExtra(EXTRA_CLASSIFY, 0);
    }

    @Override
    public void dataSuccess(List<BookClassifyBean> tList) {
        super.dataSuccess(tList);
        // Selects the first page whose classify id equals classifyId; if none matches, the current
        // page is not changed.
        for (int i = 0; i < tList.size(); i++) {
            if (classifyId == tList.get(i).getId()) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }


    @Override
    protected int getPageTitleRes() {
        return R.string.books_book_list;
    }

    @Override
    protected Class<? extends ViewPagerFragment> getFragmentClass() {
        return BooksListFragment.class;
    }

    @Override
    protected int getClassifyType(BookClassifyBean bookClassifyBean) {
        return bookClassifyBean.getId();
    }

    @Override
    public String getClassifyTitle(BookClassifyBean bookClassifyBean) {
        return bookClassifyBean.getTitle();
    }

    @Override
    protected BooksListMainPresenter onCreatePresenter() {
        return new BooksListMainPresenter(this);
    }
}
