/*
 * Shows a list of user comments in a RecyclerView: each row is inflated from common_comment_item
 * and filled from a CommentsBean with nickname, formatted time, text, avatar and a star rating.
 * Creation and binding go through the protected createCommentViewHolder and bindComment hooks, so
 * a subclass can swap the layout or the binding while the base adapter keeps driving both.
 */
package www.baijiayun.module_common.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.basic.widget.MyRatingBar;
import com.baijiayun.glide.GlideManager;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.comment.bean.CommentsBean;

public class CommentAdapter extends CommonRecyclerAdapter {


    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Every item must be a CommentsBean and every holder a CommentViewHolder; any other type
        // fails here with ClassCastException.
        CommentViewHolder vholder = (CommentViewHolder) holder;
        bindComment(vholder, (CommentsBean) item, position);
    }

    protected CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.common_comment_item,parent, false);
        return new CommentViewHolder(view);
    }

    protected void bindComment(CommentViewHolder holder, CommentsBean bean, int position) {
        holder.nameText.setText(bean.getUser_nickname());
        // created_at must hold a whole number as text, because Long.parseLong throws
        // NumberFormatException on anything else; the value is shown in the pattern year-month-day
        // hour:minute.
        holder.timeText.setText(TimeUtils.getDateToString(Long.parseLong(bean.getCreated_at()),"yyyy-MM-dd HH:mm"));
        holder.contentText.setText(bean.getContent());
        GlideManager.getInstance().setCommonPhoto(holder.avatarImage,
                R.drawable.common_default_head,mContext,
                bean.getAvatar(),true);
        // Makes the stars display-only so a tap cannot change a shown grade.
        holder.ratingBar.setClickable(false);
        // grade must parse as a float, such as "4.5", or Float.parseFloat throws.
        holder.ratingBar.setStar(Float.parseFloat(bean.getGrade()));//评论星星

    }


    /**
     * Caches the five row views once per inflated row so that binding does not repeat the id
     * lookups.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView contentText;
        ImageView avatarImage;
        MyRatingBar ratingBar;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.user_nice_tv);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.comment_tv);
            avatarImage = itemView.findViewById(R.id.user_img);
            ratingBar = itemView.findViewById(R.id.pfxx_rb);
        }
    }

}
