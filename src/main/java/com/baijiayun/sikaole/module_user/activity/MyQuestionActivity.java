/*
 * Hosts two question lists, SolveFragment and UnSolveFragment, as swipeable tabs titled "已解答" and
 * "未解答" under a scrolling indicator. All setup happens in initView, which onCreate calls.
 * processLogic is empty and is never called.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.adapter.CourseListTabAdapter;
import com.baijiayun.basic.widget.MyViewPager;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.fragment.SolveFragment;
import com.baijiayun.sikaole.module_user.fragment.UnSolveFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity {

    private TopBarView topBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here rather than in initView, so initView's lookups depend on
        // this line running first.
        setContentView(R.layout.user_activity_myquestion);
        initView(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBarView = (TopBarView) getViewById(R.id.topbarview);
        topBarView.getCenterTextView().setText("我的回答");
        topBarView.getRightTextView().setVisibility(View.GONE);
        ScrollIndicatorView indicatorView = (ScrollIndicatorView) getViewById(R.id.si_indicator);
        MyViewPager viewPager = (MyViewPager) getViewById(R.id.mvp_viewpager);
        //设置滑动监听
        indicatorView.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View view, int position) {
                // Returns the TextView with id test_tv from each tab's view, so every tab layout
                // must contain that id.
                return (TextView) view.findViewById(R.id.test_tv);
            }
        }.setColor(getResources().getColor(R.color.user_bg_blue), getResources().getColor(R.color.user_gray)));//设置滚动监听
        // 设置滚动条
        indicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this, getResources().getColor(R.color.user_bg_blue), 4));
        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order.
        List<String> listTitle = new ArrayList<>();
        List<Fragment> listFragment = new ArrayList<>();

        listTitle.add("已解答");
        listTitle.add("未解答");

        listFragment.add(new SolveFragment());
        listFragment.add(new UnSolveFragment());

        new IndicatorViewPager(indicatorView, viewPager)
                .setAdapter(new CourseListTabAdapter(getSupportFragmentManager(), this, listFragment, listTitle));
        // With two fragments the limit is 2, which keeps both pages alive so switching tabs does
        // not recreate either fragment.
        viewPager.setOffscreenPageLimit(listFragment.size());
    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 closes the screen, and other actions do nothing.
                switch (action) {
                    case 2:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
