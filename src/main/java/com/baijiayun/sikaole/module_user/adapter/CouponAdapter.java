/*
 * Binds coupon records to list rows. A row looks active only when the coupon's states value is 0,
 * and a decoration image appears for any other state. The image's enabled flag separates state 1
 * from the other non-zero states. The ViewHolder sets colour state lists once, so toggling the
 * enabled flag changes the text colours. The validity line shows either a fixed start to end range
 * or a range that ends at the expiry time.
 */
package com.baijiayun.sikaole.module_user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.CouponBean;

public class CouponAdapter extends CommonRecyclerAdapter<CouponBean, CouponAdapter.ViewHolder> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it keeps its layout
        // params while RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.user_item_list_coupon, parent, false);
        return new ViewHolder(view, mContext);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CouponBean item, int position) {
        // Example: states 0 gives an enabled row with the decoration hidden. States 1 shows the
        // decoration in its enabled state, and states 2 shows it disabled, so the image can draw
        // differently for those two cases.
        boolean enable = item.getStates() == 0;
        holder.itemView.setEnabled(enable);
        holder.couponPriceTxt.setEnabled(enable);
        holder.couponPriceSymbolTxt.setEnabled(enable);
        holder.couponNameTxt.setEnabled(enable);
        holder.couponDecorImg.setVisibility(enable ? View.GONE : View.VISIBLE);
        holder.couponDecorImg.setEnabled(item.getStates() == 1);
        holder.couponNameTxt.setText(item.getName());
        // Only the first category name goes into the course-type text.
        holder.couponTypeDescTxt.setText(mContext.getString(R.string.common_coupon_course_type, item.getClassfiy_name().get(0)));
        holder.couponPriceTxt.setText(PriceUtil.getYuanPrice(item.getAccount()));
        holder.couponActionTxt.setText(R.string.common_coupon_to_use);
        // Valid type 2 means a fixed window from valid_start to valid_end. Any other type gets its
        // start by passing expire_at together with the negated valid_day to TimeUtils.getDate, and
        // the end is expire_at itself.
        if (item.getValid_type() == 2) {
            holder.couponPeriodTxt.setText(mContext.getString(R.string.common_date_period,
                    TimeUtils.getDate(item.getValid_start()), TimeUtils.getDate(item.getValid_end())));
        } else {
            holder.couponPeriodTxt.setText(mContext.getString(R.string.common_date_period,
                    TimeUtils.getDate(item.getExpire_at(), -item.getValid_day()), TimeUtils.getDate(item.getExpire_at())));
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView couponPriceTxt, couponPriceSymbolTxt, couponActionTxt, couponNameTxt, couponTypeDescTxt, couponPeriodTxt;
        ImageView couponDecorImg;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            couponPriceTxt = itemView.findViewById(R.id.coupon_price_txt);
            // The colour state lists are set once per holder, so on a recycled row
            // onBindViewHolder only has to toggle setEnabled to switch colours.
            couponPriceTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_price_color_selector));
            couponPriceSymbolTxt = itemView.findViewById(R.id.coupon_price_symbol_txt);
            couponPriceSymbolTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_price_color_selector));
            couponActionTxt = itemView.findViewById(R.id.coupon_action_txt);
            couponNameTxt = itemView.findViewById(R.id.coupon_name_txt);
            couponNameTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_name_color_selector));
            couponTypeDescTxt = itemView.findViewById(R.id.coupon_type_desc_txt);
            couponTypeDescTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_content_color_selector));
            couponPeriodTxt = itemView.findViewById(R.id.coupon_period_txt);
            couponPeriodTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_content_color_selector));
            couponDecorImg = itemView.findViewById(R.id.coupon_decor_img);
        }
    }

}
