/*
 * Binds message beans to rows that show a formatted creation time and the message text.
 * CommonRecyclerAdapter supplies the item list, the inflater and the context.
 */
package com.baijiayun.sikaole.module_public.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.MessageBean;

public class MessageAdapter extends CommonRecyclerAdapter<MessageBean, MessageAdapter.MessageViewHolder> {

    public MessageAdapter(Context context) {
        super(context);
    }


    @Override
    protected MessageViewHolder onCreateDefaultViewHolder(ViewGroup group, int viewType) {
        return new MessageViewHolder(mInflater.inflate(R.layout.public_item_messagelist, group, false));
    }

    @Override
    protected void onBindViewHolder(MessageViewHolder holder, MessageBean bean, int position) {
        // created_at is a numeric string parsed to int before formatting. An empty or non-numeric
        // value makes parseInt throw a NumberFormatException during bind.
        holder.titleTv.setText(TimeUtils.getChinaDateTime(Integer.parseInt(bean.getCreated_at())));
        holder.contentTv.setText(bean.getMessage_info());
    }

    public void updateItem(ListView listView, int position) {

        listView.getFirstVisiblePosition();

    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * titleTv shows the formatted time, not a title, and contentTv shows message_info.
         */
        TextView titleTv, contentTv;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.message_tv_title);
            contentTv = (TextView) itemView.findViewById(R.id.message_tv_content);
        }
    }
}
