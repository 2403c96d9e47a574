/*
 * Binds live-session entries into a grouped list, with string titles as group keys and
 * LiveMainListBean rows under each group. The grouping comes ready-made from LiveMianListData's
 * map and title list. Each row shows the title, a start–end play time and a cover image. Tapping a
 * row passes its bean to an optional LiveMainCall.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.LiveMainListBean;
import com.baijiayun.sikaole.module_course.bean.LiveMianListData;
import com.baijiayun.sikaole.module_course.call.LiveMainCall;
import com.baijiayun.sikaole.module_course.utils.DateUtils;
import com.baijiayun.sikaole.module_course.view.GroupRecyclerAdapter;

public class ArticleAdapter extends GroupRecyclerAdapter<String, LiveMainListBean> {
    private LiveMainCall mCall;
    private Context mContext;

    /**
     * Optional; while it is unset, row taps do nothing.
     */
    public void setmCall(LiveMainCall mCall) {
        this.mCall = mCall;
    }

    public ArticleAdapter(Context context, LiveMianListData datas) {
        super(context);
        mContext = context;
        // Group order follows the title list; the map supplies each group's rows.
        resetGroups(datas.getMap(), datas.getTitles());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.course_item_list_article, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final LiveMainListBean item, int position) {
        ArticleViewHolder myHolder = (ArticleViewHolder) holder;
        myHolder.titleTv.setText(item.getTitle());
        // Both ends are formatted with DateUtils.timesTwo and joined with " - " after the fixed
        // label.
        myHolder.timeTv.setText("开播时间" + DateUtils.timesTwo(item.getStart_play()) + " - " + DateUtils.timesTwo(item.getEnd_play()));
        GlideManager.getInstance().setCommonPhoto(myHolder.coverIv, mContext, item.getCourse_cover());
        // The listener is re-created on every bind so it captures this row's item even when the
        // holder is recycled for another row.
        myHolder.liveLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mCall != null) {
                    mCall.getLiveMainOb(item);
                }
            }
        });

    }


    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, timeTv;
        private ImageView coverIv;
        private LinearLayout liveLl;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.course_title);
            timeTv = (TextView) itemView.findViewById(R.id.course_time);
            coverIv = (ImageView) itemView.findViewById(R.id.course_img);
            liveLl = (LinearLayout) itemView.findViewById(R.id.live_main_ll);

        }
    }
}
