/*
 * Shows class choices as toggle buttons in a ListView and keeps the chosen class ids in stringSet,
 * which callers read through getStringSet. When a row is drawn, three sources can mark it chosen:
 * the select-all flag, ids already in stringSet, and the preselected ids in haveSelect.
 * Preselected ids are copied into stringSet only as their rows render. Each tap toggles the id in
 * stringSet, repaints the button and reports through the context, which must implement
 * SelectClassCall.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassData;
import com.baijiayun.sikaole.module_course.call.SelectClassCall;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseSelectClassAdapter extends BaseAdapter {
    private List<CourseSelectClassData> courseSelectClassDatas;
    private Context mContext;
    //选中的班级id集合
    private Set<String> stringSet;
    //已经选择了的班级
    private String[] haveSelect;
    //全班级选中的时候
    private boolean isSelect = false;

    private SelectClassCall mCall;

    /**
     * Returns the live set rather than a copy, so later taps show up in it.
     */
    public Set<String> getStringSet() {
        return stringSet;
    }

    public CourseSelectClassAdapter(List<CourseSelectClassData> courseSelectClassDatas, Context mContext) {
        this.courseSelectClassDatas = courseSelectClassDatas;
        this.mContext = mContext;
        this.stringSet = new HashSet<>();
        // Starts as an array of nulls the length of the list, so no id matches until setHaveSelect
        // replaces it.
        this.haveSelect = new String[courseSelectClassDatas.size()];
        // Throws ClassCastException if the context does not implement SelectClassCall.
        mCall = (SelectClassCall) mContext;

    }

    public void setHaveSelect(String[] haveSelect) {
        this.haveSelect = haveSelect;
    }

    /**
     * Only changes state; rows already on screen repaint when the list redraws them. With true,
     * every id is added at once, so the set is complete even for rows never drawn.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if (select) {
            for (CourseSelectClassData data : courseSelectClassDatas) {
                stringSet.add(data.getId());
            }
        } else {
            stringSet.clear();
        }
    }

    @Override
    public int getCount() {
        return courseSelectClassDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return courseSelectClassDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ClassHolder classHolder;
        final CourseSelectClassData courseSelectClassData = (CourseSelectClassData) getItem(i);
        if (view == null) {
            classHolder = new ClassHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.course_selecrclass_item, null);
            classHolder.classBtn = (TextView) view.findViewById(R.id.class_bt);
            view.setTag(classHolder);
        } else {
            classHolder = (ClassHolder) view.getTag();
        }
        classHolder.classBtn.setText(courseSelectClassData.getTitle());
        // While the select-all flag is on, every drawn row is shown selected and its id is added
        // again.
        if (isSelect) {
            //全班级选中
            classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_yes_bg);
            classHolder.classBtn.setTextColor(Color.WHITE);
            stringSet.add(courseSelectClassData.getId());
        } else {
            //设置默认（取消全选）
            classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_no_bg);
            classHolder.classBtn.setTextColor(mContext.getResources().getColor(R.color.course_rl_bg));
            // An id already in the set takes precedence over haveSelect.
            if (stringSet.contains(courseSelectClassData.getId())) {
                classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_yes_bg);
                classHolder.classBtn.setTextColor(Color.WHITE);
            } else
            //数组防空
            if (haveSelect != null && haveSelect.length != 0 && Arrays.asList(haveSelect).contains(courseSelectClassData.getId())) {
                // A preselected id joins stringSet only when its row is first drawn.
                stringSet.add(courseSelectClassData.getId());
                classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_yes_bg);
                classHolder.classBtn.setTextColor(Color.WHITE);
            } else {
                classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_no_bg);
                classHolder.classBtn.setTextColor(mContext.getResources().getColor(R.color.course_rl_bg));
            }
        }

        classHolder.classBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the set: an id that is present is removed and shown unselected, and
                // an absent id is added and shown selected.
                if (stringSet.contains(courseSelectClassData.getId())) {
                    stringSet.remove(courseSelectClassData.getId());
                    classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_no_bg);
                    classHolder.classBtn.setTextColor(mContext.getResources().getColor(R.color.course_rl_bg));
                } else {
                    stringSet.add(courseSelectClassData.getId());
                    classHolder.classBtn.setBackgroundResource(R.drawable.course_selectclass_yes_bg);
                    classHolder.classBtn.setTextColor(Color.WHITE);
                }
                // Called after every toggle so the host can react to the new selection.
                mCall.userSelectOcc();
            }
        });
        return view;
    }

    class ClassHolder {
        TextView classBtn;
    }
}
