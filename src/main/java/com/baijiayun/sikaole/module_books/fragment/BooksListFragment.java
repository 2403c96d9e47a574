/*
 * Shows a refreshable list of books by filling in the hooks the shared multi-refresh fragment
 * declares: list styling, adapter, presenter and item-tap handling. A tap opens the book detail
 * screen for that item's id.
 */
package com.baijiayun.sikaole.module_books.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.activity.BooksDetailActivity;
import com.baijiayun.sikaole.module_books.adapter.BooksListAdapter;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.presenter.BooksListPresenter;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;

public class BooksListFragment extends MultiRefreshFragment<BookInfoBean, BooksListPresenter> {
    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The divider is 1dp wide in the common line colour, with 120dp as the first padding
        // argument and 0 for the other three.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, 1)
                .setLineWidthDp(1).setLinePaddingDp(120, 0, 0, 0)
                .setLineColor(ContextCompat.getColor(mActivity, R.color.common_line_color)));
    }

    @Override
    protected void onPageItemClick(int position, BookInfoBean item) {
        Intent intent=new Intent(mActivity, BooksDetailActivity.class);
        // The detail screen must read the id under the same extra_id key, so renaming only one
        // side breaks the hand-off.
        intent.putExtra("extra_id",item.getId());
        startActivity(intent);
    }

    @Override
    public CommonRecyclerAdapter getRecyclerAdapter() {
        // Builds a new adapter on each call.
        return new BooksListAdapter(mActivity);
    }

    @Override
    protected BooksListPresenter onCreatePresenter() {
        return new BooksListPresenter(this);
    }
}
