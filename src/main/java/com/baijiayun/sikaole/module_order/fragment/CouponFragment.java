/*
 * Fragment that lists the coupons passed to newInstance. In enable mode the user can toggle one
 * coupon and confirm it with the use button. In the other mode the list is read-only and the
 * button is hidden. The current choice lives in mPreSelected, where -1 means nothing is selected.
 * onCreateView can preselect a coupon by id, and the confirm click reports the choice through
 * OnCouponSelectListener.
 */
package com.baijiayun.sikaole.module_order.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.fragment.BaseFragment;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.adapter.CouponUseSelectListAdapter;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private CouponUseSelectListAdapter mAdapter;
    /**
     * Index into coupons of the current choice, or -1 for none. selectPosition is the only method
     * that changes it.
     */
    private int mPreSelected = -1;
    private ArrayList<CouponInfoBean.CouponBean> coupons;
    /**
     * Read from the arguments only in enable mode, and used once during onCreateView to find the
     * row to preselect.
     */
    private CouponInfoBean.CouponBean selectedCoupon;
    private TextView mUseTxt;
    private LinearLayout mContainerLayout;
    private OnCouponSelectListener mListener;


    /**
     * Overload with no preselected coupon.
     */
    public static CouponFragment newInstance(List<CouponInfoBean.CouponBean> coupons, boolean isEnableMode) {
        return newInstance(coupons, isEnableMode, null);
    }

    public static CouponFragment newInstance(List<CouponInfoBean.CouponBean> coupons, boolean isEnableMode, CouponInfoBean.CouponBean selectedCoupon) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException at this line.
        args.putParcelableArrayList("coupons", (ArrayList<? extends Parcelable>) coupons);
        args.putBoolean("enable", isEnableMode);
        // A null selectedCoupon is stored as null and results in no preselection.
        args.putParcelable("selectedCoupon", selectedCoupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.order_fragment_coupon);
        mContainerLayout = getViewById(R.id.container_layout);
        // Depends on the arguments Bundle that newInstance sets.
        coupons = getArguments().getParcelableArrayList("coupons");
        boolean isEnableMode = getArguments().getBoolean("enable");
        // The preselection is ignored outside enable mode, so a read-only list never shows a
        // selected row.
        if (isEnableMode) {
            selectedCoupon = getArguments().getParcelable("selectedCoupon");
        }
        // A null or empty list shows the empty view instead of the list. In that branch mUseTxt
        // and mAdapter stay null.
        boolean isEmptyCoupons = coupons == null || coupons.size() == 0;
        if (isEmptyCoupons) {
            View emptyView = View.inflate(mActivity, R.layout.order_coupon_empty_view, null);
            // In read-only mode the empty view shows the order_no_not_usable_coupon text. Enable
            // mode keeps the layout's own text.
            if (!isEnableMode) {
                TextView descTxt = emptyView.findViewById(R.id.desc_txt);
                descTxt.setText(R.string.order_no_not_usable_coupon);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Inserted at index 0, so the empty view comes before the container's existing
            // children.
            mContainerLayout.addView(emptyView, 0, layoutParams);
        } else {
            mUseTxt = getViewById(R.id.use_txt);
            // The confirm button is shown only in enable mode.
            mUseTxt.setVisibility(isEnableMode ? View.VISIBLE : View.GONE);
            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL).setLineWidthDp(10));
            mRecyclerView.setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10));

            mAdapter = new CouponUseSelectListAdapter(mActivity);
            mAdapter.setEnable(isEnableMode);
            mAdapter.addAll(coupons);
            mRecyclerView.setAdapter(mAdapter);

            // Matches by coupon_user_id rather than by reference, so an equal coupon from another
            // list instance is still found; the first match wins and the loop stops there.
            if (selectedCoupon != null) {
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).getCoupon_user_id() == selectedCoupon.getCoupon_user_id()) {
                        selectPosition(i);
                        break;
                    }
                }
            }

            mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CouponInfoBean.CouponBean>() {
                @Override
                public void onItemClick(int position, View view, CouponInfoBean.CouponBean item) {
                    selectPosition(position);
                }
            });
            // On confirm, the listener receives the chosen coupon and its index, or null with -1
            // when nothing is selected. Nothing happens if no listener has been set by the time of
            // the click.
            mUseTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        if (mPreSelected != -1) {
                            mListener.onCouponSelect(coupons.get(mPreSelected),mPreSelected);
                        } else {
                            mListener.onCouponSelect(null, mPreSelected);
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggle rule: with nothing selected, the tapped row becomes selected; tapping the selected
     * row clears the choice to -1; tapping another row moves the choice. For example, selected 2
     * and tap 2 gives -1, while selected 2 and tap 4 gives 4. The adapter receives both the new
     * index and the previous one.
     */
    private void selectPosition(int position) {
        int preSelected = mPreSelected;
        if (mPreSelected == -1) {
            mPreSelected = position;
        } else {
            if (position == mPreSelected) {
                mPreSelected = -1;
            } else {
                mPreSelected = position;
            }
        }
        mAdapter.setSelection(mPreSelected, preSelected);
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for the confirm button. item is null exactly when position is -1.
     */
    public interface OnCouponSelectListener {
        void onCouponSelect(CouponInfoBean.CouponBean item, int position);
    }
}
