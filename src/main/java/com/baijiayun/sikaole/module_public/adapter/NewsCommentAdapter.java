/*
 * Shows news comments with avatar, time, author, text and like and dislike counts, and lets the
 * user toggle a like or dislike on each row. A tap flips the status on the bean and moves its
 * count by one. It then reports the change through OnDoCommentListener with an action code and
 * rebinds the row, so icons and counts redraw from the bean. Status 1 means active and any other
 * value means inactive; turning a vote off writes 2.
 */
package com.baijiayun.sikaole.module_public.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.NewsCommentBean;

public class NewsCommentAdapter extends CommonRecyclerAdapter<NewsCommentBean,NewsCommentAdapter.ViewHolder> {

    /**
     * While this is null, both buttons do nothing, including the local count change.
     */
    private OnDoCommentListener mDoCommentListener;

    public NewsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup group, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_item_list_comment, group, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final NewsCommentBean bean, final int position) {
        GlideManager.getInstance().setCommonPhoto(holder.userImg, R.drawable.common_default_head, mContext, bean.getAvatar(), false);
        holder.timeTxt.setText(TimeUtils.getDateToString(bean.getCreated_at(),"yyyy-MM-dd HH:mm:SS"));
        holder.userNameTxt.setText(bean.getUser_nickname());
        holder.contentTxt.setText(bean.getContent());
        holder.topTxt.setText(String.valueOf(bean.getSupport()));
        holder.stepTxt.setText(String.valueOf(bean.getOppose()));
        // Listeners are reattached on every bind and capture the bound position. The bean is read
        // again with getItem at click time instead of using the captured one.
        holder.topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoCommentListener == null || position < 0) {
                    return;
                }
                NewsCommentBean bean = getItem(position);
                // Example: like_status 1 with support 5 becomes status 2 and support 4, and code 2
                // is sent. From any other status it becomes 1 and support 6, and code 1 is sent.
                boolean has = bean.getLike_status() == 1;
                bean.setLike_status(has ? 2 : 1);
                bean.setSupport(bean.getSupport() +(has ? -1 :1));
                mDoCommentListener.onDoComment(bean.getId(),has ? 2 : 1);
                notifyItemChanged(position);
            }
        });
        holder.stepImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoCommentListener == null || position < 0) {
                    return;
                }
                NewsCommentBean bean = getItem(position);
                // Same toggle for dislikes, using oppose_status and oppose, with code 4 to undo
                // and 3 to set.
                boolean has = bean.getOppose_status() == 1;
                bean.setOppose_status(has ? 2 : 1);
                bean.setOppose(bean.getOppose() + (has ? -1 : 1));
                mDoCommentListener.onDoComment(bean.getId(),has? 4 : 3);
                notifyItemChanged(position);
            }
        });
        // Icons are picked from the bean's status on each bind, so after notifyItemChanged they
        // follow the toggled values.
        holder.stepImg.setImageResource(bean.getOppose_status() == 1
                ? R.drawable.public_steponed
                : R.drawable.public_stepon);
        holder.topImg.setImageResource(bean.getLike_status() == 1
                ? R.drawable.public_toped
                : R.drawable.public_top);
    }

    public void setOnDoCommentListener(OnDoCommentListener listener) {
        mDoCommentListener = listener;
    }

    public interface OnDoCommentListener {
        /**
         * newsId receives the comment's id. type is 1 or 2 for like on or off, and 3 or 4 for
         * dislike on or off.
         */
        void onDoComment(int newsId, int type);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView userImg,topImg,stepImg;
        TextView timeTxt,userNameTxt,contentTxt,topTxt,stepTxt;
        public ViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            topTxt = (TextView) itemView.findViewById(R.id.top_txt);
            stepTxt = (TextView) itemView.findViewById(R.id.step_txt);
            userNameTxt = (TextView) itemView.findViewById(R.id.user_name_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.tv_time);
            contentTxt = (TextView) itemView.findViewById(R.id.content_txt);
            stepImg = (ImageView) itemView.findViewById(R.id.step_img);
            topImg = (ImageView) itemView.findViewById(R.id.top_img);
        }
    }

}
