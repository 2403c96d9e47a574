/*
 * Shows delivery-tracking entries in a RecyclerView: each DeliveryInfo row displays its order
 * action and creation time exactly as given, without formatting. Item storage and the inflater
 * come from CommonRecyclerAdapter, so this class supplies only the row layout, the holder and the
 * binding.
 */
package com.baijiayun.sikaole.module_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.DeliveryInfo;

public class OrderDeliverAdapter extends CommonRecyclerAdapter<DeliveryInfo, OrderDeliverAdapter.ViewHolder> {

    public OrderDeliverAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.order_recycler_item_deliver, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DeliveryInfo data, int position) {
        holder.descTv.setText(data.getOrder_action());
        holder.timeTv.setText(data.getCreated_at());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView descTv;
        TextView timeTv;

        /**
         * Looks up the two text views once per holder so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            descTv = itemView.findViewById(R.id.tv_desc);
            timeTv = itemView.findViewById(R.id.tv_time);
        }
    }
}
