/*
 * Shows two MyCommunityFragment pages, types 1 and 2, in a swipeable pager with an indicator,
 * under a top bar that only navigates back. It extends BaseActivity rather than MvpActivity, so it
 * has no presenter, and its onCreate calls initView, processLogic and registerListener in that
 * order after super. registerListener depends on topBarView, which initView assigns. processLogic
 * does nothing, so all content comes from the fragments themselves.
 */
package com.baijiayun.sikaole.module_community.activity;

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
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.fragment.MyCommunityFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/community/mycommunity")
public class MyCommunityActivity extends BaseActivity {

    private TopBarView topBarView;
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before registerListener, which sets a listener on the topBarView found here.
        initView(savedInstanceState);
        processLogic(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_my_community);
        topBarView = (TopBarView) getViewById(R.id.top_bar_view);
        viewPager = (ViewPager) getViewById(R.id.view_pager);
        viewPagerIndicator = (ViewPagerIndicator) getViewById(R.id.view_pager_indicator);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyCommunityFragment.newInstance(1, MyCommunityFragment.class));
        fragmentList.add(MyCommunityFragment.newInstance(2, MyCommunityFragment.class));
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(adapter);
        // The indicator opens on page 0, the type-1 fragment.
        viewPagerIndicator.setViewPager(viewPager, 0);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top-bar action goes back, whatever its action code.
                onBackPressed();
            }
        });
    }
}
