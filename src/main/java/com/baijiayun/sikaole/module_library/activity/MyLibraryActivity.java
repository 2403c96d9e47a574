/*
 * Lists the user's own library items. processLogic asks the presenter for the list. The presenter
 * reports loading, no network, empty, error or success through the view callbacks, and each
 * callback switches MultipleStatusView to the matching state. On success the items are appended to
 * the adapter. Tapping an item opens MyLibraryFileActivity with that item's name and files.
 */
package com.baijiayun.sikaole.module_library.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.adapter.MyLibraryAdapter;
import com.baijiayun.sikaole.module_library.bean.MyLibraryBean;
import com.baijiayun.sikaole.module_library.contact.MyLibraryContact;
import com.baijiayun.sikaole.module_library.presenter.MyLibraryPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/library/mylibrary")
public class MyLibraryActivity extends MvpActivity<MyLibraryContact.IMyLibraryPresenter> implements MyLibraryContact.IMyLibraryView {


    private TopBarView mTopBarView;
    private MultipleStatusView mMultipleStateView;
    private RecyclerView mRecyclerView;
    private MyLibraryAdapter mAdapter;

    @Override
    protected MyLibraryContact.IMyLibraryPresenter onCreatePresenter() {
        return new MyLibraryPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.library_activity_my_library);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mMultipleStateView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The content layout is set before recyclerView is looked up, because the list is expected
        // to come from basic_recycler_layout shown inside the status view.
        mMultipleStateView.setContentViewResId(R.layout.basic_recycler_layout);
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        mAdapter = new MyLibraryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Draws a 1dp divider between rows, inset 120 px on the left and 0 on the other sides.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(this, 1)
                .setLineWidthDp(1).setLinePaddingPx(120, 0, 0, 0)
                .setLineColor(ContextCompat.getColor(this, R.color.common_line_color)));
    }

    @Override
    protected void registerListener() {
        // Any action on the top bar, whatever its action code, goes back.
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MyLibraryBean>() {
            @Override
            public void onItemClick(int position, View itemView, MyLibraryBean myLibraryBean) {
                openLibraryFile(position, itemView, myLibraryBean);
            }

            public void openLibraryFile(int position, View itemView, MyLibraryBean myLibraryBean) {
                Intent intent = new Intent(MyLibraryActivity.this, MyLibraryFileActivity.class);
                intent.putExtra(MyLibraryFileActivity.EXTRA_NAME, myLibraryBean.getShop_name());
                // The cast needs getFiles to return an ArrayList at runtime, or it throws
                // ClassCastException. MyLibraryFileActivity reads this extra back with
                // getParcelableArrayListExtra under the same key.
                intent.putExtra(MyLibraryFileActivity.EXTRA_FILES, (ArrayList) myLibraryBean.getFiles());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts the load. The presenter answers through the show callbacks below.
        mPresenter.getMyLibrary();
    }

    @Override
    public void showLoadView() {
        mMultipleStateView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStateView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mMultipleStateView.showEmpty();
    }

    @Override
    public void showErrorData() {
        mMultipleStateView.showError();
    }

    @Override
    public void dataSuccess(List<MyLibraryBean> list) {
        mMultipleStateView.showContent();
        // Appends the list to the adapter's current items rather than replacing them.
        mAdapter.addAll(list);
    }

}
