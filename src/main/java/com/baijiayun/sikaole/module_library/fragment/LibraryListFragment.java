/*
 * Paged, refreshable list of library items built on the MultiRefreshFragment template. This class
 * supplies the grid layout, adapter and presenter, and turns an item tap into opening that item's
 * detail screen.
 */
package com.baijiayun.sikaole.module_library.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.activity.LibraryDetailActivity;
import com.baijiayun.sikaole.module_library.adapter.LibraryListAdapter;
import com.baijiayun.sikaole.module_library.bean.LibraryItemBean;
import com.baijiayun.sikaole.module_library.presenter.LibraryListPresenter;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;

public class LibraryListFragment extends MultiRefreshFragment<LibraryItemBean, LibraryListPresenter> {

    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        // Three equal columns scrolling vertically, on a white background.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false));
        recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
    }

    @Override
    protected void onPageItemClick(int position, LibraryItemBean item) {
        Intent intent = new Intent(mActivity, LibraryDetailActivity.class);
        // The item id travels under the extra_library_id key.
        intent.putExtra("extra_library_id", item.getId());
        startActivity(intent);
    }

    @Override
    public CommonRecyclerAdapter<LibraryItemBean, ?> getRecyclerAdapter() {
        return new LibraryListAdapter(mActivity);
    }

    @Override
    protected LibraryListPresenter onCreatePresenter() {
        // The presenter receives this fragment as its view, so loaded pages flow back into the
        // template's list.
        return new LibraryListPresenter(this);
    }
}
