/*
 * Declares a callback that reports the position of a clicked course entry.
 */
package com.baijiayun.sikaole.module_main.call;

/**
 *
 * 点击首页课程信息
 */
public interface IndexToCall {

    void ToCourseActivity(int position);
}
