/*
 * Callback that receives the LiveMainListBean of a tapped live schedule entry.
 */
package com.baijiayun.sikaole.module_course.call;

import com.baijiayun.sikaole.module_course.bean.LiveMainListBean;

/**
 * 直播课表里点了一节课
 */
public interface LiveMainCall {
    void getLiveMainOb(LiveMainListBean bean);
}
