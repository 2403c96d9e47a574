/*
 * Shows the books home page. processLogic asks the presenter for home data, and its show*
 * callbacks switch MultipleStatusView between loading, no network, empty, error and content; the
 * content case hands the BookHomeBean to BooksHomeAdapter. Taps are routed by listeners: a book
 * opens BooksDetailActivity with its id, the search bar opens BooksSearchActivity, and a classify
 * opens BooksListMainActivity.
 */
package com.baijiayun.sikaole.module_books.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.adapter.BooksHomeAdapter;
import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.bean.BookHomeBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.contact.BooksMainContact;
import com.baijiayun.sikaole.module_books.presenter.BooksMainPresenter;

import java.util.List;

/**
 * describe: ${图书首页}
 */
@Route(path = "/books/main")
public class BooksMainActivity extends MvpActivity<BooksMainContact.IBooksMainPresenter> implements BooksMainContact.IBooksMainView {

    private LinearLayout mSearchLayout;
    private RecyclerView mRecyclerView;
    private MultipleStatusView mMultipleStatusView;
    private BooksHomeAdapter mAdapter;
    private TopBarView mTopBarView;

    @Override
    protected BooksMainContact.IBooksMainPresenter onCreatePresenter() {
        return new BooksMainPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.books_activity_books_main);
        mMultipleStatusView = getViewById(R.id.multiplestatusview);
        // Set right after lookup, before processLogic asks the presenter for data.
        mMultipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        mRecyclerView = getViewById(R.id.recyclerView);
        mSearchLayout = getViewById(R.id.search_layout);
        mTopBarView = getViewById(R.id.topbarview);
        // The adapter must exist here, since registerListener attaches its click listeners to it.
        mAdapter = new BooksHomeAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListener() {
        // Every top-bar action, whatever its type, just goes back.
        mTopBarView.setListener((view, action, extra) -> onBackPressed());
        mAdapter.setBookClickListener(bookInfoBean -> {
            Intent intent = new Intent(BooksMainActivity.this, BooksDetailActivity.class);
            intent.putExtra(BooksDetailActivity.EXTRA_ID, bookInfoBean.getId());
            startActivity(intent);
        });
        mSearchLayout.setOnClickListener(v -> startActivity(new Intent(BooksMainActivity.this, BooksSearchActivity.class)));
        // The clicked value travels as EXTRA_CLASSIFY and is matched against classify ids in
        // BooksListMainActivity.dataSuccess; for -10 no extra is added, so that screen falls back
        // to id 0.
        mAdapter.setClassifyClickListener((position, title, beans) -> {
            Intent intent = new Intent(this, BooksListMainActivity.class);
            if (position != -10) {
                intent.putExtra(BooksListMainActivity.EXTRA_CLASSIFY, position);
            }
            startActivity(intent);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.getBookHomeData();
    }

    @Override
    public void showLoadView() {
        mMultipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mMultipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        mMultipleStatusView.showError();
    }

    @Override
    public void showContent(BookHomeBean bookHomeBean) {
        // Content is shown first, then the adapter receives the whole home bean in one call.
        mMultipleStatusView.showContent();
        mAdapter.setData(bookHomeBean);
    }
}
