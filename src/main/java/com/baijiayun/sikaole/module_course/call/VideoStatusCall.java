/*
 * Hands a tapped lesson back to CourseOutFragment through OutLineAdapter.
 */
package com.baijiayun.sikaole.module_course.call;

import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;

/**
 * 课程大纲里点了一个课时（播放或下载）
 */
public interface VideoStatusCall {
    void getVideoCall(CourseInfoBean.ListBean.ChildBean bean);
}
