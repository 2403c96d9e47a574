/*
 * Shows favorited courses in a RecyclerView with one row layout for every item.
 * onCreateDefaultViewHolder inflates that layout into a ViewHolder that caches its views.
 * onBindViewHolder fills them from a CourseInfoBean: the cover and avatar images, the title, the
 * teacher, a price area, a description line and the address.
 */
package com.baijiayun.sikaole.module_favorites.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_favorites.R;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;

/**
 * 收藏的课程（面对面）
 */

public class FavoritesLectureAdapter extends CommonRecyclerAdapter<CourseInfoBean, FavoritesLectureAdapter.ViewHolder> {


    public FavoritesLectureAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View itemView = null;
        // Every item uses the same lecture layout, so viewType is ignored.
        itemView = mInflater.inflate(R.layout.favorites_item_list_lecture, parent, false);
        viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CourseInfoBean item, int position) {
        // Two separate image loads: the course cover into faceImg and the teacher's avatar into
        // faceHeadImg.
        GlideManager.getInstance().setCommonPhoto(holder.faceImg, mContext, item.getCourse_cover());
        GlideManager.getInstance().setCommonPhoto(holder.faceHeadImg, mContext, item.getAvatar());
        holder.faceTitleTxt.setText(item.getTitle());
        holder.faceTeacherTxt.setText(item.getTeacher_name());
        // Price 0 shows only the free label. Otherwise the symbol and the PriceUtil-formatted
        // price show and the label hides. Both branches set all three views, so a recycled row
        // never keeps the other state.
        if (item.getPrice() == 0) {
            holder.facePriceFreeTxt.setVisibility(View.VISIBLE);
            holder.facePriceSymbolTxt.setVisibility(View.GONE);
            holder.facePriceTxt.setVisibility(View.GONE);
        } else {
            holder.facePriceFreeTxt.setVisibility(View.GONE);
            holder.facePriceSymbolTxt.setVisibility(View.VISIBLE);
            holder.facePriceTxt.setVisibility(View.VISIBLE);
            holder.facePriceTxt.setText(PriceUtil.getCommonPrice(item.getPrice()));
        }

        // Fills common_face_desc with two arguments in order: the start date formatted by
        // TimeUtils.getChinaDateTime, then the sale count converted to a string.
        holder.faceDescTxt.setText(mContext.getString(R.string.common_face_desc, TimeUtils.getChinaDateTime(item.getStart_play_date()), String.valueOf(item.getSale_nums())));

        holder.faceAddressTxt.setText(item.getAddress());

    }


    /**
     * Caches the row's nine views once at creation, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView faceImg;
        ImageView faceHeadImg;
        TextView faceTitleTxt;
        TextView faceTeacherTxt;
        TextView faceAddressTxt;
        TextView faceDescTxt;
        TextView facePriceSymbolTxt;
        TextView facePriceTxt;
        TextView facePriceFreeTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            faceImg = itemView.findViewById(R.id.face_img);
            faceHeadImg = itemView.findViewById(R.id.face_head_img);
            faceTitleTxt = itemView.findViewById(R.id.face_title_txt);
            faceTeacherTxt = itemView.findViewById(R.id.face_teacher_txt);
            faceAddressTxt = itemView.findViewById(R.id.face_address_txt);
            faceDescTxt = itemView.findViewById(R.id.face_desc_txt);
            facePriceSymbolTxt = itemView.findViewById(R.id.face_price_symbol_txt);
            facePriceTxt = itemView.findViewById(R.id.face_price_txt);
            facePriceFreeTxt = itemView.findViewById(R.id.face_price_free_txt);
        }
    }

}
