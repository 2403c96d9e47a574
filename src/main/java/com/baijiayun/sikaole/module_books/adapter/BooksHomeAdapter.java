/*
 * Lays out the book home page as one flat RecyclerView list built from a BookHomeBean. The order
 * is a banner at position 0, an optional category grid at position 1, a title row plus books for
 * each recommendation list, then a "round" title row plus the round books. setData walks the bean
 * once to record each title row's position and the total count. getItemViewType and the get*Item
 * helpers map any adapter position back to its section and index from those recorded positions
 * alone. A span-size lookup makes non-book rows full width and sets different widths for recommend
 * and round books. Book, category and "more" clicks go to the two listener interfaces.
 */
package com.baijiayun.sikaole.module_books.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.ScreenUtils;
import com.baijiayun.basic.widget.NestedGridLayoutManager;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.bean.BookHomeBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.bean.BookRecommendBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.bean.BannerBean;
import www.baijiayun.module_common.util.BannerNavigator;
import www.baijiayun.module_common.util.IconSpanUtils;
import www.baijiayun.module_common.widget.CommonTipView;

public class BooksHomeAdapter extends RecyclerView.Adapter {
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_CLASSIFY = 1;
    private static final int TYPE_TIP = 2;
    private static final int TYPE_RECOMMEND = 3;
    private static final int TYPE_ROUND = 4;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private BookHomeBean mData;
    /**
     * Positions of the recommendation title rows, in ascending order. Entry i belongs to the
     * section at the same index in mTipRecList, so the two lists must always be filled and cleared
     * together.
     */
    private List<Integer> mTipPosition = new ArrayList<>();
    private List<BookRecommendBean> mTipRecList = new ArrayList<>();
    /**
     * Position of the round title row. When there are no round books it equals mCount, so every
     * book position is below it and is treated as a recommend book.
     */
    private int roundStartPosition;
    /**
     * Item count computed by setData. It stays 0 until setData receives non-null data, so nothing
     * is bound before that.
     */
    private int mCount = 0;
    /**
     * Whether position 1 is the category grid. When false, the first recommendation title moves to
     * position 1.
     */
    private boolean hasClassify;
    private OnBookClickListener bookClickListener;
    private OnClassifyClickListener classifyClickListener;

