/*
 * Hosts the order list screen: five OrderListFragment pages, each built with a different numeric
 * argument, sit in a ViewPager driven by a tab indicator. The top bar's action 2 closes the
 * activity. onCreate inflates the layout and looks up the pager, indicator and top bar first,
 * because initView and processLogic, which it calls next, both read those fields.
 */
package com.baijiayun.sikaole.module_order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/orderlist")
public class OrderMainActivity  extends BaseActivity{
    private ViewPager mViewPager;
    private ViewPagerIndicator mViewPagerIndicator;
    private CommonPagerAdapter courseListTabAdapter;
    private List<Fragment> mFragments;
    private TopBarView order_tb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_activity);
        order_tb=this.getViewById(R.id.order_tb);
        mViewPager=getViewById(R.id.viewpager);
        mViewPagerIndicator=getViewById(R.id.view_pager_indicator);
        initView(savedInstanceState);
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Page order here is tab order: the fragments are created with arguments 0, 1, 8, 7 and 3
        // in that sequence, so the first tab shows the page built with 0. Every call also passes
        // OrderListFragment.class, taken from getFragmentClazz.
        mFragments=new ArrayList<>();
        mFragments.add(OrderListFragment.newInstance(0,getFragmentClazz()));
        mFragments.add(OrderListFragment.newInstance(1,getFragmentClazz()));
        mFragments.add(OrderListFragment.newInstance(8,getFragmentClazz()));
        mFragments.add(OrderListFragment.newInstance(7,getFragmentClazz()));
        mFragments.add(OrderListFragment.newInstance(3,getFragmentClazz()));
        courseListTabAdapter=new CommonPagerAdapter(getSupportFragmentManager(),mFragments);
        // The offscreen limit equals the page count (5), so once a page has been created it is
        // kept alive rather than destroyed when the user swipes away from it.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        mViewPager.setAdapter(courseListTabAdapter);
    }


    private Class<OrderListFragment> getFragmentClazz(){
        return OrderListFragment.class;
    }

    @Override
    protected void registerListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        order_tb.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action==2){
                    finish();

                }
            }
        });
    }
}
