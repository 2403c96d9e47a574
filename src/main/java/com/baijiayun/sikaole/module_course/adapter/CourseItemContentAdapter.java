/*
 * Fills the nested course list inside each year row of CourseItemAdapter. Each row shows a title,
 * a cover image, watch-progress text and bar, and a formatted start time. Views are found once per
 * inflated row and kept in a ContentHolder tag for reuse.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_course.utils.DateUtils;

import java.util.List;

public class CourseItemContentAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseItemListData> courseItemListData;

    public CourseItemContentAdapter(List<CourseItemListData> courseItemListData, Context mContext) {
        this.courseItemListData = courseItemListData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {//返回元素个数
        // The list must be non-null, since size() is called on it directly.
        return courseItemListData.size();
    }

    @Override
    public Object getItem(int i) {//根据i返回指定位置元素
        return courseItemListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContentHolder contentHolder;
        // Position i comes from the ListView and stays below getCount.
        CourseItemListData courseItemListData = (CourseItemListData) getItem(i);
        if (view == null) {
            contentHolder = new ContentHolder();
            // No parent is passed, so the root's layout params are dropped.
            view = LayoutInflater.from(mContext).inflate(R.layout.course_item_adapter_courseritem_content_layout, null);

            contentHolder.contentTxt = (TextView) view.findViewById(R.id.content_tv);
            contentHolder.coverImg = (ImageView) view.findViewById(R.id.courselist_img);
            contentHolder.watchProgressTxt = (TextView) view.findViewById(R.id.watchprogress);
            contentHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            contentHolder.timeTxt = (TextView) view.findViewById(R.id.time_tv);

            view.setTag(contentHolder);
        } else {
            contentHolder = (ContentHolder) view.getTag();
        }
        contentHolder.contentTxt.setText(courseItemListData.getTitle());
        // common_course_dufault is passed as the placeholder drawable for the cover load.
        GlideManager.getInstance().setCommonPhoto(contentHolder.coverImg, R.drawable.common_course_dufault, mContext, courseItemListData.getCourse_cover(), true);
        contentHolder.watchProgressTxt.setText("观看进度12%");
        // The start play date goes through DateUtils.timesTwo before it is displayed.
        contentHolder.timeTxt.setText(DateUtils.timesTwo(courseItemListData.getStart_play_date()));
        contentHolder.progressBar.setProgress(12);
        return view;
    }

    /**
     * Holds the row's five views so getView skips findViewById on recycled rows.
     */
    class ContentHolder {
        ProgressBar progressBar;
        TextView contentTxt;
        TextView watchProgressTxt;
        ImageView coverImg;
        TextView timeTxt;
    }
}
