/*
 * Coupon screen that pages through four CouponFragment instances in a ViewPager, with an indicator
 * strip bound to the pager. onCreate runs initView and registerListener itself, and processLogic
 * is left empty. The only top-bar handling is a return to the previous screen.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/coupon")
public class CouponActivity extends BaseActivity {
    private ViewPagerIndicator mPagerIndicator;
    private TopBarView mTopBarView;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_coupon);
        initView(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTopBarView = getViewById(R.id.topbarview);
        mViewPager = getViewById(R.id.viewpager);
        // An offscreen limit of 2 keeps up to two pages on each side alive. From page 0, pages 1
        // and 2 stay built, and page 3 is created only when the user moves closer to it.
        mViewPager.setOffscreenPageLimit(2);
        mPagerIndicator = (ViewPagerIndicator) getViewById(R.id.view_pager_indicator);
        mPagerIndicator.setIndicatorDrawable(getResources().getDrawable(R.drawable.common_shape_pager_indicator));
        List<Fragment> fragmentArrayList = new ArrayList<>();
        // List order sets page order: position 0 gets argument -1, then 0, 1 and 2 follow. The
        // indicator uses the same positions.
        fragmentArrayList.add(CouponFragment.newInstance(-1));
        fragmentArrayList.add(CouponFragment.newInstance(0));
        fragmentArrayList.add(CouponFragment.newInstance(1));
        fragmentArrayList.add(CouponFragment.newInstance(2));
        CommonPagerAdapter mCommonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mViewPager.setAdapter(mCommonPagerAdapter);
        // The indicator is bound after the adapter is set, so it sees all four pages, and it
        // starts on position 0.
        mPagerIndicator.setViewPager(mViewPager , 0);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top-bar action goes back, whatever its action code.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
