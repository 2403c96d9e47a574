/*
 * Backs the list in the coupon selection dialog: each CouponBean row shows its name, course
 * category, price in yuan, validity period and a selection mark. A single adapter-wide enable flag
 * controls every row. When it is false, rows are disabled and dimmed through color selectors. When
 * it is true, the row at mSelectedPosition gets the chosen background and icon. Selection is
 * tracked by list position: setSelectedCoupon finds it by coupon_user_id once items are loaded,
 * and setSelection moves it and refreshes the old and new rows.
 */
package com.baijiayun.sikaole.module_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.CouponInfoBean.CouponBean;

import java.util.List;

/**
 * 使用优惠券 dialog中列表的 adapter
 */
public class CouponUseSelectListAdapter extends CommonRecyclerAdapter<CouponBean, CouponUseSelectListAdapter.CouponViewHolder> {

    /**
     * -1 means no row is selected. The value is an index into the current items, so it only
     * matches a coupon while that item list stays the same.
     */
    private int mSelectedPosition = -1;

    /**
     * Starts false, so rows bind as disabled until setEnable(true) is called.
     */
    private boolean enable;

    private CouponBean selectedCoupon;//后台返回已选的优惠券

    public CouponUseSelectListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected CouponViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(mInflater.inflate(R.layout.order_item_coupon_select_dialog, parent, false), mContext);
    }

    @Override
    protected void onBindViewHolder(CouponViewHolder holder, CouponBean data, int position) {

        holder.nameTxt.setText(data.getName());
        holder.typeDescTxt.setText(mContext.getString(R.string.common_coupon_course_type, data.getClassfiy_name()));
        //价格
        holder.priceTxt.setText(PriceUtil.getYuanPrice(data.getAccount()));
        //有效期 valid_type 2 自定义； 1 x天有效
        if (data.getValid_type() == 2) {
            // For valid_type 2 the period runs from valid_start to valid_end. Otherwise the start
            // date comes from expire_at with -valid_day passed to TimeUtils.getDate as an offset,
            // and the end is expire_at itself.
            holder.periodTxt.setText(mContext.getString(R.string.common_date_period, TimeUtils.getDate(data.getValid_start()), TimeUtils.getDate(data.getValid_end())));
        } else {
            holder.periodTxt.setText(mContext.getString(R.string.common_date_period, TimeUtils.getDate(data.getExpire_at(), -data.getValid_day()),
                    TimeUtils.getDate(data.getExpire_at())));
        }

        //选择状态
        holder.itemView.setEnabled(enable);
        //价格是否能用
        if (enable) {
            // The selected row gets the normal coupon background and the chosen icon. Every other
            // row gets the pink background and the unchosen icon.
            holder.itemView.setBackgroundResource(mSelectedPosition == position ? R.drawable.common_coupon_normal : R.drawable.common_coupon_pink);
            holder.selectImg.setImageResource(mSelectedPosition == position ? R.drawable.order_coupon_choose : R.drawable.order_coupon_unchoose);
        } else {
            //课程超过优惠券适用范围
            holder.selectImg.setImageResource(R.drawable.order_coupon_choose);

        }
        // These enabled flags drive the color state lists attached in the holder constructor, so
        // the price, symbol and name colors follow the enable state.
        holder.priceTxt.setEnabled(enable);
        holder.nameTxt.setEnabled(enable);
        holder.priceSymbolTxt.setEnabled(enable);
    }


    /**
     * Stores the new position, then redraws both the new and the previous row. Passing -1 as
     * selection clears the choice and redraws only the previous row.
     */
    public void setSelection(int selection, int previousSelection) {
        this.mSelectedPosition = selection;
        if (selection != -1) {
            notifyItemChanged(selection);
        }
        notifyItemChanged(previousSelection);
    }

    //是否 可以使用优惠券
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Scans the current items, so call it after the list has been loaded. Matching is by
     * coupon_user_id: if several items match, the last one wins, and if none match, the earlier
     * mSelectedPosition stays. selectedCoupon must not be null.
     */
    public void setSelectedCoupon(CouponBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getCoupon_user_id() == selectedCoupon.getCoupon_user_id()) {
                mSelectedPosition = i;
            }
        }
    }

    /**
     * Caches the row's views. The constructor attaches enabled-aware color selectors to the price,
     * price symbol and name texts once per holder.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        /**
         * 优惠券名字
         */
        TextView nameTxt;
        /**
         * 优惠券价格
         */
        TextView priceTxt;
        /**
         * 价格前的￥号
         */
        TextView priceSymbolTxt;
        /**
         * 优惠券类型
         */
        TextView typeDescTxt;
        /**
         * 优惠券有效期
         */
        TextView periodTxt;
        /**
         * 优惠券是否被选中的标记
         */
        ImageView selectImg;

        public CouponViewHolder(View itemView, Context mContext) {
            super(itemView);
            nameTxt = (TextView) itemView.findViewById(R.id.coupon_name_txt);
            priceTxt = (TextView) itemView.findViewById(R.id.coupon_price_txt);
            typeDescTxt = (TextView) itemView.findViewById(R.id.coupon_type_desc_txt);
            selectImg = (ImageView) itemView.findViewById(R.id.coupon_select_img);
            priceSymbolTxt = (TextView) itemView.findViewById(R.id.coupon_price_symbol_txt);
            periodTxt = (TextView) itemView.findViewById(R.id.coupon_period_txt);

            priceSymbolTxt.setTextColor(mContext.getResources().getColorStateList(R.color.common_coupon_price_color_selector));
            priceTxt.setTextColor(mContext.getResources().getColorStateList(R.color.common_coupon_price_color_selector));
            nameTxt.setTextColor(mContext.getResources().getColorStateList(R.color.common_coupon_name_color_selector));
        }
    }

    /**
     * Only delegates to the base class. mSelectedPosition is not reset when the data is replaced.
     */
    @Override
    public void addAll(List<CouponBean> data, boolean cover) {
        super.addAll(data, cover);
    }

}
