/*
 * Binds news list items to rows with a rounded thumbnail, title, summary, view count, comment
 * count and update time. All values come straight from NewsListItemBean. CommonRecyclerAdapter
 * supplies the list, the inflater and the context, and this class only creates and fills the
 * holders.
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
import com.baijiayun.sikaole.module_public.bean.NewsListItemBean;

public class NewsListAdapter extends CommonRecyclerAdapter<NewsListItemBean,NewsListAdapter.ViewHolder> {

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup group, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_item_news_list_layout,group,false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NewsListItemBean bean, int position) {
        GlideManager.getInstance().setRoundPhoto(holder.newsImg,mContext,bean.getPicture(), 3);
        holder.newsTitleTxt.setText(bean.getInformation_title());
        holder.newsSummaryTxt.setText(bean.getAbstract());
        // Counts are wrapped with String.valueOf because setText given a bare int would treat it
        // as a string resource id and fail to find it.
        holder.browserCountTxt.setText(String.valueOf(bean.getClick_rate()));
        holder.commentCountTxt.setText(String.valueOf(bean.getComment_count()));
        // updated_at is a numeric string. parseInt throws on an empty or non-numeric value, and
        // the parsed value is formatted as year.month.day hour:minute.
        holder.timeTv.setText(TimeUtils.getDateToString(Integer.parseInt(bean.getUpdated_at()), "yyyy.MM.dd HH:mm"));
    }

    /**
     * Looks up the six views once per inflated row, so binding only sets their values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView newsImg;
        TextView newsTitleTxt,newsSummaryTxt,timeTv,browserCountTxt,commentCountTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            newsImg = (ImageView) itemView.findViewById(R.id.news_img);
            newsTitleTxt = (TextView) itemView.findViewById(R.id.news_title_txt);
            newsSummaryTxt = (TextView) itemView.findViewById(R.id.news_summary_txt);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            browserCountTxt = (TextView) itemView.findViewById(R.id.browser_count_txt);
            commentCountTxt = (TextView) itemView.findViewById(R.id.comment_count_txt);
        }
    }
}
