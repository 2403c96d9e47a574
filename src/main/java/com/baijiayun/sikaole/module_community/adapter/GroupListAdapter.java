/*
 * Lists groups with picture, name, member count and topic count, plus a join button whose text and
 * style depend on membership. A tap on that button goes through the holder's click listener to
 * onJoinClick, which gets the tapped position and its item from getItem. setAllIn makes every row
 * show the joined state, whatever each item's own flag says.
 */
package com.baijiayun.sikaole.module_community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;

public class GroupListAdapter extends CommonRecyclerAdapter<GroupInfoBean, GroupListAdapter.ViewHolder> {

    private OnJoinListener onJoinListener;
    /**
     * When true, rows show the joined style regardless of is_group. Setting it does not refresh
     * anything by itself; only rows bound afterwards pick it up.
     */
    private boolean isAllIn;

    public GroupListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.community_recycler_item_group, parent, false), new ViewHolder.HolderClickListener() {
            @Override
            public void onClick(int position, View v) {
                // The listener is read at click time, so it may be set after holders exist. With
                // no listener set, taps do nothing.
                if (onJoinListener != null) {
                    onJoinListener.onJoinClick(position, getItem(position));
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GroupInfoBean item, int position) {
        GlideManager.getInstance().setCommonPhoto(holder.groupIv, mContext, item.getImg());
        holder.nameTv.setText(item.getName());
        holder.peopleCountTv.setText(String.valueOf(item.getUser_count()));
        holder.commentTopicTv.setText(String.valueOf(item.getQuestion_count()));

        // A row counts as joined when the item's flag is 1 or all-in mode is on; any other flag
        // value shows the join button.
        if (item.getIs_group() == 1 || isAllIn) {
            holder.joinTv.setText(R.string.community_in_group);
            holder.joinTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color_content));
            holder.joinTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_shape_button_rect3_empty));
        } else {
            holder.joinTv.setText(R.string.community_join_group);
            holder.joinTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.joinTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_shape_button_rect3_blue));
        }
    }

    public void setAllIn(boolean isAllIn) {
        this.isAllIn = isAllIn;
    }

    public static class ViewHolder extends CommonRecyclerAdapter.ViewHolder {
        ImageView groupIv;
        TextView nameTv, peopleCountTv, commentTopicTv, joinTv;

        public ViewHolder(View itemView, HolderClickListener clickListener) {
            super(itemView, clickListener);
            groupIv = (ImageView) itemView.findViewById(R.id.iv_group);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            peopleCountTv = (TextView) itemView.findViewById(R.id.tv_people_count);
            commentTopicTv = (TextView) itemView.findViewById(R.id.tv_topic_count);
            joinTv = (TextView) itemView.findViewById(R.id.tv_join);

            // Only the join button gets the click listener here; the rest of the row has none.
            joinTv.setOnClickListener(clickListener);
        }
    }

    public interface OnJoinListener {
        void onJoinClick(int position, GroupInfoBean item);
    }

    public void setOnJoinListener(OnJoinListener joinListener) {
        onJoinListener = joinListener;
    }
}
