/*
 * Shows a fixed list of three notice categories: course at row 0, platform at row 1 and order at
 * row 2. Each row has an icon, a title and the newest message from NewestNoticeBean.Message.
 * setMessage swaps in the latest data and rebinds all rows. The icon switches to an unread variant
 * when that category's message has is_new equal to 1. Clicks go through one shared listener that
 * maps the row position to a category code and forwards both to OnItemClickListener.
 */
package com.baijiayun.sikaole.module_public.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.MessageBean;
import com.baijiayun.sikaole.module_public.bean.NewestNoticeBean;
import com.baijiayun.sikaole.module_public.helper.NoticeHelper;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Null until setMessage is called. Until then, rows show only the title and the default icon,
     * and clicks are dropped.
     */
    private NewestNoticeBean.Message mMessage;

    private OnItemClickListener onItemClickListener;

    public NoticeAdapter(Context context) {
        this.mContext = context;
        // Built in the constructor so the final field is assigned before any holder is created and
        // can read the adapter's current fields on each click.
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(int position, View v) {
                if (onItemClickListener != null && mMessage != null) {
                    int type = 0;
                    // Position to type: 0 gives 2, 1 gives 1, 2 gives 3. Any other position would
                    // send 0, but getItemCount keeps positions within 0 to 2.
                    switch (position) {
                        case 0:
                            type = 2;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                            type = 3;
                            break;
                    }
                    onItemClickListener.onItemClick(position, v, type);
                }
            }
        };
    }

    private final OnClickListener onClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.public_item_list_notice, parent, false));
        // The holder is stored as the item view's tag because the static OnClickListener has no
        // other way to reach the adapter position.
        holder.itemView.setOnClickListener(onClickListener);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The title depends only on the position, so it is set even when no message data has
        // arrived.
        String title = NoticeHelper.getNoticeTitle(mContext, position);
        holder.noticeTitleTxt.setText(title);
        int image = 0;
        String content = null;
        MessageBean message;
        switch (position) {
            case 0:
                image = R.drawable.public_course_notice;
                if (mMessage != null && mMessage.getCourse() != null) {
                    message = mMessage.getCourse();
                    image = message.getIs_new() == 1 ? R.drawable.public_course_notice_unread : image;
                    content = message.getMessage_info();
                }
                break;
            case 1:
                image = R.drawable.public_platform_notice;
                if (mMessage != null && mMessage.getSystem() != null) {
                    message = mMessage.getSystem();
                    image = message.getIs_new() == 1 ? R.drawable.public_platform_notice_unread : image;
                    content = message.getMessage_info();
                }
                break;
            case 2:
                image = R.drawable.public_order_notice;
                if (mMessage != null && mMessage.getOrder() != null) {
                    message = mMessage.getOrder();
                    image = message.getIs_new() == 1 ? R.drawable.public_order_notice_unread : image;
                    content = message.getMessage_info();
                }
                break;
        }

        // When content is empty, the text view is left as it was rather than cleared.
        if (!StringUtils.isEmpty(content)) {
            holder.noticeContentTxt.setText(content);
        }

        holder.noticeImg.setImageResource(image);
    }

    @Override
    public int getItemCount() {
        // Always three rows, one per category, whatever mMessage holds.
        return 3;
    }

    protected static abstract class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Relies on the holder tag set in onCreateViewHolder. A negative position, meaning the
            // row is no longer bound, drops the click.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            if (position >= 0) {
                onClick(position, v);
            }
        }

        public abstract void onClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView noticeImg;

        TextView noticeTitleTxt;

        TextView noticeContentTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            noticeImg = (ImageView) itemView.findViewById(R.id.notice_img);
            noticeTitleTxt = (TextView) itemView.findViewById(R.id.notice_title_txt);
            noticeContentTxt = (TextView) itemView.findViewById(R.id.notice_content_txt);
        }
    }

    /**
     * Replaces the data for all three categories and rebinds every row. Passing null reverts rows
     * to their default icons on the next bind.
     */
    public void setMessage(NewestNoticeBean.Message message) {
        this.mMessage = message;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v, int type);
    }
}
