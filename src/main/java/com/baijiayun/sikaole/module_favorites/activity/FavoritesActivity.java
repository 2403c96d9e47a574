/*
 * Shows three FavoritesCommonFragment pages in a ViewPager with an indicator and a top bar, and is
 * opened through the ARouter path on the class. initView builds the fragment list, and
 * onActivityResult later depends on that list's order to pass successful results to the page whose
 * number matches the request code. registerListener closes the screen on any top bar click.
 */
package com.baijiayun.sikaole.module_favorites.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.sikaole.module_favorites.R;
import com.baijiayun.sikaole.module_favorites.contact.FavoritesContact;
import com.baijiayun.sikaole.module_favorites.fragment.FavoritesCommonFragment;
import com.baijiayun.sikaole.module_favorites.presenter.FavoritesPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/favorites/favorites")
public class FavoritesActivity extends MvpActivity<FavoritesPresenter> implements FavoritesContact.IFavoritesView {

    private ViewPager mViewPager;
    private ViewPagerIndicator mPagerIndicator;
    private TopBarView mTopBarView;
    /**
     * Position matters: index 0, 1 and 2 hold the pages built with 6, 3 and 2, which
     * onActivityResult relies on.
     */
    private List<Fragment> fragments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.favorites_activity_favorates_layout);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mViewPager = (ViewPager) getViewById(R.id.viewpager);
        // With three pages, a limit of two keeps every page alive whichever one is shown, so pages
        // that receive forwarded results are not destroyed while off screen.
        mViewPager.setOffscreenPageLimit(2);
        mPagerIndicator = (ViewPagerIndicator) getViewById(R.id.view_pager_indicator);
        mPagerIndicator.setIndicatorDrawable(getResources().getDrawable(R.drawable.common_shape_pager_indicator));
        fragments = new ArrayList<>();
        // Reordering these three lines would send results to the wrong page unless the switch
        // below changes with them.
        fragments.add(FavoritesCommonFragment.newInstance(6));
        fragments.add(FavoritesCommonFragment.newInstance(3));
        fragments.add(FavoritesCommonFragment.newInstance(2));
        mViewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments));
        mPagerIndicator.setViewPager(mViewPager, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, and request codes other than 6, 3 and 2
        // fall through the switch unhandled; for example, code 3 goes to fragments.get(1).
        if (resultCode!=RESULT_OK)return;
        switch (requestCode){
            case 6:
                fragments.get(0).onActivityResult(requestCode,resultCode,data);
                break;
            case 3:
                fragments.get(1).onActivityResult(requestCode,resultCode,data);
                break;
            case 2:
                fragments.get(2).onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected FavoritesPresenter onCreatePresenter() {
        return new FavoritesPresenter(this);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The action and extra are ignored, so every top bar click ends the activity.
                finish();
            }
        });
    }
}
