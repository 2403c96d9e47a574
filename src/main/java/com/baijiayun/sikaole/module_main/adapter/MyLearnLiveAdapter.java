/*
 * Binds LiveCourseBean.ListBean chapters to rows with the chapter name, a public-class tag and a
 * time range. The holder finds its views once, and onBindViewHolder fills them for each recycled
 * row.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.LiveCourseBean;

public class MyLearnLiveAdapter extends CommonRecyclerAdapter<LiveCourseBean.ListBean, MyLearnLiveAdapter.MyLearnViewHolder> {
    public MyLearnLiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyLearnViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MyLearnViewHolder(mInflater.inflate(R.layout.main_item_list_my_learn_live, parent, false));
    }

    @Override
    protected void onBindViewHolder(MyLearnViewHolder holder, LiveCourseBean.ListBean bean, int position) {
        holder.chapterNameTxt.setText(bean.getName());
        // Visibility is set both ways, so a recycled row never keeps the tag from an earlier
        // chapter.
        holder.publicClassTxt.setVisibility(bean.isPublicClass() ? View.VISIBLE : View.GONE);
        // The start and end play times, each formatted by TimeUtils.getTime, fill the two
        // arguments of the common_date_period pattern.
        holder.chapterTimeTxt.setText(mContext.getString(R.string.common_date_period, TimeUtils.getTime(bean.getStart_play()),TimeUtils.getTime(bean.getEnd_play())));
    }


    public static class MyLearnViewHolder extends RecyclerView.ViewHolder {
        TextView chapterNameTxt;
        TextView chapterTimeTxt;
        TextView publicClassTxt;
        TextView chapterTxt;

        public MyLearnViewHolder(View itemView) {
            super(itemView);
            chapterNameTxt=itemView.findViewById(R.id.chapter_name_txt);
            chapterTimeTxt=itemView.findViewById(R.id.chapter_time_txt);
            publicClassTxt=itemView.findViewById(R.id.public_class_txt);
            chapterTxt=itemView.findViewById(R.id.chapter_txt);
        }
    }
}
