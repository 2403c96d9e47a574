/*
 * Flattens grouped data into one RecyclerView list. resetGroups copies each group's items, in
 * title order, into mItems, and getItemCount and onBindViewHolder read that flat list. Subclasses
 * create holders and bind single items, and titles never become rows of their own.
 */
package com.baijiayun.sikaole.module_course.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分组列表的 Adapter：数据按组（如日期）存放，列表里依次显示各组的条目
 *
 * @param <T> 组标题
 * @param <V> 条目
 */
public abstract class GroupRecyclerAdapter<T, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater mInflater;
    /**
     * Owned by the adapter and rebuilt only by resetGroups.
     */
    private final List<V> mItems = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** 按 titles 的顺序重新填入各组的条目 */
    protected void resetGroups(LinkedHashMap<T, List<V>> groups, List<T> titles) {
        mItems.clear();
        // A null groups or titles leaves the list empty, and titles with no group are skipped. A
        // title listed twice adds its items twice; for example, titles [A, B, A] give A's items,
        // then B's, then A's again.
        if (groups != null && titles != null) {
            for (T title : titles) {
                List<V> group = groups.get(title);
                if (group != null) {
                    mItems.addAll(group);
                }
            }
        }
        // Called even when nothing was added, so an empty reset also clears the shown list.
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, V item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