    public BooksHomeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_BANNER:
                // The banner view is created in code rather than inflated. Its size and playback
                // settings are applied in BannerViewHolder.
                viewHolder = new BannerViewHolder(new Banner(mContext));
                break;
            case TYPE_CLASSIFY:
                RecyclerView recyclerView = new RecyclerView(mContext);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                recyclerView.setLayoutParams(lp);
                // The category grid is a nested RecyclerView with four columns. Its adapter is
                // created at bind time, not here.
                recyclerView.setLayoutManager(new NestedGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
                recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder = new ClassifyContainerViewHolder(recyclerView);
                break;
            case TYPE_TIP:
                viewHolder = new TipViewHolder(new CommonTipView(mContext));
                CommonTipView commonTipView = (CommonTipView) viewHolder.itemView;
                commonTipView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // The "more" link on a title row reports classify id -1 and position 0 with the
                // full category list. getClassifyItem ignores its argument, so the 1 is not an
                // index.
                commonTipView.setMoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (classifyClickListener != null)
                            classifyClickListener.OnClassifyClick(-1, 0, getClassifyItem(1));
                    }
                });
                break;
            case TYPE_RECOMMEND:
            case TYPE_ROUND:
                viewHolder = new BookViewHolder(mInflater.inflate(R.layout.books_recycler_item_book, parent, false));
                // The holder is stored as the view's tag so the click listener can read the
                // holder's current adapter position at click time, not a position fixed when the
                // holder was created.
                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookViewHolder bookViewHolder = (BookViewHolder) v.getTag();
                        int position = bookViewHolder.getAdapterPosition();
                        // getAdapterPosition returns -1 (NO_POSITION) while an item is being
                        // removed or a layout pass is pending, so such clicks are dropped.
                        if (bookClickListener != null && position >= 0)
                            bookClickListener.OnBookClick(getBookItem(position));
                    }
                });
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                // Titles are collected in the same order as the banner beans, so each page shows
                // its own title. The beans themselves go to setImages and reach BannerImageLoader
                // as its path objects.
                List<String> images = new ArrayList<>();
                List<BannerBean> bannerItem = getBannerItem(position);
                for (int i = 0; i < bannerItem.size(); i++) {
                    images.add(bannerItem.get(i).getTitle());
                }
                ((Banner) holder.itemView).setImages(bannerItem).setBannerTitles(images).start();
                ((Banner) holder.itemView).setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click index is treated as one-based and shifted down by one to index
                        // bannerItem; a click reporting 1 opens the first banner.
                        BannerNavigator.handleBannerClick(bannerItem.get(position - 1), mContext);
                    }
                });
                break;
            case TYPE_CLASSIFY:
                RecyclerView recyclerView = (RecyclerView) holder.itemView;
                // A new ClassifyAdapter is created on every bind, so rebinding replaces the grid
                // contents with the current category list.
                ClassifyAdapter adapter = new ClassifyAdapter(mContext);
                adapter.addAll(getClassifyItem(position));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<BookClassifyBean>() {
                    @Override
                    public void onItemClick(int position, View view, BookClassifyBean item) {
                        // Reports the tapped category's id, its index within the grid and the
                        // whole category list.
                        if (classifyClickListener != null)
                            classifyClickListener.OnClassifyClick(item.getId(), position, getClassifyItem(1));
                    }
                });
                break;
            case TYPE_TIP:
                ((CommonTipView) holder.itemView).setTipTitle(getTipItem(position));
                break;
            case TYPE_RECOMMEND:
            case TYPE_ROUND:
                BookInfoBean bookInfoBean = getBookItem(position);
                BookViewHolder bookViewHolder = (BookViewHolder) holder;
                // A book with is_has_spell equal to 1 shows the spell price in red, plus the
                // regular price in the struck-through origin field. Otherwise the origin field is
                // hidden and a price of exactly 0 shows the free label in green; any other price
                // shows in red. Visibility and colour are set on every path because recycled
                // holders keep the previous book's state.
                if (bookInfoBean.getIs_has_spell() == 1) {
                    bookViewHolder.bookPrice.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                    bookViewHolder.bookPrice.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(bookInfoBean.getSpell_price())));
                    bookViewHolder.bookOriginPrice.setVisibility(View.VISIBLE);
                    bookViewHolder.bookOriginPrice.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(bookInfoBean.getPrice())));
                } else {
                    bookViewHolder.bookOriginPrice.setVisibility(View.GONE);
                    if (bookInfoBean.getPrice() == 0) {
                        bookViewHolder.bookPrice.setTextColor(mContext.getResources().getColor(R.color.main_text_color_green));
                        bookViewHolder.bookPrice.setText(mContext.getString(R.string.common_price_free));
                    } else {
                        bookViewHolder.bookPrice.setTextColor(mContext.getResources().getColor(R.color.main_color_red_bg));
                        bookViewHolder.bookPrice.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(bookInfoBean.getPrice())));
                    }
                }
                bookViewHolder.bookName.setText(bookInfoBean.getName());
                // The name is written again through IconSpanUtils, which receives the spell and
                // coupon flags and the same TextView.
                IconSpanUtils.setTextWithIcons(mContext, bookInfoBean.getName(), bookInfoBean.getIs_has_spell(), bookInfoBean.getIs_has_coupon(), bookViewHolder.bookName);
                GlideManager.getInstance().setCommonPhoto(bookViewHolder.bookImage, mContext, bookInfoBean.getImg());
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is only installed if the RecyclerView already has a GridLayoutManager when
        // the adapter is attached. Setting the layout manager after the adapter leaves the default
        // span sizes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int i = 0;
                    // Full-width rows return 6, recommend books 2 and round books 3. In a six-span
                    // grid that gives three recommend books or two round books per row.
                    switch (getItemViewType(position)) {
                        case TYPE_BANNER:
                        case TYPE_CLASSIFY:
                        case TYPE_TIP:
                            i = 6;
                            break;
                        case TYPE_RECOMMEND:
                            i = 2;
                            break;
                        case TYPE_ROUND:
                            i = 3;
                            break;
                    }
                    return i;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: banner, category grid, title rows (including the round title at
        // roundStartPosition), then books split by roundStartPosition. For example, with
        // categories, one recommendation of three books and two round books: 0 is the banner, 1
        // the grid, 2 a title, 3 to 5 recommend books, 6 the round title, and 7 to 8 round books.
        if (position == 0)
            return TYPE_BANNER;
        if (hasClassify && position == 1)
            return TYPE_CLASSIFY;
        if (mTipPosition.contains(position) || roundStartPosition == position)
            return TYPE_TIP;
        return position < roundStartPosition ? TYPE_RECOMMEND : TYPE_ROUND;
    }

    /**
     * Returns the whole banner list, whatever the position.
     */
    private List<BannerBean> getBannerItem(int position) {
        return mData.getBanner();
    }

    private List<BookClassifyBean> getClassifyItem(int position) {
        return mData.getCateList();
    }

    /**
     * The round title uses a fixed string. Any other title row is found by its index in
     * mTipPosition, which is the same index into mTipRecList.
     */
    private String getTipItem(int position) {
        String tip;
        if (position == roundStartPosition) {
            tip = mContext.getString(R.string.books_as_you_like);
        } else {
            int pos = mTipPosition.indexOf(position);
            tip = mTipRecList.get(pos).getName();
        }
        return tip;
    }

    /**
     * Finds the section owning the position. If the title at index i is the first one greater than
     * position, the section is i-1; if no title is greater, it is the last one. The book index is
     * the distance past that title minus one. With titles at [2, 6] and round start 9: position 4
     * stops at 6 (i=1), giving section 0 and index 4-2-1=1. Position 7 finds no larger title,
     * giving section 1 and index 0. Position 10 is round index 10-9-1=0.
     */
    private BookInfoBean getBookItem(int position) {
        int position2 = -1;
        for (int i = 0; i < mTipPosition.size(); i++) {
            if (mTipPosition.get(i) > position) {
                position2 = i - 1;
                break;
            }
        }
        if (position2 == -1)
            position2 = mTipPosition.size() - 1;
        return position < roundStartPosition
                ? mTipRecList.get(position2).getBook_list().get(position - mTipPosition.get(position2) - 1)
                : mData.getRoundList().get(position - roundStartPosition - 1);
    }

    /**
     * Rebuilds the whole position index on each call. Each counted row claims the current mCount
     * before mCount advances, so the order of these steps is the list order. Recommendation lists
     * with a null or empty book list get neither a title nor rows. Null data leaves the count at
     * 0, and notifyDataSetChanged then redraws everything.
     */
    public void setData(BookHomeBean data) {
        mData = data;
        mCount = 0;
        mTipPosition.clear();
        mTipRecList.clear();
        hasClassify = false;
        if (mData != null) {
            //banner
            ++mCount;
            if (mData.getCateList() != null && mData.getCateList().size() != 0) {
                //classify
                ++mCount;
                hasClassify = true;
            }
            //recommend
            for (BookRecommendBean recommendBean : mData.getRecList()) {
                List<BookInfoBean> bookList = recommendBean.getBook_list();
                if (bookList == null || bookList.size() <= 0)
                    continue;
                // The title takes the current position and mCount moves past it. The section's
                // books then occupy the next bookList.size() positions.
                mTipPosition.add(mCount++);
                mTipRecList.add(recommendBean);
                mCount += bookList.size();
            }
            //round
            List<BookInfoBean> roundBookList = mData.getRoundList();
            if (roundBookList != null && roundBookList.size() > 0) {
                // Same scheme as the recommendation titles: the round title takes mCount, and the
                // round books follow it.
                roundStartPosition = mCount++;
                mCount += roundBookList.size();
            } else {
                // no round section: every book item belongs to the recommend lists
                roundStartPosition = mCount;
            }
        }
        notifyDataSetChanged();
    }

    public void setBookClickListener(OnBookClickListener bookClickListener) {
        this.bookClickListener = bookClickListener;
    }

    public void setClassifyClickListener(OnClassifyClickListener classifyClickListener) {
        this.classifyClickListener = classifyClickListener;
    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
            Banner banner = (Banner) itemView;
            // Height is 0.588 of the screen width. For example, a 1080-pixel-wide screen gives
            // (int) 635.04 = 635 pixels.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() * 0.588));
            banner.setLayoutParams(params);
            // The banner auto-plays with a depth-page animation and a 3000 delay. Pages are loaded
            // through BannerImageLoader.
            banner.setBannerStyle(0).setImageLoader(new BannerImageLoader()).setBannerAnimation(com.youth.banner.Transformer.DepthPage)
                    .isAutoPlay(true).setIndicatorGravity(6).setDelayTime(3000);
        }

        private class BannerImageLoader implements com.youth.banner.loader.ImageLoaderInterface<ImageView> {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The path objects are the BannerBean entries passed to setImages in
                // onBindViewHolder, which is why the cast matches.
                BannerBean bannerBean = (BannerBean) path;
                GlideManager.getInstance().setCommonPhoto(imageView, context, bannerBean.getBanner_img());
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                return imageView;
            }
        }
    }

    private static class ClassifyContainerViewHolder extends RecyclerView.ViewHolder {
        public ClassifyContainerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(View itemView) {
            super(itemView);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Title rows get 10 dp of top margin and 10 dp of bottom padding to separate sections.
            itemView.setPadding(0, 0, 0, DensityUtil.dp2px(10));
            params.topMargin = DensityUtil.dp2px(10);
            itemView.setLayoutParams(params);
        }
    }

    private static class BookViewHolder extends RecyclerView.ViewHolder {
        ImageView bookImage;
        TextView bookName;
        TextView bookPrice;
        TextView bookOriginPrice;

        public BookViewHolder(View itemView) {
            super(itemView);
            bookImage = (ImageView) itemView.findViewById(R.id.iv_book);
            bookName = (TextView) itemView.findViewById(R.id.tv_name);
            bookPrice = (TextView) itemView.findViewById(R.id.tv_price);
            bookOriginPrice = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // The strike-through flag is set once on the paint, so the origin price is crossed out
            // for every book this holder is reused for.
            bookOriginPrice.getPaint().setFlags(bookOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        ImageView classifyImage;
        TextView classifyName;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            classifyImage = (ImageView) itemView.findViewById(R.id.iv_classify);
            classifyName = (TextView) itemView.findViewById(R.id.tv_classify_name);
        }
    }

    /**
     * Fills each cell of the four-column category grid with the category's image and title.
     * mInflater and mContext are inherited from CommonRecyclerAdapter.
     */
    private static class ClassifyAdapter extends CommonRecyclerAdapter<BookClassifyBean, ClassifyViewHolder> {

        public ClassifyAdapter(Context context) {
            super(context);
        }

        @Override
        protected ClassifyViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ClassifyViewHolder(mInflater.inflate(R.layout.books_recycler_item_book_classify, parent, false));

        }

        @Override
        protected void onBindViewHolder(ClassifyViewHolder holder, BookClassifyBean item, int position) {
            GlideManager.getInstance().setCommonPhoto(holder.classifyImage, mContext, item.getImg());
            holder.classifyName.setText(item.getTitle());
        }
    }

    public interface OnClassifyClickListener {
        static final int CLASSIFY_NONE = -10;

        /**
         * classifyId is the tapped category's id, or -1 from the "more" link. position is the
         * index within the grid, or 0 from the "more" link.
         */
        void OnClassifyClick(int classifyId, int position, List<BookClassifyBean> classifyBeans);
    }

    public interface OnBookClickListener {
        /**
         * Receives the book bean at the clicked position, taken from a recommendation list or from
         * the round list.
         */
        void OnBookClick(BookInfoBean bookInfo);
    }
}
