/*
 * Shows one group's detail, which the caller passes in: initView builds a six-column grid list,
 * then processLogic reads the GroupDetailBean parcel from the intent, hands it to GroupInfoAdapter
 * and sets the top bar title to the group name. The order in onCreate matters, because
 * processLogic uses the adapter and top bar that initView creates.
 */
package com.baijiayun.sikaole.module_community.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.adapter.GroupInfoAdapter;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;

public class GroupInfoActivity extends BaseActivity {
    /**
     * Intent key under which callers must put a parcelable GroupDetailBean before starting this
     * screen.
     */
    public static final String EXTRA_GROUP_INFO = "group_info";
    private TopBarView topBarView;
    private RecyclerView recyclerView;
    private GroupInfoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(savedInstanceState);

        processLogic(savedInstanceState);

        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_group_info);

        topBarView = getViewById(R.id.top_bar_view);

        recyclerView = getViewById(R.id.recyclerView);
        // Six spans per row, laid out vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));

        adapter = new GroupInfoAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both the extra and its group info must be present, since the adapter and the title line
        // below use them directly.
        GroupDetailBean groupDetailBean = getIntent().getParcelableExtra(EXTRA_GROUP_INFO);

        adapter.setData(groupDetailBean);

        topBarView.getCenterTextView().setText(groupDetailBean.getGroup_info().getName());

    }
}
