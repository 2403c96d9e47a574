/*
 * A bottom-anchored dialog with two pages of coupons, built in onCreateView from the data passed
 * in through the fluent setters. The usable page gets the current selection and a listener that
 * forwards the picked coupon and closes the dialog; the other page has no listener. onStart then
 * stretches the window to full width and pins it to the bottom.
 */
package com.baijiayun.sikaole.module_order.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;
import com.baijiayun.sikaole.module_order.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页选择优惠券：两页，可用的优惠券（可选一张，点"确定"带回）和不可用的优惠券（只展示）。
 */
public class SelectCouponDialog extends DialogFragment {

    /**
     * Read in onCreateView, so the setters must run before the dialog is shown.
     */
    private CouponInfoBean mCouponInfo;
    private CouponInfoBean.CouponBean mSelectedCoupon;
    private OnCouponSelectDialogListener mListener;

    public SelectCouponDialog() {
    }

    public SelectCouponDialog setCouponInfoBean(CouponInfoBean couponInfo) {
        this.mCouponInfo = couponInfo;
        return this;
    }

    public SelectCouponDialog setSelectedCoupon(CouponInfoBean.CouponBean selectedCoupon) {
        this.mSelectedCoupon = selectedCoupon;
        return this;
    }

    public SelectCouponDialog setOnCouponSelectDialogListener(OnCouponSelectDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must run before the content view is attached, which is why it is done here before
            // the layout is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.order_dialog_select_coupon, container, false);
        // A null info object or a null list becomes an empty list, so the tabs and pages still
        // build: info with 2 usable coupons and a null unusable list shows counts 2 and 0.
        List<CouponInfoBean.CouponBean> usable = mCouponInfo == null || mCouponInfo.getIs_can__use() == null
                ? new ArrayList<CouponInfoBean.CouponBean>() : mCouponInfo.getIs_can__use();
        List<CouponInfoBean.CouponBean> notUsable = mCouponInfo == null || mCouponInfo.getIs_notcan_use() == null
                ? new ArrayList<CouponInfoBean.CouponBean>() : mCouponInfo.getIs_notcan_use();

        ((TextView) view.findViewById(R.id.tv_usable)).setText(getString(R.string.order_coupon_usable_tab, usable.size()));
        ((TextView) view.findViewById(R.id.tv_not_usable)).setText(getString(R.string.order_coupon_not_usable_tab, notUsable.size()));

        // Only this page receives the current selection and a listener.
        CouponFragment usableFragment = CouponFragment.newInstance(usable, true, mSelectedCoupon);
        usableFragment.setOnCouponSelectListener(new CouponFragment.OnCouponSelectListener() {
            @Override
            public void onCouponSelect(CouponInfoBean.CouponBean item, int position) {
                if (mListener != null) {
                    mListener.onCouponItemSelected(item);
                }
                // Dismisses after the callback, so the caller has the coupon before the dialog
                // closes; with no listener a tap still closes it.
                dismiss();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(usableFragment);
        fragments.add(CouponFragment.newInstance(notUsable, false));

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        ViewPagerIndicator indicator = view.findViewById(R.id.view_pager_indicator);
        // The pages are nested inside the dialog, so they use the child fragment manager.
        viewPager.setAdapter(new CommonPagerAdapter(getChildFragmentManager(), fragments));
        // Starts the indicator on the usable page, index 0 in the list above.
        indicator.setViewPager(viewPager, 0);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Done in onStart, after the dialog window is set up, so these sizes override the
            // default dialog layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface OnCouponSelectDialogListener {
        void onCouponItemSelected(CouponInfoBean.CouponBean bean);
    }
}
