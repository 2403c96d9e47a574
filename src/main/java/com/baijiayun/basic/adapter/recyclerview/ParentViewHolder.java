/*
 * Base holder for parent rows that flips between expanded and collapsed on each click. On a click
 * it tells the subclass through onExpansionToggled, updates its flag, and then passes its adapter
 * position to the registered listener so the adapter can insert or remove the child rows. The
 * adapter calls setExpanded on every bind, so each toggle starts from the item's real state.
 */
package com.baijiayun.basic.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ParentItemExpandCollapseListener expandCollapseListener;
    private boolean mExpanded = false;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        // The flag holds the state before the click, so an expanded row collapses and a collapsed
        // one expands.
        if (mExpanded) {
            collapseView();
        } else {
            expandView();
        }
    }

    public void setExpanded(boolean expand) {
        mExpanded = expand;
    }

    private void expandView() {
        onExpansionToggled(true);
        setExpanded(true);
        if (expandCollapseListener != null) {
            // The listener runs after the flag is set, so this holder already reflects the new
            // state when the adapter splices the rows.
            expandCollapseListener.onParentItemExpanded(getAdapterPosition());
        }
    }

    private void collapseView() {
        onExpansionToggled(false);
        setExpanded(false);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentItemCollapsed(getAdapterPosition());
        }
    }

    public void setParentItemExpandCollapseListener(ParentItemExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public abstract void onExpansionToggled(boolean expanded);

    public interface ParentItemExpandCollapseListener {

        void onParentItemExpanded(int position);

        void onParentItemCollapsed(int position);

    }
}
