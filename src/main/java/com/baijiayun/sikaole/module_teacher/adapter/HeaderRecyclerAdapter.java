/*
 * Combines one profile header row with course rows in a single RecyclerView. Row 0 is the header,
 * bound directly from the held TeacherDetailBean. Every later row is created and bound by the
 * nested ItemAdapter, with the position shifted down by one. The row count comes from the bean's
 * course list, while ItemAdapter keeps its own item list, so setData and addCourse feed both.
 * Course taps reach the listener set through setOnCourseClickListener.
 */
package com.baijiayun.sikaole.module_teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;

import java.util.List;

import www.baijiayun.module_common.util.CourseTypeUtil;

public class HeaderRecyclerAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Null until setData runs; while null the adapter reports zero rows, so the header is never
     * bound without data.
     */
    private TeacherDetailBean detailBean;
    /**
     * Creates and binds the course rows and holds the course click listener; its positions do not
     * count the header.
     */
    private CommonRecyclerAdapter<TeacherCourseBean, CourseViewHolder> itemAdapter;

    public HeaderRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        itemAdapter = new ItemAdapter(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.teacher_list_item_teacher_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            // Every non-header view type goes to ItemAdapter, so course row creation stays in one
            // place.
            return itemAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a course row.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // detailBean is non-null here because getItemCount stays zero until setData has stored
            // a bean.
            headerViewHolder.courseCountText.setText(mContext.getString(R.string.teacher_course_count, detailBean.getTotalCount()));
            headerViewHolder.descText.setText(detailBean.getTeacher_info());
            headerViewHolder.nameText.setText(detailBean.getName());
            GlideManager.getInstance().setCommonPhoto(headerViewHolder.teacherAvatar, mContext, detailBean.getAvatar());
        } else {
            // Adapter position 1 maps to course index 0, position 2 to index 1, and so on.
            itemAdapter.onBindViewHolder((CourseViewHolder) holder, position - 1);
        }

    }

    @Override
    public int getItemCount() {
        if (detailBean == null) {
            return 0;
        }
        // One header plus one row per course, and a null course list still yields the header
        // alone. Example: 4 courses give 5 rows, with row 0 the header and rows 1 to 4 showing
        // courses 0 to 3.
        return (detailBean.getTeacherCourses() == null ? 0 : detailBean.getTeacherCourses().size()) + 1;
    }

    public void setData(TeacherDetailBean teacherDetailBean) {
        this.detailBean = teacherDetailBean;
        // The bean's course list is passed to ItemAdapter as well, so the bean must not be null.
        itemAdapter.addAll(teacherDetailBean.getTeacherCourses());
        notifyDataSetChanged();
    }

    public void addCourse(List<TeacherCourseBean> teacherCourseBeans) {
        // Example: a header plus 5 courses gives oldCount 6; adding 3 courses raises the count to
        // 9, so rows 6 to 8 are announced as inserted. setData must have run first, because the
        // bean's list is extended.
        int oldCount = getItemCount();
        // getItemCount reads the bean's list, so it is extended alongside ItemAdapter's own list.
        detailBean.getTeacherCourses().addAll(teacherCourseBeans);
        itemAdapter.addAll(teacherCourseBeans);
        notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
    }

    public void setOnCourseClickListener(CommonRecyclerAdapter.OnItemClickListener<TeacherCourseBean> onCourseClickListener) {
        itemAdapter.setOnItemClickListener(onCourseClickListener);
    }

    public static class ItemAdapter extends CommonRecyclerAdapter<TeacherCourseBean, CourseViewHolder> {

        public ItemAdapter(Context context) {
            super(context);
            // Replaces the base click handling so that the reported position and item are taken
            // one step back.
            this.onClickListener = new OnClickListener() {
                @Override
                public void onClick(int position, View view) {
                    // positions are shifted by one because of the header row
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position - 1, view, mItems.get(position - 1));
                    }
                }
            };
        }

        @Override
        protected CourseViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.teacher_list_item_teacher_course, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(CourseViewHolder holder, TeacherCourseBean item, int position) {
            holder.titleText.setText(item.getTitle());
            GlideManager.getInstance().setCommonPhoto(holder.courseCover, mContext, item.getCourse_cover());
            // course_type is parsed as an int, so a non-numeric value throws NumberFormatException
            // while binding.
            holder.courseTypeText.setText(CourseTypeUtil.getCourseTypeName(Integer.parseInt(item.getCourse_type())));
            // Free courses show only the free label, and paid courses hide it and show the symbol
            // and formatted price. Rows are recycled, so both branches set all three visibilities.
            if (item.isFree()) {
                holder.freePriceText.setVisibility(View.VISIBLE);
                holder.priceSymbolText.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.GONE);
            } else {
                holder.freePriceText.setVisibility(View.GONE);
                holder.priceSymbolText.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText(PriceUtil.getCommonPrice(item.getPrice()));
            }
            holder.buyCountText.setText(String.valueOf(item.getSales_num()));
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView teacherAvatar;
        private TextView nameText;
        private TextView descText;
        private TextView courseCountText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            teacherAvatar = itemView.findViewById(R.id.iv_teacher);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            courseCountText = itemView.findViewById(R.id.tv_course_count);
        }
    }

    private static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView courseCover;
        TextView titleText;
        TextView buyCountText;
        TextView priceSymbolText;
        TextView priceText;
        TextView freePriceText;
        TextView courseTypeText;

        public CourseViewHolder(View itemView) {
            super(itemView);
            courseCover = itemView.findViewById(R.id.iv_course);
            titleText = itemView.findViewById(R.id.tv_title);
            buyCountText = itemView.findViewById(R.id.tv_buy_count);
            priceSymbolText = itemView.findViewById(R.id.tv_price_symbol);
            priceText = itemView.findViewById(R.id.tv_price);
            freePriceText = itemView.findViewById(R.id.tv_price_free);
            courseTypeText = itemView.findViewById(R.id.tv_course_type);
        }
    }

}
