/*
 * Fits the shared SearchActivity template to books. It supplies the list style, the
 * BooksListAdapter rows, the presenter that runs book searches and the getSPFileName/getSPName
 * value, and it opens the detail screen for a tapped result.
 */
package com.baijiayun.sikaole.module_books.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.adapter.BooksListAdapter;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.presenter.BooksSearchPresenter;

import www.baijiayun.module_common.template.search.SearchActivity;
import www.baijiayun.module_common.template.search.SearchContract;

/**
 * describe: ${图书搜索框}
 *
 */
public class BooksSearchActivity extends SearchActivity<BookInfoBean> {

    @Override
    protected void initRecyclerStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Dividers are 1 dp lines indented 120 px from the left, in the common line color, over a
        // white list background.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(this, 1)
                .setLineWidthDp(1).setLinePaddingPx(120, 0, 0, 0)
                .setLineColor(ContextCompat.getColor(this, R.color.common_line_color)));
    }


    @Override
    protected String getSPFileName() {
        return "book_search";
    }

    @Override
    protected CommonRecyclerAdapter getAdapter() {
        return new BooksListAdapter(this);
    }

    @Override
    protected SearchContract.SearchPresenter<BookInfoBean> onCreatePresenter() {
        return new BooksSearchPresenter(this);
    }

    /**
     * Returns the same "book_search" as getSPFileName, so both values the template asks for are
     * identical.
     */
    @Override
    protected String getSPName() {
        return getSPFileName();
    }

    @Override
    protected void onListItemClick(int position, BookInfoBean infoBean) {
        // Passes only the book id; BooksDetailActivity loads everything else through its
        // presenter.
        Intent intent = new Intent(this,BooksDetailActivity.class);
        intent.putExtra(BooksDetailActivity.EXTRA_ID, infoBean.getId());
        startActivity(intent);
    }
}
