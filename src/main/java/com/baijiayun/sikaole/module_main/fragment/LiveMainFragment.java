/*
 * Shows live sessions for a chosen calendar day and opens a live room or a playback for a tapped
 * entry. When the view is created lazily, it builds the calendar and list, requests today's list
 * with an empty category, and subscribes on RxBus for String events that change the category. The
 * date in currentPostDay and the category in currentPostClassfly are the state sent with every
 * list request. Each list result builds a fresh ArticleAdapter whose row callback asks the
 * presenter for a room token. SuccessBjyToken then opens the live room or the playback screen
 * depending on the token type.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.ArticleAdapter;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_main.bean.LiveMainListBean;
import com.baijiayun.sikaole.module_main.bean.LiveMianListData;
import com.baijiayun.sikaole.module_main.call.LiveMainCall;
import com.baijiayun.sikaole.module_main.mvp.contract.LiveMainContranct;
import com.baijiayun.sikaole.module_main.mvp.presenter.LiveMainPresenter;
import com.baijiayun.sikaole.module_main.view.GroupItemDecoration;
import com.baijiayun.sikaole.module_main.view.GroupRecyclerView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.Calendar;

public class LiveMainFragment extends MvpFragment<LiveMainPresenter> implements LiveMainContranct.LiveMainView, CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {

    /**
     * 日历组件
     */
    private CalendarView mCalendarView;
    private RelativeLayout mRelativeTool;
    private TextView mTextMonthDay;
    private CalendarLayout mCalendarLayout;
    /**
     * Creates the fragment without arguments; all of its state comes from the calendar and the
     * bus.
     */
    public static LiveMainFragment newInstance() {
        LiveMainFragment fragment = new LiveMainFragment();
        return fragment;
    }

    private MultipleStatusView multipleStatusView;
    private GroupRecyclerView mRecyclerView;
    private ImageView course_sx_img;
    private TextView current_day;
    /**
     * Date sent to the presenter, built by joining year, month and day with dashes and no zero
     * padding, so month 3 and day 5 end in -3-5.
     */
    private String currentPostDay;

    /**
     * Category filter. It stays empty until a bus event sets it, and it is handed to
     * /course/selectcourse under the key currentPostClassfly.
     */
    private String currentPostClassfly ="";

    public LiveMainFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected LiveMainPresenter onCreatePresenter() {
        return new LiveMainPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.main_livemain_layout);
        initView();
        // initView must run first because it assigns mCalendarView. Only this first request passes
        // true as the third argument; every later reload passes false.
        currentPostDay = mCalendarView.getCurYear() + "-" +
                mCalendarView.getCurMonth() + "-" +
                mCalendarView.getCurDay();
        // 初始化为当前 日期数据
        mPresenter.getCurrentListMain(currentPostDay, currentPostClassfly,true);
        // Registered for String.class, so each String received is taken as the new category and
        // reloads the list for the date already chosen.
        RxBus.getInstanceBus().registerRxBus(this, String.class, new Consumer() {
            @Override
            public void accept(Object classfly) throws Exception {
                currentPostClassfly = (String) classfly;
                mPresenter.getCurrentListMain(currentPostDay, currentPostClassfly, false);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The list ends in the loading state and stays there until SuccessData calls showContent.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();

        course_sx_img = (ImageView) getViewById(R.id.course_sx_img);

        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the month label moves the calendar to its next page.
                mCalendarView.scrollToNext();
            }
        });
        findViewById(R.id.current_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to today and reloads. currentPostDay is rebuilt here because
                // onDateSelected only reloads on clicks.
                mCalendarView.scrollToCurrent();
                currentPostDay = mCalendarView.getCurYear() + "-" +
                        mCalendarView.getCurMonth() + "-" +
                        mCalendarView.getCurDay();
                mPresenter.getCurrentListMain(currentPostDay, currentPostClassfly, false);
            }
        });

        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mRecyclerView = (GroupRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        course_sx_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/course/selectcourse")
                        .withString("currentPostClassfly",currentPostClassfly)
                        .navigation();
            }
        });
    }

    @Override
    public void SuccessData(LiveMianListData result) {
        // A new adapter is built and set for every result instead of updating the old one, so the
        // row callback has to be attached again each time.
        ArticleAdapter adapter = new ArticleAdapter(getActivity(), result);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.notifyDataSetChanged();
        multipleStatusView.showContent();
        adapter.setmCall(new LiveMainCall() {
            @Override
            public void getLiveMainOb(LiveMainListBean bean) {
                // A row tap requests a token for that row's chapter with isbk false; the presenter
                // reports back through SuccessBjyToken.
                mPresenter.getBjyToken(bean.getChapter_id(), false);
            }
        });
    }

    @Override
    public void SuccessBjyToken(BjyTokenData bjyTokenData, boolean isbk) {
        // Type "1" opens the live room with the user's nickname, avatar and uid plus the student
        // code; any other type opens playback instead.
        if (bjyTokenData.getType().equals("1")) {
            Bundle bd = new Bundle();
            bd.putString("name", AppUserInfoHelper.getInstance().getUserInfo().getUserNiceName());
            bd.putString("code", bjyTokenData.getStudent_code());
            bd.putString("avatar", AppUserInfoHelper.getInstance().getUserInfo().getUserAval());
            bd.putBoolean("isGroup", false);
            bd.putString("userNum", AppUserInfoHelper.getInstance().getUserInfo().getUid());
            ARouter.getInstance().build("/live/liveroom")
                    .with(bd)
                    .navigation();
        } else {
            Bundle bd = new Bundle();
            // The playback extras carry the room id converted to a String, the token, a fixed
            // session id of -1 and a deploy value of 2.
            bd.putString("pb_room_id", "" + bjyTokenData.getRoom_id());
            bd.putString("pb_room_token", bjyTokenData.getToken());
            bd.putString("pb_room_session_id", "-1");
            bd.putInt("pb_room_deploy", 2);
            ARouter.getInstance().build("/backplay/play")
                    .with(bd)
                    .navigation();
        }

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
    public void showToastMsg(String msg) {
        showLongToast(msg);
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
    @SuppressLint("SetTextI18n")
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // The header updates on every selection, but only clicks reload the list. Selections with
        // isClick false leave currentPostDay unchanged.
        mTextMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        if (isClick) {
            currentPostDay = calendar.getYear() + "-" +
                    calendar.getMonth() + "-" +
                    calendar.getDay();
            mPresenter.getCurrentListMain(currentPostDay, currentPostClassfly, false);
        }
    }

    @Override
    public void onYearChange(int year) {
        // A year change shows only the year in the header, replacing the year-and-month text.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Unsubscribing here stops bus events from reaching the presenter after the view is gone.
        RxBus.getInstanceBus().unSubscribe(this);
    }
}
