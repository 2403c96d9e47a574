/*
 * Shows a single-choice list that acts as its own click listener: a row click passes the adapter's
 * item at that position to the filter listener. setList replaces the data and the check together.
 * The adapter must be set before setList or any click, since both use it directly.
 */
package com.baijiayun.basic.widget.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baijiayun.basic.adapter.SimpleTextAdapter;
import com.baijiayun.basic.interfaces.OnFilterItemClickListener;

import java.util.List;

/**
 * 单选列表（下拉菜单里的一项），选中行由 ListView 的单选模式标记（行 View 为 FilterCheckedTextView）。
 */
public class SingleListView<T> extends ListView implements AdapterView.OnItemClickListener {

    private SimpleTextAdapter<T> mAdapter;
    private OnFilterItemClickListener mOnItemClickListener;

    public SingleListView(Context context) {
        this(context, null);
    }

    public SingleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setDivider(null);
        // Registers the list as its own listener, so a later setOnItemClickListener call would
        // replace it and end the filter callback.
        setOnItemClickListener(this);
    }

    public SingleListView<T> adapter(SimpleTextAdapter<T> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<T> onItemClick(OnFilterItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /** 设置数据并选中 checkedPosition（-1 不选） */
    public void setList(List<T> list, int checkedPosition) {
        mAdapter.setList(list);
        setChecked(checkedPosition);
    }

    public void setChecked(int position) {
        // The old choice is cleared first; -1 leaves no row checked.
        clearChoices();
        if (position != -1) {
            setItemChecked(position, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnItemClickListener != null) {
            // Only the item is passed on, not its position; the checked row is marked by the
            // list's choice mode.
            mOnItemClickListener.onItemClick(mAdapter.getItem(position));
        }
    }
}
