/*
 * Drives an expandable chapter list: ChapterWrapper headers act as parents and
 * CourseChapterItemInfo periods as children. A header shows its title and an arrow, and changes
 * the arrow and text colour when expanded or collapsed. A child shows the period title, plus a
 * type label, time and download icon chosen from course_type and play_type. Tapping the download
 * icon forwards that child's item to an OnDownloadClickListener. The listener is handed to each
 * child holder when the holder is created.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.ExpandableRecyclerAdapter;
import com.baijiayun.basic.adapter.recyclerview.ParentViewHolder;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.CourseChapterInfo;
import com.baijiayun.sikaole.module_course.bean.CourseChapterItemInfo;

import java.lang.ref.WeakReference;

public class CourseChapterAdapter extends ExpandableRecyclerAdapter<CourseChapterItemInfo, CourseChapterInfo.ChapterWrapper, CourseChapterAdapter.TitleViewHolder, CourseChapterAdapter.ChapterViewHolder> {

    /**
     * Read only in createChildViewHolder and captured by each holder, so set it before any child
     * rows are created; holders built earlier keep the older value.
     */
    private OnDownloadClickListener OnDownloadClickListener;

    public CourseChapterAdapter(Context context) {
        super(context);
    }

    @Override
    public TitleViewHolder createParentViewHolder() {
        return new TitleViewHolder(mInflater.inflate(R.layout.course_recycler_item_chapter_title, null), mContext);
    }

    @Override
    public ChapterViewHolder createChildViewHolder() {
        // Inflated without a parent, so the holder sets its own layout params to full width and
        // wrapped height.
        return new ChapterViewHolder(mInflater.inflate(R.layout.course_recycler_item_chapter, null), mContext, OnDownloadClickListener);
    }

    @Override
    public void onBindParentViewHolder(CourseChapterInfo.ChapterWrapper chapterWrapper, TitleViewHolder titleHolder, boolean expanded) {
        titleHolder.onExpansionToggled(expanded);
        titleHolder.titleTv.setText(chapterWrapper.getTitle());
    }

    @Override
    public void onBindChildViewHolder(CourseChapterItemInfo chapterInfo, ChapterViewHolder chapterHolder) {

        // The download icon is first set from is_download. The live states "not start",
        // "processing" and "stop" then hide it again, while replay, audio and video keep it.
        if (chapterInfo.getIs_download() == 1) {
            chapterHolder.downloadIv.setVisibility(View.VISIBLE);
        } else {
            chapterHolder.downloadIv.setVisibility(View.GONE);
        }
        // Only course types 1, 5 and 8 set the time and type views. Any other type leaves whatever
        // a recycled holder last showed.
        switch (chapterInfo.getCourse_type()) {
            // live
            case 1: {
                chapterHolder.timeTv.setVisibility(View.VISIBLE);
                // Start and end are shown as given, joined by "~", without date formatting.
                chapterHolder.timeTv.setText(chapterInfo.getStart_play() + "~" + chapterInfo.getEnd_play());
                switch (chapterInfo.getPlay_type()) {
                    // not start
                    case 1: {
                        chapterHolder.typeTv.setEnabled(true);
                        chapterHolder.typeTv.setText(R.string.course_play_not_start);
                        chapterHolder.downloadIv.setVisibility(View.GONE);
                        break;
                    }
                    // processing
                    case 2: {
                        chapterHolder.typeTv.setEnabled(true);
                        chapterHolder.typeTv.setText(R.string.course_play_processing);
                        chapterHolder.downloadIv.setVisibility(View.GONE);
                        break;
                    }
                    // stop
                    case 3: {
                        // Disabling the label switches its colour through the selector set in
                        // ChapterViewHolder, marking stop and replay differently from playable
                        // states.
                        chapterHolder.typeTv.setEnabled(false);
                        chapterHolder.typeTv.setText(R.string.course_play_stop);
                        chapterHolder.downloadIv.setVisibility(View.GONE);
                        break;
                    }
                    // replay
                    case 4: {
                        chapterHolder.typeTv.setEnabled(false);
                        chapterHolder.typeTv.setText(R.string.course_play_replay);
                        break;
                    }
                }
                break;
            }
            // audio
            case 5: {
                chapterHolder.timeTv.setVisibility(View.GONE);
                chapterHolder.typeTv.setEnabled(true);
                chapterHolder.typeTv.setText(R.string.course_audio);
                break;
            }
            // video
            case 8: {
                chapterHolder.timeTv.setVisibility(View.GONE);
                chapterHolder.typeTv.setEnabled(true);
                chapterHolder.typeTv.setText(R.string.course_video);
                break;
            }
        }
        chapterHolder.titleTv.setText(chapterInfo.getPeriods_title());
    }

    /**
     * Static and holding the context weakly, so a retained holder does not keep the context alive.
     */
    public static class TitleViewHolder extends ParentViewHolder {
        private final WeakReference<Context> mContext;
        TextView titleTv;
        ImageView toggleIv;

        public TitleViewHolder(View itemView, Context context) {
            super(itemView);

            // The holder is its own click listener, so the base class handles header taps.
            itemView.setOnClickListener(this);
            mContext = new WeakReference<>(context);

            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            toggleIv = (ImageView) itemView.findViewById(R.id.iv_toggle);
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            toggleIv.setImageResource(expanded ? R.drawable.common_arrow_up : R.drawable.common_arrow_down);
            Context context = mContext.get();
            // If the context has been released, only the arrow is updated and the title keeps its
            // current colour.
            if (context != null) {
                titleTv.setTextColor(ContextCompat.getColor(context, expanded ? R.color.main_text_color_content : R.color.main_text_color_title));
            }
        }
    }

    /**
     * Not static, because it needs the adapter's getListItem to resolve the tapped row.
     */
    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        TextView timeTv;
        TextView typeTv;
        ImageView downloadIv;

        public ChapterViewHolder(View itemView, Context context, final OnDownloadClickListener downloadClickListener) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            typeTv = (TextView) itemView.findViewById(R.id.tv_type);
            downloadIv = (ImageView) itemView.findViewById(R.id.iv_download);

            // A colour state list, so the label colour follows the enabled flag set during
            // binding.
            typeTv.setTextColor(ContextCompat.getColorStateList(context, R.color.course_chapter_bg_selector));
            downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadClickListener != null) {
                        int pos = getAdapterPosition();
                        // Only positions above 0 are forwarded, which also skips NO_POSITION (-1)
                        // while the holder is unbound. The row is then looked up by its flattened
                        // position and cast to a child item.
                        if (pos > 0) {
                            downloadClickListener.onDownloadClick((CourseChapterItemInfo) getListItem(pos));
                        }
                    }
                }
            });
        }
    }

    public void setOnDownloadClickListener(OnDownloadClickListener OnDownloadClickListener) {
        this.OnDownloadClickListener = OnDownloadClickListener;
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(CourseChapterItemInfo info);
    }
}
