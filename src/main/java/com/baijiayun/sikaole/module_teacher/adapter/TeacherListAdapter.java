/*
 * Binds teacher records to list rows: each row is inflated from the teacher item layout, and the
 * holder looks up its avatar, name and description views once, so that binding only fills in the
 * text and image.
 */
package com.baijiayun.sikaole.module_teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;

public class TeacherListAdapter extends CommonRecyclerAdapter<TeacherInfoBean,TeacherListAdapter.ViewHolder> {
    public TeacherListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the layout parameters come from the
        // RecyclerView while the RecyclerView still adds the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.teacher_list_item_teacher,parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, TeacherInfoBean itembean, int position) {

        holder.nameTv.setText(itembean.getName());
        holder.descTv.setText(itembean.getTeacher_info());
        // Avatar loading goes through the shared Glide manager with the adapter's context, so a
        // recycled holder gets its image replaced with the new item's image.
        GlideManager.getInstance().setCommonPhoto(holder.teacherIv,mContext,itembean.getAvatar());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView teacherIv;
        private TextView nameTv;
        private TextView descTv;
        /**
         * The view lookups run once per holder, so binding does not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            teacherIv = itemView.findViewById(R.id.iv_teacher);
            nameTv = itemView.findViewById(R.id.tv_name);
            descTv = itemView.findViewById(R.id.tv_desc);
        }
    }
}
