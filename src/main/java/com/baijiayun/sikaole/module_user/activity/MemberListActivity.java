/*
 * Lists the membership plans passed in by the caller as the "memberlist" extra. Tapping a plan
 * opens MemberStoreActivity and hands the plan over as the "member" extra. The activity also
 * listens on RxBus for order messages, and a matching one replaces this screen with
 * MemberCenterActivity. The presenter is created but never called here; the list comes only from
 * the intent.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.adapter.MemberListAdapter;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberListContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.MemberListPresenter;

import java.util.ArrayList;

@Route(path = "/user/memberlist")
public class MemberListActivity extends MvpActivity<MemberListContract.IMemberListPresenter>
        implements MemberListContract.IMemberListView {

    private TopBarView mTopBarView;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mRecyclerView;
    private MemberListAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_member_list);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiplestatusview);
        // The content layout is set on the status view before the RecyclerView lookup that
        // follows, so keep this order.
        mMultipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTopBarView = (TopBarView) findViewById(R.id.topbarview);
        mAdapter = new MemberListAdapter(this);

        // Adds a 3dp divider between rows and 10dp of top and bottom padding. dp2px converts both
        // values to pixels for the device.
        RecyclerView.ItemDecoration itemDecoration = new CommonLineDividerDecoration(this, LinearLayout.VERTICAL).setLineWidthDp(3);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled, and it finishes the screen; every other action is
                // ignored.
                switch (action) {
                    case 2:
                        finish();
                        break;
                }
            }
        });

        mAdapter.setVipClickListener(new MemberListAdapter.OnVipClickListener() {
            @Override
            public void onVipClick(VipInfoBean item, int position) {
                Intent intent = new Intent(MemberListActivity.this, MemberStoreActivity.class);
                // The tapped VipInfoBean is sent as a Parcelable under "member", the key that
                // MemberStoreActivity.processLogic reads back.
                intent.putExtra("member", item);
                startActivity(intent);
            }
        });
        // Passes this activity and the RxOrderMessage class with the callback. Every message
        // received is cast and then checked in handleOrderMessage.
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleOrderMessage((RxOrderMessage) o);
            }

            public void handleOrderMessage(RxOrderMessage bean) throws Exception {
                // Only messages with action type 333 and shop type 5 trigger anything. The member
                // center is started before finish, so the user lands there rather than on the
                // previous screen.
                if (bean.getActionType() == 333 && bean.getShopType() == 5) {
                    startActivity(new Intent(MemberListActivity.this, MemberCenterActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Callers must supply the "memberlist" extra, because the list is handed to the adapter
        // exactly as read.
        ArrayList<VipInfoBean> list = getIntent().getParcelableArrayListExtra("memberlist");
        mAdapter.addAll(list);
    }

    @Override
    protected MemberListContract.IMemberListPresenter onCreatePresenter() {
        return new MemberListPresenter(this);
    }
}
