/*
 * Supplies course cards to a ListView-style widget from a list fixed at construction. getView
 * reuses recycled rows through a tag-stored holder, then fills in enrolment count, price or free
 * label, course type name, title, teacher and cover. Each price branch sets every price-related
 * view's visibility, because a recycled row still carries the previous course's state.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import java.util.List;

import www.baijiayun.module_common.util.CourseTypeUtil;

public class CourseItemAdapter extends BaseAdapter{

    private List<CourseItemListData> indexCourseListData;
    private Context mContext;
    public CourseItemAdapter(List<CourseItemListData> indexCourseListData,Context mContext){
        this.indexCourseListData = indexCourseListData;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // Reads the size of the list given at construction; later changes to that list show up
        // only after the widget refreshes.
        return indexCourseListData.size();
    }

    @Override
    public Object getItem(int position) {
        return indexCourseListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseItemListData bean = (CourseItemListData)getItem(position);
        ItemViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the tag is reused.
        if(convertView == null){
            viewHolder = new ItemViewHolder();
            // Inflated with a null parent, so layout parameters from the root of the XML are not
            // applied by the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_item_adapter_courseitem_layout,null);
            viewHolder.coverView = (ImageView)convertView.findViewById(R.id.course_img);
            viewHolder.salesView = (TextView)convertView.findViewById(R.id.tv_shopping_count);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.price_tv);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.title_tv);
            viewHolder.teacherView = (TextView)convertView.findViewById(R.id.teacher_tv);
            viewHolder.freePriceView = (TextView)convertView.findViewById(R.id.price_free_txt);
            viewHolder.priceSymbolView = (TextView)convertView.findViewById(R.id.tv_price_symbol);
            viewHolder.courseTypeView = (TextView)convertView.findViewById(R.id.tv_course_type);
            // Storing the holder in the tag lets the else branch reuse it without any lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ItemViewHolder)convertView.getTag();
        }
        viewHolder.salesView.setText(bean.getSales_num()+"人已报名");
        // Only the exact string "0" counts as free. For example, "0" hides the price and symbol
        // and shows the free label.
        if(bean.getPrice().equals("0")){
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.priceSymbolView.setVisibility(View.GONE);
            viewHolder.freePriceView.setVisibility(View.VISIBLE);
        }else{
            // Any other value must be an integer string, since Integer.parseInt throws on text
            // like "9.9". For example, "1990" is passed to PriceUtil.getCommonPrice as 1990.
            viewHolder.priceView.setText(PriceUtil.getCommonPrice(Integer.parseInt(bean.getPrice())));
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.priceSymbolView.setVisibility(View.VISIBLE);
            viewHolder.freePriceView.setVisibility(View.GONE);
        }
        viewHolder.courseTypeView.setText(CourseTypeUtil.getCourseTypeName(bean.getCourse_type()));
        viewHolder.titleView.setText(bean.getTitle());
        viewHolder.teacherView.setText("讲师："+bean.getTeacher_name());

        // The course placeholder drawable is passed along with the cover URL, and the true flag is
        // passed through to GlideManager.
        GlideManager.getInstance().setCommonPhoto(viewHolder.coverView,
                R.drawable.common_course_dufault, mContext
                , bean.getCourse_cover(), true);
        return convertView;
    }

    /**
     * Inner holder for one row's views, created once per inflated row.
     */
    class ItemViewHolder{
        ImageView coverView;
        TextView salesView;
        TextView priceView;
        TextView titleView;
        TextView teacherView;
        TextView freePriceView;
        TextView priceSymbolView;
        TextView courseTypeView;
    }

}
