/*
 * Shows the signed-in user's learning records, or a login prompt when no user info is present.
 * initLoginView decides which of the two is visible and requests the list only for a signed-in
 * user. It runs when the view is built and again on login-related bus events. Tapping a record
 * opens a chapter screen for some course types and a course info screen for the rest. The top
 * bar's calendar action also requires login. The presenter answers through dataSuccess or the
 * status callbacks that drive the MultipleStatusView.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MyLearnRecordAdapter;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnContract;
import com.baijiayun.sikaole.module_main.mvp.presenter.MyLearnPresenter;
import com.baijiayun.sikaole.module_main.ui.LearnCalendarActivity;
import com.baijiayun.sikaole.module_main.ui.MainActivity;

import java.util.List;

public class MyLearnFragment extends MvpFragment<MyLearnPresenter> implements MyLearnContract.MyLearnView {

    /**
     * Request code used when the chapter route is opened through mActivity for a result.
     */
    public static final int REQ_CHAPTER = 21;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mRecyclerView;
    private MyLearnRecordAdapter mAdapter;
    private LinearLayout mNoLoginLayout;
    private TextView mLoginTxt;
    private TopBarView mTopBarView;
    //对应于空数据页面插入的TextView
    private TextView emptyTv;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_mylearn_layout);
        initView();
        registerListener();
    }

    @Override
    public void initView() {
        super.initView();
        mMultipleStatusView = getViewById(R.id.multiplestatusview);
        mNoLoginLayout = getViewById(R.id.no_login_layout);
        mLoginTxt = getViewById(R.id.login_txt);
        mTopBarView = getViewById(R.id.top_bar_view);
        // The recycler view looked up next comes from this content layout, so this call must come
        // first.
        mMultipleStatusView.setContentViewResId(R.layout.basic_recycler_layout);
        mRecyclerView = getViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Draws a 1dp white line between rows, inset 10dp on the left and right; the next line
        // adds 10dp of padding at the top and bottom.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, RecyclerView.VERTICAL, true)
                .setLineWidthDp(1)
                .setLineColor(ContextCompat.getColor(mActivity, R.color.white))
                .setLinePaddingDp(10, 0, 10, 0)
        );
        mRecyclerView.setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        mAdapter = new MyLearnRecordAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // Runs last because it may call the presenter and toggles views found above.
        initLoginView();
    }

    private void initLoginView() {
        // When logged in, it hides the prompt, shows the status view and requests the list.
        // Otherwise it shows the prompt and requests nothing, so a later login only loads data
        // when the bus handlers below call this method again.
        if (AppUserInfoHelper.getInstance().getUserInfo() != null) {
            mNoLoginLayout.setVisibility(View.GONE);
            mMultipleStatusView.setVisibility(View.VISIBLE);
            mPresenter.getLearnList();
        } else {
            mNoLoginLayout.setVisibility(View.VISIBLE);
            mMultipleStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 3 is handled, and checkLogin must pass before the calendar screen
                // opens.
                switch (action) {
                    case 3:
                        if (checkLogin()) {
                            startActivity(new Intent(mActivity, LearnCalendarActivity.class));
                        }
                        break;
                }
            }
        });


        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                // Message type 1002 and login types 99 and 1002 all rerun initLoginView, so the
                // visible layout follows the current user info.
                if (rxMessageBean.getMessageType() == 1002) {
                    initLoginView();
                }
            }
        });

        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer<RxOrderMessage>() {
            @Override
            public void accept(RxOrderMessage rxOrderMessage) {
                // Action type 333 reloads the list directly, without the login check.
                if (rxOrderMessage.getActionType() == 333) {
                    mPresenter.getLearnList();
                }
            }
        });

        RxBus.getInstanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                int loginType = rxLoginBean.getLoginType();
                if (loginType == 99 || loginType == 1002) {
                    initLoginView();
                }
            }
        });

        mLoginTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLogin();
            }
        });

        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MyLearnItemBean>() {
            @Override
            public void onItemClick(final int position, View view, final MyLearnItemBean data) {
                openItem(position, view, data);
            }

            private void openItem(final int position, View view, final MyLearnItemBean data) {
                // Course types 1, 8 and 5 open the chapter route for a result under REQ_CHAPTER;
                // every other type opens course info without one.
                int type = data.getCourse_type();
                if (type == 1 || type == 8 || type == 5) {
                    ARouter.getInstance().build("/course/chapter")
                            .withString("course_id", String.valueOf(data.getId()))
                            .navigation(mActivity, REQ_CHAPTER);
                } else {
                    ARouter.getInstance().build("/course/info")
                            .withString("course_id", String.valueOf(data.getId()))
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    protected MyLearnPresenter onCreatePresenter() {
        return new MyLearnPresenter(this);
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    public void showLoadView() {
        mMultipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStatusView.showNoNetwork();
    }


    @Override
    public void showNoData() {
        mMultipleStatusView.showEmpty();
        // The empty view's text is looked up after showEmpty on each call. It gets a new listener
        // that switches MainActivity to tab 1 with no bundle, and the cast requires a MainActivity
        // host.
        emptyTv = mMultipleStatusView.findViewById(R.id.tv_empty);
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).switchFragment(1, null);
            }
        });
    }

    @Override
    public void showErrorData() {
        mMultipleStatusView.showError();
    }

    @Override
    public void dataSuccess(List<MyLearnItemBean> data) {
        // Shows the list state before passing the records to the adapter.
        mMultipleStatusView.showContent();
        mAdapter.addAll(data, true);
    }

    /**
     * Reloads the list when called from outside the fragment, without the login check that
     * initLoginView makes.
     */
    public void refresh() {
        mPresenter.getLearnList();
    }
}
