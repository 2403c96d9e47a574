/*
 * Lists the user's groups in a divided vertical list inside a status view that switches among
 * loading, no-network, empty, error and content states as the presenter reports. processLogic
 * loads the list through the presenter, and dataSuccess fills the adapter. Tapping a row opens
 * GroupTopicActivity for that group. Tapping a row's join control goes to handleUnJoinGroup; its
 * confirmation dialog calls cancelJoin, and updateGroupItem then drops the row, showing the empty
 * state once none remain. Community messages posted on RxBus reload the list only while this
 * screen is not in front.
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
import com.baijiayun.sikaole.module_community.contract.MyGroupListContract;
import com.baijiayun.sikaole.module_community.presenter.MyGroupListPresenter;

import java.util.List;

public class MyGroupListActivity extends MvpActivity<MyGroupListContract.AMyGroupListPresenter>
        implements MyGroupListContract.IMyGroupListView {
    private TopBarView topBarView;
    private RecyclerView recyclerView;
    private GroupListAdapter adapter;
    private MultipleStatusView multipleStatusView;

    @Override
    protected MyGroupListContract.AMyGroupListPresenter onCreatePresenter() {
        return new MyGroupListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_group_list);
        topBarView = (TopBarView) getViewById(R.id.top_bar_view);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);
        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // One-dp divider lines inset 10dp on the left and right.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(this, RecyclerView.VERTICAL)
                .setLineWidthDp(1)
                .setLineColor(ContextCompat.getColor(this, R.color.common_line_color))
                .setLinePaddingDp(10, 0, 10, 0));
        adapter = new GroupListAdapter(this);
        adapter.setAllIn(true);
        recyclerView.setAdapter(adapter);
        // Blanks the top bar's right text and sets the title to the "my group" string.
        topBarView.getRightTextView().setText("");
        topBarView.getCenterTextView().setText(R.string.community_my_group);
    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<GroupInfoBean>() {
            @Override
            public void onItemClick(int position, View view, GroupInfoBean groupInfoBean) {
                openGroupTopic(position, view, groupInfoBean);
            }

            public void openGroupTopic(int position, View view, GroupInfoBean groupInfoBean) {
                //跳转到某个群的话题列表页
                Intent intent = new Intent(MyGroupListActivity.this, GroupTopicActivity.class);
                // Passes the tapped bean under the key GroupTopicActivity requires; that screen
                // dereferences it without a null check.
                intent.putExtra(GroupTopicActivity.EXTRA_GROUP_INFO, groupInfoBean);
                startActivity(intent);
            }
        });

        //接收社区消息
        RxBus.getInstanceBus().registerRxBus(this, CommunityMessageBean.class,
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Registration is for CommunityMessageBean, so the cast matches what the
                        // bus delivers for this subscription.
                        handleMessage((CommunityMessageBean) o);
                    }

                    // The message's contents are never read; any community message only decides
                    // whether to reload.
                    public void handleMessage(CommunityMessageBean bean) throws Exception {
                        //不在前台时才重新拉取数据
                        if (!MyGroupListActivity.this.isFront()) {
                            mPresenter.getGroupList();
                        }

                    }
                });


        adapter.setOnJoinListener(new GroupListAdapter.OnJoinListener() {
            @Override
            public void onJoinClick(int position, GroupInfoBean bean) {
                // The position travels with the bean so the presenter can return both to
                // showUnJoinConfirm and then to cancelJoin.
                mPresenter.handleUnJoinGroup(position, bean);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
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
    public void dataSuccess(List<GroupInfoBean> infoBeans) {
        multipleStatusView.showContent();
        // Every successful load ends here, including reloads triggered by community messages.
        adapter.addAll(infoBeans, true);
    }

    @Override
    public void showUnJoinConfirm(final int position, final GroupInfoBean bean) {
        final CommonMDDialog dialog = BJYDialogFactory.buildMDDialog(this);
        dialog.setTitleTxt(R.string.common_tip)
                .setContentTxt(R.string.community_unjoin_tip)
                .setNegativeTxt(R.string.common_cancel)
                .setPositiveTxt(R.string.common_confirm);
        dialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
            @Override
            public void positiveClick() {
                dialog.dismiss();
                // position and bean are final so this callback can hand them to the presenter
                // after the dialog closes.
                mPresenter.cancelJoin(position, bean);
            }
        });
        dialog.show();
    }

    @Override
    public void updateGroupItem(GroupInfoBean bean) {
        // The row is removed by bean rather than by position. After the last one goes, the empty
        // state is shown instead of a blank list.
        adapter.removeItem(bean);
        if (adapter.getItemCount() == 0) {
            multipleStatusView.showEmpty();
        }
    }
}
