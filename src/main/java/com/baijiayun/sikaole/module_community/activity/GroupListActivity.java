/*
 * Lists community groups and lets the user open, join or un-join them. GroupListPresenter, created
 * in onCreatePresenter, loads the list in processLogic and reports back through the status methods
 * and dataSuccess. A row click opens GroupTopicActivity, and the join button goes to the
 * presenter's handleJoinGroup. The presenter can call showUnJoinConfirm, whose confirm button
 * calls join, and can redraw a row through updateGroupItem. Once the activity has paused, a
 * CommunityMessageBean posted on RxBus reloads the list whenever the screen is not in front.
 */
package com.baijiayun.sikaole.module_community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.adapter.GroupListAdapter;
import com.baijiayun.sikaole.module_community.bean.CommunityMessageBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.contract.GroupListContract;
import com.baijiayun.sikaole.module_community.presenter.GroupListPresenter;

import java.util.List;

public class GroupListActivity extends MvpActivity<GroupListContract.AGroupListPresenter>
        implements GroupListContract.IGroupListView {

    /**
     * Switches around the list between loading, empty, error, no-network and content states.
     */
    private MultipleStatusView multipleStatusView;
    private RecyclerView recyclerView;
    private TopBarView topBarView;
    private GroupListAdapter adapter;

    @Override
    protected GroupListContract.AGroupListPresenter onCreatePresenter() {
        return new GroupListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_group_list);

        topBarView = getViewById(R.id.top_bar_view);

        multipleStatusView = getViewById(R.id.multiplestatusview);
        // The content layout is set before recyclerView is looked up below.
        multipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);

        recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Draws a divider between rows with a 1 dp line width, the common line color and padding
        // values 10, 0, 10, 0.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(this, RecyclerView.VERTICAL)
                .setLineWidthDp(1)
                .setLineColor(ContextCompat.getColor(this, R.color.common_line_color))
                .setLinePaddingDp(10, 0, 10, 0));
        adapter = new GroupListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // action 2 goes back, action 3 opens the user's own groups
                if (action == 2) {
                    onBackPressed();
                } else if (action == 3) {
                    startActivity(new Intent(GroupListActivity.this, MyGroupListActivity.class));
                }
            }
        });
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<GroupInfoBean>() {
            @Override
            public void onItemClick(int position, View view, GroupInfoBean groupInfoBean) {
                openTopic(position, view, groupInfoBean);
            }

            public void openTopic(int position, View view, GroupInfoBean groupInfoBean) {
                Intent intent = new Intent(GroupListActivity.this, GroupTopicActivity.class);
                // The key is the literal "group_info", the same string as
                // GroupInfoActivity.EXTRA_GROUP_INFO. GroupTopicActivity must read it under that
                // key.
                intent.putExtra("group_info", groupInfoBean);
                startActivity(intent);
            }
        });
        adapter.setOnJoinListener(new GroupListAdapter.OnJoinListener() {
            @Override
            public void onJoinClick(int position, GroupInfoBean groupInfoBean) {
                // The row position and bean go to the presenter unchanged.
                mPresenter.handleJoinGroup(position, groupInfoBean);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registers the subscription on each onPause rather than at creation, keyed to this
        // activity.
        RxBus.getInstanceBus().registerRxBus(this, CommunityMessageBean.class, new Consumer<CommunityMessageBean>() {
            @Override
            public void accept(CommunityMessageBean o) throws Exception {
                // Reloads only while isFront() returns false; a message that arrives while the
                // screen is in front causes no reload here.
                if (!isFront())
                    mPresenter.getGroupList();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first load runs once per creation, after initView has built the adapter it fills.
        mPresenter.getGroupList();
    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void dataSuccess(List<GroupInfoBean> groupInfoBeans) {
        multipleStatusView.showContent();
        // Shows the content state first, then passes the whole list to the adapter with true as
        // the second argument.
        adapter.addAll(groupInfoBeans, true);
    }

    @Override
    public void showUnJoinConfirm(int position, GroupInfoBean groupInfoBean) {
        // A new dialog is built on each call; mdDialog is effectively final, so the listener below
        // can dismiss it.
        CommonMDDialog mdDialog = BJYDialogFactory.buildMDDialog(this)
                .setTitleTxt(R.string.common_tip)
                .setContentTxt(R.string.community_unjoin_tip)
                .setNegativeTxt(R.string.common_cancel)
                .setPositiveTxt(R.string.common_confirm);
        mdDialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
            @Override
            public void positiveClick() {
                // Dismisses the dialog before calling join with the same position and bean. No
                // negative listener is set here, so cancelling never reaches the presenter.
                mdDialog.dismiss();
                mPresenter.join(position, groupInfoBean);
            }
        });
        mdDialog.show();
    }

    @Override
    public void updateGroupItem(int position, GroupInfoBean itemData) {
        // itemData is not written into the adapter; the row is redrawn from whatever the adapter
        // already holds at position, so the caller must have updated that bean in place.
        adapter.notifyItemChanged(position);
    }
}
