/*
 * A topic list tab built on the shared multi-refresh template. It supplies the topic item adapter,
 * the list style and the click handling, and hands the group id from its arguments to the
 * presenter. Instances are meant to come from newInstance, which stores the tab type and the group
 * id in the fragment arguments.
 */
package com.baijiayun.sikaole.module_community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_community.activity.TopicDetailActivity;
import com.baijiayun.sikaole.module_community.adapter.TopicItemAdapter;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;
import com.baijiayun.sikaole.module_community.contract.CommunityMainContract;
import com.baijiayun.sikaole.module_community.presenter.CommunityMainPresenter;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;

public class CommunityMainFragment extends MultiRefreshFragment<TopicInfoBean, CommunityMainContract.ICommunityMainPresenter> implements CommunityMainContract.ICommunityMainView {

    /**
     * The bundle keys "type" and "groupId" must match the keys read back later, and initView reads
     * "groupId".
     */
    public static CommunityMainFragment newInstance(int type,int groupId){
        CommunityMainFragment fragment = new CommunityMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected CommunityMainContract.ICommunityMainPresenter onCreatePresenter() {
        return new CommunityMainPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // getArguments() is non-null only when the fragment was built through newInstance. A
        // missing groupId falls back to 0.
        mPresenter.setGroupId(getArguments().getInt("groupId",0));
    }

    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Same vertical, non-reversed list with a 10dp divider as the other community tabs.
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL, false).setLineWidthDp(10));
    }

    @Override
    protected void onPageItemClick(int position, TopicInfoBean item) {
        Intent intent = new Intent(mActivity, TopicDetailActivity.class);
        // Opens topic detail with the item's id under the same extra key the hot tab uses.
        intent.putExtra("extra_topic_id", item.getId());
        startActivity(intent);
    }

    @Override
    public CommonRecyclerAdapter getRecyclerAdapter() {
        // A new adapter is built on each call.
        return new TopicItemAdapter(mActivity);
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    @Override
    public void dataSuccess(TopicHotBean bean) {
    }
}
