/*
 * Inflates a fixed layout whose only wired control is the top bar, and any top-bar action backs
 * out. processLogic is empty, so nothing is loaded.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;

@Route(path = "/user/memberempty")
public class MemberEmptyActivity extends BaseActivity {
    private TopBarView mTopBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs the three hooks itself after super. registerListener must come after initView,
        // because it uses mTopBarView.
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        processLogic(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_member_empty);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Both action and extra are ignored, so every top-bar event leads to
                // onBackPressed.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
