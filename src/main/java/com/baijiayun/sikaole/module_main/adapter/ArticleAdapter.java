/*
 * Renders grouped live-course rows in a RecyclerView. Groups and their titles come from the data
 * object at construction and go to the grouped base adapter. Each row binds a title, a formatted
 * start-to-end time and a cover. Taps are forwarded to an optional callback that can be set at any
 * time.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.LiveMainListBean;
import com.baijiayun.sikaole.module_main.bean.LiveMianListData;
import com.baijiayun.sikaole.module_main.call.LiveMainCall;
import com.baijiayun.sikaole.module_main.utils.DateUtils;
import com.baijiayun.sikaole.module_course.view.GroupRecyclerAdapter;

public class ArticleAdapter extends GroupRecyclerAdapter<String, LiveMainListBean> {
    /**
     * Optional tap receiver. It may stay null, in which case taps do nothing.
     */
    private LiveMainCall mCall;
    private Context mContext;

    public void setmCall(LiveMainCall mCall) {
        this.mCall = mCall;
    }

    public ArticleAdapter(Context context, LiveMianListData dataBeans) {
        super(context);
        this.mContext = context;
        // The map of grouped rows and the list of group titles are handed to the base adapter,
        // which builds the sections from them.
        resetGroups(dataBeans.getMap(),dataBeans.getTitles());
    }
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.main_item_list_article,viewGroup,false));
    }
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LiveMainListBean bean, int position) {
        ArticleViewHolder vholder = (ArticleViewHolder)viewHolder;
        vholder.titleView.setText(bean.getTitle());
        // Start and end play times are each formatted by DateUtils.timesThree and joined as "start
        // - end" after the fixed label.
        vholder.timeView.setText("开播时间："+ DateUtils.timesThree(bean.getStart_play())+" - "+DateUtils.timesThree(bean.getEnd_play()));
        GlideManager.getInstance().setCommonPhoto(vholder.coverView,mContext, bean.getCourse_cover());
        // A new listener is set on every bind, replacing the one from the view's previous row, so
        // a recycled view always reports its current bean.
        vholder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time rather than bind time, so a callback set after binding still
                // receives taps.
                if(mCall!=null){
                    mCall.getLiveMainOb(bean);
                }
            }
        });
    }

    /**
     * Caches the four views found once per inflated row, so binding does not repeat findViewById.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private ImageView coverView;
        private LinearLayout clickLayout;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.course_title);
            timeView = (TextView) itemView.findViewById(R.id.course_time);
            coverView = (ImageView) itemView.findViewById(R.id.course_img);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.live_main_ll);
        }
    }
}
