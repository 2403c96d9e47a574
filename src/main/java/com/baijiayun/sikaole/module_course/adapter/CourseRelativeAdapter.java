/*
 * Binds CourseInfoBean.CourseItem entries into RecyclerView rows that list related courses, using
 * CommonRecyclerAdapter's inflater, context and bind hooks. Each row shows the cover, the title,
 * the teacher name with a prefix from common_teacher_pre, the price or a free label, and the sales
 * count.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;

/**
 * 相关课程
 */

public class CourseRelativeAdapter extends CommonRecyclerAdapter<CourseInfoBean.CourseItem, CourseRelativeAdapter.ViewHolder> {

    public CourseRelativeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can attach the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.course_item_course_relative, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CourseInfoBean.CourseItem course, int position) {
        GlideManager.getInstance().setCommonPhoto(holder.courseImg, mContext, course.getCourse_cover());

        holder.titleTxt.setText(course.getTitle());
        // The teacher name is inserted into a format string resource.
        holder.teacherTxt.setText(mContext.getString(R.string.common_teacher_pre, course.getTeacher_name()));

        // A zero price hides the symbol and amount and shows the free label; both branches set all
        // three views so recycled rows stay correct.
        if (course.getPrice() == 0) {
            holder.priceFreeTxt.setVisibility(View.VISIBLE);
            holder.priceSymbolTxt.setVisibility(View.GONE);
            holder.priceTxt.setVisibility(View.GONE);
        } else {
            holder.priceFreeTxt.setVisibility(View.GONE);
            holder.priceSymbolTxt.setVisibility(View.VISIBLE);
            holder.priceTxt.setVisibility(View.VISIBLE);
            // The formatted price is set without a format string because the currency symbol is
            // its own view.
            holder.priceTxt.setText(PriceUtil.getCommonPrice(course.getPrice()));
        }

        // The sales count is turned into text, because setText with a bare int would be read as a
        // resource id.
        holder.buyCountTxt.setText(String.valueOf(course.getSales_num()));
    }

    /**
     * Views are looked up once per created holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView courseImg;
        TextView titleTxt;
        TextView teacherTxt;
        TextView priceSymbolTxt;
        TextView priceTxt;
        TextView priceFreeTxt;
        TextView buyCountTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            courseImg = (ImageView) itemView.findViewById(R.id.course_img);
            titleTxt = (TextView) itemView.findViewById(R.id.title_txt);
            teacherTxt = (TextView) itemView.findViewById(R.id.teacher_txt);
            buyCountTxt = (TextView) itemView.findViewById(R.id.buy_count_txt);
            priceSymbolTxt = itemView.findViewById(R.id.tv_price_symbol);
            priceTxt = (TextView) itemView.findViewById(R.id.price_txt);
            priceFreeTxt = itemView.findViewById(R.id.price_free_txt);
        }

    }
}
