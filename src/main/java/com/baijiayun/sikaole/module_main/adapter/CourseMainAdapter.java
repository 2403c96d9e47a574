/*
 * Renders a list of courses in a RecyclerView, one CourseItemListData per row, through the shared
 * CommonRecyclerAdapter base, which calls onCreateDefaultViewHolder to inflate a row and
 * onBindViewHolder to fill it. The ViewHolder looks up every child view once and marks both
 * old-price fields as struck through, so binding only has to set text and visibility. Binding
 * picks one of three price layouts: a group-buy price with the regular price struck through, a
 * free label, or a paid price with an optional struck-through list price. Title, teacher, course
 * type, enrolment count and cover image are set on every row.
 */
package com.baijiayun.sikaole.module_main.adapter;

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
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import www.baijiayun.module_common.util.CourseTypeUtil;
import www.baijiayun.module_common.util.IconSpanUtils;

public class CourseMainAdapter extends CommonRecyclerAdapter<CourseItemListData, CourseMainAdapter.ViewHolder> {
    public CourseMainAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.main_item_adapter_courseitem_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CourseItemListData bean, int position) {

        // Sales count followed by the suffix meaning "people enrolled", so 120 becomes "120人已报名".
        holder.shoppingCountTv.setText("" + (bean.getSales_num()) + "人已报名");

        // Each branch below sets the visibility of all five price views, because holders are
        // recycled between rows and any view left untouched would keep the state of the previous
        // row.
        if (bean.isHasSpell()) {
            // Group-buy case: the group price becomes the main price, the regular price moves into
            // the struck-through originPriceTv, and the list price is hidden.
            holder.price_tv.setText(PriceUtil.getCommonPrice(bean.getSpell_price()));
            holder.price_tv.setVisibility(View.VISIBLE);
            holder.priceSymbolTxt.setVisibility(View.VISIBLE);
            holder.priceFreeTxt.setVisibility(View.GONE);
            holder.originPriceTv.setVisibility(View.VISIBLE);
            holder.underLinePriceTv.setVisibility(View.GONE);
            holder.originPriceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(bean.getPrice())));
        } else {

            // A list price of 0 means there is none, so its struck-through field is hidden.
            if (bean.getUnderline_price() != 0) {
                holder.underLinePriceTv.setVisibility(View.VISIBLE);
                holder.underLinePriceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(bean.getUnderline_price())));
            } else {
                holder.underLinePriceTv.setVisibility(View.GONE);
            }

            holder.originPriceTv.setVisibility(View.GONE);

            // The price arrives as a string, and only the exact text "0" counts as free; any other
            // value is parsed as an integer before formatting.
            if (bean.getPrice().equals("0")) {
                //免费课程
                holder.price_tv.setVisibility(View.GONE);
                holder.priceSymbolTxt.setVisibility(View.GONE);
                holder.priceFreeTxt.setVisibility(View.VISIBLE);
            } else {
                // Paid case: the integer price is formatted by PriceUtil and shown with the
                // currency symbol, while the free label is hidden.
                holder.price_tv.setText(PriceUtil.getCommonPrice(Integer.parseInt(bean.getPrice())));
                holder.price_tv.setVisibility(View.VISIBLE);
                holder.priceSymbolTxt.setVisibility(View.VISIBLE);
                holder.priceFreeTxt.setVisibility(View.GONE);
            }
        }
        // The course type number is turned into its display name by CourseTypeUtil.
        holder.courseTypeTv.setText(CourseTypeUtil.getCourseTypeName(bean.getCourse_type()));

        // The title gets inline icons chosen by the coupon and group-buy flags, and
        // BufferType.SPANNABLE lets the icon spans render.
        holder.title_tv.setText(IconSpanUtils.buildIconSpannable(mContext, bean.getTitle(), IconSpanUtils.getIconResIds(bean.getIs_has_coupon(), bean.getIs_has_spell())), TextView.BufferType.SPANNABLE);
        // Teacher name behind the label meaning "Lecturer:".
        holder.teacher_tv.setText("讲师：" + bean.getTeacher_name());

        // Loads the cover image, falling back to the default course drawable.
        GlideManager.getInstance().setCommonPhoto(holder.course_img, R.drawable.common_course_dufault, mContext, bean.getCourse_cover(), true);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView course_img;
        TextView title_tv;
        TextView teacher_tv;
        TextView price_tv;
        TextView priceFreeTxt;
        TextView priceSymbolTxt;
        TextView shoppingCountTv;
        TextView courseTypeTv;
        TextView originPriceTv;
        TextView underLinePriceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            course_img = itemView.findViewById(R.id.course_img);
            shoppingCountTv = itemView.findViewById(R.id.tv_shopping_count);
            price_tv = itemView.findViewById(R.id.price_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
            teacher_tv = itemView.findViewById(R.id.teacher_tv);
            priceFreeTxt = itemView.findViewById(R.id.price_free_txt);
            priceSymbolTxt = itemView.findViewById(R.id.tv_price_symbol);
            courseTypeTv = itemView.findViewById(R.id.tv_course_type);
            originPriceTv = itemView.findViewById(R.id.tv_origin_price);
            underLinePriceTv = itemView.findViewById(R.id.tv_underline_price);
            // OR-ing in the strike-through flag keeps the flags the paint already has, and doing
            // it once here means binding never has to reapply it.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            underLinePriceTv.getPaint().setFlags(underLinePriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
