/*
 * Vertical filter panel that inflates a shared grid layout, gives its inner LinearLayout to a
 * TeacherMultiGridAdapter to fill, and turns its two text views into reset and confirm buttons.
 * The adapter holds the selection: reset is delegated to the adapter, and confirm reads the chosen
 * ids from it and passes them to the registered FilterConfirmListener. setAdapter must be called
 * before either button is tapped, because both click handlers go through mAdapter.
 */
package com.baijiayun.sikaole.module_teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;
import com.baijiayun.sikaole.module_teacher.adapter.TeacherMultiGridAdapter;

import java.util.List;

public class TeacherMultiGridView extends LinearLayout {

    private LinearLayout mFilterLinearLayout;
    private TextView mResetTxt;
    private TextView mConfirmTxt;
    private TeacherMultiGridAdapter mAdapter;
    private FilterConfirmListener mListener;

    public TeacherMultiGridView(Context context){
        // Passes null attributes so every constructor path ends in init.
        this(context,null);
    }

    public TeacherMultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeacherMultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById lookups below search its own tree.
        inflate(context, R.layout.merge_filter_grid, this);
        mFilterLinearLayout = (LinearLayout) findViewById(R.id.filter_linearlayout);
        mResetTxt = (TextView) findViewById(R.id.reset_txt);
        mConfirmTxt = (TextView) findViewById(R.id.confirm_txt);
        mResetTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.reset();
            }
        });
        mConfirmTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener is optional; when none is set, confirm does nothing.
                    // getFilterId's list is passed on unchanged as the positions argument.
                    mListener.filterConfirm(mAdapter.getFilterId());
                }
            }
        });
    }

    public TeacherMultiGridView setAdapter(TeacherMultiGridAdapter adapter) {
        mAdapter = adapter;
        // The adapter fills mFilterLinearLayout at this point; returning this lets
        // setFilterConfirmListener be chained.
        mAdapter.adapter(mFilterLinearLayout);
        return this;
    }

    public TeacherMultiGridView setFilterConfirmListener(FilterConfirmListener listener) {
        mListener = listener;
        return this;
    }

    public interface FilterConfirmListener {
        void filterConfirm(List<Integer> positions);
    }

}
