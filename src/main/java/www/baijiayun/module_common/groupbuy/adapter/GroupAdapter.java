/*
 * Shows group-buy entries, each in a GroupItemView built in code rather than inflated from a
 * layout. Binding fills the view from a GroupItemBean, refreshes its countdown against the current
 * clock, and attaches the join listener held by the adapter, which setJoinGroupListener replaces.
 */
package www.baijiayun.module_common.groupbuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;

import www.baijiayun.module_common.groupbuy.bean.GroupItemBean;
import www.baijiayun.module_common.groupbuy.widget.GroupItemView;

public class GroupAdapter extends CommonRecyclerAdapter {

    public GroupAdapter(Context context) {
        super(context);
    }

    /**
     * This field is read at bind time, so a listener set later reaches only rows bound after that;
     * it stays null until set.
     */
    private GroupItemView.OnJoinClickListener onJoinGroupListener = null;

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {


        ViewHolder vholder = (ViewHolder) holder;
        bindItemView(vholder, (GroupItemBean) item, position);
    }

    protected ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        GroupItemView view = new GroupItemView(mContext);
        return new ViewHolder(view);
    }

    protected void bindItemView(ViewHolder holder, GroupItemBean bean, int position) {
        GroupItemView itemView = (GroupItemView) holder.itemView;
        itemView.bindGroupItem(bean);
        // Passing the current time makes a recycled row show the right remaining time as soon as
        // it is bound.
        itemView.updateCountdown(System.currentTimeMillis());
        itemView.setOnJoinGroupListener(onJoinGroupListener);
    }

    public void setJoinGroupListener(GroupItemView.OnJoinClickListener listener) {
        this.onJoinGroupListener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // A view made in code has no layout params, so the holder gives it the full list width
            // and a height that fits its content.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            itemView.setLayoutParams(params);
        }
    }
}
