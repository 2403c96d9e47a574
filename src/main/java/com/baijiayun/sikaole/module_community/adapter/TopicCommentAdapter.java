/*
 * Binds each comment row: the author's nickname, avatar, time and text. When the comment replies
 * to another one, a nested block also shows that parent comment's author, time, text and avatar.
 * Times for both the comment and its parent use the same month-day hour:minute pattern.
 */
package com.baijiayun.sikaole.module_community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.TopicCommentBean;

public class TopicCommentAdapter extends CommonRecyclerAdapter<TopicCommentBean, TopicCommentAdapter.ViewHolder> {

    public TopicCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.community_recycler_item_topic_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, TopicCommentBean item, int position) {
        holder.nameTv.setText(item.getUser_nickname());
        GlideManager.getInstance().setCommonPhoto(holder.headIv, mContext, item.getAvatar());
        // The pattern gives values such as 03-14 09:05; no year is shown.
        holder.timeTv.setText(TimeUtils.getDateToString(item.getCreated_at(), "MM-dd HH:mm"));
        holder.commentTv.setText(item.getContent());

        TopicCommentBean parent = item.getParent();
        // Both branches set the visibility because holders are recycled. Without the GONE branch,
        // a top-level comment could show the parent block left over from an earlier reply.
        if (parent == null) {
            holder.parentLayout.setVisibility(View.GONE);
        } else {
            holder.parentLayout.setVisibility(View.VISIBLE);
            holder.nameParentTv.setText(parent.getUser_nickname());
            holder.timeParentTv.setText(TimeUtils.getDateToString(parent.getCreated_at(), "MM-dd HH:mm"));
            holder.commentParentTv.setText(parent.getContent());
            GlideManager.getInstance().setCommonPhoto(holder.headParentIv, mContext, parent.getAvatar());
        }
    }

    /**
     * Holds the views for the comment itself and for the parent block, looked up once for each
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headIv, headParentIv;
        TextView nameTv, nameParentTv, timeTv, timeParentTv, commentTv, commentParentTv;
        RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            headParentIv = (ImageView) itemView.findViewById(R.id.iv_parent_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            nameParentTv = (TextView) itemView.findViewById(R.id.tv_parent_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            timeParentTv = (TextView) itemView.findViewById(R.id.tv_parent_time);
            commentTv = (TextView) itemView.findViewById(R.id.tv_comment);
            commentParentTv = (TextView) itemView.findViewById(R.id.tv_parent_comment);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
