/*
 * Binds each topic row: author avatar and nickname, time, title, text, group name, read, like and
 * comment counts, and up to three thumbnail images. The image strip is hidden when there are no
 * images. Otherwise its first three child ImageViews are filled in order from the image list, with
 * getListItem turning a too-short list into blank slots. Subclasses in the header adapter reuse
 * this binding and only replace the click callback.
 */
package com.baijiayun.sikaole.module_community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;

import java.util.List;

public class TopicItemAdapter extends CommonRecyclerAdapter<TopicInfoBean, TopicItemAdapter.ViewHolder> {

    public TopicItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.community_recycler_item_topic, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, TopicInfoBean item, int position) {
        GlideManager.getInstance().setCommonPhoto(holder.headIv, mContext, item.getAvatar());
        holder.contentTv.setText(item.getContent());
        holder.nameTv.setText(item.getUser_nickname());
        // A time that contains a colon is shown as it is; any other value goes through
        // TimeUtils.getDateTimeSecond first.
        if (item.getCreated_at().contains(":")) {
            holder.timeTv.setText(item.getCreated_at());
        } else {
            holder.timeTv.setText(TimeUtils.getDateTimeSecond(item.getCreated_at()));
        }
        List<String> imgs = item.getContent_img();
        if (imgs == null || imgs.size() == 0) {
            holder.imageLinearLayout.setVisibility(View.GONE);
        } else {
            holder.imageLinearLayout.setVisibility(View.VISIBLE);
            // There are always three slots. With two images, slots 0 and 1 show them and slot 2
            // goes INVISIBLE; images past the third are never shown. The strip layout must have at
            // least three children.
            for (int i = 0; i < 3; i++) {
                String img = getListItem(imgs, i);
                ImageView iv = (ImageView) holder.imageLinearLayout.getChildAt(i);
                if (!StringUtils.isEmpty(img)) {
                    iv.setVisibility(View.VISIBLE);
                    GlideManager.getInstance().setCommonPhoto(iv, mContext, img);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the images that
                    // are shown stay in place.
                    iv.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The group name is placed into a formatted string resource instead of being shown raw.
        holder.groupNameTv.setText(mContext.getString(R.string.community_group_name_formant, item.getGroup_name()));
        holder.seeCountTv.setText(String.valueOf(item.getRead_count()));
        holder.topRateCountTv.setText(String.valueOf(item.getLike_count()));
        holder.commentCountTv.setText(String.valueOf(item.getComment_count()));
        holder.titleTv.setText(item.getTitle());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        LinearLayout imageLinearLayout;
        TextView nameTv, timeTv, contentTv, groupNameTv, seeCountTv, topRateCountTv, commentCountTv, titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Forces full width and content height on each row, overriding the layout params that
            // came from inflation.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            imageLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_image);
            groupNameTv = (TextView) itemView.findViewById(R.id.tv_group_name);
            seeCountTv = (TextView) itemView.findViewById(R.id.tv_see_count);
            topRateCountTv = (TextView) itemView.findViewById(R.id.tv_top_rate_count);
            commentCountTv = (TextView) itemView.findViewById(R.id.tv_comment_count);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Returns null instead of throwing when the list is null or too short; a list of two at index
     * 2 gives null.
     */
    public <T> T getListItem(List<T> list, int index) {
        return list == null || list.size() <= index ? null : list.get(index);
    }
}
