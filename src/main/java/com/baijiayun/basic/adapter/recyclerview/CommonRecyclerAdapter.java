/*
 * Items live in one list that starts empty and changes through addAll and removeItem. Each created
 * holder becomes its own view's tag and gets one click listener, which looks up the holder's
 * current adapter position at click time, so clicks stay correct after items move.
 * ViewHolder.HolderClickListener does the same for views inside a row, bound to its holder in the
 * constructor.
 */
package com.baijiayun.basic.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 RecyclerView 适配器：持有数据列表，子类只需创建 ViewHolder 并绑定单项数据。
 * 每个 itemView 的 tag 是它的 ViewHolder，点击时按 ViewHolder 的位置回调。
 */
public abstract class CommonRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItems;
    protected OnItemClickListener<T> onItemClickListener;
    /** 子类可替换整行的点击处理，未设置时按位置回调 onItemClickListener */
    protected OnClickListener onClickListener;

    /**
     * The default row listener, used when no onClickListener was set; it passes the clicked item
     * to onItemClickListener if there is one.
     */
    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(int position, View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v, getItem(position));
            }
        }
    };

    public CommonRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
    }

    protected abstract VH onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, T item, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setTag(holder);
        // The listener is chosen when the holder is created, so onClickListener must be set before
        // the first holders exist to apply to them.
        holder.itemView.setOnClickListener(onClickListener != null ? onClickListener : itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** 越界时返回 null */
    public T getItem(int position) {
        // Returns null instead of throwing for out of range positions such as -1.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public List<T> getItems() {
        return mItems;
    }

    /** @param cover 是否先清空原有数据 */
    public void addAll(List<T> list, boolean cover) {
        // cover true replaces the data and false appends; a null list only clears or leaves the
        // data as it was, and either way the whole list is refreshed.
        if (cover) {
            mItems.clear();
        }
        if (list != null) {
            mItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        addAll(list, false);
    }

    /** 移除这一项（没有时不变） */
    public void removeItem(T item) {
        // indexOf finds the first equal item only, and notifyItemRemoved lets the rows below shift
        // with animation.
        int position = mItems.indexOf(item);
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, View view, T item);
    }

    /** 从 view 的 tag 取 ViewHolder，按其位置回调 */
    public static abstract class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag();
            if (vh != null) {
                // A negative position means the holder has no adapter position any more, for
                // example after its item was removed, and the click is ignored.
                int position = vh.getAdapterPosition();
                if (position >= 0) {
                    onClick(position, v);
                }
            }
        }

        public abstract void onClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView, HolderClickListener clickListener) {
            super(itemView);
            if (clickListener != null) {
                // Binding the listener to this holder is what lets HolderClickListener report a
                // position; without it its clicks do nothing.
                clickListener.holder = this;
            }
        }

        /** 行内控件的点击，按所属 ViewHolder 的位置回调 */
        public static abstract class HolderClickListener implements View.OnClickListener {
            private RecyclerView.ViewHolder holder;

            @Override
            public void onClick(View v) {
                if (holder != null) {
                    int position = holder.getAdapterPosition();
                    if (position >= 0) {
                        onClick(position, v);
                    }
                }
            }

            public abstract void onClick(int position, View v);
        }
    }
}
