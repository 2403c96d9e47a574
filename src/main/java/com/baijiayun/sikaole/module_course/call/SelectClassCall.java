/*
 * Callback with no arguments, fired when a class is picked or unpicked.
 */
package com.baijiayun.sikaole.module_course.call;

/**
 * 选班级页面：用户点选（或取消）了一个班级
 */
public interface SelectClassCall {
    void userSelectOcc();
}
