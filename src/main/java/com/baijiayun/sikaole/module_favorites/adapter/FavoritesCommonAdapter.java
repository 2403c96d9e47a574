/*
 * Displays favorited items in a RecyclerView where every row uses one layout, chosen by a single
 * favorite type held for the whole adapter. The caller sets that type with setType, and
 * getItemViewType returns it for every position. onCreateDefaultViewHolder then builds a
 * book-style holder for types 2 and 3 or a course holder for type 6. onBindViewHolder casts the
 * holder by the same type and fills in a title with icons, the author or teacher, the cover image
 * and a price area. The price area shows either a spell price beside a struck-through original, a
 * free label, or a normal price.
 */
package com.baijiayun.sikaole.module_favorites.adapter;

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
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_favorites.R;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;

import www.baijiayun.module_common.util.CourseTypeUtil;
import www.baijiayun.module_common.util.IconSpanUtils;

/**
 * 收藏列表（按收藏类型展示不同条目）
 */

public class FavoritesCommonAdapter extends CommonRecyclerAdapter<CourseInfoBean, FavoritesCommonAdapter.ViewHolder> {


    /**
     * 收藏类型，同时作为条目的 viewType
     */
    private int mType;

    public FavoritesCommonAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {

            // Types 2 and 3 share the book layout. Type 2 hides the rating bar and comment count
            // once at creation, since binding only fills them for type 3.
            case 2://图书
                itemView = mInflater.inflate(R.layout.favorites_recycler_item_book_item, parent, false);
                viewHolder = new BooksViewHolder(itemView);
                ((BooksViewHolder) viewHolder).myRatingBar.setVisibility(View.GONE);
                ((BooksViewHolder) viewHolder).commentCountTv.setVisibility(View.GONE);

                break;

            case 3:
                itemView = mInflater.inflate(R.layout.favorites_recycler_item_book_item, parent, false);
                viewHolder = new BooksViewHolder(itemView);
                break;

            case 6:

                itemView = mInflater.inflate(R.layout.favorites_item_list_live, parent, false);
                viewHolder = new CourseViewHolder(itemView);

                break;

            default:
                Logger.e("you will never see this log , is you see this ,then there is a new type favorite I don't know");
        }


        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CourseInfoBean item, int position) {
        // Binding branches on the adapter-wide mType, not on the holder's class, so mType must
        // stay the same between creating and binding rows or the casts below mismatch.
        if (mType == 6) {
            showCourseView(item, (CourseViewHolder) holder);
        } else {
            BooksViewHolder viewHolder = (BooksViewHolder) holder;
            // The title becomes a spannable with icons picked from the coupon and spell flags;
            // BufferType.SPANNABLE keeps those spans on the TextView.
            viewHolder.nameTv.setText(IconSpanUtils.buildIconSpannable(mContext, item.getTitle(), IconSpanUtils.getIconResIds(item.getIs_has_coupon(),item.getIs_has_spell())), TextView.BufferType.SPANNABLE);
            viewHolder.authorTv.setText(item.getTeacher_name());
            // Spell items show the spell price in red and the regular price in the struck-through
            // origin field. For example, spell_price 49 and price 99 show 49, with 99 through
            // common_price_format crossed out.
            if (item.isHasSpell()) {
                viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                viewHolder.priceTv.setText(PriceUtil.getCommonPrice(item.getSpell_price()));
                viewHolder.priceTv.setVisibility(View.VISIBLE);
                viewHolder.originPriceTv.setVisibility(View.VISIBLE);
                viewHolder.originPriceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
            } else {
                // The origin price is hidden here because holders are recycled, and a row last
                // bound to a spell item would otherwise keep its old struck-through price.
                viewHolder.originPriceTv.setVisibility(View.GONE);
                // A price of exactly 0 shows the free text in green instead of a number.
                if (item.getPrice() == 0) {
                    viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_text_color_green));
                    viewHolder.priceTv.setText(mContext.getString(R.string.common_price_free));
                } else {
                    viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                    viewHolder.priceTv.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(item.getPrice())));
                }
            }
            // Loads the cover image, passing common_course_dufault as the default drawable.
            GlideManager.getInstance().setCommonPhoto(((BooksViewHolder) holder).bookIv, R.drawable.common_course_dufault, mContext, item.getCourse_cover(), false);

            // Only type 3 fills the rating and comment count; type 2 hid these views when its
            // holder was created.
            if (mType == 3) {
                viewHolder.myRatingBar.setStar(item.getGrade());
                viewHolder.commentCountTv.setText(mContext.getString(R.string.common_comment_format, item.getComment_num()));
            }
        }
    }

    /**
     * Binds a type-6 row: cover image, teacher name with the common_teacher_pre format, the
     * icon-decorated title, the price area, the name CourseTypeUtil gives the course type, and the
     * sales count via common_buy_count_format.
     */
    private void showCourseView(CourseInfoBean item, CourseViewHolder viewHolder) {


        GlideManager.getInstance().setCommonPhoto(viewHolder.courseImg, mContext, item.getCourse_cover());


        viewHolder.teacherTxt.setText(mContext.getString(R.string.common_teacher_pre, item.getTeacher_name()));
        viewHolder.titleTv.setText(IconSpanUtils.buildIconSpannable(mContext, item.getTitle(), IconSpanUtils.getIconResIds(item.getIs_has_coupon(),item.getIs_has_spell())), TextView.BufferType.SPANNABLE);


        // There are three price states across four views. Spell shows the symbol, the spell price
        // and the struck-through original, and hides the free label. Price 0 shows only the free
        // label. Any other price shows the symbol and number. Every branch sets all four views, so
        // a recycled row keeps no stale state.
        if (item.isHasSpell()) {
            viewHolder.priceTv.setText(PriceUtil.getCommonPrice(item.getSpell_price()));
            viewHolder.priceTv.setVisibility(View.VISIBLE);
            viewHolder.priceSymbolTxt.setVisibility(View.VISIBLE);
            viewHolder.priceFreeTv.setVisibility(View.GONE);
            viewHolder.originPriceTv.setVisibility(View.VISIBLE);
            viewHolder.originPriceTv.setText(mContext.getString(R.string.common_price_format,PriceUtil.getCommonPrice(item.getPrice())));
        } else {
            viewHolder.originPriceTv.setVisibility(View.GONE);
            if (item.getPrice() == 0) {
                viewHolder.priceFreeTv.setVisibility(View.VISIBLE);
                viewHolder.priceSymbolTxt.setVisibility(View.GONE);
                viewHolder.priceTv.setVisibility(View.GONE);
            } else {
                viewHolder.priceFreeTv.setVisibility(View.GONE);
                viewHolder.priceSymbolTxt.setVisibility(View.VISIBLE);
                viewHolder.priceTv.setVisibility(View.VISIBLE);
                viewHolder.priceTv.setText(PriceUtil.getCommonPrice(item.getPrice()));
            }
        }


        viewHolder.courseTypeTv.setText(CourseTypeUtil.getCourseTypeName( item.getCourse_type()));
        viewHolder.buyCountTxt.setText(mContext.getString(R.string.common_buy_count_format,item.getSale_nums()));

    }

    /**
     * Holder for types 2 and 3; it looks up each view once so binding does not repeat
     * findViewById.
     */
    public static class BooksViewHolder extends ViewHolder {
        ImageView bookIv;
        TextView nameTv;
        TextView authorTv;
        MyRatingBar myRatingBar;
        TextView commentCountTv;
        TextView priceTv;
        TextView originPriceTv;

        public BooksViewHolder(View itemView) {
            super(itemView);
            bookIv = (ImageView) itemView.findViewById(R.id.iv_book);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            authorTv = (TextView) itemView.findViewById(R.id.tv_author);
            myRatingBar = (MyRatingBar) itemView.findViewById(R.id.my_rating_bar);
            commentCountTv = (TextView) itemView.findViewById(R.id.tv_comment_count);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            // The rating bar only displays the grade and does not take taps.
            myRatingBar.setClickable(false);
            originPriceTv = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags adds the strikethrough
            // without clearing flags already set.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Holder for type-6 rows. The symbol, number and free label are separate views, so the price
     * area switches state by visibility alone.
     */
    public static class CourseViewHolder extends ViewHolder {

        ImageView courseImg;
        TextView titleTv;
        TextView teacherTxt;
        TextView priceSymbolTxt;
        //价格
        TextView priceTv;
        TextView buyCountTxt;
        TextView priceFreeTv;

        //直播课标签 直播、回放
        TextView courseTypeTv;

        TextView originPriceTv;

        public CourseViewHolder(View itemView) {
            super(itemView);
            courseImg = itemView.findViewById(R.id.course_img);
            titleTv = itemView.findViewById(R.id.title_txt);
            teacherTxt = itemView.findViewById(R.id.teacher_txt);
            buyCountTxt = itemView.findViewById(R.id.tv_buy_count);
            priceSymbolTxt = itemView.findViewById(R.id.tv_price_symbol);
            priceTv = itemView.findViewById(R.id.price_tv);
            priceFreeTv = itemView.findViewById(R.id.price_free_txt);
            courseTypeTv = itemView.findViewById(R.id.tv_course_type);
            originPriceTv = itemView.findViewById(R.id.tv_origin_price);
            // Same strikethrough as the book holder, so the original price always appears crossed
            // out.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


    /**
     * Shared base so that both holder kinds fit the adapter's single generic holder type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Sets the type for the whole list; it decides both which layout rows get and how they are
     * bound, so set it before rows are created.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * Returns the same type for every position, so one list never mixes layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return mType;
    }
}
