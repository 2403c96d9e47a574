/*
 * Binds CourseFaceBean items into rows of a RecyclerView built on CommonRecyclerAdapter, which
 * supplies mInflater and mContext and calls the two overrides below. onCreateDefaultViewHolder
 * inflates a row, and ViewHolder looks up its views once. onBindViewHolder then fills those views
 * for each position: it loads the cover and avatar through GlideManager and chooses between a free
 * label, a group-buy price and the plain price. Because holders are recycled, each branch sets
 * visibility both ways so no row keeps state from an earlier item.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.CourseFaceBean;

import www.baijiayun.module_common.util.DateFormatter;
import www.baijiayun.module_common.util.IconSpanUtils;

/**
 * 课程列表
 */

public class CourseFaceAdapter extends CommonRecyclerAdapter<CourseFaceBean, CourseFaceAdapter.ViewHolder> {
    public CourseFaceAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new ViewHolder(mInflater.inflate(R.layout.course_recycler_item_face, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CourseFaceBean courseFaceBean, int position) {
        GlideManager.getInstance().setCommonPhoto(holder.faceImg, mContext, courseFaceBean.getCourse_cover());
        GlideManager.getInstance().setCommonPhoto(holder.faceHeadImg, mContext, courseFaceBean.getAvatar());
        // Title text plus icons, chosen from the spell and coupon flags exactly as read from the
        // bean.
        IconSpanUtils.setTextWithIcons(mContext, courseFaceBean.getTitle(), courseFaceBean.getIs_has_spell(), courseFaceBean.getIs_has_coupon(), holder.faceTitleTxt);

        holder.faceTeacherTxt.setText(courseFaceBean.getTeacher());
        holder.faceDescTxt.setText(mContext.getString(R.string.common_face_play));

        // Filled through the common_face_desc format with the date range from the start and end
        // play dates and the sales count as text.
        holder.faceDescTxt.setText(mContext.getString(R.string.common_face_desc, DateFormatter.formatDateRange(courseFaceBean.getStart_play_date(), courseFaceBean.getEnd_play_date()), String.valueOf(courseFaceBean.getSales_num())));

        holder.faceAddressTxt.setText(courseFaceBean.getAddress());

        // The struck-through original price appears only when it is non-zero; otherwise GONE
        // removes its space.
        if (courseFaceBean.getUnderline_price() != 0) {
            holder.faceUnderLinePriceTxt.setVisibility(View.VISIBLE);
            holder.faceUnderLinePriceTxt.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(courseFaceBean.getUnderline_price())));
        } else {
            holder.faceUnderLinePriceTxt.setVisibility(View.GONE);
        }

        // Free is decided from getPrice alone: price 0 with is_has_spell 1 still shows the free
        // label and never the spell price.
        if (courseFaceBean.getPrice() == 0) {
            holder.facePriceFreeTxt.setVisibility(View.VISIBLE);
            holder.facePriceSymbolTxt.setVisibility(View.GONE);
            holder.facePriceTxt.setVisibility(View.GONE);
        } else {
            holder.facePriceFreeTxt.setVisibility(View.GONE);
            holder.facePriceSymbolTxt.setVisibility(View.VISIBLE);
            holder.facePriceTxt.setVisibility(View.VISIBLE);
            // Only flag value 1 selects the spell price; any other value shows the normal price.
            if (courseFaceBean.getIs_has_spell() == 1) {
                //拼团
                holder.facePriceTxt.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(courseFaceBean.getSpell_price())));
            } else {
                //普通
                holder.facePriceTxt.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(courseFaceBean.getPrice())));
            }
        }
    }


    /**
     * Caches the row's views so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView faceImg;
        ImageView faceHeadImg;
        TextView faceTitleTxt;
        TextView faceTeacherTxt;
        TextView faceDescTxt;
        TextView faceAddressTxt;
        TextView facePriceSymbolTxt;
        TextView facePriceTxt;
        TextView facePriceFreeTxt;
        TextView faceUnderLinePriceTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            faceImg = (ImageView) itemView.findViewById(R.id.face_img);
            faceHeadImg = (ImageView) itemView.findViewById(R.id.face_head_img);
            faceTitleTxt = (TextView) itemView.findViewById(R.id.face_title_txt);
            faceTeacherTxt = (TextView) itemView.findViewById(R.id.face_teacher_txt);
            faceAddressTxt = (TextView) itemView.findViewById(R.id.face_address_txt);
            faceDescTxt = (TextView) itemView.findViewById(R.id.face_desc_txt);
            facePriceSymbolTxt = (TextView) itemView.findViewById(R.id.face_price_symbol_txt);
            facePriceTxt = (TextView) itemView.findViewById(R.id.face_price_txt);
            facePriceFreeTxt = (TextView) itemView.findViewById(R.id.face_price_free_txt);
            faceUnderLinePriceTxt = itemView.findViewById(R.id.tv_underline_price);

            // OR keeps the paint's existing flags and adds strike-through; it is set once here and
            // stays on when the holder is reused.
            faceUnderLinePriceTxt.getPaint().setFlags(faceUnderLinePriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


}
