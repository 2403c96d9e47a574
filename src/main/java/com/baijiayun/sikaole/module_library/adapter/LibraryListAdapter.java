/*
 * Binds store list items to rows showing a cover image loaded through GlideManager, the name
 * decorated with group-buy and coupon icons, the author and a price. The price follows three
 * cases. When is_has_spell is 1, the group-buy price is shown in red and the regular price appears
 * struck through. Otherwise the original-price view is hidden, and the row shows a green "free"
 * label when the price is 0 or the regular price in red when it is not. Each case sets both color
 * and text, because holders are reused across items.
 */
package com.baijiayun.sikaole.module_library.adapter;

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
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.bean.LibraryItemBean;

import www.baijiayun.module_common.util.IconSpanUtils;

public class LibraryListAdapter extends CommonRecyclerAdapter<LibraryItemBean, LibraryListAdapter.ViewHolder> {

    public LibraryListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.library_item_list_library, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, LibraryItemBean item, int position) {
        GlideManager.getInstance().setCommonPhoto(holder.LibraryImg, mContext, item.getImg());
        IconSpanUtils.setTextWithIcons(mContext, item.getName(), item.getIs_has_spell(), item.getIs_has_coupon(), holder.nameTv);
        holder.authorTv.setText(item.getAuthor());

        // For example, with is_has_spell 1, priceTv shows the formatted spell_price and
        // originPriceTv shows the formatted price below it. Any other value, including 0, falls to
        // the else branch.
        if (item.getIs_has_spell() == 1) {
            holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
            holder.priceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getSpell_price())));

            holder.originPriceTv.setVisibility(View.VISIBLE);
            holder.originPriceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
        } else {
            // Hidden explicitly because a recycled holder may still be visible from an earlier
            // group-buy item.
            holder.originPriceTv.setVisibility(View.GONE);
            // Only a price of exactly 0 counts as free; any other value is formatted through
            // PriceUtil.getCommonPrice into common_price_format.
            if (item.getPrice() == 0) {
                holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_text_color_green));
                holder.priceTv.setText(mContext.getString(R.string.common_price_free));
            } else {
                holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                holder.priceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView LibraryImg;
        TextView nameTv;
        TextView authorTv;
        TextView priceTv;
        TextView originPriceTv;

        public ViewHolder(View itemView) {
            super(itemView);

            LibraryImg = itemView.findViewById(R.id.iv_library);
            nameTv = itemView.findViewById(R.id.tv_name);
            authorTv = itemView.findViewById(R.id.tv_author);
            priceTv = itemView.findViewById(R.id.tv_price);
            originPriceTv = itemView.findViewById(R.id.tv_origin_price);

            // ORs the strike-through flag into the existing paint flags so any flags already set
            // are kept. Doing it once per holder crosses out the original price on every row bound
            // to it.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
