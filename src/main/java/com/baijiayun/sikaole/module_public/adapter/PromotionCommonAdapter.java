/*
 * Binds promotion items to a RecyclerView as either course rows or book rows, showing a title with
 * coupon icons, the sales count, a price or free label, and a dividend figure computed from price
 * and proportion. The adapter holds one display type, set through setType. getItemViewType returns
 * that type for every position, onCreateDefaultViewHolder inflates the matching holder, and
 * onBindViewHolder casts to that holder by the same value. The share icon in each row reports its
 * adapter position to one click listener shared by the adapter, which looks up the item and
 * forwards its course id, the current type and the course type to the registered OnShareListener.
 */
package com.baijiayun.sikaole.module_public.adapter;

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
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.PromotionBean;

import www.baijiayun.module_common.util.CourseTypeUtil;
import www.baijiayun.module_common.util.IconSpanUtils;

public class PromotionCommonAdapter extends CommonRecyclerAdapter<PromotionBean, PromotionCommonAdapter.ViewHolder> {
    /**
     * Display type for the whole list: 1 selects course rows, and 3 or 4 select book rows. It is
     * read by getItemViewType, onBindViewHolder and the share callback, so it should be set before
     * rows are created.
     */
    private int mType;
    /**
     * Receiver of share taps; while it is null, the position listener drops every click.
     */
    private OnShareListener mOnShareListener;

