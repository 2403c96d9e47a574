/*
 * Binds each BookInfoBean to one row of a book list, showing cover, name with spell and coupon
 * icons, author, star rating, comment count and price. CommonRecyclerAdapter supplies the item
 * storage, inflater and context; this class only creates holders and fills them.
 */
package com.baijiayun.sikaole.module_books.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.widget.MyRatingBar;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;

import www.baijiayun.module_common.util.IconSpanUtils;

public class BooksListAdapter extends CommonRecyclerAdapter<BookInfoBean, BooksListAdapter.ViewHolder> {

    public BooksListAdapter(Context context) {
        super(context);
    }


    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.books_recycler_item_book_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, BookInfoBean item, int position) {
        // A spell book (is_has_spell equal to 1) shows the spell price in red, with the regular
        // price in the struck-through field. Otherwise that field is hidden; a price of 0 shows
        // the free label in green and any other price shows in red. Both branches set visibility
        // and colour because recycled holders keep the previous book's state.
        if (item.getIs_has_spell() == 1) {
            holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
            holder.priceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getSpell_price())));
            holder.originPriceTv.setVisibility(View.VISIBLE);
            holder.originPriceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
        } else {
            holder.originPriceTv.setVisibility(View.GONE);
            if (item.getPrice() == 0) {
                holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_text_color_green));
                holder.priceTv.setText(mContext.getString(R.string.common_price_free));
            } else {
                holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                holder.priceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
            }
        }
        holder.authorTv.setText(item.getAuthor());
        // The name is shown only through IconSpanUtils, which receives the spell and coupon flags
        // and writes into nameTv.
        IconSpanUtils.setTextWithIcons(mContext, item.getName(), item.getIs_has_spell(), item.getIs_has_coupon(), holder.nameTv);
        GlideManager.getInstance().setCommonPhoto(holder.bookIv, mContext, item.getImg());
        holder.myRatingBar.setStar(item.getGrade());
        holder.commentCountTv.setText(mContext.getString(R.string.common_comment_format, item.getComment_num()));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bookIv;
        TextView authorTv;
        TextView nameTv;
        TextView priceTv;
        TextView originPriceTv;
        MyRatingBar myRatingBar;
        TextView commentCountTv;

        public ViewHolder(View itemView) {
            super(itemView);
            bookIv = (ImageView) itemView.findViewById(R.id.iv_book);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            authorTv = (TextView) itemView.findViewById(R.id.tv_author);
            commentCountTv = (TextView) itemView.findViewById(R.id.tv_comment_count);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            myRatingBar = (MyRatingBar) itemView.findViewById(R.id.my_rating_bar);
            originPriceTv = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // Strike-through is set once when the holder is created, so the origin price stays
            // crossed out for every book bound to it.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The rating bar is set non-clickable; it only shows the grade passed to setStar in
            // onBindViewHolder.
            myRatingBar.setClickable(false);
        }
    }

}
