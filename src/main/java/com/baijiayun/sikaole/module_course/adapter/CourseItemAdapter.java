/*
 * Shows course lists grouped by year in a ListView. Each outer row holds a year label and a nested
 * MyListView fed by its own CourseItemContentAdapter over that group's courses. Tapping an inner
 * row opens CourseInfoActivity, passing the tapped course's id as the course_id string extra. Row
 * views are reused through an ItemHolder stored in the view tag.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiayun.basic.utils.ToActivityUtil;
import com.baijiayun.basic.widget.MyListView;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.activity.CourseInfoActivity;
import com.baijiayun.sikaole.module_course.bean.CourseItemListBean;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import java.util.List;

public class CourseItemAdapter extends BaseAdapter {
    private List<CourseItemListBean> courseItemListBeans;
    private Context mContext;

    public CourseItemAdapter(List<CourseItemListBean> courseItemListBeans, Context mContext) {
        this.courseItemListBeans = courseItemListBeans;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return courseItemListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return courseItemListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CourseItemAdapter.ItemHolder itemHolder;
        // getItem returns Object, so the cast is needed; i must be within the list.
        final CourseItemListBean courseItemListBean = (CourseItemListBean) getItem(i);
        if (convertView == null) {
            itemHolder = new CourseItemAdapter.ItemHolder();
            // Inflated without a parent, so layout params from the layout's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_item_adapter_courseitem_layout, null);
            itemHolder.courseListView = (MyListView) convertView.findViewById(R.id.courseitem_lv);
            itemHolder.yearTxt = (TextView) convertView.findViewById(R.id.courseitem_tv);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (CourseItemAdapter.ItemHolder) convertView.getTag();
        }
        // A fresh inner adapter is built on every bind, so a reused row never shows the previous
        // group's courses.
        itemHolder.courseListView.setAdapter(new CourseItemContentAdapter(courseItemListBean.getCourseList(), mContext));
        itemHolder.yearTxt.setText(courseItemListBean.getYear());

        itemHolder.courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The item comes from the inner adapter, so it is a CourseItemListData, not the
                // outer bean.
                CourseItemListData courseItemListBean = (CourseItemListData) parent.getItemAtPosition(i);
                // String concatenation turns the numeric id into text for the extra.
                ToActivityUtil.newInsance().toNextActivity(mContext, CourseInfoActivity.class, new String[][]{{"course_id", courseItemListBean.getId() + ""}});
            }
        });
        return convertView;
    }

    class ItemHolder {
        MyListView courseListView;
        TextView yearTxt;
    }
}
