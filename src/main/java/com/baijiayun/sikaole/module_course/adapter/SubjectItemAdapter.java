/*
 * Renders course-list rows from SubjectItemBean data using the shared course item layout.
 * onCreateDefaultViewHolder inflates the row, and CourseItemViewHolder looks up its child views
 * once. onBindViewHolder picks one of three price displays: a spell price with a struck-through
 * original price, a free label, or a plain price. It then fills in the enrolment count, the title
 * with icons, the course type, the teacher and the cover image. The inflater and context come from
 * CommonRecyclerAdapter as mInflater and mContext.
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
import com.baijiayun.sikaole.module_course.bean.SubjectItemBean;

import www.baijiayun.module_common.util.CourseTypeUtil;
import www.baijiayun.module_common.util.IconSpanUtils;

public class SubjectItemAdapter extends CommonRecyclerAdapter<SubjectItemBean, SubjectItemAdapter.CourseItemViewHolder> {

    public SubjectItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected CourseItemViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself; the parent is still passed so the layout params are resolved against it.
        return new CourseItemViewHolder(mInflater.inflate(R.layout.common_item_course_list_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(CourseItemViewHolder holder, SubjectItemBean data, int position) {
        // The sales count is joined to a fixed Chinese suffix by string concatenation, with no
        // formatting or pluralisation.
        holder.shoppingCountTv.setText(data.getSales_num() + "人已报名");
        // Rows are recycled, so every branch sets the visibility of all four price views.
        // Otherwise a row that last showed a free course could keep its free label when it is
        // bound to a paid one. Spell courses show the spell price plus the original price, a zero
        // price shows only the free label, and any other price shows the amount and the symbol.
        if (data.isHasSpell()) {
            holder.priceTv.setText(PriceUtil.getCommonPrice(data.getSpell_price()));
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.priceSymbolTv.setVisibility(View.VISIBLE);
            holder.priceFreeTv.setVisibility(View.GONE);
            holder.originPriceTv.setVisibility(View.VISIBLE);
            // The original price goes through the common_price_format string resource, and the
            // holder constructor gives this view a strike-through.
            holder.originPriceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(data.getPrice())));
        } else {
            holder.originPriceTv.setVisibility(View.GONE);
            // Only a price exactly equal to zero counts as free; any other value, including a
            // negative one, takes the paid branch.
            if (data.getPrice() == 0) {
                holder.priceTv.setVisibility(View.GONE);
                holder.priceSymbolTv.setVisibility(View.GONE);
                holder.priceFreeTv.setVisibility(View.VISIBLE);
            } else {
                holder.priceTv.setText(PriceUtil.getCommonPrice(data.getPrice()));
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceSymbolTv.setVisibility(View.VISIBLE);
                holder.priceFreeTv.setVisibility(View.GONE);
            }
        }
        holder.titleTv.setText(data.getTitle());
        // This sets the title text again as a spannable with icons chosen from the coupon and
        // spell flags. SPANNABLE lets the spans stay attached inside the TextView.
        holder.titleTv.setText(IconSpanUtils.buildIconSpannable(mContext, data.getTitle(), IconSpanUtils.getIconResIds(data.getIs_has_coupon(), data.getIs_has_spell())), TextView.BufferType.SPANNABLE);
        holder.courseTypeTv.setText(CourseTypeUtil.getCourseTypeName(data.getCourse_type()));
        // The teacher name is prefixed with a fixed label; a null name would be shown as the text
        // "null" by concatenation.
        holder.teacherTv.setText("讲师：" + data.getTeacher_name());
        GlideManager.getInstance().setCommonPhoto(holder.courseImg, mContext, data.getCourse_cover());
    }

    class CourseItemViewHolder extends RecyclerView.ViewHolder {

        ImageView courseImg;
        TextView shoppingCountTv;
        TextView priceTv;
        TextView titleTv;
        TextView teacherTv;
        TextView priceFreeTv;
        TextView priceSymbolTv;
        TextView courseTypeTv;
        TextView originPriceTv;

        public CourseItemViewHolder(View itemView) {
            super(itemView);
            courseImg = itemView.findViewById(R.id.course_img);
            shoppingCountTv = itemView.findViewById(R.id.tv_shopping_count);
            priceTv = itemView.findViewById(R.id.tv_price);
            titleTv = itemView.findViewById(R.id.title_tv);
            teacherTv = itemView.findViewById(R.id.teacher_tv);
            priceFreeTv = itemView.findViewById(R.id.tv_price_free);
            priceSymbolTv = itemView.findViewById(R.id.tv_price_symbol);
            courseTypeTv = itemView.findViewById(R.id.tv_course_type);
            originPriceTv = itemView.findViewById(R.id.tv_origin_price);
            // The strike-through flag is ORed into the existing paint flags so flags such as
            // anti-aliasing are kept. It is set once per holder, so it stays in place through
            // every later bind.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
