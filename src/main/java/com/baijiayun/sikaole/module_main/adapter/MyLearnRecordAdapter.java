/*
 * Binds learning-record MyLearnItemBean rows to a layout with a cover, a title, the teacher, the
 * course type and a circular progress view. Progress is the number of chapters studied over the
 * total, and it is hidden for course type 4. The holder finds its views once, and onBindViewHolder
 * sets them for each row.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.widget.CircleProgressView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;

import www.baijiayun.module_common.util.CourseTypeUtil;

public class MyLearnRecordAdapter extends CommonRecyclerAdapter<MyLearnItemBean, MyLearnRecordAdapter.MyLearnRecordViewHolder> {
    private int mType;

    public MyLearnRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyLearnRecordViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MyLearnRecordViewHolder(mInflater.inflate(R.layout.main_item_list_my_learn_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(MyLearnRecordViewHolder holder, MyLearnItemBean bean, int position) {
        holder.recordTitleTxt.setText(bean.getTitle());
        GlideManager.getInstance().setCommonPhoto(holder.courseIv,mContext,bean.getCourse_cover());
        // The teacher name is prefixed through the shared common_teacher_pre format.
        holder.recordTeacherTxt.setText(mContext.getString(R.string.common_teacher_pre, bean.getTeacher_name()));

        // The type label comes from CourseTypeUtil, using the same number that the check below
        // tests.
        holder.courseTypeTxt.setText(CourseTypeUtil.getCourseTypeName(bean.getCourse_type()));
        // Course type 4 has no progress circle and every other type shows one; visibility is set
        // in both branches because rows are recycled.
        if(bean.getCourse_type()==4){
            holder.downloadCircleProgressView.setVisibility(View.GONE);
        }else{
            holder.downloadCircleProgressView.setVisibility(View.VISIBLE);
            // Float arithmetic gives a whole percent, so 3 of 12 chapters is 3 * 100 / 12 = 25.
            // Float division by zero does not throw, so a chapter count of 0 raises no exception
            // here.
            holder.downloadCircleProgressView.setProgress((int) (bean.getFor_chapter_count() * 100f / bean.getChapter_count()));
        }


    }


    public static class MyLearnRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView courseIv;
        CircleProgressView downloadCircleProgressView;
        TextView recordTitleTxt;
        TextView recordTeacherTxt;
        TextView recordLearnTimeTxt;
        TextView courseTypeTxt;

        public MyLearnRecordViewHolder(View itemView) {
            super(itemView);
            courseIv = itemView.findViewById(R.id.iv_course);
            downloadCircleProgressView = itemView.findViewById(R.id.download_circleprogressview);
            recordTitleTxt = itemView.findViewById(R.id.record_title_txt);
            recordTeacherTxt = itemView.findViewById(R.id.record_theacher_txt);
            recordLearnTimeTxt = itemView.findViewById(R.id.record_learn_time_txt);
            courseTypeTxt = itemView.findViewById(R.id.tv_course_type);

        }
    }

    public void setType(int type) {
        mType = type;
    }
}