    public PromotionCommonAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // viewType here is always mType, because getItemViewType returns it for each position.
        switch (viewType) {
            case 1:
                holder = new CourseViewHolder(mInflater.inflate(R.layout.public_item_list_live, parent, false), onPositionClickListener);
                return holder;
            case 3:
            // Types 3 and 4 share the book layout and holder.
            case 4:
                holder = new BooksViewHolder(mInflater.inflate(R.layout.public_recycler_item_book_item, parent, false), onPositionClickListener);
                return holder;
            default:
                Logger.e("you will never see this log , is you see this ,then there is a new type Promotion I don't know");
                break;
        }
        return holder;
    }

    /**
     * Every holder created by this adapter shares this listener. It is assigned while the adapter
     * is constructed, so it is already set when holders are first created. The NO_POSITION check
     * skips taps that arrive while the row has no adapter position, for example after it has been
     * removed.
     */
    private OnPositionClickListener onPositionClickListener = (position, view) -> {
        if (mOnShareListener != null && position != RecyclerView.NO_POSITION) {
            PromotionBean item = getItem(position);
            // Sends course_basis_id rather than id, together with the list's current mType and the
            // item's course_type.
            mOnShareListener.onShareClick(item.getCourse_basis_id(), mType, item.getCourse_type());
        }
    };

    @Override
    protected void onBindViewHolder(ViewHolder holder, PromotionBean item, int position) {
        // Picks the holder class by mType, the same value used when the holder was created, so the
        // casts below match the inflated layout.
        if (mType == 1) {
            showCourseView(item, (CourseViewHolder) holder);
        } else {
            BooksViewHolder holder2 = (BooksViewHolder) holder;
            // The title becomes a spannable whose icons come from IconSpanUtils.getIconResIds for
            // the item's coupon flag.
            holder2.nameTv.setText(IconSpanUtils.buildIconSpannable(mContext, item.getTitle(), IconSpanUtils.getIconResIds(item.getIs_has_coupon(), 0)),
                    TextView.BufferType.SPANNABLE);
            // The dividend is computed with integer math before formatting: price 1999 with
            // proportion 15 gives 1999 * 15 / 100 = 299, and the remainder is dropped.
            holder2.dividendAmountTv.setText(mContext.getString(R.string.public_promotion_amount_pre, PriceUtil.getCommonPrice(item.getPrice() * item.getProportion() / 100)));
            holder2.buyCountTv.setText(mContext.getString(R.string.common_books_buy_count_format, item.getSales_num()));
            // The origin price is hidden in every book row, even though the holder sets up
            // strike-through on it.
            holder2.originPriceTv.setVisibility(View.GONE);
            // A price of exactly 0 shows the free label in green; any other value is formatted and
            // shown in red.
            if (item.getPrice() == 0) {
                holder2.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_text_color_green));
                holder2.priceTv.setText(mContext.getString(R.string.common_price_free));
            } else {
                holder2.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                holder2.priceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
            }
            // Loads the cover into bookIv, passing common_course_dufault as the placeholder
            // resource to GlideManager.
            GlideManager.getInstance().setCommonPhoto(((BooksViewHolder) holder).bookIv, R.drawable.common_course_dufault, mContext, item.getCourse_cover(), false);
        }
    }

    /**
     * 显示课程类型的item
     *
     * @param item   数据
     * @param holder holder
     */
    private void showCourseView(PromotionBean item, CourseViewHolder holder) {
        GlideManager.getInstance().setCommonPhoto(holder.courseImg, mContext, item.getCourse_cover());
        // Uses the same dividend formula as the book rows, price * proportion / 100 with integer
        // division.
        holder.dividendAmountTv.setText(mContext.getString(R.string.public_promotion_amount_pre, PriceUtil.getCommonPrice(item.getPrice() * item.getProportion() / 100)));
        holder.titleTv.setText(IconSpanUtils.buildIconSpannable(mContext, item.getTitle(), IconSpanUtils.getIconResIds(item.getIs_has_coupon(), 0)),
                TextView.BufferType.SPANNABLE);

        holder.originPriceTv.setVisibility(View.GONE);

        // Visibility is set on both branches because holders are recycled and would otherwise keep
        // the previous row's free or priced state.
        if (item.getPrice() == 0) {
            holder.priceFreeTv.setVisibility(View.VISIBLE);
            holder.priceSymbolTxt.setVisibility(View.GONE);
            holder.priceTv.setVisibility(View.GONE);
        } else {
            holder.priceFreeTv.setVisibility(View.GONE);
            holder.priceSymbolTxt.setVisibility(View.VISIBLE);
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.priceTv.setText(PriceUtil.getCommonPrice(item.getPrice()));
        }
        // The course type name comes from the item's course_type through CourseTypeUtil and does
        // not depend on the adapter's mType.
        holder.courseTypeTv.setText(CourseTypeUtil.getCourseTypeName(item.getCourse_type()));

        holder.buyCountTxt.setText(mContext.getString(R.string.common_buy_count_format, item.getSales_num()));

    }

    /**
     * Sets the single view type used for all rows; onBindViewHolder casts holders by it, so it has
     * to agree with the type the holders were created for.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so the list never mixes course rows and book rows.
        return mType;
    }

    /**
     * Callback for share taps; courseId is the item's course_basis_id and type is the adapter's
     * mType.
     */
    public interface OnShareListener {
        void onShareClick(int courseId, int type, int courseType);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    /**
     * Holder for book rows (types 3 and 4), with views looked up from
     * public_recycler_item_book_item.
     */
    public static class BooksViewHolder extends ViewHolder {
        ImageView bookIv;
        TextView nameTv;
        TextView buyCountTv;
        ImageView shareIv;
        TextView priceTv;
        TextView originPriceTv;
        TextView dividendAmountTv;

        public BooksViewHolder(View itemView, OnPositionClickListener listener) {
            super(itemView);
            bookIv = itemView.findViewById(R.id.iv_book);
            nameTv = itemView.findViewById(R.id.tv_name);
            buyCountTv = itemView.findViewById(R.id.tv_buy_count);
            dividendAmountTv = itemView.findViewById(R.id.tv_dividend_amount);
            shareIv = itemView.findViewById(R.id.iv_share);
            priceTv = itemView.findViewById(R.id.tv_price);
            originPriceTv = itemView.findViewById(R.id.tv_origin_price);
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and draws the
            // origin price struck through.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The position is read when the icon is tapped, not when the holder is built, because
            // the holder is reused for different rows.
            shareIv.setOnClickListener(view -> {
                int position = getAdapterPosition();
                listener.onPositionClick(position, view);
            });
        }
    }

    /**
     * Holder for course rows (type 1), inflated from public_item_list_live; unlike the book holder
     * it also has a price symbol, a free label and a course type view.
     */
    public static class CourseViewHolder extends ViewHolder {
        ImageView courseImg;
        TextView titleTv;
        TextView buyCountTxt;
        ImageView shareIv;
        TextView priceTv;
        TextView originPriceTv;
        TextView priceSymbolTxt;
        TextView priceFreeTv;
        TextView courseTypeTv;
        TextView dividendAmountTv;

        public CourseViewHolder(View itemView, OnPositionClickListener listener) {
            super(itemView);
            courseImg = itemView.findViewById(R.id.course_img);
            titleTv = itemView.findViewById(R.id.title_txt);
            buyCountTxt = itemView.findViewById(R.id.tv_buy_count);
            dividendAmountTv = itemView.findViewById(R.id.tv_dividend_amount);
            priceSymbolTxt = itemView.findViewById(R.id.tv_price_symbol);
            priceTv = itemView.findViewById(R.id.price_tv);
            priceFreeTv = itemView.findViewById(R.id.price_free_txt);
            courseTypeTv = itemView.findViewById(R.id.tv_course_type);
            originPriceTv = itemView.findViewById(R.id.tv_origin_price);
            shareIv = itemView.findViewById(R.id.iv_share);
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Same tap-time position lookup as the book rows, passed through to the adapter's
            // shared listener.
            shareIv.setOnClickListener(view -> {
                int position = getAdapterPosition();
                listener.onPositionClick(position, view);
            });
        }
    }

    /**
     * Bridge from a holder's share icon to the adapter; the position it receives may be
     * RecyclerView.NO_POSITION.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position, View view);
    }

    /**
     * Common base so the generic adapter can hold both row holders; it adds nothing to
     * RecyclerView.ViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
