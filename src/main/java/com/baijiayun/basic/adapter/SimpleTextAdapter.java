/*
 * Backs a filter list: rows are inflated once, styled through the initCheckedTextView hook at
 * creation, and on every bind given the text provideText returns for their item; setList swaps the
 * data and refreshes.
 */
package com.baijiayun.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiayun.basic.R;
import com.baijiayun.basic.widget.FilterCheckedTextView;

import java.util.List;

/**
 * 筛选列表的文字适配器：每行一个 FilterCheckedTextView，文字由 provideText 给出
 */
public abstract class SimpleTextAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<T> mList;

    public SimpleTextAdapter(List<T> list, Context context) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public abstract String provideText(T item);

    /** 每行创建时调用，子类可设置样式 */
    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem is only reached with a valid position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when setList reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView checkedTextView = (FilterCheckedTextView) convertView;
        if (checkedTextView == null) {
            checkedTextView = (FilterCheckedTextView) mInflater.inflate(R.layout.basic_util_item_filter_text, parent, false);
            // Runs only for newly inflated rows, so a style set here stays when the view is
            // recycled.
            initCheckedTextView(checkedTextView);
        }
        checkedTextView.setText(provideText(getItem(position)));
        return checkedTextView;
    }
}
