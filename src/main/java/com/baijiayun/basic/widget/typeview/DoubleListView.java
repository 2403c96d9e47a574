/*
 * Shows two equal-width single-choice lists side by side. A left click stores the item in
 * mLeftItem and replaces the right list with what the left listener returns, with nothing checked.
 * A right click reports that stored left item together with the clicked right item. Both adapters
 * must be set before any list is set or row clicked, since those paths use them directly.
 * mLeftItem is the shared state: left clicks and setLeftList write it, right clicks read it.
 */
package com.baijiayun.basic.widget.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baijiayun.basic.adapter.SimpleTextAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 左右两级列表：点左边一项时通过 {@link OnLeftItemClickListener#provideRightList} 取右边的列表，
 * 点右边一项回调 {@link OnRightItemClickListener}（同时带上当前左边选中的项）。
 */
public class DoubleListView<L, R> extends LinearLayout {

    private final ListView mLeftListView;
    private final ListView mRightListView;
    private SimpleTextAdapter<L> mLeftAdapter;
    private SimpleTextAdapter<R> mRightAdapter;
    private OnLeftItemClickListener<L, R> mOnLeftItemClickListener;
    private OnRightItemClickListener<L, R> mOnRightItemClickListener;
    /**
     * The last left item chosen by a click or by setLeftList; it is null before that or after
     * setLeftList with -1, so right clicks can report null.
     */
    private L mLeftItem;

    public DoubleListView(Context context) {
        this(context, null);
    }

    public DoubleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mLeftListView = createListView(context);
        mRightListView = createListView(context);
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the listener call so the new right list and later right clicks
                // refer to this item.
                mLeftItem = mLeftAdapter.getItem(position);
                // With no left listener, the right list stays as it was.
                if (mOnLeftItemClickListener != null) {
                    // The third argument is always true on this path; -1 leaves nothing checked in
                    // the new right list.
                    setRightList(mOnLeftItemClickListener.provideRightList(mLeftItem, position, true), -1);
                }
            }
        });
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnRightItemClickListener != null) {
                    // Right clicks are passed on even when no left item has been chosen.
                    mOnRightItemClickListener.onRightItemClick(mLeftItem, mRightAdapter.getItem(position));
                }
            }
        });
    }

    private ListView createListView(Context context) {
        ListView listView = new ListView(context);
        // Single-choice mode lets the list's checked state mark the chosen row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(null);
        // Width 0 with weight 1 gives each list half the width.
        addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return listView;
    }

    public DoubleListView<L, R> leftAdapter(SimpleTextAdapter<L> adapter) {
        mLeftAdapter = adapter;
        mLeftListView.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> rightAdapter(SimpleTextAdapter<R> adapter) {
        mRightAdapter = adapter;
        mRightListView.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> listener) {
        mOnLeftItemClickListener = listener;
        return this;
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> listener) {
        mOnRightItemClickListener = listener;
        return this;
    }

    /** 设置左边的数据并选中 checkedPosition（-1 不选） */
    public void setLeftList(List<L> list, int checkedPosition) {
        mLeftAdapter.setList(list);
        setChecked(mLeftListView, checkedPosition);
        // Keeps mLeftItem matching the checked row, so a right click straight after this reports
        // the preset left item; checkedPosition must lie inside list.
        mLeftItem = checkedPosition != -1 ? list.get(checkedPosition) : null;
    }

    /** 设置右边的数据（null 视为空）并选中 checkedPosition（-1 不选） */
    public void setRightList(List<R> list, int checkedPosition) {
        // A null list becomes an empty one, for example when the left listener has no right items
        // for a row.
        mRightAdapter.setList(list == null ? Collections.<R>emptyList() : list);
        setChecked(mRightListView, checkedPosition);
    }

    private static void setChecked(ListView listView, int position) {
        // Clearing first drops the old check, which may point past the end of the new data.
        listView.clearChoices();
        if (position != -1) {
            listView.setItemChecked(position, true);
        }
    }

    public ListView getLeftListView() {
        return mLeftListView;
    }

    public interface OnLeftItemClickListener<L, R> {
        /** @param isLeaf 由用户点击触发时为 true */
        List<R> provideRightList(L item, int position, boolean isLeaf);
    }

    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L leftItem, R rightItem);
    }
}
