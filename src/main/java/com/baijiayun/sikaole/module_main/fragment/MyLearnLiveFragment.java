/*
 * Shows a month calendar of the user's live courses and a list of the courses for the chosen day.
 * onCreateViewLazy builds the views in initView, then registerListener wires the calendar, the
 * arrow buttons, list clicks and an RxBus reload. Picking a day asks the presenter for that day's
 * courses, which come back through setCurrentCourseInfo. setMouthCourseList marks the days that
 * have courses. The month listener stores the shown year and month in fields, and the
 * previous-month button reads them so it can stop at the current month.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.NestedLinearLayoutManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MyLearnLiveAdapter;
import com.baijiayun.sikaole.module_main.bean.LiveCourseBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnLiveContranct;
import com.baijiayun.sikaole.module_main.mvp.presenter.MyLearnLivePresenter;
import com.baijiayun.sikaole.module_main.view.MyLearnItemDecoration;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyLearnLiveFragment extends MvpFragment<MyLearnLiveContranct.IMyLearnLivePresenter> implements MyLearnLiveContranct.IMyLearnLiveView {
    private CalendarView mCalendarView;
    private TextView mSelectedMonthTxt;
    private ImageView mPreMonthImg;
    private ImageView mNextMonthImg;
    private RecyclerView mRecyclerView;
    private MyLearnLiveAdapter mAdapter;
    private LinearLayout mEmptyLayout;
    private MultipleStatusView multipleStatusView;
    /**
     * Month last reported by the month listener, 1-based as the calendar passes it. It stays 0
     * until the first report, so until then the previous-month button does nothing.
     */
    private int mSelectedMonth;
    private int mSelectedYear;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_multi_status_layout);
        // initView must run first, because registerListener sets listeners on the calendar, arrows
        // and adapter that initView creates. Swapping the two calls would throw a
        // NullPointerException.
        initView();
        registerListener();

    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The content layout is set on the status view before the lookups below, which expect its
        // calendar, arrows and list.
        multipleStatusView.setContentViewResId(R.layout.main_mylear_live_layout);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mSelectedMonthTxt = (TextView) findViewById(R.id.selected_month_txt);
        mPreMonthImg = (ImageView) findViewById(R.id.pre_month_img);
        mNextMonthImg = (ImageView) findViewById(R.id.next_month_img);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (LinearLayout) getViewById(R.id.empty_layout);

        mAdapter = new MyLearnLiveAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        NestedLinearLayoutManager linearLayoutManager = new NestedLinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        MyLearnItemDecoration itemDecoration = new MyLearnItemDecoration();
        itemDecoration.setDecoraColor(getResources().getColor(R.color.common_line_color2));
        itemDecoration.setLineColor(getResources().getColor(R.color.common_line_color));
        itemDecoration.setDecorationDrawable(getResources().getDrawable(R.drawable.common_clock_icon));
        mRecyclerView.addItemDecoration(itemDecoration);


        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-12 month the calendar view takes;
        // the fifth month reads as 4 and becomes 5.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        // The range starts at the current month and ends at month 12 of 2030, so earlier months
        // cannot be shown.
        mCalendarView.setRange(curYear, curMonth, 2030, 12);
        // Swiping between months is off, so the arrow buttons are the way to change month.
        mCalendarView.setMonthViewScrollable(false);
    }

    @Override
    protected void registerListener() {


        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mSelectedMonthTxt.setText(getString(R.string.main_my_learn_date, year, month));
                mSelectedYear = year;
                mSelectedMonth = month;
            }
        });

        mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The isClick flag is ignored, so any selection the calendar reports loads that
                // day's courses.
                mPresenter.getLiveCourseList(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });

        mPreMonthImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back only while the shown month is after the calendar's current month.
                // With current year Y and month 5, month 6 of Y or any month of a later year
                // scrolls back, while month 5 of Y does nothing.
                if (mSelectedYear > mCalendarView.getCurYear() || (mSelectedYear == mCalendarView.getCurYear() && mSelectedMonth > mCalendarView.getCurMonth()))
                    mCalendarView.scrollToPre();
            }
        });
        mNextMonthImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bound check here; the end of the range is the one given to setRange
                // in initView.
                mCalendarView.scrollToNext();
            }
        });

        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<LiveCourseBean.ListBean>() {
            @Override
            public void onItemClick(int position, View v, LiveCourseBean.ListBean item) {
                // Opens the course page, passing the item's shop id as the course_id string.
                ARouter.getInstance().build("/course/info").withString("course_id",String.valueOf(item.getShop_id())).navigation();
            }
        });


        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean bean) throws Exception {
                // Only message type 1002 triggers a reload, and it uses the presenter's
                // no-argument getLiveCourseList rather than a single day.
                if (bean.getMessageType() == 1002) {
                    mPresenter.getLiveCourseList();
                }
            }
        });
    }

    @Override
    protected MyLearnLiveContranct.IMyLearnLivePresenter onCreatePresenter() {
        return new MyLearnLivePresenter(this);
    }

    @Override
    public boolean isLazyFragment() {
        return true;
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
    public void setCurrentCourseInfo(List<LiveCourseBean.ListBean> list) {
        // The status view switches to content first, so that the list or the empty layout inside
        // it can become visible.
        multipleStatusView.showContent();
        // A null or empty list hides the list and shows the empty layout without touching the
        // adapter. Earlier items therefore stay in the adapter while hidden.
        if (list == null || list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mAdapter.addAll(list, true);
        }
    }

    @Override
    public void setMouthCourseList(List<String> list) {
        List<com.haibin.calendarview.Calendar> calendarList = new ArrayList<>();

        // Each entry must be year-month-day with three integer parts, as in Y-7-15 giving month 7
        // and day 15. Fewer parts throw ArrayIndexOutOfBoundsException, a non-number throws
        // NumberFormatException, and a null list throws NullPointerException.
        for (String str : list) {
            String[] values = str.split("-");
            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
            calendar.setYear(Integer.parseInt(values[0]));
            calendar.setMonth(Integer.parseInt(values[1]));
            calendar.setDay(Integer.parseInt(values[2]));
            calendarList.add(calendar);
        }
        mCalendarView.setSchemeDate(calendarList);
    }
}
