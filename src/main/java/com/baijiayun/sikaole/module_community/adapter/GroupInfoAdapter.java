/*
 * Shows a group's detail page as one list: position 0 is a header with the group's picture, name,
 * member count, topic count and introduction, and each later position is one member from the user
 * list. setData stores the detail bean and refreshes everything. getItemCount, getItemViewType and
 * onBindViewHolder all map position p above 0 to user p-1, so those three must stay in step. When
 * the list uses a GridLayoutManager, a span lookup makes the header six spans wide and gives each
 * member one span.
 */
package com.baijiayun.sikaole.module_community.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.GroupDetailBean;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.bean.GroupUserBean;

public class GroupInfoAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_USER = 2;
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Null until setData is called. While it is null the list has no items, so binding never reads
     * it before data arrives.
     */
    private GroupDetailBean mDetailBean;

    public GroupInfoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(mInflater.inflate(R.layout.community_layout_group_top, parent, false));
            default:
                return new UserHolder(mInflater.inflate(R.layout.community_recycler_item_group_user, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always the header type (see getItemViewType), so the cast to HeaderHolder
        // holds.
        if (position == 0) {
            GroupInfoBean bean = mDetailBean.getGroup_info();
            HeaderHolder viewHolder = (HeaderHolder) holder;
            GlideManager.getInstance().setCommonPhoto(viewHolder.groupIv, mContext, bean.getImg());
            viewHolder.nameTv.setText(bean.getName());
            // Counts are turned into strings first, because passing an int to setText would be
            // read as a string resource id.
            viewHolder.peopleCountTv.setText(String.valueOf(bean.getUser_count()));
            viewHolder.commentTopicTv.setText(String.valueOf(bean.getQuestion_count()));
            viewHolder.descTv.setText(bean.getIntroduce());
        } else {
            // Shift by one to skip the header: position 1 shows the first user and position 5
            // shows the fifth.
            GroupUserBean bean = mDetailBean.getUser_list().get(position - 1);
            UserHolder viewHolder = (UserHolder) holder;
            GlideManager.getInstance().setCommonPhoto(viewHolder.headIv, mContext, bean.getAvatar());
            viewHolder.nameTv.setText(bean.getUser_name());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so three users give four items. With no data the list is
        // empty and the header is not shown either.
        return mDetailBean == null ? 0 : mDetailBean.getUser_list().size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for grids; other layout managers are left untouched.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_HEADER:
                            // The header takes 6 spans. On a six-column grid it fills a whole row
                            // and members sit six to a row.
                            return 6;
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_USER;
    }

    public void setData(GroupDetailBean bean) {
        mDetailBean = bean;
        // Full refresh, because both the header and the whole member list may change.
        notifyDataSetChanged();
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        TextView nameTv;

        public UserHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView groupIv;
        TextView nameTv, peopleCountTv, commentTopicTv, descTv;

        public HeaderHolder(View itemView) {
            super(itemView);
            groupIv = (ImageView) itemView.findViewById(R.id.iv_group);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            peopleCountTv = (TextView) itemView.findViewById(R.id.tv_people_count);
            commentTopicTv = (TextView) itemView.findViewById(R.id.tv_topic_count);
            descTv = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
