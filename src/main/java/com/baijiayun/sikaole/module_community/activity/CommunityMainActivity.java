/*
 * Hosts the community home screen: a two-page ViewPager with hot topics first and newest second,
 * an indicator inside the top bar, and an edit icon for publishing a topic. onCreate runs
 * initView, processLogic and registerListener in that order. The listener setup needs editIv and
 * topBarView, which initView assigns, so registerListener cannot move ahead of initView.
 */
package com.baijiayun.sikaole.module_community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.fragment.CommunityHotFragment;
import com.baijiayun.sikaole.module_community.fragment.CommunityMainFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/community/main")
public class CommunityMainActivity extends BaseActivity {
    /**
     * Passed to each fragment's newInstance to tell the pages apart: 1 for the hot page, 2 for the
     * newest page.
     */
    public static final int TYPE_HOT = 1, TYPE_NEWEST = 2;
    private ViewPager viewPager;
    private TopBarView topBarView;
    private ViewPagerIndicator viewPagerIndicator;
    private ImageView editIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(savedInstanceState);

        processLogic(savedInstanceState);

        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_main);

        topBarView = getViewById(R.id.top_bar_view);

        // The indicator sits inside the top bar's custom center view, not directly in the activity
        // layout, so it is looked up there.
        viewPagerIndicator = topBarView.getCenterCustomView().findViewById(R.id.view_pager_indicator);

        viewPager = getViewById(R.id.view_pager);
        List fragments = new ArrayList<>();
        fragments.add(CommunityHotFragment.newInstance(TYPE_HOT, CommunityHotFragment.class));
        fragments.add(CommunityMainFragment.newInstance(TYPE_NEWEST, CommunityMainFragment.class));
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Starts on page 0, which is the hot fragment added first above.
        viewPagerIndicator.setViewPager(viewPager, 0);

        editIv = getViewById(R.id.iv_edit);
    }

    @Override
    protected void registerListener() {
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen only when checkLogin returns true; otherwise the click
                // does nothing more here.
                if (checkLogin()) {
                    startActivity(new Intent(CommunityMainActivity.this, TopicPublishActivity.class));
                }
            }
        });
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top bar action goes back, whatever its action code.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
