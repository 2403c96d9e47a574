/*
 * Builds the home screen: a two-column grid filled from MainItemPresenter, a top bar that fades in
 * as the list scrolls, and click handlers that open other screens. onCreateViewLazy inflates the
 * layout, wires the listeners, then asks the presenter for the home data. The presenter answers
 * through SuccessIndexData or one of the show callbacks. Those callbacks share the error text and
 * the refresh layout. Pull-to-refresh stays off until a first load succeeds. Clicks from the
 * adapter become route paths or a tab switch on MainActivity.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.utils.ColorUtil;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.ToActivityUtil;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MainAdapter;
import com.baijiayun.sikaole.module_main.bean.IndexBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MainItemContact;
import com.baijiayun.sikaole.module_main.mvp.presenter.MainItemPresenter;
import com.baijiayun.sikaole.module_main.ui.CourseSearchActivity;
import com.baijiayun.sikaole.module_main.ui.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import www.baijiayun.module_common.bean.BannerBean;
import www.baijiayun.module_common.util.BannerNavigator;

public class MainFragment extends MvpFragment<MainItemPresenter> implements MainItemContact.IMainItemView {
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mErrorTxt;

    private RelativeLayout mTopBarLayout;
    private LinearLayout mSearchLayout;
    private ImageView mNoticeImg;
    private MainAdapter mAdapter;

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected MainItemPresenter onCreatePresenter() {
        return new MainItemPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The order matters: initView needs the inflated layout, and registerListener attaches to
        // views and to the adapter that initView creates. The data request comes last so its
        // callbacks find every field set.
        setContentView(R.layout.main_fragment_layout);
        initView();
        registerListener();
        mPresenter.getHomePageData();
    }

    @Override
    public void initView() {
        super.initView();
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(getActivity(), swipeRefreshLayout);
        // Both pulls start disabled; SuccessIndexData turns refresh on, so pull-to-refresh is only
        // offered after the page has loaded once.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setEnableRefresh(false);

        mTopBarLayout = findViewById(R.id.top_bar_layout);
        mSearchLayout = findViewById(R.id.search_layout);

        mAdapter = new MainAdapter(getActivity());
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mErrorTxt = findViewById(R.id.error_txt);

        mNoticeImg = findViewById(R.id.notice_img);
    }

    @Override
    public void SuccessIndexData(IndexBean indexBean) {
        // Hides any earlier error text and ends a pull in progress before handing the whole
        // IndexBean to the adapter.
        mErrorTxt.setVisibility(View.GONE);
        swipeRefreshLayout.setEnableRefresh(true);
        swipeRefreshLayout.finishRefresh();
        mAdapter.setData(indexBean);
    }

    @Override
    public void showLoadView() {
        showLoadV("请稍等...");
    }

    @Override
    public void showNoNetWork() {
        // Each failure handler works the same way: it closes the loading dialog, shows its own
        // message and ends any pull in progress. It then replaces the error text's click listener
        // with one that shows the dialog and requests the home data again.
        hidLoadDiaLog();
        mErrorTxt.setVisibility(View.VISIBLE);
        mErrorTxt.setText("无网络");
        swipeRefreshLayout.finishRefresh();
        mErrorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadView();
                mPresenter.getHomePageData();
            }
        });
    }

    @Override
    public void showNoData() {
        // Same retry pattern as showNoNetWork, with the no-data message.
        hidLoadDiaLog();
        mErrorTxt.setVisibility(View.VISIBLE);
        mErrorTxt.setText("无数据");
        swipeRefreshLayout.finishRefresh();
        mErrorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadView();
                mPresenter.getHomePageData();
            }
        });
    }

    @Override
    public void showErrorData() {
        // Same retry pattern again, with the server-busy message.
        hidLoadDiaLog();
        mErrorTxt.setVisibility(View.VISIBLE);
        mErrorTxt.setText("服务器繁忙");
        swipeRefreshLayout.finishRefresh();
        mErrorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadView();
                mPresenter.getHomePageData();
            }
        });
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    protected void registerListener() {
        super.registerListener();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of every dy reported since the listener was added, not read from the
            // list's actual offset.
            int scrolledY = 0;
            // dp2px turns 150dp into pixels, so at a screen density of 2 the threshold is 300.
            int threshold = DensityUtil.dp2px(150); //控制变色的滑动阈值

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledY += dy;
                if (scrolledY <= 5) { //滑到顶部且完全隐藏
                    mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (scrolledY <= threshold) { //滑动中具有变色效果
                    // Blends from transparent to main_bg by scrolledY / threshold. With a
                    // threshold of 300, a scrolledY of 150 gives 0.5, a half-way color. At 300 it
                    // reaches main_bg, and the branch below keeps it there.
                    mTopBarLayout.setBackgroundColor(ColorUtil.evaluate((float) scrolledY / threshold, getResources().getColor(R.color.transparent), getResources().getColor(R.color.main_bg)));
                } else {
                    mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the whole page, and the same success and failure callbacks end
                // the pull through finishRefresh.
                mPresenter.getHomePageData();
            }
        });

        mNoticeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without user info the user is sent to login, and the return keeps the notice
                // route from opening.
                if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    jumpToLogin();
                    return;
                }
                ARouter.getInstance().build("/public/notice").navigation();
            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToActivityUtil.newInsance().toNextActivity(getActivity(), CourseSearchActivity.class);
            }
        });

        mAdapter.setOnMoreClickListener(new MainAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int type) {
                // Types -1 and 7 each open their own route. Any other type switches MainActivity
                // to tab 1 and passes the type as extra_course_type; the cast requires the host
                // activity to be MainActivity.
                if (type == -1) {
                    ARouter.getInstance().build("/public/newslist").navigation();
                } else if (type == 7) {
                    ARouter.getInstance().build("/course/facelist").navigation();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_course_type", type);
                    ((MainActivity) getActivity()).switchFragment(1, bundle);
                }
            }
        });


        mAdapter.setOnCourseClickListener(new MainAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int position, int course_id) {
                // The numeric course id is passed to the course info route as a string.
                ARouter.getInstance().build("/course/info").withString("course_id", String.valueOf(course_id)).navigation();
            }
        });
        mAdapter.setOnBannerClickListener(new MainAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(BannerBean bannerBean) {
                BannerNavigator.handleBannerClick(bannerBean, mActivity);
            }
        });
        mAdapter.setOnSubjectClickListener(new MainAdapter.OnSubjectClickListener() {
            @Override
            public void onCourseClick(int id, String name) {
                // Opens the subject list with type fixed at 1 and passes the subject id as a
                // string together with its name.
                ARouter.getInstance().build("/course/subjectlist")
                        .withInt("type", 1)
                        .withString("subject_id", String.valueOf(id))
                        .withString("subject_name", name)
                        .navigation();
            }
        });
        mAdapter.setOnNewsClickListener(new MainAdapter.OnNewsClickListener() {
            @Override
            public void onNewsClick(int id) {
                ARouter.getInstance().build("/public/news").withString("news_id", String.valueOf(id)).navigation();
            }
        });

        mAdapter.setOnEntryClickListener(new MainAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(int position) {
                // Each position from 0 to 3 selects one route path.
                String path = "";
                switch (position) {
                    case 0:
                        path = "/library/main";
                        break;
                    case 1:
                        path = "/books/main";
                        break;
                    case 2:
                        path = "/teacher/teacherlist";
                        break;
                    case 3:
                        path = "/community/main";
                        break;
                }
                ARouter.getInstance().build(path).navigation();
            }
        });

        // Registered with this fragment as the subscriber key. Only messages of type 3301 are
        // handled. An extras value of "1" selects the new-notice icon, and any other value, null
        // included, selects the plain icon.
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                if (rxMessageBean.getMessageType() == 3301) {
                    int flag = "1".equals(rxMessageBean.getExtras()) ? R.drawable.main_news_new_icon : R.drawable.main_news_icon;
                    mNoticeImg.setImageResource(flag);
                }
            }
        });
    }
}
