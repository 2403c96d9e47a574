/*
 * Builds the hot-topics screen as one list. Position 0 is a header with a horizontal strip of hot
 * groups and a more link; the rest are hot topics, or a single full-size placeholder when there
 * are none. Topic rows are created and bound by an inner TopicAdapter, with positions shifted down
 * by one. The group strip gets its own GroupHeaderAdapter, built along with the header holder.
 * setData must run before addAll or any layout pass, and it gives the same topics to both the bean
 * and the delegate.
 */
package com.baijiayun.sikaole.module_community.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;

import java.util.List;

public class TopicHeaderAdapter extends RecyclerView.Adapter {
    /**
     * The type numbers only need to differ. TYPE_EMPTY marks the placeholder row that stands in
     * for topics when there are none.
     */
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private TopicHotBean detailBean;
    private View.OnClickListener moreClickListener;
    /**
     * Replaced each time a header holder is created, so it always points at the strip adapter of
     * the latest header.
     */
    private GroupHeaderAdapter adapter;
    /**
     * Delegate that creates and binds topic rows. It is built in the constructor, so topic
     * listeners can be set before any data arrives.
     */
    private TopicItemAdapter itemAdapter;
    /**
     * Read only when a header holder is created, so it must be set before the first layout to
     * reach the group strip.
     */
    private CommonRecyclerAdapter.OnItemClickListener<GroupInfoBean> groupListener;
    public TopicHeaderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        itemAdapter = new TopicAdapter(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                HotGroupHolder vh = new HotGroupHolder(mInflater.inflate(R.layout.community_layout_hot_top_group, parent, false), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looked up at click time, so a more listener set after the header exists
                        // still works.
                        if (moreClickListener != null) {
                            moreClickListener.onClick(view);
                        }
                    }
                });
                viewHolder = vh;
                vh.groupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The strip scrolls sideways, with 10dp divider lines between groups.
                vh.groupRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mContext, LinearLayoutManager.HORIZONTAL, false).setLineWidthDp(10));
                adapter = new GroupHeaderAdapter(mContext);
                vh.groupRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(groupListener);
                break;
            default:
                // The branch is chosen from the data, not from viewType: a missing or empty topic
                // list gives the placeholder, otherwise the delegate builds a topic holder.
                if (detailBean.getHotTopic() == null || detailBean.getHotTopic().size() == 0) {
                    viewHolder = new EmptyViewHolder(mInflater.inflate(R.layout.custom_empty_view, parent, false));
                } else {
                    viewHolder = itemAdapter.onCreateViewHolder(parent, viewType);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            // Every non-header position gets the same type, empty or item, depending on whether
            // any topic exists.
            return (detailBean.getHotTopic() == null || detailBean.getHotTopic().size() == 0) ? TYPE_EMPTY : TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HotGroupHolder groupHolder = (HotGroupHolder) holder;
            List<GroupInfoBean> hotGroup = detailBean.getHotGroup();
            // With no hot groups the strip is hidden, but the header and its more link stay.
            if (hotGroup == null || hotGroup.size() == 0) {
                groupHolder.groupRecyclerView.setVisibility(View.GONE);
            } else {
                groupHolder.groupRecyclerView.setVisibility(View.VISIBLE);
                // The strip's contents are replaced each time the header is bound.
                adapter.addAll(hotGroup, true);
            }
        } else {
            if (!(detailBean.getHotTopic() == null || detailBean.getHotTopic().size() == 0)) {
                // Position 1 maps to topic 0, so position 4 binds the fourth topic. The cast holds
                // because non-empty lists always use the delegate's holders; the placeholder has
                // nothing to bind.
                itemAdapter.onBindViewHolder(((TopicItemAdapter.ViewHolder) holder), position - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (detailBean == null) {
            return 0;
        } else {
            // Start at one for the header: five topics give six items, and no topics give two
            // (header plus placeholder).
            int count = 1;
            if (detailBean.getHotTopic() == null || detailBean.getHotTopic().size() == 0) {
                // header plus the empty view
                count += 1;
            } else {
                count += detailBean.getHotTopic().size();
            }
            return count;
        }
    }

    private static class HotGroupHolder extends RecyclerView.ViewHolder {
        LinearLayout moreLayout;
        RecyclerView groupRecyclerView;

        public HotGroupHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_group_more);
            groupRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

            moreLayout.setOnClickListener(clickListener);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // The placeholder fills the RecyclerView in both directions, so it covers the space
            // below the header.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
    }

    public static class GroupHeaderAdapter extends CommonRecyclerAdapter<GroupInfoBean, GroupViewHolder> {

        public GroupHeaderAdapter(Context context) {
            super(context);
        }

        @Override
        protected GroupViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(mInflater.inflate(R.layout.community_recycler_item_group_header, parent, false));
        }

        @Override
        protected void onBindViewHolder(GroupViewHolder holder, GroupInfoBean item, int position) {
            GlideManager.getInstance().setCommonPhoto(holder.groupIv, mContext, item.getImg());
            holder.groupTv.setText(item.getName());
        }
    }

    /**
     * Click callback that shifts both the reported position and the item lookup down by one.
     */
    public static class ItemAdapter extends TopicItemAdapter {
        public ItemAdapter(Context context) {
            super(context);
            onClickListener = new CommonRecyclerAdapter.OnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position - 1, v, mItems.get(position - 1));
                    }
                }
            };
        }
    }

    /**
     * The variant used for topic rows here. Its click callback reads the item at position minus
     * one to step over the header, but passes the unshifted position to the listener.
     */
    public static class TopicAdapter extends TopicItemAdapter {
        public TopicAdapter(Context context) {
            super(context);
            onClickListener = new CommonRecyclerAdapter.OnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v, mItems.get(position - 1));
                    }
                }
            };
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView groupIv;
        TextView groupTv;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupIv = (ImageView) itemView.findViewById(R.id.iv_group);
            groupTv = (TextView) itemView.findViewById(R.id.tv_group);
        }
    }

    public void setOnGroupClickListener(CommonRecyclerAdapter.OnItemClickListener<GroupInfoBean> groupListener) {
        this.groupListener = groupListener;
    }

    public void setOnTopicClickListener(CommonRecyclerAdapter.OnItemClickListener<TopicInfoBean> topicListener) {
        // Goes straight to the delegate, so it works at any time after construction.
        itemAdapter.setOnItemClickListener(topicListener);
    }

    public void setOnMoreGroupClickListener(View.OnClickListener listener) {
        moreClickListener = listener;
    }

    public void setData(TopicHotBean bean) {
        detailBean = bean;
        // Gives the same topic list to the delegate and replaces its contents. The bean is
        // dereferenced at once, so it must not be null.
        itemAdapter.addAll(bean.getHotTopic(), true);
        notifyDataSetChanged();
    }

    public void addAll(List<TopicInfoBean> items, boolean cleared) {
        // Size before the change. With a header and four topics this is 5, so three new topics are
        // inserted at positions 5 to 7.
        int count = getItemCount();
        if (cleared) detailBean.getHotTopic().clear();
        // If the list was empty, position 1 held the placeholder, so a range insert would not
        // match the rows; a full refresh is used instead.
        boolean wasEmpty = detailBean.getHotTopic().isEmpty();
        detailBean.getHotTopic().addAll(items);
        // Keeps the delegate's own list in step, so binding at position minus one finds the new
        // topics.
        itemAdapter.addAll(items, cleared);
        if (cleared || wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(count, items.size());
        }
    }
}
