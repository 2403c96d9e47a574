/*
 * Binds MyLearnItemBean entries to rows with a course cover, a teacher avatar, a title, the
 * teacher name, a description line, an address and a price, through the CommonRecyclerAdapter
 * create and bind hooks. Images load through GlideManager, and the texts come from string
 * resources that take the bean's values as arguments. The price block switches between a free
 * label and a currency symbol followed by the numeric price.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;

public class MyLearnFaceAdapter extends CommonRecyclerAdapter<MyLearnItemBean, MyLearnFaceAdapter.MyLearnRecordViewHolder> {
    public MyLearnFaceAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyLearnRecordViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MyLearnRecordViewHolder(mInflater.inflate(R.layout.main_item_list_my_learn_face, parent, false));
    }

    @Override
    protected void onBindViewHolder(MyLearnRecordViewHolder holder, MyLearnItemBean bean, int position) {

        // The course cover and the teacher avatar load into their two separate image views.
        GlideManager.getInstance().setCommonPhoto(holder.faceImg,mContext,bean.getCourse_cover());
        GlideManager.getInstance().setCommonPhoto(holder.faceHeadImg,mContext,bean.getAvatar());
        holder.faceTitleTxt.setText(bean.getTitle());
        // The teacher name is prefixed through the shared common_teacher_pre format.
        holder.faceTeacherTxt.setText(mContext.getString(R.string.common_teacher_pre, bean.getTeacher_name()));
        holder.faceDescTxt.setText(mContext.getString(R.string.common_face_play));
        // This second setText is the text that remains: the start date rendered by
        // TimeUtils.getChinaDateTime and the sale count as a string, inserted into
        // common_face_desc.
        holder.faceDescTxt.setText(mContext.getString(R.string.common_face_desc,TimeUtils.getChinaDateTime(bean.getStart_play_date()),String.valueOf(bean.getSale_sum())));
        holder.faceAddressTxt.setText(bean.getAddress());
        // An integer price of 0 shows only the free label; otherwise the symbol and the price are
        // shown, so 99 appears as "99". Both branches set all three views because holders are
        // recycled.
        if(bean.getPrice()==0){
            holder.facePriceFreeTxt.setVisibility(View.VISIBLE);
            holder.facePriceSymbolTxt.setVisibility(View.GONE);
            holder.facePriceTxt.setVisibility(View.GONE);
        }else{
            holder.facePriceFreeTxt.setVisibility(View.GONE);
            holder.facePriceSymbolTxt.setVisibility(View.VISIBLE);
            holder.facePriceTxt.setVisibility(View.VISIBLE);
            holder.facePriceTxt.setText(String.valueOf(bean.getPrice()));
        }

    }


    public static class MyLearnRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView faceImg;
        ImageView faceHeadImg;
        TextView faceTitleTxt;
        TextView faceTeacherTxt;
        TextView faceAddressTxt;
        TextView faceDescTxt;
        TextView facePriceSymbolTxt;
        TextView facePriceTxt;
        TextView facePriceFreeTxt;

        /**
         * Looks up each child view once, so binding avoids repeated findViewById calls.
         */
        public MyLearnRecordViewHolder(View itemView) {
            super(itemView);
            faceImg=itemView.findViewById(R.id.face_img);
            faceHeadImg=itemView.findViewById(R.id.face_head_img);
            faceTitleTxt=itemView.findViewById(R.id.face_title_txt);
            faceTeacherTxt=itemView.findViewById(R.id.face_teacher_txt);
            faceAddressTxt=itemView.findViewById(R.id.face_address_txt);
            faceDescTxt=itemView.findViewById(R.id.face_desc_txt);
            facePriceSymbolTxt=itemView.findViewById(R.id.face_price_symbol_txt);
            facePriceTxt=itemView.findViewById(R.id.face_price_txt);
            facePriceFreeTxt=itemView.findViewById(R.id.face_price_free_txt);


        }
    }
}
