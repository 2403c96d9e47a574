/*
 * Turns a list of parent items, each with its own child list, into one flat RecyclerView row list.
 * A parent's children sit directly after it only while that parent is expanded. addItems wraps
 * each parent in a ParentWrapper that holds its expanded flag, and resets the rows to the parents
 * alone. getItemViewType tells parent rows from child rows by checking whether the row is a
 * ParentWrapper. Parent holders report taps through listener, which splices children into or out
 * of mItems and notifies that range; child taps go through childClickListener to the registered
 * OnChildClickListener.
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
 * C is the child type, P the parent type, and PVH and CVH are the holders a subclass creates for
 * parent and child rows.
 */
public abstract class ExpandableRecyclerAdapter<C, P extends ExpandableRecyclerAdapter.ParentItem<C>, PVH extends ParentViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_PARENT = 2;
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Flat row list indexed by adapter position: a ParentWrapper for each parent row, the raw C
     * object for each child row.
     */
    protected List<Object> mItems;
    /**
     * One wrapper per parent, in the order given to addItems, so expansion state is kept apart
     * from the rows.
     */
    protected List<ParentWrapper> mParentItems;
    private OnChildClickListener<C> onChildClickListener;
    private OnClickListener childClickListener = new OnClickListener() {
        @Override
        public void onClick(int LayoutPosition, View v) {
            if (onChildClickListener != null) {
                // Position 0 always holds a parent, since children are only ever inserted after
                // their parent, so it is never a child row.
                if (LayoutPosition > 0) {
                    Object child = getListItem(LayoutPosition);
                    onChildClickListener.onChildClick(LayoutPosition, (C) child);
                }
            }
        }
    };
    /**
     * Receives parent taps and ignores any position that does not hold a ParentWrapper.
     */
    private ParentViewHolder.ParentItemExpandCollapseListener listener = new ParentViewHolder.ParentItemExpandCollapseListener() {
        @Override
        public void onParentItemExpanded(int position) {
            Object item = getListItem(position);
            if (item instanceof ParentWrapper) {
                ParentWrapper parent = (ParentWrapper) item;
                expandParentItem(parent, position);
            }
        }

        @Override
        public void onParentItemCollapsed(int position) {
            Object item = getListItem(position);
            if (item instanceof ParentWrapper) {
                ParentWrapper parent = (ParentWrapper) item;
                collapseParentItem(parent, position);
            }
        }
    };

    public ExpandableRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mItems = new ArrayList<>();
        this.mParentItems = new ArrayList<>();
    }

    /**
     * Removes the rows right after the parent; for example, a parent at 2 with three children
     * drops rows 5, 4 and 3, then notifies the range (3, 3).
     */
    private void collapseParentItem(ParentWrapper parent, int position) {
        if (parent.isExpanded()) {
            parent.setExpanded(false);
            List<C> childlist = parent.getParentItem().getChildList();
            if (childlist != null) {
                // The count is read from the current child list, so it must equal the number
                // inserted on expand for exactly this parent's children to be removed.
                int count = childlist.size();
                // remove from the end so the remaining indices stay valid
                for (int i = count - 1; i >= 0; i--) {
                    mItems.remove(position + i + 1);
                }
                notifyItemRangeRemoved(position + 1, count);
            }
        }
    }

    /**
     * Inserts the children right after the parent; for example, a parent at 2 with three children
     * fills rows 3, 4 and 5, then notifies the range (3, 3).
     */
    private void expandParentItem(ParentWrapper parent, int position) {
        if (!parent.isExpanded()) {
            parent.setExpanded(true);
            List<C> childlist = parent.getParentItem().getChildList();
            if (childlist != null) {
                int count = childlist.size();
                for (int i = 0; i < count; i++) {
                    mItems.add(position + i + 1, childlist.get(i));
                }
                notifyItemRangeInserted(position + 1, count);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) {
            CVH holder = createChildViewHolder();
            // The tag lets OnClickListener get this holder back from the clicked view and look up
            // its adapter position.
            holder.itemView.setOnClickListener(childClickListener);
            holder.itemView.setTag(holder);
            return holder;
        } else if (viewType == TYPE_PARENT) {
            PVH holder = createParentViewHolder();
            // Parent holders get no tag or click listener here; their taps reach the adapter only
            // through this callback.
            holder.setParentItemExpandCollapseListener(listener);
            return holder;
        } else {
            throw new IllegalStateException("Null View Type");
        }

    }

    public void setOnChildClickListener(OnChildClickListener<C> onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_PARENT) {
            PVH parentViewHolder = (PVH) holder;
            ParentWrapper parent = (ParentWrapper) getListItem(position);

            // Holders are recycled between parents, so the holder's toggle flag is reset from the
            // wrapper on every bind.
            parentViewHolder.setExpanded(parent.isExpanded);
            onBindParentViewHolder((P) parent.getParentItem(), parentViewHolder, parent.isExpanded);

        } else if (type == TYPE_CHILD) {
            CVH childViewHolder = (CVH) holder;
            Object child_obj = getListItem(position);
            onBindChildViewHolder((C) child_obj, childViewHolder);
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();

    }

    public abstract PVH createParentViewHolder();

    public abstract CVH createChildViewHolder();

    public abstract void onBindParentViewHolder(P parent, PVH holder, boolean expand);

    public abstract void onBindChildViewHolder(C child, CVH holder);

    /**
     * Replaces all data: each new wrapper starts collapsed, so the rows are exactly the parents
     * and any earlier expansion state is dropped.
     */
    public void addItems(List<P> parentItemList) {
        mParentItems.clear();
        mItems.clear();
        for (P parent : parentItemList) {
            ParentWrapper pw = new ParentWrapper(parent);
            mParentItems.add(pw);
        }
        mItems.addAll(mParentItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getListItem(position);
        if (item instanceof ParentWrapper) {
            return TYPE_PARENT;
        } else if (item != null) {
            return TYPE_CHILD;
        } else {
            // A null element in a child list reaches this point once its parent is expanded.
            throw new IllegalStateException("Null object added");
        }
    }

    protected Object getListItem(int position) {
        return mItems.get(position);
    }

    /**
     * Converts a view click into an adapter position through the holder stored as the view's tag.
     */
    protected static abstract class OnClickListener implements View.OnClickListener {

        public OnClickListener() {
        }

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag();
            if (vh != null) {
                int position = vh.getAdapterPosition();
                // getAdapterPosition is negative when the holder has no current adapter position,
                // and such clicks are dropped.
                if (position >= 0) {
                    onClick(position, v);
                }
            }
        }

        public abstract void onClick(int position, View v);

    }

    public static interface ParentItem<C> {

        List<C> getChildList();

    }

    public interface OnChildClickListener<C> {

        void onChildClick(int position, C child);

    }

    /**
     * Pairs a parent item with its expanded flag; the adapter changes the flag only on expand, on
     * collapse, or by creating new wrappers in addItems.
     */
    public static class ParentWrapper {

        private ParentItem mParentItem;
        private boolean isExpanded;

        public ParentWrapper(ParentItem parentItem) {
            mParentItem = parentItem;
            isExpanded = false;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        public ParentItem getParentItem() {
            return mParentItem;
        }

        public void setParentItem(ParentItem mParentItem) {
            this.mParentItem = mParentItem;
        }


    }

}
