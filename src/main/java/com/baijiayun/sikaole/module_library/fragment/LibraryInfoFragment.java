/*
 * Shows a library's attached files in a vertical list and lets the user download or open each one.
 * newInstance puts the files and a bought flag into the fragment arguments, and initView reads
 * them back. A tap must pass a login check and a purchase check before the file goes to the shared
 * LibraryManager. That manager's callback toggles the loading dialog, shows toasts and marks the
 * row as downloaded. Destroying the view unregisters the manager from Aria.
 */
package com.baijiayun.sikaole.module_library.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.fragment.LazyFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.activity.LibraryDetailActivity;
import com.baijiayun.sikaole.module_library.adapter.LibraryInfoAdapter;
import com.baijiayun.sikaole.module_library.bean.LibraryFileBean;
import com.baijiayun.sikaole.module_library.manager.LibraryManager;
import com.baijiayun.sikaole.module_library.manager.LibraryOpenCallBack;

import java.util.ArrayList;
import java.util.List;

public class LibraryInfoFragment extends LazyFragment {

    private RecyclerView mRecyclerView;
    private LibraryInfoAdapter mAdapter;

    public static Fragment newInstance(List<LibraryFileBean> libraryFileBeans, boolean isBuy) {
        LibraryInfoFragment fragment = new LibraryInfoFragment();
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be an ArrayList of Parcelable items, otherwise it
        // throws ClassCastException.
        bundle.putParcelableArrayList("files", (ArrayList<? extends Parcelable>) libraryFileBeans);
        bundle.putBoolean("isBuy", isBuy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.basic_recycler_layout);
        // initView runs after setContentView because getViewById looks up views in that layout.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = getViewById(R.id.recyclerView);
        mAdapter = new LibraryInfoAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter.addAllItems(getArguments().getParcelableArrayList("files"));
        mAdapter.setDownloadClickListener((position, item) -> {
            if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                jumpToLogin();
                return;
            }
            // Download is allowed when either the flag given at creation or the host activity's
            // checkBuy() reports a purchase; the host must be a LibraryDetailActivity for the cast
            // to succeed.
            if (!getArguments().getBoolean("isBuy", false) && !((LibraryDetailActivity) mActivity).checkBuy()) {
                showToastMsg(R.string.common_buy_tip);
                return;
            }
            // The file is stored under its library id, so same-named files from different
            // libraries do not collide.
            LibraryManager.getInstance().openLibrary(item.getFile_path(), item.getFile_name(), item.getLibrary_id(), mActivity, new LibraryOpenCallBack() {
                @Override
                public void onLibraryDownloadBegin() {
                    showLoadV("正在下载...");
                }

                @Override
                public void onLibraryDownloadUpdate(int progress) {

                }

                @Override
                public void onDownloadComplete(String filePath) {
                    closeLoadV();
                    showToastMsg("下载完成");
                    // position is the tapped row captured by the click lambda, so only that row is
                    // updated.
                    mAdapter.downloadFinish(position);
                }

                @Override
                public void onLibraryDownLoadError(Exception e) {
                    closeLoadV();
                    showToastMsg("下载失败");
                }

                @Override
                public void onLibraryReady(String filePath) {
                    // Reached when the file is already on disk, just before LibraryManager opens
                    // it.
                    closeLoadV();
                }
            });
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Removes the shared manager's Aria registration; the next download started through
        // openLibrary registers it again.
        LibraryManager.unregisterCallback(this);
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }
}
