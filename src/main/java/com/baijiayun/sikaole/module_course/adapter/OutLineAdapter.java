/*
 * Implements ExpandableListAdapter directly for a course outline, with CourseInfoBean.ListBean
 * sections as groups and their ChildBean lessons as children. Group rows show the section title
 * and an arrow that matches the expanded state. Child rows show the lesson title, a type label, a
 * free tag, an optional time range and a download icon. Tapping the icon sends a user with no
 * stored info to the login route; otherwise it hands the lesson to the VideoStatusCall set through
 * setmCall. Observer registration is empty, so the adapter never signals data changes to the list.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.call.VideoStatusCall;

import java.util.List;

public class OutLineAdapter implements ExpandableListAdapter {
    private List<CourseInfoBean.ListBean> lists;
    private Context mContext;
    private VideoStatusCall mCall;

    /**
     * Can be left unset; the download click checks for null before calling it.
     */
    public void setmCall(VideoStatusCall mCall) {
        this.mCall = mCall;
    }

    public OutLineAdapter(List<CourseInfoBean.ListBean> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {//多少个一级数据组
        return lists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {//每个分组中二级列表的数量
        // Any exception while reading the child list, such as a null list, gives 0 children
        // instead of a crash.
        int count = 0;
        try {
            count = lists.get(groupPosition).getChild().size();
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public CourseInfoBean.ListBean getGroup(int groupPosition) {//返回对应组信息
        return lists.get(groupPosition);
    }

    @Override
    public CourseInfoBean.ListBean.ChildBean getChild(int groupPosition, int childPosition) {//返回对应子项信息
        // Unlike getChildrenCount, there is no guard here, so a null child list throws.
        return (CourseInfoBean.ListBean.ChildBean) lists.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {//返回对应组id
        // Ids are positions: group 2 has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            // No parent is passed, so the root's layout params are dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_outgroup_item, null);
            groupHolder.groupNameTxt = (TextView) convertView.findViewById(R.id.tv_group_name);
            groupHolder.arrowImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        CourseInfoBean.ListBean groupBean = getGroup(groupPosition);
        groupHolder.groupNameTxt.setText(groupBean.getTitle());
        // The arrow follows isExpanded each time the row is drawn.
        groupHolder.arrowImg.setImageResource(isExpanded ? R.drawable.common_arrow_up : R.drawable.common_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_outchild_item, null);
            childHolder.periodsTitleTxt = (TextView) convertView.findViewById(R.id.time);
            childHolder.courseTimeTxt = (TextView) convertView.findViewById(R.id.course_time);
            childHolder.downloadImg = (ImageView) convertView.findViewById(R.id.downVideo);
            childHolder.endTimeTxt = (TextView) convertView.findViewById(R.id.end_time_tv);
            childHolder.freeTxt = (TextView) convertView.findViewById(R.id.tv_free);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        final CourseInfoBean.ListBean.ChildBean childBean = getChild(groupPosition, childPosition);
        childHolder.periodsTitleTxt.setText(childBean.getPeriods_title());
        int play_type = childBean.getPlay_type();
        // Reset first because the row may be recycled, and the branches below only turn things on.
        childHolder.downloadImg.setVisibility(View.GONE);
        childHolder.courseTimeTxt.setText("");
        childHolder.freeTxt.setVisibility(childBean.getIs_free() == 1 ? View.VISIBLE : View.GONE);
        switch (childBean.getCourse_type()) {
            //直播
            case 1:
                // A live lesson shows the icon only with play_type 4 and is_download 1. For
                // example, play_type 4 with is_download 0 stays hidden, and so does play_type 2
                // with is_download 1.
                boolean canDownLoad = true;
                canDownLoad &= (play_type == 4);
                canDownLoad &= (childBean.getIs_download() == 1);
                if (canDownLoad) {
                    childHolder.downloadImg.setVisibility(View.VISIBLE);
                }
                // play_type values 1 to 4 pick the live, live-now, no-replay and replay labels;
                // any other value leaves the label blank.
                switch (childBean.getPlay_type()) {
                    case 1:
                        childHolder.courseTimeTxt.setText("[直播]");
                        break;
                    case 2:
                        childHolder.courseTimeTxt.setText("[直播中]");
                        break;
                    case 3:
                        childHolder.courseTimeTxt.setText("[暂无回放]");
                        break;
                    case 4:
                        childHolder.courseTimeTxt.setText("[回放]");
                        break;
                }
                break;
            //音频
            case 8:
                // Audio and recorded lessons show the icon from is_download alone.
                if (childBean.getIs_download() == 1) {
                    childHolder.downloadImg.setVisibility(View.VISIBLE);
                }
                childHolder.courseTimeTxt.setText("[音频]");
                break;
            //录播
            case 5:
                if (childBean.getIs_download() == 1) {
                    childHolder.downloadImg.setVisibility(View.VISIBLE);
                }
                childHolder.courseTimeTxt.setText("[录播]");
                break;
            // Any other course type gets no label and no icon.
            default:
                break;
        }
        // The listener is replaced on every bind so that it captures this row's childBean.
        childHolder.downloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null user info sends the user to the login route with isAgainLogin set to true.
                if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance()
                            .build("/public/LoginActivity")
                            .withBoolean("isAgainLogin", true)
                            .navigation();
                } else {
                    if (mCall != null) {
                        mCall.getVideoCall(childBean);
                    }
                }
            }
        });

        // Type 1 shows the start and end play times joined by a tilde; other types use INVISIBLE,
        // which keeps the row's space.
        if (childBean.getType() == 1) {
            childHolder.endTimeTxt.setVisibility(View.VISIBLE);
            childHolder.endTimeTxt.setText(childBean.getStart_play() + "~" + childBean.getEnd_play());
        } else {
            childHolder.endTimeTxt.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports the adapter as non-empty even when there are zero groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    class GroupHolder {
        TextView groupNameTxt;
        ImageView arrowImg;
    }

    class ChildHolder {
        TextView periodsTitleTxt;
        TextView courseTimeTxt;
        TextView endTimeTxt;
        TextView freeTxt;
        ImageView downloadImg;
    }
}
