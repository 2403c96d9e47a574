/*
 * Vertical container that inflates a filter area with reset and confirm buttons and hands the
 * filter rows to a MultiGridAdapter. setAdapter gives the inner LinearLayout to the adapter, which
 * fills it with title and grid rows. Reset sets every grid back to its default choice, and confirm
 * reports one selected id per filter group to the registered listener.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;

import java.util.List;

public class MultiGridView extends LinearLayout {
    private LinearLayout mFilterLinearLayout;
    private TextView mResetTxt;
    private TextView mConfirmTxt;

    private FilterConfirmListener mListener;
    private MultiGridAdapter mAdapter;

    public MultiGridView(Context context) {
        this(context, null);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The layout is merged into this view, so the findViewById calls below only work after
        // this line.
        inflate(context, R.layout.merge_filter_grid, this);
        mFilterLinearLayout = findViewById(R.id.filter_linearlayout);
        mResetTxt = findViewById(R.id.reset_txt);
        mConfirmTxt = findViewById(R.id.confirm_txt);
        mResetTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdapter is set only in setAdapter, so that must be called before reset or
                // confirm can be tapped.
                mAdapter.reset();
            }
        });

        mConfirmTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.filterConfirm(mAdapter.getFilterId());
                }
            }
        });
    }

    public MultiGridView setAdapter(MultiGridAdapter adapter) {
        mAdapter = adapter;
        // Rows are built right away, and returning this lets setFilterConfirmListener be chained.
        mAdapter.adapter(mFilterLinearLayout);
        return this;
    }

    public interface FilterConfirmListener {
        void filterConfirm(List<Integer> filterId);
    }

    public MultiGridView setFilterConfirmListener(FilterConfirmListener listener) {
        mListener = listener;
        return this;
    }

}
