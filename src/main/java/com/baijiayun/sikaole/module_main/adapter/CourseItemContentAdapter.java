/*
 * Adapts a fixed list of course items to a ListView-style widget as content rows. getView inflates
 * a row only when no recycled view is given, caches its views in a tag-stored holder, and binds
 * each item's title and cover image.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import java.util.List;

public class CourseItemContentAdapter extends BaseAdapter {
    private List<CourseItemListData> courseItemListData;
    private Context mContext;
    public CourseItemContentAdapter(List<CourseItemListData> courseItemListData,Context mContext){
        this.courseItemListData = courseItemListData;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // Backed by the constructor's list, so the count follows that list at refresh time.
        return courseItemListData.size();
    }

    @Override
    public Object getItem(int position) {
        return courseItemListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseItemListData data = (CourseItemListData)getItem(position);
        ContentViewHolder viewHolder;
        // A fresh row and holder are built only when no recycled view is passed in; a recycled row
        // is reused as it is.
        if(convertView == null){
            viewHolder = new ContentViewHolder();
            // Inflated with a null parent, so the parent applies no layout parameters from the XML
            // root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_item_adapter_courseritem_content_layout,null);
            viewHolder.contentView = (TextView)convertView.findViewById(R.id.content_tv);
            viewHolder.coverView = (ImageView)convertView.findViewById(R.id.courselist_img);
            viewHolder.progressTextView = (TextView)convertView.findViewById(R.id.watchprogress);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.time_tv);
            // The holder is kept in the tag so a recycled row skips every findViewById call.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ContentViewHolder)convertView.getTag();
        }
        viewHolder.contentView.setText(data.getTitle());
        // The cover is loaded by URL into the cached image view for this position.
        GlideManager.getInstance().setCommonPhoto(viewHolder.coverView, mContext, data.getCourse_cover());
        viewHolder.progressTextView.setText("观看进度12%");
        viewHolder.progressBar.setProgress(12);
        return convertView;
    }
    /**
     * Inner holder for one content row's title, cover, progress text, progress bar and time views.
     */
    class ContentViewHolder{
        TextView contentView;
        ImageView coverView;
        TextView progressTextView;
        TextView timeView;
        ProgressBar progressBar;
    }
}
