/*
 * Calendar screen that hosts one MyLearnLiveFragment in its fl_container and wires the top bar so
 * that one of its actions acts as back. onCreate calls the BaseActivity setup hooks itself, in a
 * fixed order.
 */
package com.baijiayun.sikaole.module_main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.fragment.MyLearnLiveFragment;

/**
 * 日历界面
 */
public class LearnCalendarActivity extends BaseActivity {
    private TopBarView mTopBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before registerListener, because the listener is attached to
        // mTopBarView, which is only looked up in initView.
        initView(savedInstanceState);
        processLogic(savedInstanceState);
        registerListener();

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.main_activity_learn_calendar);
        mTopBarView = getViewById(R.id.top_bar_view);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, new MyLearnLiveFragment())
            .commit();
        }
    }

    @Override
    protected void registerListener() {
            mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String tag) {
                    // Only action value 2 is handled, and it maps to the normal back behaviour;
                    // all other top bar actions are ignored.
                    if (action == 2) {
                        onBackPressed();
                    }
                }
            });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
