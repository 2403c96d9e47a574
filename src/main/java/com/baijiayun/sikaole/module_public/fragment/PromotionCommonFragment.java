/*
 * Lists promotable items of one type through the MultiRefreshFragment template, with
 * PromotionCommonPresenter doing the loading and paging. The adapter is given the fragment's mType
 * so its rows know which kind of item they show. Its share button is forwarded to the hosting
 * PromotionActivity, which carries out the sharing. Tapping a row itself does nothing.
 */
package com.baijiayun.sikaole.module_public.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.activity.PromotionActivity;
import com.baijiayun.sikaole.module_public.adapter.PromotionCommonAdapter;
import com.baijiayun.sikaole.module_public.bean.PromotionBean;
import com.baijiayun.sikaole.module_public.mvp.contract.PromotionCommonContract;
import com.baijiayun.sikaole.module_public.mvp.presenter.PromotionCommonPresenter;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;

/**
 * 推广页的一个标签：type 1 课程，3 图书，4 文库。每一项可以分享出去。
 */
public class PromotionCommonFragment extends MultiRefreshFragment<PromotionBean, PromotionCommonPresenter>
        implements PromotionCommonContract.IPromotionCommonView {

    @Override
    protected PromotionCommonPresenter onCreatePresenter() {
        return new PromotionCommonPresenter(this);
    }

    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL)
                .setLineWidthDp(1).setLinePaddingDp(15, 0, 15, 0)
                .setLineColor(ContextCompat.getColor(mActivity, R.color.common_line_color3)));
    }

    @Override
    public CommonRecyclerAdapter getRecyclerAdapter() {
        // The adapter receives mType at the moment it is created, so each fragment's adapter is
        // bound to that fragment's type.
        PromotionCommonAdapter adapter = new PromotionCommonAdapter(mActivity);
        adapter.setType(mType);
        return adapter;
    }

    @Override
    protected void registerListener() {
        // super runs first so the template's own listeners stay registered. The cast below holds
        // only while mAdapter is the PromotionCommonAdapter returned by getRecyclerAdapter.
        super.registerListener();
        ((PromotionCommonAdapter) mAdapter).setOnShareListener(new PromotionCommonAdapter.OnShareListener() {
            @Override
            public void onShareClick(int courseId, int type, int courseType) {
                // When the fragment sits in any other activity, the instanceof check turns a share
                // click into a no-op instead of a ClassCastException.
                if (mActivity instanceof PromotionActivity) {
                    ((PromotionActivity) mActivity).handleShare(courseId, type, courseType);
                }
            }
        });
    }

    /**
     * Row taps take no action; only the share button inside each row reacts.
     */
    @Override
    protected void onPageItemClick(int position, PromotionBean data) {
    }
}
