/*
 * Shows the files of one owned library item. It reads the title and the LibraryFileBean list from
 * the intent extras set by MyLibraryActivity. The name goes into the top bar, and a
 * LibraryInfoFragment holding the files is placed in fl_container. onCreate calls initView,
 * processLogic and registerListener in that order.
 */
package com.baijiayun.sikaole.module_library.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.bean.LibraryFileBean;
import com.baijiayun.sikaole.module_library.fragment.LibraryInfoFragment;

import java.util.ArrayList;

/**
 * 我的文库文件Activity
 */
public class MyLibraryFileActivity extends BaseActivity implements BaseView {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_FILES = "files";


    private TopBarView mTopBarView;

    /**
     * initView must run first, because processLogic and registerListener both use mTopBarView,
     * which is null until initView assigns it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        processLogic(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.library_activity_my_library_file);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra(EXTRA_NAME);
        mTopBarView.getCenterTextView().setText(name);
        // The list is whatever was put under EXTRA_FILES; a missing extra gives null here, which
        // is handed straight to the fragment.
        ArrayList<LibraryFileBean> files = getIntent().getParcelableArrayListExtra(EXTRA_FILES);
        // Passes true as the bought flag, since this screen is reached only from the user's own
        // items.
        if (savedInstanceState == null) {
            Fragment fragment = LibraryInfoFragment.newInstance(files, true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

}
