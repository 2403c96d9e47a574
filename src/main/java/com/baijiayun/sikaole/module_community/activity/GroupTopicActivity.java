/*
 * Shows one group's header (image, name, member and topic counts, join state and notice) above a
 * two-page pager of that group's topic lists. The group arrives as a parcelable GroupInfoBean
 * under EXTRA_GROUP_INFO. initView resolves the group id and builds the pager. processLogic then
 * asks the presenter for details, and the presenter answers through showGroupInfo,
 * updateGroupInfo, updateJoinTv, showUnJoinConfirm or startGroupInfoActivity. Clicks on join and
 * on the top bar are handed to the presenter, and leaving a group goes through a confirmation
 * dialog. initView must run before processLogic, because processLogic reads the groupInfo and
 * groupId that initView sets.
 */
package com.baijiayun.sikaole.module_community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.contract.GroupTopicContract;
import com.baijiayun.sikaole.module_community.fragment.CommunityMainFragment;
import com.baijiayun.sikaole.module_community.presenter.GroupTopicPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组 话题列表
 */
public class GroupTopicActivity extends MvpActivity<GroupTopicContract.AGroupTopicPresenter>
        implements GroupTopicContract.IGroupTopicView {

    /**
     * Page type codes whose values 1 and 2 match the literals passed to
     * CommunityMainFragment.newInstance in initView.
     */
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEW = 2;

    /**
     * Intent key read in initView and filled by MyGroupListActivity; startGroupInfoActivity reuses
     * the same literal for a GroupDetailBean.
     */
    public static final String EXTRA_GROUP_INFO = "group_info";
    private TopBarView topBarView;
    private ImageView groupIv, editIv;
    private TextView nameTv, peopleCountTv, topicCountTv, joinTv;
    private LinearLayout groupNoticeLayout;
    private TextView groupNoticeTv;
    private GroupInfoBean groupInfo;
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;


    /**
     * Resolved once in initView and shared by both topic pages and the detail request in
     * processLogic.
     */
    private int groupId;

    @Override
    protected GroupTopicContract.AGroupTopicPresenter onCreatePresenter() {
        return new GroupTopicPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_layout_activity_group_detail);
        // The extra is required: the next use of groupInfo dereferences it, so starting this
        // screen without it throws a NullPointerException.
        groupInfo = getIntent().getParcelableExtra(EXTRA_GROUP_INFO);
        topBarView = (TopBarView) getViewById(R.id.top_bar_view);
        groupIv = (ImageView) getViewById(R.id.iv_group);
        nameTv = (TextView) getViewById(R.id.tv_name);
        peopleCountTv = (TextView) getViewById(R.id.tv_people_count);
        topicCountTv = (TextView) getViewById(R.id.tv_topic_count);
        joinTv = (TextView) getViewById(R.id.tv_join);
        groupNoticeLayout = (LinearLayout) getViewById(R.id.ll_group_notice);
        groupNoticeTv = (TextView) getViewById(R.id.tv_group_notice);

        // A bean may carry its group either in id or in group_id, and an id of 0 falls back to
        // group_id. For example, id=0 and group_id=15 give 15, while id=8 gives 8 whatever
        // group_id holds.
        groupId = groupInfo.getId() == 0 ? groupInfo.getGroup_id() : groupInfo.getId();

        viewPager = (ViewPager) getViewById(R.id.view_pager);
        viewPagerIndicator = (ViewPagerIndicator) getViewById(R.id.view_pager_indicator);
        List<Fragment> fragments = new ArrayList<>();
        // Both pages show the same group, with type 1 first and type 2 second; the indicator below
        // opens on page 0, the type-1 list.
        fragments.add(CommunityMainFragment.newInstance(1, groupId));
        fragments.add(CommunityMainFragment.newInstance(2, groupId));

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPagerIndicator.setViewPager(viewPager, 0);
        editIv = (ImageView) getViewById(R.id.iv_edit);
    }


    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 goes back and action 4 asks the presenter to handle the member list;
                // any other action code is ignored.
                if (action == 2) {
                    onBackPressed();
                } else if (action == 4) {
                    mPresenter.handleAllUserClick();
                }
            }
        });

        joinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns false, the presenter is never reached.
                if (checkLogin()) {
                    mPresenter.handleJoinClick();
                }
            }
        });

        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    // The publish screen is started without extras, so it receives no group id
                    // from here.
                    startActivity(new Intent(GroupTopicActivity.this, TopicPublishActivity.class));
                }
            }
        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both the bean and the resolved id are passed, because the bean alone may hold the id in
        // either field.
        mPresenter.getGroupDetailInfo(groupInfo, groupId);
    }

    @Override
    public void showGroupInfo(GroupInfoBean groupInfoBean) {
        // Fills the whole header, while updateGroupInfo below refreshes only the join state and
        // the notice.
        GlideManager.getInstance().setCommonPhoto(groupIv, this, groupInfoBean.getImg());
        nameTv.setText(groupInfoBean.getName());
        peopleCountTv.setText(String.valueOf(groupInfoBean.getUser_count()));
        topicCountTv.setText(String.valueOf(groupInfoBean.getQuestion_count()));
        // Only is_group == 1 counts as joined; any other value shows the join button.
        updateJoinTv(groupInfoBean.getIs_group() == 1);
        groupNoticeTv.setText(groupInfoBean.getNotice());
    }

    @Override
    public void updateGroupInfo(GroupInfoBean info) {
        updateJoinTv(info.getIs_group() == 1);
        groupNoticeTv.setText(info.getNotice());

    }

    @Override
    public void startGroupInfoActivity(GroupDetailBean bean) {
        Intent intent = new Intent(this, GroupInfoActivity.class);
        // Same literal as EXTRA_GROUP_INFO, but here it carries a GroupDetailBean rather than a
        // GroupInfoBean.
        intent.putExtra("group_info", bean);
        startActivity(intent);
    }

    @Override
    public void updateJoinTv(boolean aBoolean) {
        // Joined shows the in-group text in content colour on an outline shape; not joined shows
        // the join text in white on a blue shape.
        if (aBoolean) {
            joinTv.setText(R.string.community_in_group);
            joinTv.setTextColor(ContextCompat.getColor(this, R.color.main_text_color_content));
            joinTv.setBackground(ContextCompat.getDrawable(this, R.drawable.common_shape_button_rect3_empty));
        } else {
            joinTv.setText(R.string.community_join_group);
            joinTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            joinTv.setBackground(ContextCompat.getDrawable(this, R.drawable.common_shape_button_rect3_blue));
        }
    }

    @Override
    public void showUnJoinConfirm(final GroupInfoBean bean) {
        final CommonMDDialog dialog = BJYDialogFactory.buildMDDialog(this);
        dialog.setTitleTxt(R.string.common_tip).setContentTxt(R.string.community_unjoin_tip).setNegativeTxt(R.string.common_cancel)
                .setPositiveTxt(R.string.common_confirm);
        dialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
            @Override
            public void positiveClick() {
                // Only the positive button reaches the presenter, and it hands the same bean on to
                // mPresenter.join after closing the dialog.
                dialog.dismiss();
                mPresenter.join(bean);

            }
        });
        dialog.show();
    }
}
